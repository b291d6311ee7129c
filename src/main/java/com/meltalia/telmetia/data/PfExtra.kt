/*
 * Groups name, email, phone and location strings with PfLink entries; every field defaults, so
 * decoding tolerates omitted keys.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class PfExtra(
    val name: String = "",
    val email: String = "",
    val phone: String = "",
    val location: String = "",
    val links: List<PfLink> = emptyList(),
)

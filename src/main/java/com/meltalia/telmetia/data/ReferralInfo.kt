/*
 * Serializable referral data; every field has a default, so absent keys decode to empty strings,
 * zero counts, 50 and 25.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class ReferralInfo(
    val code: String = "",
    val link: String = "",
    val joined: Int = 0,
    val paid: Int = 0,
    val joinPoints: Int = 50,
    val welcomePoints: Int = 25,
)

package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/** E-posta onayı için adres ve token. */
@Serializable
data class EmailConfirmed(
    val email: String = "",
    val token: String = "",
)

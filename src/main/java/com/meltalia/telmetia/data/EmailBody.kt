package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/** Yalnızca e-posta adresi içeren istek gövdesi. */
@Serializable
data class EmailBody(val email: String)

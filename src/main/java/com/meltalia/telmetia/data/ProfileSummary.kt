package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/** The signed-in user's summary; byokEnabled says whether they may bring their own AI key. */
@Serializable
data class ProfileSummary(val byokEnabled: Boolean = false)

package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/** Registered-user totals + activity buckets. */
@Serializable
data class AdminUsersStat(
    val total: Int = 0, val d1: Int = 0, val d7: Int = 0, val d30: Int = 0,
    val suspended: Int = 0,
    val active24: Int = 0, val active7: Int = 0,
)

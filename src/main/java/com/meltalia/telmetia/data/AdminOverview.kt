/*
 * Combines an AdminUsersStat, AdminAi entries and content counts keyed by string; each field takes
 * its default when absent.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class AdminOverview(
    val users: AdminUsersStat = AdminUsersStat(),
    val ai: List<AdminAi> = emptyList(),
    val content: Map<String, Int> = emptyMap(),
)

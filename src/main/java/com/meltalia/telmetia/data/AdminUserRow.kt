/*
 * Holds one user's row in the admin user list and is serialized with kotlinx.serialization.
 * Snake_case keys map to camelCase properties through SerialName, and absent keys fall back to
 * their defaults.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminUserRow(
    val id: String,
    val email: String,
    val name: String? = null,
    val role: String = "user",
    val status: String = "active",
    @SerialName("last_seen") val lastSeen: String? = null,
    @SerialName("ai_today") val aiToday: Int = 0,
    val roadmaps: Int = 0,
    @SerialName("resume_runs") val resumeRuns: Int = 0,
    val interviews: Int = 0,
    val overrides: Int = 0,
    /** The admin's note on the account (AdminPatch.note). */
    val note: String = "",
)

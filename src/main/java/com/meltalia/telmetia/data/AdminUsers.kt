/*
 * Pairs a total count with user rows; each defaults when absent.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class AdminUsers(val total: Int = 0, val users: List<AdminUserRow> = emptyList())

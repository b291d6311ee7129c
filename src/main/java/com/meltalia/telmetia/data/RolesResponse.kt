/*
 * Serializable wrapper for a list of roles, empty when "roles" is absent.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class RolesResponse(val roles: List<RoleDto> = emptyList())

/*
 * Serializable wrapper whose profile falls back to a default ProfileDto when the key is absent.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable data class ProfileResponse(val profile: ProfileDto = ProfileDto())

package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/** Endpoint responses ------------------------------------------------------*/
@Serializable data class BuildStateResponse(val build: String = "")

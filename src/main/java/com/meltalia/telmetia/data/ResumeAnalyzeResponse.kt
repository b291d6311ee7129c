/*
 * Serializable wrapper holding one required ResumeScores value under the key scores.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class ResumeAnalyzeResponse(val scores: ResumeScores)

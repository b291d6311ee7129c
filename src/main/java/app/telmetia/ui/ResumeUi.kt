/*
 * Holds the resume screen's state: optional busy text, scores, an improved result and an error.
 */
package app.telmetia.ui

import com.meltalia.telmetia.data.ResumeImproveResponse
import com.meltalia.telmetia.data.ResumeScores

data class ResumeUi(
  val busy: String? = null,
  val scores: ResumeScores? = null,
  val improved: ResumeImproveResponse? = null,
  val error: String? = null
)

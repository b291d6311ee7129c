package app.telmetia.ui

import com.meltalia.telmetia.data.CoachAnswerDto
import com.meltalia.telmetia.data.HistoryDto
import com.meltalia.telmetia.data.InterviewDto
import com.meltalia.telmetia.data.PriorInfo
import com.meltalia.telmetia.data.StartInterviewBody

/**
 * Coach values are nullable, so a key mapped to null differs from an absent key.
 */
data class InterviewUi(
    val busy: Boolean,
    val interview: InterviewDto?,
    val error: String?,
    val roles: List<String>,
    val history: List<HistoryDto>,
    val choose: PriorInfo?,
    val pending: StartInterviewBody?,
    val coach: Map<String, CoachAnswerDto?>,
)

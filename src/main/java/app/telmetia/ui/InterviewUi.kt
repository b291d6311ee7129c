package app.telmetia.ui

import com.meltalia.telmetia.data.InterviewDto
import com.meltalia.telmetia.data.InterviewRow
import com.meltalia.telmetia.data.PriorInfo
import com.meltalia.telmetia.data.RoleDto
import com.meltalia.telmetia.data.StartInterviewBody

/**
 * Coach entries are keyed by turn index; a turn without an entry has an idle coach.
 */
data class InterviewUi(
    val busy: Boolean = false,
    val interview: InterviewDto? = null,
    val error: String? = null,
    val roles: List<RoleDto> = emptyList(),
    val history: List<InterviewRow> = emptyList(),
    val choose: PriorInfo? = null,
    val pending: StartInterviewBody? = null,
    val coach: Map<Int, CoachState> = emptyMap(),
)

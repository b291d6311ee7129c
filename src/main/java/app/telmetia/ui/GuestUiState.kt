package app.telmetia.ui

import com.meltalia.telmetia.data.IntakeResponse
import com.meltalia.telmetia.data.PlanOutline

/** The whole guest flow as one immutable state the screen renders from. */
data class GuestUiState(
    /** The visitor's goal as typed. */
    val goal: String = "",
    /** Which stage the screen is on. */
    val step: PlanStage = PlanStage.Goal,
    /** Generated questions for this goal (null until the intake call returns). */
    val intake: IntakeResponse? = null,
    /** Index of the question currently shown (0-based). */
    val qi: Int = 0,
    /** Answers by question text. */
    val answers: Map<String, String> = emptyMap(),
    /** Picked option labels by question text. */
    val picked: Map<String, List<String>> = emptyMap(),
    /** The plan preview once ready. */
    val outline: PlanOutline? = null,
    /** Error for the current step. */
    val error: String? = null,
    /** A secondary intake response, if any. */
    val notIt: IntakeResponse? = null,
    /** True once the server said the free previews are used up (the quota gate shows). */
    val limited: Boolean = false,
)

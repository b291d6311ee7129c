package app.api

import androidx.compose.runtime.mutableStateOf

/**
 * A roadmap setup waiting to be submitted (SubmitAnswersEffect): the goal (null when nothing is
 * pending), the role and the intake answers. Submitting it clears all three.
 */
object PendingRoadmapSetup {
    val roadmapSetupPendingGoal = mutableStateOf<String?>(null)
    val roadmapSetupPendingRole = mutableStateOf("")
    val roadmapSetupPendingAnswers = mutableStateOf<Map<String, String>>(emptyMap())
}

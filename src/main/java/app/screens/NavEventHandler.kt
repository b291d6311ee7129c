/*
 * Takes one pending ChatAction from StateDefaults.defaultStateHolder and turns it into navigation
 * by writing the shared Compose states, both those passed in and those held by CareerSelection and
 * ExamThemeTokens. The holder is cleared before dispatch, so each action is handled once even if
 * run is called again. Section destinations are set through screenState. Tab destinations clear
 * screenState and switch sectionState instead.
 */
package app.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.telmetia.ui.RoadmapViewModel
import app.api.ApiHolder
import career.reply.ChatAction
import career.reply.OpenCareer
import career.reply.OpenCert
import career.reply.OpenRoadmap
import career.reply.OpenScreen
import career.reply.OpenTrack
import career.reply.SearchJobs
import career.reply.StartExam

internal class NavEventHandler(
    private val canStartTrack: Boolean,
    private val screenState: MutableState<Section?>,
    private val sectionState: MutableState<MainTab>,
    private val accountState: MutableState<Boolean>,
    private val trackRepo: app.telmetia.ui.RoadmapViewModel,
    private val planState: MutableState<String?>,
) {
    suspend fun run() {
        // Returns at once when no action is pending, leaving every state unchanged.
        val event: ChatAction = StateDefaults.defaultStateHolder.value ?: return
        // Clearing happens before the suspending startTrack call below, so a run that starts
        // during that call finds nothing to handle.
        StateDefaults.defaultStateHolder.value = null
        // An OpenScreen id that is not listed below matches no branch and leaves every state as it
        // is.
        when (event) {
            is SearchJobs -> screenState.value = Section.Jobs
            is OpenCareer -> {
                CareerSelection.state.value = event.slug; screenState.value = Section.Careers
            }
            is OpenCert -> {
                ExamThemeTokens.defaultTextStyle.value = event.slug; screenState.value = Section.Certs
            }
            is StartExam -> {
                // Stores the cert and drill together as a Pair.
                ExamThemeTokens.titleTextStyle.value = event.cert to event.drill; screenState.value = Section.Certs
            }
            is OpenRoadmap -> {
                // The goal goes to the injected planState rather than to a shared holder like the
                // career and cert slugs.
                planState.value = event.goal; screenState.value = Section.Plan
            }
            is OpenTrack -> {
                // Starting a track opens it in Learn — resolve the topic id from the backend.
                val started = if (!canStartTrack) null else
                    runCatching { ApiHolder.api.startTrack(event.slug) }.getOrNull()
                // started is null when canStartTrack is false or when startTrack throws, because
                // runCatching turns the failure into null. In either case the user lands on the
                // Tracks section instead of Learn.
                if (started != null) {
                    trackRepo.selectTopic(started.id)
                    sectionState.value = MainTab.Learn
                    // Learn is opened like the other tab destinations: screenState becomes null
                    // and sectionState picks the tab.
                    screenState.value = null
                } else screenState.value = Section.Tracks
            }
            is OpenScreen -> when (event.screenId) {
                "jobs" -> screenState.value = Section.Jobs
                "careers" -> screenState.value = Section.Careers
                "certs" -> screenState.value = Section.Certs
                "learn" -> {
                    screenState.value = null; sectionState.value = MainTab.Learn
                }
                "tracks" -> screenState.value = Section.Tracks
                "rewards" -> screenState.value = Section.Rewards
                "start" -> screenState.value = Section.Start
                "gap" -> screenState.value = Section.Gap
                "notes" -> screenState.value = Section.Notes
                "portfolio" -> screenState.value = Section.Portfolio
                "rocketcv" -> {
                    screenState.value = null; sectionState.value = MainTab.RocketCv
                }
                "studio" -> {
                    screenState.value = null; sectionState.value = MainTab.Studio
                }
                "mpi" -> {
                    screenState.value = null; sectionState.value = MainTab.Mpi
                }
                "home" -> {
                    screenState.value = null; sectionState.value = MainTab.Home
                }
                "careerpath" -> screenState.value = Section.CareerPath
                "account" -> accountState.value = true
            }
        }
    }
}

/** The goal the Plan section should start from, or null. */
val pendingPlanGoal = mutableStateOf<String?>(null)

/*
 * Runs one of many small UI actions through a single no-argument callable. The id given at
 * construction picks a branch in invoke, and owner and extra are cast to whatever types that
 * branch expects, so a mismatched trio fails with ClassCastException only when the action runs.
 * Most branches either write a Compose MutableState directly, or update a view model's uiState and
 * then launch a suspend call on that view model's viewModelScope. Any id outside 0 to 28 falls
 * through to the referral-sharing branch.
 */
package app.ui

import R.x_2
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.viewModelScope
import app.telmetia.ui.AuthViewModel
import app.telmetia.ui.DocViewModel
import app.telmetia.ui.GapViewModel
import app.telmetia.ui.InterviewViewModel
import app.telmetia.ui.JobPrefViewModel
import app.telmetia.ui.PortfolioViewModel
import app.telmetia.ui.QuizLoading
import app.telmetia.ui.ResumeDocsViewModel
import app.telmetia.ui.RoadmapViewModel
import app.telmetia.ui.SessionViewModel
import app.telmetia.ui.SettingsViewModel
import app.screens.MainTab
import app.screens.NavItem
import app.screens.ShellSuggestion
import app.screens.pendingLab
import app.screens.scrollToTop
import com.meltalia.telmetia.data.AdConfig
import com.meltalia.telmetia.data.GapSnapshotDto
import com.meltalia.telmetia.data.GapTarget
import com.meltalia.telmetia.data.InterviewRow
import com.meltalia.telmetia.data.JobDto
import com.meltalia.telmetia.data.JobPrefDto
import com.meltalia.telmetia.data.MarketRoleDto
import com.meltalia.telmetia.data.OnboardingResult
import com.meltalia.telmetia.data.PortfolioDto
import com.meltalia.telmetia.data.ResumeDocRow
import com.meltalia.telmetia.data.ResumeRunSummary
import com.meltalia.telmetia.data.RewardsDto
import com.meltalia.telmetia.data.RoadmapModuleDto
import com.meltalia.telmetia.data.ShellTaskDto
import com.meltalia.telmetia.data.TopicResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import walkin.fetchWalkInJobs
import walkin.showWalkInNotification

/**
 * owner is the receiver of the action and extra carries its argument; neither is checked against
 * id until invoke runs.
 */
class ActionHandler2(
    private val owner: Any,
    private val id: Int,
    private val extra: Any?,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (id) {
            // Hides the intro by clearing the flag, then stores intro_seen as true, the preference
            // ContentLambda reads when it first remembers its intro state.
            0 -> {
                (extra as MutableState<Boolean>).value = false
                (owner as SharedPreferences).edit().putBoolean("intro_seen", true).apply()
            }
            // Body of a broadcast receiver's deferred work: fetches walk-in jobs with the
            // receiver's context and shows a notification for them.
            1 -> {
                val context = owner as Context
                val pr = extra as BroadcastReceiver.PendingResult
                try {
                    showWalkInNotification(fetchWalkInJobs(context), context)
                } catch (e: Exception) {
                } finally {
                    // finish runs whether fetching and notifying succeed or throw, so the
                    // receiver's pending result is always released.
                    pr.finish()
                }
            }
            2 -> {
                val vm = owner as AuthViewModel
                val activityContext = extra as Context
                // Sign-in runs on the view model's scope, with the activity context from extra
                // captured for the length of the call.
                vm.viewModelScope.launch { vm.googleSignIn(activityContext) }
            }
            // Puts the string from extra on the Compose clipboard as plain annotated text.
            3 -> (owner as ClipboardManager).setText(AnnotatedString(extra as String))
            // Tailors using the input text as it is at click time; the second argument is always
            // null from here.
            4 -> (owner as DocViewModel).tailor((extra as MutableState<String>).value, null)
            5 -> {
                val summary = extra as ResumeRunSummary
                val runId = summary.id
                val role = summary.role
                // Example: role "Android developer" gives "Tailored – Android developer", while a
                // blank or whitespace-only role gives "Tailored – resume".
                val title = "Tailored \u2013 " + (if (role.isBlank()) "resume" else role)
                val vm = owner as DocViewModel
                // busy is set and the old error cleared synchronously, before the launched openRun
                // starts.
                vm.uiState.value = vm.uiState.value.copy(busy = true, error = null)
                vm.viewModelScope.launch { vm.openRun(runId, title) }
            }
            // ContentLambda id 2 builds this handler for its confirm button: the dialog flag is
            // cleared first, then progress is reset.
            6 -> {
                (extra as MutableState<Boolean>).value = false
                (owner as SettingsViewModel).resetProgress()
            }
            7 -> {
                val response = extra as TopicResponse
                val moduleId = response.module.id
                val topicId = response.topic.id
                val vm = owner as RoadmapViewModel
                val roadmapId = vm.roadmapId
                // Without a roadmap id on the view model, the topic completion is not sent at all.
                if (roadmapId != null) {
                    val answers = response.answers
                    vm.viewModelScope.launch { vm.completeTopic(roadmapId, moduleId, topicId, answers) }
                }
            }
            8 -> {
                // Here owner is the suggestion and extra the command input: a suggestion with a
                // lab sets the shared pendingLab and leaves the input alone, otherwise the
                // suggestion's command replaces the input text.
                val item = owner as ShellSuggestion
                val lab = item.lab
                if (lab != null) {
                    pendingLab.value = lab
                } else {
                    (extra as MutableState<String>).value = item.command
                }
            }
            9 -> {
                val module = extra as RoadmapModuleDto
                val vm = owner as RoadmapViewModel
                val roadmapId = vm.roadmapId
                if (roadmapId != null) {
                    val moduleId = module.id
                    // The quiz is marked as loading for this module, with the submitted flag and
                    // error reset, before loadQuiz is launched; nothing happens without a roadmap
                    // id.
                    vm.uiState.value = vm.uiState.value.copy(
                        quiz = QuizLoading(moduleId),
                        quizSubmitted = false,
                        quizError = null,
                    )
                    vm.viewModelScope.launch { vm.loadQuiz(moduleId, roadmapId) }
                }
            }
            // Hands the snapshot's target role to the callback held in owner.
            10 -> (owner as (String) -> Unit)((extra as GapSnapshotDto).targetRole)
            11 -> {
                val vm = owner as GapViewModel
                val onDone = extra as (String) -> Unit
                val snapshot = vm.uiState.value.snapshot
                // Acts only when a snapshot is loaded; working is set to "roadmap" before the
                // launch and onDone is passed on to buildRoadmap.
                if (snapshot != null) {
                    vm.uiState.value = vm.uiState.value.copy(working = "roadmap", error = null)
                    vm.viewModelScope.launch { vm.buildRoadmap(snapshot, onDone) }
                }
            }
            12 -> {
                val vm = owner as GapViewModel
                val targetId = (extra as GapTarget).id
                vm.viewModelScope.launch { vm.deleteTarget(targetId) }
            }
            13 -> {
                val vm = owner as GapViewModel
                val snap = extra as GapSnapshotDto
                // Switches to a stored snapshot locally, with no suspend call, emptying steps and
                // error so nothing from the previous snapshot stays on screen.
                vm.uiState.value = vm.uiState.value.copy(snapshot = snap, steps = emptyList(), error = null)
            }
            // signOut runs first, then the follow-up callback in extra.
            14 -> {
                (owner as SessionViewModel).signOut()
                (extra as () -> Unit)()
            }
            15 -> (owner as (String) -> Unit)((extra as MarketRoleDto).title)
            // Navigates by passing the item's destination tab to the callback in owner.
            16 -> (owner as (MainTab) -> Unit)((extra as NavItem).destination)
            17 -> (owner as InterviewViewModel).openInterview((extra as InterviewRow).id)
            18 -> {
                val input = extra as MutableState<String>
                val text = input.value
                val vm = owner as InterviewViewModel
                val interview = vm.uiState.value.interview
                // sending is set before sendAnswer is launched; with no open interview the answer
                // is not sent.
                if (interview != null) {
                    vm.uiState.value = vm.uiState.value.copy(sending = true, error = null)
                    vm.viewModelScope.launch { vm.sendAnswer(interview, text) }
                }
                // The text was captured above, so clearing here does not affect what sendAnswer
                // receives; the input is cleared even when nothing was sent.
                input.value = ""
            }
            19 -> {
                val vm = owner as JobPrefViewModel
                val prefId = (extra as JobPrefDto).id
                vm.viewModelScope.launch { vm.deletePref(prefId) }
            }
            20 -> {
                val input = extra as MutableState<String>
                val name = input.value
                val vm = owner as JobPrefViewModel
                vm.viewModelScope.launch { vm.addPref(name) }
                // name was captured before clearing, so addPref gets the typed value, an empty one
                // included.
                input.value = ""
            }
            21 -> {
                val u = (owner as JobDto).url
                if (u.startsWith("https://") || u.startsWith("http://")) {
                    (extra as Context).startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            android.net.Uri.parse(u),
                        ),
                    )
                }
            }
            22 -> {
                val ad = extra as AdConfig
                // runCatching discards any exception from startActivity, such as no app able to
                // open the link, so the screen stays as it is.
                runCatching {
                    (owner as Context).startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            android.net.Uri.parse(ad.link),
                        ),
                    )
                }
            }
            23 -> {
                // Scrolling suspends, so it is launched in the coroutine scope passed as owner.
                val state = extra as x_2
                (owner as CoroutineScope).launch { scrollToTop(state) }
            }
            24 -> {
                val text = extra as MutableState<String?>
                // Toggles the shown text. Example: with value null and task text "ls", a click
                // sets "ls"; a second click finds it equal and sets null.
                text.value = if (text.value != (owner as ShellTaskDto).text) {
                    (owner as ShellTaskDto).text
                } else {
                    null
                }
            }
            25 -> {
                val r = extra as OnboardingResult
                // Example: goal "", roles ["QA"] gives "QA"; goal "", roles [] gives "", which
                // becomes null before the callback.
                val goal = r.goal.ifBlank { r.roles.firstOrNull() ?: "" }
                (owner as (String?) -> Unit)(goal.ifBlank { null })
            }
            // Saves with the published flag flipped, so a published portfolio becomes unpublished
            // and vice versa.
            26 -> (owner as PortfolioViewModel).savePortfolio(
                !(extra as PortfolioDto).published,
            )
            27 -> {
                val vm = owner as ResumeDocsViewModel
                val docId = (extra as ResumeDocRow).id
                vm.viewModelScope.launch { vm.setPrimaryDoc(docId) }
            }
            28 -> {
                val input = extra as MutableState<String>
                val email = input.value
                val vm = owner as ResumeDocsViewModel
                vm.viewModelScope.launch { vm.sendByEmail(email) }
                // The address was read before clearing, so sendByEmail gets the typed value.
                input.value = ""
            }
            else -> {
                // Fallback for every id not listed above: shares a plain-text invitation
                // containing the referral code and link.
                val context = owner as Context
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                val referral = (extra as RewardsDto).referral
                val text = "I am learning for an IT career with Telmetia: roadmaps," +
                    " mock interviews and resume help. " +
                    "Use my code ${referral.code} when you sign up: ${referral.link}"
                intent.putExtra(Intent.EXTRA_TEXT, text)
                // createChooser makes the system show the app picker on each share instead of
                // going straight to a default app.
                context.startActivity(Intent.createChooser(intent, "Share Telmetia"))
            }
        }
    }
}

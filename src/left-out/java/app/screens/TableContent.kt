/*
 * Draws one of twenty-two small Compose blocks, chosen by the integer kind when the instance is
 * invoked. Kinds 0 to 20 each map to one block, and every other value, negative ones included,
 * falls to the resume-improve block. Each block casts the untyped payload and state to the types
 * it needs, so the caller must match them to the kind, or the cast throws ClassCastException
 * during composition. invoke hands scope, composer and changed to the content lambda; only kind 3
 * reads scope, as the selected flag. Clicks mostly call back into the view model or callback
 * passed in payload or state.
 */
package app.screens

import E.I1_2
import E.O0_2
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.diagram.DiagramPanel
import app.review.ReviewViewModel
import app.ui.AppColors
import app.viewmodel.CareerRoadmapViewModel
import app.viewmodel.JobsViewModel
import app.viewmodel.LookupUiState
import app.viewmodel.LookupViewModel
import app.viewmodel.OnboardingUiState
import app.viewmodel.ResumeImproveUiState
import app.viewmodel.ResumeLibraryViewModel
import app.telmetia.ui.ResumeViewModel
import app.telmetia.ui.RoadmapViewModel
import app.viewmodel.SettingsViewModel
import com.meltalia.telmetia.data.CareerCertDto
import com.meltalia.telmetia.data.CareerPathView
import com.meltalia.telmetia.data.CareerStageDto
import com.meltalia.telmetia.data.CheckpointResponse
import com.meltalia.telmetia.data.EvidenceDto
import com.meltalia.telmetia.data.NbCell
import com.meltalia.telmetia.data.OnboardingResult
import com.meltalia.telmetia.data.PathRecommendation
import com.meltalia.telmetia.data.PrefsDto
import com.meltalia.telmetia.data.ResumeDocRow
import com.meltalia.telmetia.data.ResumeImproveResponse
import com.meltalia.telmetia.data.ReviewItem
import com.meltalia.telmetia.data.RoadmapDto
import com.meltalia.telmetia.data.RoadmapModuleDto
import com.meltalia.telmetia.data.TopicResponse

// One of several small content blocks; `kind` picks the block, `payload` and `state` feed it.
@Suppress("UNCHECKED_CAST")
internal class TableContent(
    private val payload: Any?,
    private val kind: Int,
    private val state: Any?,
) : Function3<Any?, Composer, Int, Unit> {

    /**
     * Built once per instance, and kind never changes, so every recomposition runs the same
     * branch. Only branch 3 uses scope, and it casts it to Boolean, so a non-Boolean scope fails
     * only for that kind.
     */
    private val content: @Composable (Any?) -> Unit = { scope ->
        when (kind) {
            0 -> renderSearchBar()
            1 -> renderResumeRow()
            2 -> renderAdvisorHeader()
            3 -> renderPathCard(scope as Boolean)
            4 -> renderAnimatedContent()
            5 -> renderSectionResult()
            6 -> renderRoadmapSteps()
            7 -> renderEvidence()
            8 -> renderCareerStage()
            9 -> renderReviewItem()
            10 -> renderPageToggle()
            11 -> renderCollapsible()
            12 -> renderRunCell()
            13 -> renderRestartButton()
            14 -> renderCheckpointResult()
            15 -> renderCheckpointButton()
            16 -> renderTopicAction()
            17 -> renderTimeoutNotice()
            18 -> renderOnboardingResult()
            19 -> renderChallenges()
            20 -> renderPreferences()
            else -> renderResumeImprove()
        }
    }

    // The composable body runs through its compiled (scope, composer, changed) form.
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        (content as Function3<Any?, Composer, Int, Unit>).invoke(scope, composer, changed)
    }

    /**
     * Here state is the lookup UI state and payload the view model that owns it; reading ui.value
     * during composition makes changes to query or loading recompose this block.
     */
    @Composable
    private fun renderSearchBar() {
        val ui = state as MutableState<LookupUiState>
        val vm = payload as LookupViewModel

        // The value shown is ui.value.query and each change goes to vm::setQuery, so the text
        // follows the view model's state rather than a local copy.
        I1_2.a(
            value = ui.value.query,
            onValueChange = vm::setQuery,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(text = "Search") },
            singleLine = true,
            shape = RoundedCornerShape(10),
        )

        // enabled is false while loading, so a second load cannot be started from this button
        // until the view model clears the flag.
        O0_2.f(
            onClick = vm::load,
            enabled = !ui.value.loading,
        ) {
            Text(text = if (ui.value.loading) "Searching…" else "Search")
        }
    }

    @Composable
    private fun renderResumeRow() {
        val row = state as ResumeDocRow
        val vm = payload as ResumeLibraryViewModel

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text column the width left over after the Open button, so a
            // long file name shrinks the column instead of pushing the button out of the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = row.fileName,
                    fontWeight = FontWeight.Bold,
                )
                // take(10) keeps the first ten characters of createdAt, so a timestamp that starts
                // with a ten-character year-month-day date is cut to that date. A shorter string
                // is shown whole.
                Text(
                    text = row.kind + " · " + row.createdAt.take(10),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            O0_2.g(
                onClick = { vm.openDocument(row) },
            ) {
                Text(text = "Open")
            }
        }
    }

    @Composable
    private fun renderAdvisorHeader() {
        // payload is the back action here, and state is the optional CareerPathView read further
        // down.
        val onBack = payload as () -> Unit

        // The back label is drawn at alpha 0.9 of the header colour, slightly dimmer than the
        // title below it.
        Text(
            text = "← Back",
            modifier = Modifier.tappable(true, onBack).padding(bottom = 8.dp),
            color = headerTextColor().copy(alpha = 0.9f),
            fontWeight = FontWeight.SemiBold,
        )

        Text(
            text = "Career path advisor",
            color = headerTextColor(),
            fontSize = 24.sp,
            fontWeight = FontWeight.ExtraBold,
        )

        // A null view, or any status other than exactly "done", shows the intro line. Only "done"
        // switches to the results heading.
        val view = state as CareerPathView?
        Text(
            text = if (view?.status == "done") "Your best-fit paths"
            else "A few short rounds, then honest recommendations.",
            modifier = Modifier.padding(bottom = 6.dp),
            color = headerTextColor().copy(alpha = 0.88f),
        )
    }

    @Composable
    private fun renderPathCard(selected: Boolean) {
        // payload is the recommendation and state the selection callback. The selected flag comes
        // from the scope argument, not from state.
        val recommendation = payload as PathRecommendation
        val onSelect = state as (PathRecommendation) -> Unit

        SoftCard {
            PathRecommendationContent(recommendation, onSelect, selected)
        }
    }

    @Composable
    private fun renderAnimatedContent() {
        // Only the current Boolean is read and passed to the payload lambda, which decides what to
        // draw for it.
        val visible = (state as MutableState<Boolean>).value

        (payload as @Composable (Boolean) -> Unit)(visible)
    }

    @Composable
    private fun renderSectionResult() {
        // completed takes precedence over nextPosition: a finished roadmap never shows the
        // next-section button, even when nextPosition is set.
        val body = payload as CheckpointResponse
        val completed = body.completed

        // Example: score 80 with completed false gives the title "Section passed" and the text
        // "You passed with 80%. The next section is unlocked."
        PassedNote(
            if (completed) "Roadmap complete" else "Section passed",
            if (completed) "You finished the whole career roadmap with ${body.score}% on the last checkpoint."
            else "You passed with ${body.score}%. The next section is unlocked.",
        )

        // Copying nextPosition into a local lets the null check smart-cast it, so the click lambda
        // can pass a non-null position to openSection.
        val next = body.nextPosition
        if (!body.completed && next != null) {
            // state is cast only when the button is shown, so it is not read when the roadmap is
            // complete or nextPosition is null.
            val vm = state as CareerRoadmapViewModel
            PrimaryButton(
                text = "Start the next section →",
                onClick = {
                    vm.openSection(next)
                },
            )
        }
    }

    @Composable
    private fun renderChallenges() {
        // solved holds indexes into SqlChallenges.all. hint holds the index of the challenge whose
        // hint is open, or null when none is open.
        val solved = payload as Collection<Int>
        val all = SqlChallenges.all
        val hint = state as MutableState<Int?>

        // Example: with solved holding 0 and 2 and five challenges in all, the header reads
        // "Challenges  2 of 5".
        Text(
            text = "Challenges  ${solved.size} of ${all.size}",
            fontWeight = FontWeight.Bold,
        )

        for ((i, task) in all.withIndex()) {
            Row(
                modifier = Modifier.fillMaxWidth().tappable(true) { hint.value = i },
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                val done = i in solved
                Text(
                    text = if (done) "✓" else "○",
                    color = if (done) AppColors.success else MaterialTheme.colorScheme.onSurfaceVariant,
                    fontWeight = FontWeight.Bold,
                )
                Column {
                    Text(
                        text = task.title,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // A hint shows only for the tapped row and only while that row is unsolved.
                    // Solving it hides the hint without resetting hint.value.
                    if (!done && hint.value == i) {
                        Text(
                            text = "Hint: ${task.hint}",
                            color = AppColors.colorSecondaryValue(),
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        }

        Text(
            text = "Run a query that gives the right rows and the challenge ticks itself. Tap a challenge for a hint.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }

    @Composable
    private fun renderCollapsible() {
        // state is passed as the first argument and payload as the second.
        SectionFooter(state as () -> Unit, payload as (Any?) -> Unit)
    }

    @Composable
    private fun renderCheckpointButton() {
        // Only the label is drawn here; it reads j.submitting and the previous result to choose
        // the text.
        val j = payload as JobsViewModel
        val done = state as CheckpointResponse?

        Text(
            text = when {
                // submitting is checked first, so a submit in progress shows "Checking…" even when
                // an earlier result exists. A non-null result otherwise gives "Try again".
                j.submitting -> "Checking…"
                done != null -> "Try again"
                else -> "Submit checkpoint"
            },
        )
    }

    @Composable
    private fun renderCheckpointResult() {
        val body = payload as CheckpointResponse

        // Example: score 75 with completed false reads "You passed with 75%. The next module is
        // unlocked."
        PassedNote(
            if (body.completed) "Roadmap complete" else "Module passed",
            if (body.completed) "You finished the whole roadmap."
            else "You passed with ${body.score}%. The next module is unlocked.",
        )

        val next = body.nextPosition
        // Same rule as the section result: a completed roadmap or a null nextPosition hides the
        // button, and state is cast to RoadmapViewModel only when the button is shown.
        if (!body.completed && next != null) {
            val vm = state as RoadmapViewModel
            O0_2.b(
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    vm.selectModule(next)
                },
            ) {
                Text(text = "Open the next module →")
            }
        }
    }

    @Composable
    private fun renderEvidence() {
        val r = payload as EvidenceDto

        Text(
            text = r.title,
            style = MaterialTheme.typography.bodyMedium,
        )

        Text(
            text = "${r.publisher}, ${r.year}",
            color = AppColors.colorSecondaryValue(),
            style = MaterialTheme.typography.bodySmall,
        )

        Text(
            text = "Limit: ${r.limitation}",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )

        // The button, and the cast of state to Context, happen only when url holds non-whitespace
        // text. A blank url leaves state unread.
        if (r.url.isNotBlank()) {
            val context = state as Context
            // runCatching absorbs any exception from startActivity, such as when no activity can
            // handle the link, so the tap does nothing instead of crashing the screen.
            O0_2.g(
                onClick = {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(r.url))
                    runCatching { context.startActivity(intent) }
                },
            ) {
                Text(text = "Open source")
            }
        }
    }

    @Composable
    private fun renderCareerStage() {
        val stage = payload as CareerStageDto

        Text(
            text = stage.title,
            color = AppColors.colorSecondaryValue(),
            style = MaterialTheme.typography.titleMedium,
        )

        Text(
            text = stage.summary,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )

        // An empty cert list shows this note, and the loop below then draws nothing. A non-empty
        // list skips the note.
        if (stage.certs.isEmpty()) {
            Text(
                text = "No certificate needed here.",
                fontWeight = FontWeight.SemiBold,
            )
        }

        for (cert in stage.certs) {
            // state is cast inside the loop, once per cert, so an empty list never reads it.
            val onOpen = state as (CareerCertDto) -> Unit
            Row(
                modifier = Modifier.fillMaxWidth().tappable(true) { onOpen(cert) }.padding(vertical = 4.dp),
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = cert.name,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // Example: issuer "A", level "Pro" and handsOnExam true give "A · Pro ·
                    // hands-on exam". With handsOnExam false the last part is left off.
                    Text(
                        text = "${cert.issuer} · ${cert.level}" + if (cert.handsOnExam) " · hands-on exam" else "",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                Text(
                    text = "Practice ›",
                    color = AppColors.colorSecondaryValue(),
                )
            }
        }
    }

    @Composable
    private fun renderRunCell() {
        val cell = payload as NbCell
        // running is true only when the stored id equals this cell's id, so at most one cell shows
        // "Running…". A null id shows "Run" on every cell.
        val running = (state as MutableState<String?>).value == cell.id

        Text(
            text = if (running) "Running…" else "Run",
        )
    }

    @Composable
    private fun renderRestartButton() {
        val vm = payload as ReviewViewModel
        val answers = state as MutableMap<*, *>

        // The answers map is cleared before vm.restart() is called, so the locally held answers
        // are already empty when the view model restarts.
        O0_2.g(
            onClick = {
                answers.clear()
                vm.restart()
            },
        ) {
            Text(text = "Start over")
        }
    }

    @Composable
    private fun renderOnboardingResult() {
        val r = payload as OnboardingResult

        // Each block appears only when it has data. When level is blank, the yearsLabel line
        // further down is shown in place of the Experience block.
        if (r.roles.isNotEmpty()) {
            Text(
                text = "Roles that fit you",
                style = MaterialTheme.typography.bodySmall,
                color = AppColors.colorSecondaryValue(),
            )
            Text(
                text = r.roles.joinToString(", "),
                fontWeight = FontWeight.SemiBold,
            )
        }

        if (r.level.isNotBlank()) {
            Text(
                text = "Experience",
                style = MaterialTheme.typography.bodySmall,
                color = AppColors.colorSecondaryValue(),
            )
            // replaceFirstChar upper-cases only the first character, so "senior" becomes "Senior".
            // The suffix is added only when yearsSource is exactly "dates".
            Text(
                text = r.level.replaceFirstChar { it.uppercase() } +
                    if (r.yearsSource == "dates") ", from the dates in your resume" else "",
                fontWeight = FontWeight.SemiBold,
            )
        }

        if (r.skills.isNotEmpty()) {
            Text(
                text = "Skills we read",
                style = MaterialTheme.typography.bodySmall,
                color = AppColors.colorSecondaryValue(),
            )
            // At most the first fourteen skills are passed on; a shorter list is passed whole.
            optionChips(r.skills.take(14), enabled = false) {}
        }

        if (r.level.isBlank()) {
            Text(
                text = "Level: ${r.yearsLabel.replaceFirstChar { it.uppercase() }}",
                style = MaterialTheme.typography.bodyMedium,
            )
        }

        // saved is checked first, so a saved result never shows the saving line. state is cast
        // only when saved is false.
        Text(
            text = when {
                // primary adds " as your primary resume" only when the result was also saved.
                r.saved -> "Saved to your account" + (if (r.primary) " as your primary resume" else "") + ". Every tool now starts from it."
                (state as MutableState<OnboardingUiState>).value.saving -> "Saving to your account…"
                else -> "Sign in to keep this and use it across the app. Nothing is stored until you do."
            },
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }

    @Composable
    private fun renderPageToggle() {
        val texts = payload as List<String>
        val all = (state as MutableState<Boolean>).value

        // Example: three page texts with all false give the label "Show all 3 pages". With all
        // true, the label offers to collapse back to the first page.
        Text(
            text = if (all) "Show only the first page" else "Show all ${texts.size} pages",
        )
    }

    @Composable
    private fun renderPreferences() {
        val prefs = payload as PrefsDto
        val vm = state as SettingsViewModel

        Text(
            text = "Email preferences",
            style = MaterialTheme.typography.titleMedium,
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = "Account notices",
                    fontWeight = FontWeight.SemiBold,
                )
                Text(
                    text = "Receipts and changes to your account. Security alerts are always sent.",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }

            // checked comes from prefs, which is fixed for this instance, so the switch changes
            // position only when the caller supplies new prefs after setAccountAlerts.
            Switch(
                checked = prefs.accountAlerts,
                onCheckedChange = {
                    vm.setAccountAlerts(it)
                },
                colors = O0_2.i(AppColors.accent),
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = "Newsletter",
                    fontWeight = FontWeight.SemiBold,
                )
                Text(
                    text = "Career tips and product news, a few times a month at most. We email a link to confirm.",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }

            // The newsletter switch works the same way: it shows prefs.newsletter and reports each
            // change to setNewsletter.
            Switch(
                checked = prefs.newsletter,
                onCheckedChange = {
                    vm.setNewsletter(it)
                },
                colors = O0_2.i(AppColors.accent),
            )
        }
    }

    @Composable
    private fun renderResumeImprove() {
        // When r is null, the count comes from improved in the UI state. Otherwise remaining is
        // used, unless it is null, in which case improved is used as well.
        val r = payload as ResumeImproveResponse?
        val left = r?.remaining ?: (state as MutableState<ResumeImproveUiState>).value.improved

        CircularProgress("resume", left)
    }

    @Composable
    private fun renderRoadmapSteps() {
        val dto = payload as RoadmapDto
        // The brief's targetRole is preferred. A null brief or a null targetRole falls back to
        // role.
        val role = dto.brief?.targetRole ?: dto.role
        val modules = state as List<RoadmapModuleDto>

        // Example: modules titled "SQL" and "Python" become "1. SQL" and "2. Python" on separate
        // lines, numbered from 1 in list order.
        DiagramPanel(
            "roadmap",
            "Learning roadmap to become: $role",
            modules.mapIndexed { i, module -> "${i + 1}. ${module.title}" }.joinToString("\n"),
            "workflow",
            "See the whole roadmap as a diagram",
        )
    }

    @Composable
    private fun renderTimeoutNotice() {
        Text(
            text = "This is taking longer than usual.",
            fontWeight = FontWeight.SemiBold,
        )

        Text(
            text = "You do not have to wait. Carry on and pick your goal yourself; nothing is lost.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )

        // state is the continue callback. It is handed to skipAnalysis rather than called here, so
        // the view model decides when it runs.
        val r = payload as ResumeViewModel
        val onContinue = state as (Any?) -> Unit
        PrimaryButton(
            text = "Carry on without it",
            onClick = {
                r.skipAnalysis(onContinue)
            },
        )
    }

    @Composable
    private fun renderTopicAction() {
        val next = payload as TopicResponse

        // A topic that is already done only moves on, while an unfinished topic is also marked
        // done. In both cases hasNext chooses between the next topic and the section summary, and
        // state is the click action.
        PrimaryButton(
            text = when {
                next.topic.done -> if (next.hasNext) "Next topic →" else "Section summary →"
                next.hasNext -> "Mark as done and continue →"
                else -> "Mark as done, see the summary →"
            },
            onClick = state as () -> Unit,
        )
    }

    @Composable
    private fun renderReviewItem() {
        val q = payload as ReviewItem

        Text(
            text = q.question,
            fontWeight = FontWeight.SemiBold,
        )

        // An option counts as missed only if it was chosen and is not correct. A correct option
        // gets ✓ whether or not it was chosen.
        for ((i, option) in q.options.withIndex()) {
            val correct = i in q.correct
            val missed = !correct && i in q.chosen
            // Example: correct {1} and chosen {2} mark option 1 with ✓, option 2 with ✗, and pad
            // every other option with three spaces so the text lines up.
            val mark = when {
                correct -> "✓ "
                missed -> "✗ "
                else -> "   "
            }
            Text(
                text = mark + option,
                color = when {
                    correct -> AppColors.colorSecondaryValue()
                    missed -> AppColors.errorColor
                    else -> MaterialTheme.colorScheme.onSurface
                },
                fontWeight = if (correct) FontWeight.Bold else FontWeight.Normal,
                style = MaterialTheme.typography.bodyMedium,
            )
        }

        // A blank explanation is skipped entirely.
        if (q.explanation.isNotBlank()) {
            Text(
                text = q.explanation,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }

        // state is the review view model. The button passes this item to review.
        val vm = state as ReviewViewModel
        O0_2.g(
            onClick = {
                vm.review(q)
            },
        ) {
            Text(text = "Explain why")
        }
    }
}

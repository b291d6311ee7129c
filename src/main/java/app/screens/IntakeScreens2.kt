/*
 * Compose screens and helpers for an intake flow in which a goal is checked, questions are asked
 * and a roadmap is built. IntakeQuestionStep draws one question, chosen by index, and holds no
 * answers itself: it reads them from the answers and picked maps it is given and reports picks,
 * navigation, skipping and recommendation through callbacks. ReadingStatusScreen turns the view
 * model's stage into one of four progress steps and sends back presses either straight to
 * reset-and-close or, while checking or building, through a confirmation. The plain functions
 * prepare answers: visibleOptions picks default choices, buildAnswerOptions and withDefaultAnswers
 * fill maps from them, and withStudyQuestion shortens the question list and adds an hours-per-week
 * question.
 */
package app.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.api.ApiHolder
import app.api.PlanQuotaRepository
import app.telmetia.ui.BuildStage
import app.telmetia.ui.LearnUiState
import app.telmetia.ui.RoadmapViewModel
import com.meltalia.telmetia.data.IntakeQuestion
import com.meltalia.telmetia.data.IntakeResponse

/**
 * Fixed roles offered as extra rows under any question whose text mentions a specific role.
 */
private val intakeRoles = listOf("Cloud engineer", "Data analyst", "QA engineer", "Cybersecurity analyst", "Full-stack developer", "DevOps engineer")

@Composable
fun GoalProgressStep(progress: String, onChange: (String) -> Unit, onSubmit: () -> Unit) {
    // The button stays disabled until the field holds a non-blank value; submitting does not clear
    // the field.
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(value = progress, onValueChange = { onChange(it) }, modifier = Modifier.weight(1f), placeholder = { Text("Where you are now") }, singleLine = true, shape = RoundedCornerShape(10.dp))
        Button(onClick = onSubmit, enabled = progress.isNotBlank()) { Text("Start checking my goal") }
    }
}

// Shown only to signed-in viewers whose first plan quota is not unlimited.
@Composable
fun QuotaGate() {
    val authToken = ApiHolder.accessToken
    if (authToken == null || authToken.isBlank()) return
    // The Unit key runs the refresh once when this gate enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { PlanQuotaRepository.refresh() }
    val quotas = PlanQuotaRepository.current() ?: return
    // A missing or empty quota list does not count as unlimited, so the button still shows in that
    // case.
    if (quotas.quotas?.firstOrNull()?.unlimited == true) return
    TextButton(onClick = { PlanQuotaRepository.openPlans() }) { Text("See plans") }
}

@Composable
fun IntakeQuestionStep(goal: String, domain: String, questions: List<IntakeQuestion>, index: Int, answers: Map<String, String>, picked: Map<String, List<String>>, onPick: (String, String, Boolean) -> Unit, onNext: () -> Unit, onBack: () -> Unit, onSkip: () -> Unit, onRecommended: () -> Unit) {
    // An index past either end of the list draws nothing at all, not even the background.
    val q = questions.getOrNull(index) ?: return
    // Not keyed, so an open skip dialog stays open when the question changes.
    var showSkip by remember { mutableStateOf(false) }
    // Keyed on the question text, so the Other field closes and clears whenever a new question
    // appears.
    var otherOpen by remember(q.text) { mutableStateOf(false) }
    var otherText by remember(q.text) { mutableStateOf("") }
    ScreenBackground {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("$goal · $domain", style = MaterialTheme.typography.labelSmall)
            StepProgressBar(index + 1, questions.size)
            Text(q.text, fontWeight = FontWeight.SemiBold)
            Text(if (q.multi) "Pick all that fit." else "Pick closest.")
            val selected = picked[q.text].orEmpty()
            // A choice shows as selected if it is in the multi-pick list or equals the stored
            // single answer for this question.
            OptionGrid(items = q.options, isSelected = { it in selected || answers[q.text] == it }, isDisabled = { false }, onToggle = { onPick(q.text, it, q.multi) })
            ClickableRow(text = "+ Other", onClick = { otherOpen = !otherOpen })
            if (otherOpen) {
                OutlinedTextField(value = otherText, onValueChange = { otherText = it }, label = { Text(if (q.multi) "Write the others" else "Write your own") }, singleLine = false, modifier = Modifier.fillMaxWidth())
            }
            ClickableRow(text = "I am not sure -> recommend one", onClick = onRecommended)
            if (q.text.contains("specific role", ignoreCase = true)) {
                // Roles already in the grid are left out to avoid showing them twice, except the
                // one equal to the goal, which may appear in both places.
                intakeRoles.filter { it == goal || it !in q.options }.forEach { role ->
                    ClickableRow(text = role, onClick = { onPick(q.text, role, q.multi) })
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                if (index > 0) TextButton(onClick = onBack) { Text("Back") }
                TextButton(onClick = { showSkip = true }) { Text("Skip") }
                // Typed Other text is trimmed and picked before moving on, so it counts even if
                // Done was never pressed. Next is enabled by a grid pick, a stored answer or
                // non-blank Other text.
                Button(
                    onClick = {
                        if (otherText.isNotBlank()) onPick(q.text, otherText.trim(), q.multi)
                        onNext()
                    },
                    enabled = selected.isNotEmpty() || !answers[q.text].isNullOrBlank() || otherText.isNotBlank(),
                ) { Text("Next") }
            }
        }
    }
    if (showSkip) {
        // The confirm button keeps answering and the dismiss button skips; closing the dialog any
        // other way also keeps answering.
        AlertDialog(
            onDismissRequest = { showSkip = false },
            confirmButton = { TextButton(onClick = { showSkip = false }) { Text("Keep answering") } },
            dismissButton = {
                TextButton(onClick = {
                    showSkip = false
                    onSkip()
                }) { Text("Skip the rest") }
            },
            title = { Text("Skip the questions?") },
            text = { Text("The rest will be filled with sensible defaults.") },
        )
    }
}

@Composable
fun ReadingStatusScreen(ui: LearnUiState, viewModel: RoadmapViewModel?, onClose: () -> Unit, onOpenCareer: (String) -> Unit) {
    val stage = ui.phase
    // While checking or building, the system back is left to ConfirmBackHandler, which cancels the check
    // before closing.
    val checking = stage == BuildStage.Checking || stage == BuildStage.Building
    // Outside checking, system back resets the view model before closing, the same as the top bar
    // Back button.
    BackHandler(enabled = !checking) {
        viewModel?.reset()
        onClose()
    }
    ConfirmBackHandler(
        checking,
        if (stage == BuildStage.Building) "Your roadmap is being designed" else "Still reading your goal",
        if (stage == BuildStage.Building) "Leaving is safe: it keeps building and will be in your list. You just will not see it appear." else "Going back stops this check. You can start again any time.",
        onConfirm = {
            viewModel?.cancelCheck()
            onClose()
        },
    )
    // The first two stages share step 0; the third depends on whether a question is waiting.
    val step = when (stage.ordinal) {
        0, 1 -> 0
        // With BuildStage at ordinal 2 and a question at questionIndex, step is 1 and the bar
        // reads 2 of 4; with no question there, step is 2. This depends on the order of the
        // BuildStage constants.
        2 -> if (ui.intake?.questions?.getOrNull(ui.questionIndex) != null) 1 else 2
        else -> 3
    }
    Column(modifier = Modifier.fillMaxSize()) {
        TopBar {
            if (!checking) {
                TextButton(onClick = {
                    viewModel?.reset()
                    onClose()
                }) { Text("Back") }
            }
            // The bar always has four steps, and step is zero-based.
            StepProgressBar(step + 1, 4)
        }
        // The large bottom padding leaves space below the last suggestion row.
        LazyColumn(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            contentPadding = PaddingValues(20.dp, 16.dp, 20.dp, 120.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            item { ProgressSection(step, stage.name, ui.error, checking) }
            // Each suggestion becomes a row that opens that career by its text.
            items(ui.intake?.suggestions.orEmpty()) { suggestion ->
                ClickableRow(text = suggestion, onClick = { onOpenCareer(suggestion) })
            }
        }
    }
}

fun buildAnswerOptions(i: IntakeResponse): Pair<Map<String, String>, Map<String, List<String>>> {
    // Every question gets a default answer string of its visible options joined by commas, but
    // only multi questions go into the second map, as lists.
    val defaults = i.questions.associate { q -> q.text to visibleOptions(q).joinToString(", ") }
    val others = i.questions.filter { it.multi }.associate { q -> q.text to visibleOptions(q) }
    return defaults to others
}

// Suggested picks that are real options; otherwise a fallback taken from the options.
fun visibleOptions(q: IntakeQuestion): List<String> {
    // For example, recommended [X, B] with options [A, B, C] keeps only [B].
    val valid = q.recommended.filter { it in q.options }
    if (valid.isNotEmpty()) return valid
    // With no valid recommendation, a multi question takes its first two options, and a single
    // question takes the middle option, rounding down: four options give index 1. Empty options
    // give (0 - 1) / 2 = 0, getOrNull returns null, and the result is empty.
    return if (q.multi) q.options.take(2) else listOfNotNull(q.options.getOrNull((q.options.size - 1) / 2))
}

/**
 * Only missing or blank answers are filled in; non-blank answers are kept as given.
 */
fun withDefaultAnswers(i: IntakeResponse, answers: Map<String, String>): Map<String, String> =
    answers + i.questions.filter { answers[it.text].isNullOrBlank() }.associate {
        // The question with id "study" defaults to "5 to 8 hours" and every other question
        // defaults to "No preference".
        val option = if (it.id == "study") "5 to 8 hours" else "No preference"
        it.text to option
    }

fun withStudyQuestion(i: IntakeResponse): IntakeResponse {
    // Invalid responses and responses that already have a study question are returned unchanged.
    if (!i.valid) return i
    val questions = i.questions
    if (questions.any { it.id == "study" }) return i
    // Questions after the third are dropped before the new question is added at the end.
    val previewQuestions = questions.take(3) + IntakeQuestion(listOf("2 to 4 hours", "5 to 8 hours", "9 to 15 hours", "More than 15 hours"), listOf("5 to 8 hours"))
    // All fields except the question list are copied unchanged into a new response.
    return IntakeResponse(i.valid, i.reason, i.normalizedGoal, i.domain, previewQuestions, i.suggestions)
}

/** Free-text answer for "Other…": the field and a Done button that hands the text on. */
@Composable
fun OtherAnswerField(value: String, onValueChange: (String) -> Unit, onDone: () -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(value = value, onValueChange = onValueChange, modifier = Modifier.weight(1f), placeholder = { Text("Write your own") }, singleLine = true, shape = RoundedCornerShape(10.dp))
        // Done stays disabled while the text is blank; the caller decides what to do with the
        // text.
        TextButton(onClick = onDone, enabled = value.isNotBlank()) { Text("Done") }
    }
}

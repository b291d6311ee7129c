package app.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.telmetia.ui.CareerPathViewModel
import app.telmetia.ui.PathUi
import app.ui.AppColors
import com.meltalia.telmetia.data.CareerPathView
import com.meltalia.telmetia.data.PathQuestion

/** A section's heading (marked as a heading for accessibility) with an optional line below. */
@Composable
fun AreaHeading(title: String, subtitle: String? = null) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(title, Modifier.semantics { heading() }, color = AppColors.textColor, fontSize = 26.sp, fontWeight = FontWeight.Bold)
        if (subtitle != null) Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * The career path advisor: the user's vision, up to two rounds of questions, then recommendations
 * whose "Build my career roadmap" hands the goal to Learn through [onAction]. A guest is sent to
 * sign in ([onSignIn]) before a path starts.
 */
@Composable
fun CareerPathPage(
    title: String, isGuest: Boolean, onSignIn: () -> Unit, onAction: (RoadmapItems) -> Unit,
    viewModel: CareerPathViewModel = viewModel(),
) {
    val state = viewModel.uiState.collectAsState()
    val view = state.value.view
    LazyColumn(
        contentPadding = PaddingValues(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 120.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        item {
            AreaHeading(title, if (view?.status == "done") "Your best-fit paths" else "A few short rounds, then honest recommendations.")
        }
        CareerPathListBuilder(view, state, viewModel, !isGuest, onSignIn) { goal -> onAction(RoadmapItems(goal)) }(this)
    }
}

/** The working card while the advisor reads the vision (no path yet) or weighs the answers. */
@Composable
fun PathLoading(view: CareerPathView?) {
    LoadingMessage(
        if (view == null) "Reading your vision" else "Weighing your answers",
        remember { listOf("Understanding what you want", "Weighing money, location and what you enjoy", "Matching real IT roles", "Writing honest recommendations") },
    )
}

/** The round card: "Round N of up to 2", the quoted vision, what the advisor understood, and the ask. */
@Composable
fun PathRoundCard(view: CareerPathView) {
    SoftCard {
        Text("Round " + view.round + " of up to 2", color = AppColors.textColor, style = MaterialTheme.typography.labelLarge)
        Text("\u201c" + view.vision + "\u201d", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyLarge)
        val note = view.note
        if (!note.isNullOrBlank()) TextCaption("What I've understood: $note")
        Text(
            "Please answer these " + view.questions.size + ": it is how we find the path that fits you, not a generic one.",
            Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(AppColors.highlightColor()).padding(12.dp),
            color = AppColors.errorColor, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyLarge,
        )
    }
}

/** One question of a round: single- or multi-select chips; answers are keyed by question text. */
@Composable
fun PathQuestionItem(question: PathQuestion, viewModel: CareerPathViewModel, state: State<PathUi>) {
    SoftCard {
        Text(question.text, fontWeight = FontWeight.Medium)
        if (question.multi) {
            TextCaption("Pick all that apply")
            val onToggle = remember(viewModel, question) { QuestionAnswerLambda(viewModel, question, 1) }
            multiSelectChips(question.options, state.value.picked[question.text].orEmpty().toSet(), onToggle)
        } else {
            val onSelect = remember(viewModel, question) { QuestionAnswerLambda(viewModel, question, 0) }
            optionChips(question.options, state.value.answers[question.text], onSelect = onSelect)
        }
    }
}

/**
 * "Continue" (enabled once one question is answered), the answered count, and "Skip", which asks
 * first and then sends the round with no answers.
 */
@Composable
fun PathContinueBlock(view: CareerPathView, viewModel: CareerPathViewModel, state: State<PathUi>) {
    val ui = state.value
    // A missing or blank answer is not counted.
    val answered = view.questions.count { !ui.answers[it.text].isNullOrBlank() }
    val showSkip = remember { mutableStateOf(false) }
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        PrimaryButton(if (ui.busy) "Working on it…" else "Continue", enabled = !ui.busy && answered >= 1, onClick = viewModel::submitAnswer)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            TextCaption("$answered of ${view.questions.size} answered")
            TextButton(onClick = { showSkip.value = true }, enabled = !ui.busy) {
                Text("Skip", color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
        ui.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    }
    if (showSkip.value) {
        // Dismissing the dialog keeps the user answering, like "Answer them".
        AlertDialog(
            onDismissRequest = { showSkip.value = false },
            confirmButton = { TextButton(onClick = { showSkip.value = false }) { Text("Answer them") } },
            dismissButton = { TextButton(onClick = { showSkip.value = false; viewModel.skipRound() }) { Text("Skip anyway") } },
            title = { Text("Skip these questions?") },
            text = { Text("Your recommendations will be broader and less accurate. Answering takes under a minute.") },
        )
    }
}

/**
 * "Find my path": enabled once the vision has 4 characters; a guest gets "Sign in to start",
 * which calls [onSignIn] instead. The advisor's error shows below.
 */
@Composable
fun FindPathButton(viewModel: CareerPathViewModel, state: State<PathUi>, signedIn: Boolean, onSignIn: () -> Unit) {
    val ui = state.value
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        PrimaryButton(
            when {
                ui.busy -> "Thinking…"
                signedIn -> "Find my path"
                else -> "Sign in to start"
            },
            enabled = !ui.busy && ui.vision.trim().length >= 4,
            onClick = { if (signedIn) viewModel.generate() else onSignIn() },
        )
        ui.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    }
}

package app.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.telmetia.ui.GuestUiState
import app.telmetia.ui.IntakeViewModel
import app.telmetia.ui.PlanStage
import com.meltalia.telmetia.data.PlanOutline

// The items of the guest plan list (PlanContentLambda kind 0) that have no screen of their own.

/** The title of the plan page; once a goal is being planned it shows under the title. */
@Composable
fun PlanHeader(uiState: MutableState<GuestUiState>) {
    val ui = uiState.value
    Column {
        Text("Plan my path", Modifier.semantics { heading() }, style = MaterialTheme.typography.headlineSmall)
        TextCaption(if (ui.step == PlanStage.Goal) "Tell us where you want to go. We ask a few questions, then sketch your path." else ui.goal)
    }
}

/** While the goal is checked and its questions are written. */
@Composable
fun PlanWaiting(uiState: MutableState<GuestUiState>) {
    LoadingMessage("Reading your goal", listOf("Checking that “${uiState.value.goal}” is an IT path", "Working out what to ask you", "Writing your questions"))
}

/** While the outline is sketched. */
@Composable
fun PlanLoadingHeader() {
    LoadingMessage("Sketching your path", listOf("Looking at what the role needs", "Working out what to learn first", "Fitting it to your pace", "Naming the sections"))
}

/** A placeholder where a section card will be. */
@Composable
fun PlanLoadingCard() {
    LoadingBlock(Modifier.fillMaxWidth().height(72.dp))
}

/**
 * Under the outline: build it as a roadmap ([ready], signed in) or sign in to unlock it, and "Try a
 * different goal". The goal sent is the outline's, else the checked goal, else the typed one; then
 * [onGenerate] gets (goal, domain, answers), and a signed-out user is also sent on by [onAction].
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun OutlineActions(
    ready: Boolean, onGenerate: Function3<*, *, *, *>, outline: PlanOutline, stateHolder: MutableState<GuestUiState>,
    onAction: () -> Unit, viewModel: IntakeViewModel,
) {
    val ui = stateHolder.value
    SoftCard {
        Text(if (ready) "Ready to build it?" else "Unlock the whole roadmap", style = MaterialTheme.typography.titleMedium)
        Text(
            if (ready) "We start with Section 1 right away and write each next section as you get to it, with diagrams and a checkpoint for each."
            else "Sign in to see every section and its topics, lessons with diagrams, checkpoints and a mentor you can question. Your answers are kept, so you will not be asked again.",
            style = MaterialTheme.typography.bodyMedium,
        )
        PrimaryButton(if (ready) "Build my roadmap" else "Sign in to unlock it") {
            val goal = outline.goal.ifBlank { ui.intake?.normalizedGoal ?: ui.goal }
            (onGenerate as (String, String, Map<String, String>) -> Unit)(goal, ui.intake?.domain.orEmpty(), ui.answers)
            if (!ready) onAction()
        }
        ui.error?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
        TextButton(onClick = IntakeActionLambda(3, viewModel)) { Text("Try a different goal") }
    }
}

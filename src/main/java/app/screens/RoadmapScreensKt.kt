/*
 * Builds the goal-to-plan screen and the widgets it uses to show progress and waiting.
 * goalIntakeScreen collects the IntakeViewModel state and mirrors it into a remembered holder that
 * the plan content and the save-goal effect read. It then sets back handling by stage and lays out
 * the stage bar, the plan content and a card for the free-preview limit in a LazyColumn.
 * planStages turns the current PlanStage into an animated four-segment bar with a caption, and
 * thinkingSection reveals lines one at a time under a pulsing title.
 */
package app.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.meltalia.telmetia.data.IntakeResponse
import app.telmetia.ui.IntakeViewModel
import app.telmetia.ui.PlanStage
import app.ui.AppColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

val roleTitles = listOf(
    "Cloud engineer", "Data analyst", "QA engineer",
    "Cybersecurity analyst", "Full-stack developer", "DevOps engineer",
)

/**
 * The guest plan: goal, questions, sketch and outline (PlanContentLambda draws each stage). [title]
 * is a goal to check at once, if any. A [signedIn] user's outline is built as a roadmap, whose goal
 * [onBuildRoadmap] then gets; a guest is sent to [onNeedSignIn] to unlock it.
 */
@Composable
fun goalIntakeScreen(showBackButton: Boolean, title: String, onLeave: () -> Unit, onNeedSignIn: () -> Unit, onBuildRoadmap: (String, IntakeResponse, Map<String, String>) -> Unit, viewModel: IntakeViewModel = viewModel(), signedIn: Boolean = false) {
    val uiState by viewModel.uiState.collectAsState()
    // The state holder PlanContentLambda and SaveGoalEffect read, kept equal to the view model's
    // state.
    val holder = remember { mutableStateOf(uiState) }
    // The holder is remembered once and reassigned on every recomposition, so the effect and
    // content that took it at the start still see the newest state.
    holder.value = uiState

    val stillWorking = uiState.step == PlanStage.Checking
    // Checking and Sketching are the stages where the view model is doing work, and only these
    // enable ConfirmBackHandler.
    val writingQuestions = uiState.step == PlanStage.Checking || uiState.step == PlanStage.Sketching
    val showQuestions = uiState.step == PlanStage.Questions || uiState.step == PlanStage.Outline

    // Keyed on title, so the goal is submitted once per title, not on every recomposition. A new
    // title submits again while no intake has been filled.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(title, block = SaveGoalEffect(title, viewModel, holder, null) as suspend CoroutineScope.() -> Unit)

    // This handler covers Questions and Outline, and ConfirmBackHandler covers Checking and
    // Sketching, so at most one of them is enabled at a time. In Goal neither is enabled, and back
    // falls through to whatever handles it outside this screen.
    BackHandler(enabled = showQuestions) { viewModel.goBack() }

    // Leaving while the goal is being checked or the outline sketched cancels the running work
    ConfirmBackHandler(
        writingQuestions,
        if (stillWorking) "Still reading your goal" else "Still sketching your path",
        if (stillWorking) "We are checking “${uiState.goal}” and writing your questions. Going back stops this, and you can start again any time."
        else "Your outline for “${uiState.intake?.normalizedGoal ?: uiState.goal}” is being drawn up. Going back cancels it, and you will need to answer the questions again to get it.",
    ) {
        // cancel runs before onLeave, so the running check or sketch is stopped before the caller
        // navigates away.
        viewModel.cancel()
        onLeave()
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 20.dp, top = 6.dp, end = 20.dp, bottom = 130.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        item { planStages(uiState.step) }
        // The returned builder is applied to this LazyListScope to add its items. The save
        // callback acts only when intake is non-null and the user is signed in. It reads intake
        // from the uiState of the composition that built it, and onBuildRoadmap receives the
        // string that saveOutline hands back, together with that intake and the answers.
        PlanContentLambda(0, holder, viewModel, signedIn, { goal: String, domain: String, answers: Map<String, String> ->
            uiState.intake?.let { intake -> if (signedIn) viewModel.saveOutline(goal, domain, answers) { onBuildRoadmap(it, intake, answers) } }
        }, onNeedSignIn)(this)
        // Once the free previews are used up: sign in for more, or see the plans.
        if (uiState.limited) item {
            SoftCard(color = AppColors.highlightColor()) {
                Text("Today's free previews are used", fontWeight = FontWeight.SemiBold)
                if (signedIn) QuotaGate() else PrimaryButton("Sign in for more", onClick = onNeedSignIn)
            }
        }
    }
}

@Composable
fun planStages(step: PlanStage) {
    val stages = listOf("Goal", "Questions", "Sketch", "Outline")
    // Goal and Checking both map to index 0, because checking the goal still counts as the first
    // stage. The when has no else, so a new PlanStage value fails to compile until it gets a
    // branch here.
    val current = when (step) {
        PlanStage.Goal, PlanStage.Checking -> 0
        PlanStage.Questions -> 1
        PlanStage.Sketching -> 2
        PlanStage.Outline -> 3
    }
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            stages.forEachIndexed { i, _ ->
                val fill by animateFloatAsState(if (i <= current) 1f else 0f, tween(450), label = "seg$i")
                Box(modifier = Modifier.weight(1f).height(6.dp).clip(RoundedCornerShape(3.dp)).background(MaterialTheme.colorScheme.surfaceVariant)) {
                    Box(modifier = Modifier.fillMaxWidth(fill).fillMaxHeight().background(AppColors.colorPrimary))
                }
            }
        }
        // For Sketching, current is 2, which gives "Step 3 of 4: Sketch". Only index 3 adds the
        // ready suffix.
        Text("Step ${current + 1} of ${stages.size}: ${stages[current]}${if (current == 3) ". Your path is ready." else ""}", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    }
}

@Composable
fun thinkingSection(title: String, items: List<String>, delayMillis: Long = 1_800L) {
    // Keyed on items, so a new list resets the count to zero and the reveal starts over.
    var visible by remember(items) { mutableIntStateOf(0) }
    // With three items and the default delay, the first line appears after 1.8 s and the last
    // after 5.4 s. With an empty list the loop never runs, and only the title shows.
    LaunchedEffect(items) {
        while (visible < items.size) { delay(delayMillis); visible++ }
    }
    // The alpha swings between 0.35 and 1, taking 750 ms each way and reversing forever while the
    // card is on screen.
    val pulse by rememberInfiniteTransition("think").animateFloat(
        initialValue = 0.35f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(750), RepeatMode.Reverse),
        label = "a",
    )
    SoftCard {
        Text(title, modifier = Modifier.alpha(pulse))
        items.take(visible).forEach { item -> Text("•  $item") }
    }
}

/*
 * The skill-gap screen ("Compare yourself to a job") as ordinary Compose: the page that
 * CareerGapScreens.kt, GapSnapshotLambda.kt and LazyColumnContent.kt (renderGapItems) describe in
 * compiled form.
 */
package app.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.api.ApiHolder
import app.telmetia.ui.GapAnalysisViewModel
import app.telmetia.ui.GapUiState
import app.ui.AppColors
import com.meltalia.telmetia.data.GapSkillDto
import com.meltalia.telmetia.data.GapSnapshotDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Chips of "Your situation" (sent as the profile's level). */
val experienceLevels: List<String> = listOf("Student", "Fresher, looking for a first job", "Working in IT", "Working in another field, switching to IT", "Returning after a break")

val experienceYears: List<String> = listOf("0", "0-1", "1-3", "3-5", "5+")

val skillOptions: List<String> = listOf("Python", "Java", "JavaScript", "SQL", "Linux", "Git", "HTML/CSS", "React", "Docker", "AWS", "Azure", "Excel", "Networking", "REST APIs")

/**
 * The skill-gap screen. Signed in, it loads the targets and earlier comparisons; back first closes
 * an open snapshot. A built roadmap opens in Learn through [onOpenRoadmap] with the roadmap's goal;
 * [onResume] and [onInterview] lead to RocketCV and MPI.
 */
@Composable
fun SkillGapScreen(
    isSignedIn: Boolean,
    onNeedSignIn: () -> Unit,
    onBack: () -> Unit,
    onOpenRoadmap: (RoadmapItems) -> Unit,
    onResume: () -> Unit,
    onInterview: () -> Unit,
    viewModel: GapAnalysisViewModel = viewModel(),
) {
    val state = viewModel.state.collectAsState()
    val snap = state.value.snap
    val scope = rememberCoroutineScope()
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(isSignedIn, block = SignInEffect(isSignedIn, viewModel, null) as suspend CoroutineScope.() -> Unit)
    BackHandler(snap != null) { viewModel.reset() }
    // The roadmap is read once for its goal, which is what Learn opens.
    val openRoadmap: (GapSnapshotDto) -> Unit = { s ->
        s.roadmapId?.let { id ->
            scope.launch {
                runCatching { ApiHolder.api.roadmap(id) }
                    .onSuccess { onOpenRoadmap(RoadmapItems(it.goal.ifBlank { it.title })) }
                    .onFailure { e -> viewModel.update { it.copy(error = viewModel.errorMessage(e)) } }
            }
        }
    }
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(20.dp, 16.dp, 20.dp, 120.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        item { GapHeader { if (snap != null) viewModel.reset() else onBack() } }
        renderGapItems(isSignedIn, snap, onNeedSignIn, state, viewModel, openRoadmap, onResume, onInterview)
    }
}

/** "← Back", the title and the promise of the screen. */
@Composable
private fun GapHeader(onBack: () -> Unit) {
    Column {
        Text(
            "\u2190 Back",
            Modifier.tappable(true, onBack).padding(bottom = 8.dp),
            color = AppColors.accent,
            fontWeight = FontWeight.Medium,
        )
        Text("Compare yourself to a job", color = AppColors.textColor, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        Text(
            "We show the gap first. You decide. Then we teach only what is missing.",
            Modifier.padding(bottom = 6.dp),
            color = AppColors.colorSecondaryValue(),
        )
    }
}

/**
 * The gap page: a sign-in prompt, a busy notice while analysing, or (under any error) the target,
 * profile and history cards while no snapshot is open, else the snapshot with its questions, first
 * steps, skills and the roadmap card.
 */
fun LazyListScope.renderGapItems(
    signedIn: Boolean,
    snapshot: GapSnapshotDto?,
    onSignIn: () -> Unit,
    state: State<GapUiState>,
    viewModel: GapAnalysisViewModel,
    onOpen: (GapSnapshotDto) -> Unit,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit,
) {
    if (!signedIn) {
        item {
            SoftCard {
                FieldLabel("Sign in to compare yourself to a job")
                TextCaption("Your targets and earlier comparisons are kept in your account.")
                PrimaryButton("Sign in", onClick = onSignIn)
            }
        }
    } else if (state.value.busy == "analyze") {
        item { LoadingMessage("Comparing you with the job\u2026", listOf("Reading the target", "Checking your resume and skills", "Working out what is missing")) }
    } else {
        // The error sits above both the inputs and the snapshot; a tap dismisses it.
        state.value.error?.let { error ->
            item { ErrorBox(error, Modifier.clickableNoRipple(true, AnalysisTrigger(viewModel, 0))) }
        }
        if (state.value.notice.isNotEmpty()) {
            item { TextCaption(state.value.notice) }
        }
        if (snapshot == null) {
            item { TargetItem(viewModel, state) }
            item { SituationItem(viewModel, state) }
            if (state.value.snapshots.isNotEmpty()) {
                item { HistoryItem(viewModel, state) }
            }
        } else {
            item { GapSummaryCard(snapshot) }
            if (snapshot.questions.isNotEmpty()) {
                item { GapQuestionsItem(snapshot, viewModel, state) }
            }
            if (snapshot.topGaps.isNotEmpty()) {
                item {
                    SoftCard {
                        Text("Start with", style = MaterialTheme.typography.titleMedium)
                        // Numbering starts at 1: "1. SQL".
                        snapshot.topGaps.forEachIndexed { index, step -> Text("${index + 1}. $step") }
                    }
                }
            }
            if (snapshot.skills.isNotEmpty()) {
                item {
                    SoftCard {
                        Text("What the job asks for", style = MaterialTheme.typography.titleMedium)
                        // Missing skills first, then partial, unclear and held; core before nice to have.
                        val byStatus = listOf("missing", "partial", "unclear", "have")
                        val byImportance = listOf("core", "important", "nice")
                        snapshot.skills.sortedWith(compareBy({ byStatus.indexOf(it.status) }, { byImportance.indexOf(it.importance) }))
                            .forEach { SkillGapRow(it) }
                    }
                }
            }
            item { GapRoadmapCard(snapshot, onOpen, viewModel, onPrimaryAction, onSecondaryAction, state) }
        }
    }
}

/**
 * The snapshot's headline card: the role, then either the match and weeks tiles with the gain since
 * the first check, or (without enough profile) a prompt; then the summary and what it is based on.
 */
@Composable
private fun GapSummaryCard(snapshot: GapSnapshotDto) {
    SoftCard(color = AppColors.highlightColor()) {
        Text(snapshot.role, color = AppColors.accent, style = MaterialTheme.typography.titleMedium)
        if (snapshot.needsProfile) {
            Text("We cannot tell yet: you have not told us enough about yourself. Add what you picked, your resume, or answer the questions below for a real comparison.")
        } else {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                val match = snapshot.match
                labeledValue("$match%", "match",
                    if (match >= 75) AppColors.success else if (match >= 50) AppColors.warning else AppColors.errorColor,
                    Modifier.weight(1f))
                // Zero weeks or fewer reads "Done".
                labeledValue(if (snapshot.weeks > 0) "${snapshot.weeks} wk" else "Done", "at ${snapshot.hoursPerWeek} h/week", AppColors.accent, Modifier.weight(1f))
            }
            // "before" is the match of the first check; the gain shows only when it differs.
            snapshot.before?.takeIf { it != snapshot.match }?.let {
                Text("Up from $it% since you started.", color = AppColors.success, fontWeight = FontWeight.Medium)
            }
        }
        if (snapshot.summary.isNotBlank()) Text(snapshot.summary, style = MaterialTheme.typography.bodyMedium)
        if (snapshot.sources.isNotEmpty()) TextCaption("Based on: " + snapshot.sources.joinToString(", ") + ".")
    }
}

/** One skill: a dot coloured by status, the name, "importance · status", and the evidence or why it matters. */
@Composable
fun SkillGapRow(dto: GapSkillDto) {
    val statusColor = when (dto.status) {
        "missing" -> AppColors.colorHighlight
        "have" -> AppColors.success
        "partial" -> AppColors.warning
        else -> MaterialTheme.colorScheme.outline
    }
    val statusLabel = when (dto.status) {
        "missing" -> "To learn"
        "have" -> "You have this"
        "partial" -> "Partly there"
        else -> "Tell us more"
    }
    val importanceLabel = if (dto.importance == "core") "essential" else if (dto.importance == "important") "important" else "nice to have"
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        Box(Modifier.padding(top = 7.dp).size(10.dp).clip(CircleShape).background(statusColor))
        Column {
            Text(dto.name, fontWeight = FontWeight.SemiBold)
            TextCaption("$importanceLabel \u00b7 $statusLabel")
            TextCaption(if (dto.evidence.isNotBlank()) "Because: " + dto.evidence else dto.why)
        }
    }
}

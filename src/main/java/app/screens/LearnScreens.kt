/*
 * Builds the Learn tab on RoadmapViewModel's LearnUiState: a goal form and intake questions lead
 * to a roadmap build, and an opened roadmap shows its modules, checkpoint quiz, progress sheet and
 * mentor chat. User actions go to view model methods, and the screens redraw from the state it
 * emits; applyUpdate is used here only to set or clear pendingOpen, along with the selected topic.
 * pendingOpen hands a roadmap between screens: setting it makes LearnTab open the viewer once the
 * user is signed in. LearnTab's saveable openId then chooses between that viewer and the builder
 * and list. LocalOnLeave lets composables under LearnTab read the tab's leave action without
 * passing it through parameters.
 */
package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.telmetia.ui.BuildStage
import app.telmetia.ui.LearnUiState
import app.telmetia.ui.RoadmapViewModel
import app.ui.AppColors
import com.meltalia.telmetia.data.CheckpointQuestion
import com.meltalia.telmetia.data.CheckpointResult
import com.meltalia.telmetia.data.RoadmapDto
import com.meltalia.telmetia.data.TopicStub
import kotlin.math.ceil

/** What "leave" does while a roadmap is being built: the Learn tab provides it. */
val LocalOnLeave = compositionLocalOf<() -> Unit> { {} }

/**
 * The Learn tab: the roadmap builder and list (RoadmapScreen), and over it the roadmap viewer of
 * the roadmap opened last. A roadmap asked to open (pendingOpen: just created, a track, a link)
 * opens here.
 */
@Composable
fun LearnTab(viewModel: RoadmapViewModel, signedIn: Boolean, onNeedSignIn: () -> Unit, onLeave: () -> Unit) {
    // rememberSaveable keeps the open viewer across activity recreation; null shows the builder
    // and list instead.
    var openId by rememberSaveable { mutableStateOf<String?>(null) }
    val state by viewModel.stateFlow.collectAsState()
    // Keyed on pendingOpen and signedIn, so a request made while signed out waits and is carried
    // out when signing in changes the key.
    LaunchedEffect(state.pendingOpen, signedIn) {
        val id = state.pendingOpen ?: return@LaunchedEffect
        // For a guest, pendingOpen stays set for that later run.
        if (!signedIn) return@LaunchedEffect
        // The module view under the viewer is loaded unless it already shows this roadmap.
        if (!state.detailOpen || state.roadmapId != id) viewModel.openRoadmap(id, true)
        else viewModel.applyUpdate { it.copy(pendingOpen = null) }
        // Both branches end with the viewer on this id. In the else branch pendingOpen is cleared
        // here, and the run that change starts stops at the null check.
        openId = id
    }
    // Outside this provider the default leave action does nothing.
    CompositionLocalProvider(LocalOnLeave provides onLeave) {
        val id = openId
        // signedIn is checked again here: after signing out the list shows while openId is kept,
        // and signing back in brings the same viewer back.
        if (id != null && signedIn) RoadmapViewer(id, viewModel) { openId = null }
        else RoadmapScreen(signedIn, onNeedSignIn, { openId = it }, onLeave, viewModel)
    }
}

/** The bar above a page: a back link when [onBack] is set, then [content]. */
@Composable
fun TopBar(onBack: (() -> Unit)?, content: @Composable RowScope.() -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        if (onBack != null) TextButton(onClick = onBack) { Text("← Back") }
        content()
    }
}

/** The Learn tab's heading. */
@Composable
fun RowScope.RoadmapTitle() {
    // weight(1f) gives the heading the row's free width and pushes anything after it to the end;
    // as a RowScope extension it can only sit inside a row, such as TopBar's content.
    Text("Learn", Modifier.weight(1f).padding(8.dp).semantics { heading() }, style = MaterialTheme.typography.headlineMedium)
}

/** The page background. */
@Composable
fun AppSurface(content: @Composable () -> Unit) {
    Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background, content = content)
}

/** The saved roadmaps as a page: each opens on tap. */
@Composable
fun RoadmapPageBody(state: LearnUiState, viewModel: RoadmapViewModel, onOpen: (String) -> Unit, signedIn: Boolean) {
    Column(Modifier.verticalScroll(rememberScrollState()).padding(20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // A null list shows nothing. A tap first asks the view model to open the roadmap, then
        // reports the id to onOpen.
        state.roadmaps.orEmpty().forEach { r -> RoadmapRow(r) { viewModel.openRoadmap(r.id, signedIn); onOpen(r.id) } }
    }
}

/** One saved roadmap: title, progress and build state. */
@Composable
private fun RoadmapRow(r: RoadmapDto, onClick: () -> Unit) {
    SoftCard(Modifier.tappable(true, onClick)) {
        Text(r.title, fontWeight = FontWeight.SemiBold)
        // failed and ready are the only named phases; any other value reads as still building.
        val phase = when (r.phase) { "failed" -> " · build failed"; "ready" -> ""; else -> " · building…" }
        TextCaption("${r.modules.size} sections · ${r.progress}% done$phase")
        // progress is a percentage, so 40 fills 0.4 of the bar.
        progressBar(r.progress / 100f)
    }
}

/**
 * The goal form: what to become (typed or picked from examples), Continue, the check while it
 * runs, an invalid goal's reason and suggestions, the saved roadmaps and how it works.
 */
@OptIn(ExperimentalLayoutApi::class)
fun LazyListScope.goalFormItems(
    signedIn: Boolean, state: LearnUiState, viewModel: RoadmapViewModel, onModuleSelected: (String) -> Unit, onBack: () -> Unit,
    onStepSelected: (String) -> Unit, onDismissDetail: () -> Unit, onDismissWizard: () -> Unit, onDismissPending: () -> Unit,
) {
    item {
        SoftCard {
            Text("What do you want to become?", style = MaterialTheme.typography.titleLarge)
            OutlinedTextField(state.goal, viewModel::setInputText, Modifier.fillMaxWidth(), label = { Text("Your goal") }, singleLine = true)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // An example chip shows selected only when the goal text equals it exactly; a tap
                // replaces the goal with it.
                goalExamples.forEach { g -> FilterChip(state.goal == g, { viewModel.setInputText(g) }, { Text(g) }) }
            }
            val checking = state.phase == BuildStage.Checking
            // Continue waits for a non-blank goal and is disabled while the goal is being checked.
            PrimaryButton(if (checking) "Checking your goal…" else "Continue", Modifier.fillMaxWidth(), enabled = !checking && state.goal.isNotBlank()) {
                // Roadmaps are saved to an account, so a guest is asked to sign in first.
                if (signedIn) viewModel.continueFromGoal() else onDismissPending()
            }
        }
    }
    if (state.phase == BuildStage.Checking) item {
        LoadingMessage("Checking your goal", listOf("Reading what you want to become", "Finding what it takes", "Preparing a few questions"))
    }
    val intake = state.intake
    // Shown only for an intake judged invalid; a blank reason gets a fallback, and each suggestion
    // fills the goal field without submitting it.
    if (intake != null && !intake.valid) item {
        SoftCard(color = AppColors.warmSurfaceColor()) {
            Text(intake.reason.ifBlank { "We could not plan that goal." }, color = AppColors.errorColor)
            intake.suggestions.forEach { s -> TextButton(onClick = { viewModel.setInputText(s) }) { Text(s) } }
        }
    }
    val saved = state.roadmaps.orEmpty()
    // Guests never see the roadmap list here, even when roadmaps are in the state.
    if (signedIn && saved.isNotEmpty()) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Your roadmaps", Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
                TextButton(onClick = onDismissDetail) { Text("See all") }
            }
        }
        // At most 3 roadmaps are listed; a tap opens one in the view model, then hands its id to
        // onModuleSelected.
        itemsIndexed(saved.take(3)) { _, r -> RoadmapRow(r) { viewModel.openRoadmap(r.id, signedIn); onModuleSelected(r.id) } }
    }
    item {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("How it works", Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
            TextButton(onClick = onDismissWizard) { Text("More") }
        }
    }
    // Each features entry is a (title, text) pair, one list section each.
    itemsIndexed(features) { _, (title, text) ->
        ListSection { Text(title, fontWeight = FontWeight.SemiBold); TextCaption(text) }
    }
}

/** Shown while the roadmap is being created; leaving is safe. */
@Composable
fun BuildingDialog(visible: Boolean, title: String, message: String, onLeave: () -> Unit) {
    // Nothing is composed while hidden.
    if (!visible) return
    // An empty onDismissRequest keeps the dialog up on back or an outside tap; only Leave closes
    // it.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = { TextButton(onClick = onLeave) { Text("Leave") } },
        title = { Text(title) },
        text = { Column { Text(message); LoadingBlock(Modifier.fillMaxWidth().height(8.dp).padding(top = 4.dp)) } },
    )
}

/** Asks a guest to sign in, since roadmaps are saved to an account. */
@Composable
fun AccountDialog(signedIn: Boolean, onNeedSignIn: () -> Unit, onDismiss: () -> Unit, modifier: Modifier?) {
    // A signed-in user gets no confirm button, only Not now; Sign in dismisses the dialog first,
    // then calls onNeedSignIn.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { if (!signedIn) TextButton(onClick = { onDismiss(); onNeedSignIn() }) { Text("Sign in") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Not now") } },
        title = { Text("Sign in to build a roadmap") },
        text = { Text("Your roadmap, your progress and your mentor chats are saved to your account.") },
    )
}

/** How the roadmaps work. */
@Composable
fun HelpSheet(onDismiss: () -> Unit, modifier: Modifier?) {
    // The same features pairs as the goal form, each shown as one title-and-text line.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("Got it") } },
        title = { Text("How it works") },
        text = { Column(verticalArrangement = Arrangement.spacedBy(8.dp)) { features.forEach { (t, d) -> Text("$t. $d") } } },
    )
}

/** Every saved roadmap; tapping one opens it. */
@Composable
fun SavedRoadmapsSheet(signedIn: Boolean, onNeedSignIn: () -> Unit, onDismiss: () -> Unit, onOpen: (String) -> Unit, modifier: Modifier?) {
    // The view model is taken from the current ViewModelStoreOwner rather than passed in.
    val viewModel: RoadmapViewModel = viewModel()
    val state by viewModel.stateFlow.collectAsState()
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("Close") } },
        title = { Text("Your roadmaps") },
        text = {
            Column(Modifier.heightIn(max = 420.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                if (!signedIn) TextButton(onClick = { onDismiss(); onNeedSignIn() }) { Text("Sign in to see your roadmaps") }
                else if (state.roadmaps.isNullOrEmpty()) Text("No roadmaps yet. Enter a goal to build your first one.")
                // Rows for whatever roadmaps the state holds follow the sign-in link or empty
                // note; a tap hands the id to onOpen without calling openRoadmap.
                state.roadmaps.orEmpty().forEach { r -> RoadmapRow(r) { onOpen(r.id) } }
            }
        },
    )
}

/** The intake question shown now: its options, Back, and Continue (the last one builds the roadmap). */
@Composable
fun ClarifyingQuestions(state: LearnUiState, viewModel: RoadmapViewModel, onDone: () -> Unit, onError: (String) -> Unit) {
    val questions = state.intake?.questions.orEmpty()
    // Nothing is drawn when there is no intake, no questions, or questionIndex is out of range.
    val q = questions.getOrNull(state.questionIndex) ?: return
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
        RowTitle("A few questions")
        // questionIndex is 0-based, so index 1 of 4 questions shows step 2 and Question 2 of 4.
        StepProgressBar(state.questionIndex + 1, questions.size)
        TextCaption("Question ${state.questionIndex + 1} of ${questions.size} · ${state.intake?.normalizedGoal.orEmpty()}")
        Text(q.text, style = MaterialTheme.typography.titleMedium)
        // An unanswered question shows its recommended options picked.
        val picked = state.picked[q.id] ?: q.recommended
        // A multi-choice question shows every picked option selected, a single-choice one only the
        // first; answer is told which kind the question is.
        if (q.multi) multiSelectChips(q.options, picked.toSet()) { viewModel.answer(q.id, it, true) }
        else optionChips(q.options, picked.firstOrNull()) { viewModel.answer(q.id, it, false) }
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            SecondaryButton("Back", Modifier.weight(1f)) { viewModel.stepBack() }
            val last = state.questionIndex == questions.size - 1
            // The button is off while the phase is Building.
            PrimaryButton(if (last) "Build my roadmap" else "Continue", Modifier.weight(1f), enabled = state.phase != BuildStage.Building) {
                // An untouched question still shows its recommended options as picked, so they are
                // answered first and what is sent matches the screen; a single-choice question
                // with several recommended options gets each answered in turn.
                if (state.picked[q.id] == null && q.recommended.isNotEmpty()) q.recommended.forEach { viewModel.answer(q.id, it, q.multi) }
                viewModel.continueToRoadmap()
                // onDone fires only after the last question, right after continueToRoadmap is
                // called, not once the build has finished.
                if (last) onDone()
            }
        }
    }
}

/** A plain heading line. */
@Composable
private fun RowTitle(text: String) {
    Text(text, Modifier.semantics { heading() }, style = MaterialTheme.typography.headlineSmall)
}

/** A failure with Try again and, when [onClose] is set, Close. */
@Composable
fun ErrorDialog(message: String, onRetry: () -> Unit, onClose: (() -> Unit)?) {
    // Without onClose, dismissing by back or an outside tap retries, and no Close button is shown.
    AlertDialog(
        onDismissRequest = onClose ?: onRetry,
        confirmButton = { TextButton(onClick = onRetry) { Text("Try again") } },
        dismissButton = onClose?.let { { TextButton(onClick = it) { Text("Close") } } },
        title = { Text("Something went wrong") },
        text = { Text(message) },
    )
}

/** The open roadmap's bar: back to the list, its title, the module shown and its progress. */
@Composable
fun RowScope.RoadmapTopBar(viewModel: RoadmapViewModel, roadmap: RoadmapDto?, state: LearnUiState) {
    // Back goes straight to the view model's closeRoadmap.
    TextButton(onClick = viewModel::closeRoadmap) { Text("← All roadmaps") }
    Column(Modifier.weight(1f)) {
        Text(roadmap?.title ?: "Your roadmap", fontWeight = FontWeight.SemiBold, maxLines = 1)
        val modules = roadmap?.modules.orEmpty()
        // position is 0-based: position 2 of 8 modules reads Module 3 of 8. With no position there
        // is no caption, and a null roadmap counts 0 modules.
        state.position?.let { TextCaption("Module ${it + 1} of ${modules.size}") }
    }
    // The score ring appears only once the roadmap is loaded.
    if (roadmap != null) ScoreRing(roadmap.progress, 44)
}

/**
 * The open roadmap (module view): its brief, lessons and progress links, the module chips, the
 * open module with its checkpoint, and the mentor chat. [expanded] holds the open progress sheet;
 * [query] is the mentor question being typed.
 */
@OptIn(ExperimentalLayoutApi::class)
fun LazyListScope.roadmapItems(
    roadmap: RoadmapDto?, state: LearnUiState, viewModel: RoadmapViewModel, expanded: SnapshotStateMap<String, Boolean>, query: MutableState<String>,
) {
    // The error item comes first, so it shows even while the roadmap is still null.
    state.error?.let { item { ErrorBox(it) } }
    // Without a roadmap only a skeleton follows, and no other items are added.
    if (roadmap == null) {
        item { LoadingBlock(Modifier.fillMaxWidth().height(120.dp)) }
        return
    }
    item {
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // LearnTab's effect reacts to this pendingOpen and shows the viewer; the button loads
            // nothing itself.
            PrimaryButton("Lessons and topics", Modifier.weight(1f)) { viewModel.applyUpdate { it.copy(pendingOpen = roadmap.id) } }
            // The progress sheet's open flag lives in the caller's expanded map under the key
            // progress.
            SecondaryButton("Progress", Modifier.weight(1f)) { expanded["progress"] = true }
        }
        // Continuing from the sheet closes it and opens the viewer on the topic, written as module
        // position and topic position, e.g. 2:3.
        if (expanded["progress"] == true) ProgressSheet(roadmap, { expanded["progress"] = false }) { m, t ->
            expanded["progress"] = false
            // The viewer opens on this topic.
            viewModel.applyUpdate { it.copy(selectedTopic = "$m:${t.pos}", pendingOpen = roadmap.id) }
        }
    }
    // Brief items, when the roadmap has a brief, come before the module chips.
    roadmap.brief?.let { RoadmapBriefContent(it) }
    // With no modules, this note is the last item.
    if (roadmap.modules.isEmpty()) {
        item { SoftCard { Text("No sections yet"); TextCaption("This roadmap is still being planned. Open Lessons and topics to follow the build.") } }
        return
    }
    item {
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Chips number modules from 1; locked modules are shown but disabled.
            roadmap.modules.forEach { m ->
                FilterChip(state.position == m.position, { viewModel.selectModule(m.position) }, { Text("${m.position + 1}. ${m.title}") }, enabled = m.status != "locked")
            }
        }
    }
    // The skeleton shows while a module loads.
    if (state.loadingModule) item { LoadingBlock(Modifier.fillMaxWidth().height(160.dp)) }
    // Everything below needs the open module; without one the list ends here.
    val module = state.module ?: return
    item {
        SoftCard {
            Text(module.title, style = MaterialTheme.typography.titleLarge)
            TextCaption(module.objective)
            // Passed shows only for a done module, with its score when present.
            if (module.status == "done") Text("Passed${module.score?.let { " · $it%" } ?: ""}", color = AppColors.success)
            Text(module.content.overview)
            module.content.sections.forEach { s -> Text(s.heading, fontWeight = FontWeight.SemiBold); Text(s.body) }
        }
    }
    // The composable that ModuleContentItems returns for index 2 is invoked in place; index 0 is
    // used the same way after the checkpoint.
    item { ModuleContentItems(2, module)() }
    if (module.content.checkpoint.isNotEmpty()) {
        // The 60% rule is only stated here; passing is decided by the result's passed flag.
        item { Text("Checkpoint", style = MaterialTheme.typography.titleLarge); TextCaption("Pass with 60% to unlock the next section.") }
        // Each question index goes to the composable that RoadmapItemContent returns, called with
        // this item scope.
        itemsIndexed(module.content.checkpoint) { i, _ -> RoadmapItemContent(module.content.checkpoint, state, viewModel, 1).invoke(this, i) }
        item {
            val r = state.checkpointResult
            // The result card appears only after a submit, shaded by pass or fail.
            if (r != null) SoftCard(color = if (r.passed) AppColors.surfaceColor() else AppColors.warmSurfaceColor()) {
                Text(if (r.passed) "Passed with ${r.score}%" else "${r.score}%: not yet. Review and try again.", fontWeight = FontWeight.SemiBold)
                if (r.passed && r.completed) Text("You finished the roadmap!")
                else if (r.passed && r.nextPosition != null) TextButton(onClick = { viewModel.selectModule(r.nextPosition!!) }) { Text("Next section →") }
            }
            // Check my answers needs every entry in selected to be 0 or more, a negative entry
            // counting as unanswered: [0, -1, 2] keeps it off. It is also off while a submit runs.
            PrimaryButton(if (state.submitting) "Checking…" else "Check my answers", Modifier.fillMaxWidth(), enabled = !state.submitting && state.selected.none { it < 0 }) {
                viewModel.submitCheckpoint()
            }
        }
    }
    item { ModuleContentItems(0, module)() }
    itemsIndexed(state.messages) { _, m ->
        val mine = m.role == "user"
        // User messages sit at the end with a start inset and the mentor's at the start with an
        // end inset, so each side leaves 40 dp.
        Box(Modifier.fillMaxWidth(), contentAlignment = if (mine) Alignment.CenterEnd else Alignment.CenterStart) {
            SoftCard(Modifier.padding(start = if (mine) 40.dp else 0.dp, end = if (mine) 0.dp else 40.dp), color = if (mine) AppColors.surfaceColor() else androidx.compose.ui.graphics.Color.Unspecified) { Text(m.content) }
        }
    }
    item {
        if (state.asking) TextCaption("Your mentor is replying…")
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A suggestion chip sends its text as a message; chips and Send are off while a reply
            // is awaited.
            state.chips.forEach { c -> FilterChip(false, { viewModel.sendMessage(c) }, { Text(c) }, enabled = !state.asking) }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(query.value, { query.value = it }, Modifier.weight(1f), label = { Text("Your question") })
            // Send needs at least 2 characters once trimmed, but sends the text untrimmed and
            // clears the field at once.
            TextButton(onClick = { viewModel.sendMessage(query.value); query.value = "" }, enabled = !state.asking && query.value.trim().length >= 2) { Text("Send") }
        }
    }
}

/**
 * One checkpoint question of the open module: the question, its options (a tap picks one) and,
 * once the answers are checked, why the pick was right or wrong.
 */
@Composable
fun RoadmapQuestionRow(index: Int, question: CheckpointQuestion, state: LearnUiState, viewModel: RoadmapViewModel) =
    QuestionRow(index, question.q, question.options, state.selected.getOrNull(index), state.checkpointResult?.results?.getOrNull(index)) {
        // The picked answer and the result are read at the question's index; getOrNull gives null
        // past their ends, so nothing shows as picked and no reason appears.
        viewModel.selectQuizAnswer(index, it)
    }

/** A numbered question with its [options] as radio rows ([onPick] on a tap) and, once checked, the [result]'s why. */
@Composable
fun QuestionRow(index: Int, text: String, options: List<String>, picked: Int?, result: CheckpointResult?, onPick: (Int) -> Unit) {
    Text("${index + 1}. $text", fontWeight = FontWeight.SemiBold)
    // Option indexes start at 0 and are what onPick receives; a picked value matching none, such
    // as a negative one, leaves every radio off.
    options.forEachIndexed { o, opt ->
        Row(Modifier.fillMaxWidth().tappable(true) { onPick(o) }, verticalAlignment = Alignment.CenterVertically) {
            RadioButton(picked == o, { onPick(o) })
            Text(opt)
        }
    }
    // The reason uses the success color when the answer was correct and the error color otherwise.
    if (result != null) Text(result.why, color = if (result.correct) AppColors.success else AppColors.errorColor)
}

/**
 * The progress sheet of a roadmap: topics and sections done, hours learned, days left at the
 * brief's hours a week (5 when unknown), checkpoint scores and the next ready topic.
 */
@Composable
fun ProgressSheet(roadmap: RoadmapDto, onDismiss: () -> Unit, onContinue: (Int, TopicStub) -> Unit) {
    // Topics are flattened in module order, each paired with its module's position.
    val all = roadmap.modules.flatMap { m -> m.topics.map { m.position to it } }
    // Hours per week come from the brief; a missing brief, a missing value, or one of 0 or less
    // counts as 5.
    val hours = roadmap.brief?.hoursPerWeek?.takeIf { it > 0 } ?: 5
    // Minutes still to learn are summed over the topics not done.
    val remaining = all.filter { !it.second.done }.sumOf { it.second.estMinutes }
    // Remaining minutes at [hours] a week, in days rounded up: 300 minutes at 5 h/week is 7 days.
    val days = ceil(remaining / 60.0 / hours * 7).toInt()
    // The next topic is the first one in module order that is not done and has status ready, or
    // null. The done count, a copy of all topics, the done minutes, days and hours go along with
    // onContinue; with nothing remaining, days is 0.
    val sheet = RoadmapSheetContent(
        roadmap, all.firstOrNull { !it.second.done && it.second.status == "ready" }, all.count { it.second.done },
        ArrayList(all.map { it.second }), all.filter { it.second.done }.sumOf { it.second.estMinutes }, days, hours, onContinue,
    )
    // The dialog has no title; the sheet content is drawn in a scrolling column, with Close as the
    // only button.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("Close") } },
        text = { Column(Modifier.verticalScroll(rememberScrollState())) { with(sheet) { drawSheet() } } },
    )
}

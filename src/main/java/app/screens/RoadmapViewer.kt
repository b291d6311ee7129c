/*
 * Shows one roadmap by combining two view models: CoachViewModel holds the roadmap, the open topic
 * or quiz, the completed-topic keys and the mentor chat, while RoadmapViewModel only carries a
 * topic picked elsewhere. The roadmap's phase decides the body first (loading, failed, building),
 * and only a built roadmap lets the coach's view choose between the section list, one section, a
 * topic or a quiz. The LazyListScope helpers add the items for each of those bodies, and every tap
 * goes back through coach calls, which change state and redraw the screen. The progress sheet and
 * the mentor dialog are overlays toggled by local flags.
 */
package app.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.telmetia.ui.CareerUiState
import app.telmetia.ui.CareerView
import app.telmetia.ui.CoachViewModel
import app.telmetia.ui.QuizStep
import app.telmetia.ui.RoadmapViewModel
import app.telmetia.ui.SummaryStep
import app.telmetia.ui.TopicStep
import app.ui.AppColors
import com.meltalia.telmetia.data.RoadmapDto
import com.meltalia.telmetia.data.RoadmapModuleDto
import com.meltalia.telmetia.data.TopicResponse

/**
 * The roadmap viewer: polls the roadmap [roadmapId] while it builds (with the build steps and
 * events), offers Retry when the build failed, then lists its sections (build one, open a topic,
 * take the section quiz), reads a topic (practice, resources, mark complete), asks the mentor and
 * shows the progress sheet. A topic picked in the module view's progress sheet
 * ([learn].selectedTopic, "section:topic") opens first.
 */
@Composable
fun RoadmapViewer(roadmapId: String, learn: RoadmapViewModel, onBack: () -> Unit) {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so the loaded
    // roadmap and chat survive recomposition.
    val coach: CoachViewModel = viewModel()
    val state by coach.state.collectAsState()
    val learnState by learn.stateFlow.collectAsState()
    // Loads again only when roadmapId changes.
    LaunchedEffect(roadmapId) { coach.loadRoadmap(roadmapId) }
    LaunchedEffect(learnState.selectedTopic) {
        // "2:5" becomes [2, 5] and opens section 2, topic 5; "2" or "a:5" leaves one number and
        // loads nothing; null ends the effect.
        val pick = learnState.selectedTopic?.split(':')?.mapNotNull { it.toIntOrNull() } ?: return@LaunchedEffect
        if (pick.size == 2) coach.loadTopic(pick[0], pick[1])
        // Clearing the pick makes it fire once; the rerun this triggers meets null and returns.
        learn.selectTopic(null)
    }
    var showProgress by remember { mutableStateOf(false) }
    var showAsk by remember { mutableStateOf(false) }
    val roadmap = state.roadmap
    // failed needs phase "failed"; building is any other phase but "ready", so a null roadmap is
    // neither.
    val failed = roadmap?.phase == "failed"
    val building = roadmap != null && roadmap.phase != "ready" && !failed
    val view = state.view
    // Back leaves a topic or quiz for the sections first.
    BackHandler { if (view != CareerView.NoCareerView) coach.clearSelection() else onBack() }
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) {
            // The top bar's back arrow follows the same rule as the system back.
            TopBar(if (view != CareerView.NoCareerView) coach::clearSelection else onBack) {
                Text(roadmap?.title ?: "Your roadmap", Modifier.weight(1f), fontWeight = FontWeight.SemiBold, maxLines = 1)
                // Progress is offered only once the roadmap is no longer building.
                if (roadmap != null && !building) TextButton(onClick = { showProgress = true }) { Text("Progress") }
            }
            // The large bottom padding keeps the last items clear of the Ask button.
            LazyColumn(Modifier.weight(1f).fillMaxWidth(), contentPadding = PaddingValues(20.dp, 8.dp, 20.dp, 120.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // An error shows above whatever body follows.
                state.error?.let { item { ErrorBox(it) } }
                when {
                    // With no roadmap, the spinner shows only while there is no error, so a failed
                    // load leaves just the error box.
                    roadmap == null -> if (state.error == null) item { LoadingBlock(Modifier.fillMaxWidth().height(160.dp)) }
                    failed -> item {
                        // The newest build event's message is shown as the reason, with a fixed
                        // text when there are no events.
                        ErrorBox(roadmap.events.lastOrNull()?.msg ?: "We could not finish building this roadmap.", onRetry = coach::retry)
                    }
                    // Failed and building are checked before the coach's view, so a topic or quiz
                    // can only open on a built roadmap.
                    building -> buildItems(roadmap)
                    view is TopicStep -> topicItems(state, coach)
                    view is QuizStep -> quizItems(view.step, state, coach)
                    // An out-of-range section index shows nothing rather than throwing.
                    view is SummaryStep -> roadmap.modules.getOrNull(view.step)?.let { m -> item { SectionCard(m, state, coach) } }
                    else -> items(roadmap.modules, key = { it.position }) { m -> SectionCard(m, state, coach) }
                }
            }
        }
        // The mentor is there once the roadmap is built far enough; the button sits above the shell's bottom bar.
        if (roadmap != null && !building && !failed && state.chatReady) {
            // Opens the dialog through the local showAsk flag; AskSheet's Close and dismiss reset
            // it.
            FloatingActionButton(onClick = { showAsk = true }, Modifier.align(Alignment.BottomEnd).navigationBarsPadding().padding(end = 16.dp, bottom = 96.dp), containerColor = AppColors.accent, contentColor = Color.White) {
                Text("Ask")
            }
        }
        // Picking a topic closes the sheet before loading that topic by its pos.
        if (showProgress && roadmap != null) ProgressSheet(roadmap, { showProgress = false }) { m, t ->
            showProgress = false
            coach.loadTopic(m, t.pos)
        }
        if (showAsk) AskSheet(state, coach::sendMessage) { showAsk = false }
    }
}

/** The build steps of a roadmap being written (brief, sections, topics) and its latest events. */
private fun LazyListScope.buildItems(roadmap: RoadmapDto) {
    // Only sections whose build is not "none" count; with two started sections of 4 and 3 topics
    // and 5 ready, the line reads "Topics: 5 / 7 ready".
    val started = roadmap.modules.filter { it.build != "none" }
    val topics = started.sumOf { it.topics.size }
    val ready = started.sumOf { m -> m.topics.count { it.status == "ready" } }
    item { LoadingMessage("Your roadmap is being written", listOf("Brief ✓", "${roadmap.modules.size} sections planned", "Topics: $ready / $topics ready")) }
    // The last four events, newest first.
    items(roadmap.events.takeLast(4).reversed()) { TextCaption(it.msg) }
}

/** A section: its state, Build when not written yet, its topics (ticked when done) and its quiz. */
@Composable
private fun SectionCard(m: RoadmapModuleDto, state: CareerUiState, coach: CoachViewModel) {
    SoftCard {
        // position is zero-based, so 0 shows as "1.".
        Text("${m.position + 1}. ${m.title}", style = MaterialTheme.typography.titleMedium)
        // A score is appended only when present, e.g. " · 80%".
        TextCaption("${m.topics.size} topics · about ${m.estDays} days · ${m.status}${m.score?.let { " · $it%" } ?: ""}")
        when (m.build) {
            // A section can be written ahead, before the one before it is passed.
            "none" -> PrimaryButton("Build this section") { RoadmapModuleAction(0, coach, m).invoke() }
            "queued", "building" -> TextCaption("Writing this section…")
            else -> {
                m.topics.forEach { t ->
                    val done = t.done || "${m.position}:${t.pos}" in state.completed
                    Row(Modifier.fillMaxWidth().tappable(true) { coach.loadTopic(m.position, t.pos) }.padding(vertical = 6.dp)) {
                        Text(if (done) "✓ " else "○ ", color = AppColors.accent)
                        Text(t.title, Modifier.weight(1f))
                        TextCaption("${t.estMinutes} min")
                    }
                }
                // The quiz button appears only when quizReady is set.
                if (m.quizReady) SecondaryButton("Take the section quiz") { coach.loadQuiz(m.position) }
            }
        }
    }
}

/** The open topic: its reader cards, parts, practice with hints, resources and Mark complete. */
private fun LazyListScope.topicItems(state: CareerUiState, coach: CoachViewModel) {
    // With no topic, a spinner shows only while loadingTopic is set; otherwise the body stays
    // empty.
    val topic: TopicResponse = state.topic ?: run {
        if (state.loadingTopic) item { LoadingBlock(Modifier.fillMaxWidth().height(200.dp)) }
        return
    }
    item {
        // Topic pos is zero-based, so pos 2 of 8 reads "topic 3 of 8".
        TextCaption("${topic.section.title} · topic ${topic.topic.pos + 1} of ${topic.total}")
        Text(topic.topic.title, style = MaterialTheme.typography.headlineSmall)
    }
    LessonSections(topic)
    itemsIndexed(topic.content.parts) { _, p -> SoftCard { Text(p.heading, fontWeight = FontWeight.SemiBold); Text(p.body) } }
    itemsIndexed(topic.content.practice) { i, p ->
        val hints = remember { mutableStateMapOf<String, Boolean>() }
        val feedback = remember { mutableStateOf<String?>(null) }
        SoftCard {
            TopicPracticeCard(i, p, hints, coach, topic, feedback).invoke(this)
            feedback.value?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
            // The task's index and text are sent to the coach so the help refers to this task.
            TextButton(onClick = { coach.ask(i, p.task) }) { Text("I'm stuck") }
        }
    }
    if (topic.resources.isNotEmpty()) item {
        val uri = LocalUriHandler.current
        SoftCard {
            Text("Read and watch", fontWeight = FontWeight.SemiBold)
            // A link that cannot be opened is ignored instead of crashing the screen.
            topic.resources.forEach { r -> TextButton(onClick = { runCatching { uri.openUri(r.url) } }) { Text("${r.title} (${r.source})") } }
        }
    }
    item {
        // Same done rule as the section list, using the topic's section position and pos.
        val done = topic.topic.completed || "${topic.section.position}:${topic.topic.pos}" in state.completed
        if (done) Text("Completed ✓", color = AppColors.success, fontWeight = FontWeight.SemiBold)
        // Done with a next topic moves to it; done on the last topic returns to its section; not
        // done marks it complete.
        PrimaryButton(if (done) "Next" else "Mark complete", Modifier.fillMaxWidth()) {
            if (done && topic.hasNext) coach.loadTopic(topic.section.position, topic.topic.pos + 1)
            else if (done) coach.setSelected(topic.section.position)
            else coach.finishTopic(topic)
        }
    }
}

/** The quiz of section [step]: its questions, Submit, and the result. */
private fun LazyListScope.quizItems(step: Int, state: CareerUiState, coach: CoachViewModel) {
    item { Text("Section ${step + 1} quiz", style = MaterialTheme.typography.headlineSmall) }
    // The quiz title stays visible above the spinner while the questions load.
    val quiz = state.quiz ?: run {
        item { LoadingBlock(Modifier.fillMaxWidth().height(160.dp)) }
        return
    }
    itemsIndexed(quiz.questions) { i, q ->
        SoftCard { QuestionRow(i, q.q, q.options, state.sel.getOrNull(i), state.result?.results?.getOrNull(i)) { coach.selectAnswer(i, it) } }
    }
    item {
        state.result?.let { r ->
            Text(if (r.passed) "Passed with ${r.score}%" else "${r.score}%: not yet. Try again.", fontWeight = FontWeight.SemiBold,
                color = if (r.passed) AppColors.success else AppColors.errorColor)
        }
        // Submit needs every entry of state.sel to be 0 or more, so [1, -1, 0] keeps it disabled.
        PrimaryButton("Submit answers", Modifier.fillMaxWidth(), enabled = state.sel.isNotEmpty() && state.sel.none { it < 0 }) { SelectionAction(coach, QuizStep(step), 0).invoke() }
    }
}

/** The mentor chat: the thread, a question field and Ask. */
@Composable
fun AskSheet(state: CareerUiState, onAsk: (String) -> Unit, onDismiss: () -> Unit) {
    var question by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onAsk(question); question = "" }, enabled = question.isNotBlank() && !state.asking) { Text("Ask") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Close") } },
        title = { Text("Ask your mentor") },
        text = {
            Column(Modifier.heightIn(max = 480.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Any role other than "user" is labelled as the mentor.
                state.messages.forEach { m -> Text((if (m.role == "user") "You: " else "Mentor: ") + m.content) }
                if (state.asking) TextCaption("Your mentor is replying…")
                OutlinedTextField(question, { question = it }, Modifier.fillMaxWidth(), label = { Text("Your question") })
            }
        },
    )
}

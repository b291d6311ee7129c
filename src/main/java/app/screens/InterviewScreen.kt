package app.screens

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.speech.RecognizerIntent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.api.SessionTokenProvider
import app.telmetia.ui.AccountState
import app.telmetia.ui.CoachState
import app.telmetia.ui.InterviewLoadContinuation
import app.telmetia.ui.InterviewUi
import app.telmetia.ui.InterviewViewModel
import app.ui.AppColors
import com.meltalia.telmetia.data.InterviewDto
import com.meltalia.telmetia.data.InterviewEval
import com.meltalia.telmetia.data.InterviewRow
import com.meltalia.telmetia.data.StartInterviewBody
import java.net.URLEncoder

/**
 * The MPI tab, mock interviews. With none open: the "Continue your interview" card, the setup
 * card, Start (a guest is sent to sign in), the build choice the server may ask for, and the
 * finished interviews, newest first, each of which opens. With one open: its turns with their
 * evaluations and coach, then the answer panel while it is active, or the result once it is done.
 */
@Composable
fun InterviewScreen(title: String, userState: State<AccountState>, overlayTab: MutableState<Section?>) {
    val vm: InterviewViewModel = viewModel()
    val ui = vm.state.collectAsState()
    val me = userState.value.me
    val context = LocalContext.current
    val haptics = LocalHapticFeedback.current
    val listState = rememberLazyListState()
    val query = remember { mutableStateOf("") }
    val topics = remember { mutableStateOf(emptySet<String>()) }
    val level = remember { mutableIntStateOf(0) }
    val mode = remember { mutableIntStateOf(0) }
    val realistic = remember { mutableStateOf(false) }
    val resume = remember { mutableStateOf("") }
    val jobPost = remember { mutableStateOf("") }
    val answer = remember { mutableStateOf("") }
    val notice = remember { mutableStateOf<String?>(null) }
    val focus = remember { mutableStateOf(-1) }
    val tts = remember { mutableStateOf<Any?>(null) }
    DisposableEffect(context) { TtsSetupCallback(context, tts, 2)(null) as DisposableEffectResult }
    // The first thing heard is added to the answer; the answer is capped at 6,000 characters.
    val speech = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { r ->
        val spoken = r.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()
        if (r.resultCode == Activity.RESULT_OK && spoken != null) answer.value = (answer.value + " " + spoken).trim().take(6000)
    }
    // Roles for everyone, the history only for a signed-in account; a guest keeps no one's interviews.
    LaunchedEffect(me?.id) {
        if (me == null) vm.state.value = InterviewUi(roles = vm.state.value.roles)
        InterviewLoadContinuation(vm, me != null)()
    }
    val s = ui.value
    val iv = s.interview
    // A new question scrolls into view; in a spoken interview it is also read aloud.
    LaunchedEffect(iv?.id, iv?.turns?.size, iv?.status) {
        loadInterviewPage(iv, listState)
        val last = iv?.turns?.lastIndex ?: -1
        if (iv != null && iv.mode == "voice" && iv.status == "active" && last >= 0) ActionThunk(last, 2, iv.turns[last], tts)()
    }
    // "Answer" on a question brings the answer panel into view.
    LaunchedEffect(focus.value) {
        if (focus.value >= 0) loadInterviewPage(iv, listState)
        focus.value = -1
    }
    // Back to the setup: the interview closes, the history reloads and the typed answer is dropped.
    val restart = { vm.setLoading(me != null); answer.value = "" }
    val history = s.history.sortedByDescending { it.createdAt }
    LazyColumn(
        state = listState,
        contentPadding = PaddingValues(start = 20.dp, end = 20.dp, bottom = 140.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item { Text(title, Modifier.fillMaxWidth().padding(top = 20.dp).semantics { heading() }, style = MaterialTheme.typography.headlineMedium) }
        if (iv == null) {
            history.firstOrNull { it.status == "active" }?.let { active -> item { InterviewCard(active, vm, 1).Content() } }
            item { InterviewSetupItem(query, topics, ui, level, mode, realistic, resume, jobPost) }
            item {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    PrimaryButton(
                        if (s.busy) "Starting\u2026" else if (me == null) "Sign in to start" else "Start interview",
                        enabled = !s.busy && (me == null || query.value.isNotBlank()),
                    ) {
                        if (me == null) overlayTab.value = Section.Account
                        else {
                            haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                            vm.startInterview(
                                StartInterviewBody(
                                    query.value.trim(), listOf("fresher", "mid", "senior")[level.intValue], jobPost.value, resume.value,
                                    topics.value.toList(), if (mode.intValue == 1) "voice" else "text", null, SessionTokenProvider.aiConsent(),
                                )
                            )
                        }
                    }
                    s.error?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
                }
            }
            s.choose?.let { prior ->
                item {
                    SoftCard(color = AppColors.highlightColor()) {
                        // With no score, no suffix is added. A score of 7 gives " (last score 7/10)".
                        val lastScore = prior.finalScore?.let { " (last score $it/10)" } ?: ""
                        Text("Same role, job post and resume$lastScore. Build on that evaluation, or start fresh with new questions?")
                        Row(Modifier.padding(top = 10.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                            PrimaryButton("Build on it", Modifier.weight(1f)) { vm.restartInterview("continue") }
                            SecondaryButton("Start fresh", Modifier.weight(1f)) { vm.restartInterview("fresh") }
                        }
                    }
                }
            }
            val finished = history.filter { it.status != "active" }.take(6)
            if (finished.isNotEmpty()) {
                item { FieldLabel("Earlier interviews") }
                items(finished, { it.id }) { row -> Box(Modifier.tappable(true) { vm.openInterview(row.id) }) { InterviewHistoryRow(row) } }
            }
        } else {
            item {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text("${iv.role} \u00b7 ${iv.level}", fontWeight = FontWeight.SemiBold)
                        TextCaption("${iv.turns.count { it.answer != null }} answered" + if (iv.status == "active") " \u00b7 question ${iv.turns.size}" else "")
                    }
                    TextButton(onClick = restart) { Text("New interview") }
                }
            }
            items(iv.turns.size) { index -> with(InterviewListItem(iv, focus, vm, ui)) { render(index) } }
            if (s.busy) item { LoadingMessage("Evaluating your answer", listOf("Reading your answer", "Checking it against the question", "Writing your feedback")) }
            if (iv.status == "active") {
                item {
                    AnswerPanel(answer, notice, s, vm, tts) { SpeechLauncher(speech, notice).listen() }
                }
            } else {
                item { InterviewResult(iv, history, restart) }
            }
        }
    }
}

/**
 * The answer card of an active interview: which question it answers, "Listen to the question"
 * once the speech engine is ready, the answer field, Speak (speech input), "Send answer" (at least
 * two letters or digits, and not while an answer is evaluated), the coach of the current question,
 * the speech-input notice and the last error.
 */
@Composable
fun AnswerPanel(
    query: MutableState<String>, draft: MutableState<String?>, state: InterviewUi, actions: InterviewViewModel,
    tts: MutableState<Any?>, onSpeak: () -> Unit,
) {
    val interview = state.interview ?: return
    val last = interview.turns.lastIndex
    SoftCard {
        FieldLabel("Your answer to question ${last + 1}")
        if (tts.value != null && last >= 0) {
            TextButton(onClick = { ActionThunk(last, 2, interview.turns[last], tts)() }) { Text("Listen to the question") }
        }
        OutlinedTextField(
            query.value, { query.value = it.take(6000) }, Modifier.fillMaxWidth().heightIn(min = 110.dp),
            label = { Text("Your answer") }, shape = RoundedCornerShape(10.dp),
        )
        Column(Modifier.padding(top = 10.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            SecondaryButton("Speak", enabled = !state.busy, onClick = onSpeak)
            PrimaryButton(
                if (state.busy) "Evaluating\u2026" else "Send answer",
                enabled = !state.busy && query.value.count { it.isLetterOrDigit() } >= 2,
            ) {
                actions.sendAnswer(query.value)
                query.value = ""
            }
        }
        draft.value?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
        state.error?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
        if (last >= 0) TurnFeedback(last, state.coach[last] ?: CoachState(), actions)
    }
}

/** One answer's evaluation: the score ring, its rating and x/10, the breakdown, what worked, what to sharpen, a tip. */
@Composable
fun EvaluationDetails(eval: InterviewEval) {
    Row(horizontalArrangement = Arrangement.spacedBy(14.dp), verticalAlignment = Alignment.CenterVertically) {
        ScoreRing(eval.score * 10, 56)
        Column {
            Text(eval.rating.replaceFirstChar { it.uppercase() }, color = AppColors.textColor, fontWeight = FontWeight.SemiBold)
            Text("${eval.score}/10", color = AppColors.textColor, style = MaterialTheme.typography.bodySmall)
        }
    }
    // Each block is left out when empty, so a bare evaluation shows only the ring and rating.
    if (eval.dimensions.isNotEmpty()) TextCaption(eval.dimensions.entries.joinToString("  \u00b7  ") { (k, v) -> "$k: $v" })
    if (eval.strengths.isNotEmpty()) Text("Worked well: ${eval.strengths.joinToString("; ")}", style = MaterialTheme.typography.bodySmall)
    if (eval.weaknesses.isNotEmpty()) Text("To sharpen: ${eval.weaknesses.joinToString("; ")}", style = MaterialTheme.typography.bodySmall)
    if (eval.howToImprove.isNotBlank()) Text("Try this: ${eval.howToImprove}", style = MaterialTheme.typography.bodySmall)
}

/**
 * The coach of one question: its answers so far and "Ask the coach", which opens a question
 * field and Ask ("Thinking…" while it answers); then its error, and a note once the free coach
 * questions of the interview are used up.
 */
@Composable
fun TurnFeedback(index: Int, coach: CoachState, viewModel: InterviewViewModel) {
    val question = remember(index) { mutableStateOf("") }
    val open = remember(index) { mutableStateOf(false) }
    Column(Modifier.padding(top = 8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        coach.replies.forEach { reply ->
            Text(reply, Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(AppColors.surfaceColor()).padding(12.dp), style = MaterialTheme.typography.bodySmall)
        }
        if (!open.value && coach.replies.isEmpty()) {
            TextButton(onClick = { open.value = true }, contentPadding = PaddingValues(0.dp)) { Text("Ask the coach") }
        } else {
            OutlinedTextField(question.value, { question.value = it }, Modifier.fillMaxWidth(), label = { Text("Ask the coach") }, shape = RoundedCornerShape(10.dp))
            if (coach.busy) LoadingMessage("Coach is thinking", listOf("Reading your answer", "Comparing with the role", "Writing advice"), 1400L)
            SecondaryButton(if (coach.busy) "Thinking\u2026" else "Ask", enabled = !coach.busy && question.value.count { it.isLetterOrDigit() } >= 3) {
                ActionThunk(index, 1, viewModel, question)()
            }
        }
        coach.error?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
        if (coach.upgrade) TextCaption("That was the last free coach question of this interview.")
    }
}

/**
 * The result of a finished interview: a title by score (7 and up "Strong interview", 4 to 6
 * "Solid progress", below "Great start"), the rise since the last scored interview of [history],
 * the score ring, the summary, two topic videos and "Practise again".
 */
@Composable
fun InterviewResult(interview: InterviewDto, history: List<InterviewRow>, onAgain: () -> Unit) {
    val context = LocalContext.current
    // A missing finalScore counts as 0 here.
    val active = interview.finalScore ?: 0
    val prevScore = history.firstOrNull { it.id != interview.id && it.status == "complete" && it.finalScore != null }?.finalScore
    // Only a rise is reported, never a drop.
    val diff = if (prevScore != null && active > prevScore) active - prevScore else 0
    val answered = interview.turns.count { it.answer != null }
    SoftCard(color = AppColors.highlightColor()) {
        Text(if (active >= 7) "Strong interview" else if (active >= 4) "Solid progress" else "Great start", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
        Text(
            if (diff > 0) "Up $diff since your last interview. That is real progress."
            else if (active >= 7) "You answered $answered questions well."
            else "You showed up and answered $answered questions. Every strong candidate started here.",
            style = MaterialTheme.typography.bodyMedium,
        )
        Row(Modifier.padding(vertical = 12.dp), horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // The ring shows finalScore times ten; it is left out when there is no score.
            interview.finalScore?.let { ScoreRing(it * 10, 84, "Today") }
            Column {
                Text("What to carry forward", color = AppColors.accent, style = MaterialTheme.typography.titleSmall)
                if (active < 7) Text("Your next try is the one that moves this number.", style = MaterialTheme.typography.bodySmall)
            }
        }
        Text(interview.finalSummary ?: "", style = MaterialTheme.typography.bodyMedium)
        Text("Quick boost: 5-minute videos", Modifier.padding(top = 12.dp), color = AppColors.accent, style = MaterialTheme.typography.titleSmall)
        // With no topics, the role itself is the topic.
        interview.topics.ifEmpty { listOf(interview.role) }.take(2).forEach { topic ->
            Text(
                "\u25b6  $topic explained fast",
                Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).tappable(true) {
                    val q = URLEncoder.encode("$topic interview explained in 5 minutes", "UTF-8")
                    runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/results?search_query=$q"))) }
                }.padding(vertical = 8.dp),
                color = AppColors.accent, fontWeight = FontWeight.SemiBold,
            )
        }
        PrimaryButton("Practise again", Modifier.padding(top = 8.dp), onClick = onAgain)
    }
}

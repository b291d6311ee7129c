/*
 * Runs the certificates section as three screens, chosen in priority order: a result, then a
 * running attempt, then the catalogue. All of them share the page-level state below. Two requests
 * arrive from other screens through ExamThemeTokens: defaultTextStyle carries a cert slug to
 * select, and titleTextStyle carries a (cert, drill) pair to start. Each is consumed, then
 * cleared. Finishing an exam writes `result`; leaving the result clears both `result` and
 * `attempt`, which also changes the refresh effect's key and reloads the catalogue.
 */
package app.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.AppColors
import com.meltalia.telmetia.data.CertDto
import com.meltalia.telmetia.data.ExamAttempt
import com.meltalia.telmetia.data.ExamCert
import com.meltalia.telmetia.data.ExamResult
import com.meltalia.telmetia.data.ReviewItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The certificates section: the catalogue with each cert's practice, then a running exam, then
 * its result. A guest is sent to sign in ([onSignIn]) before an exam starts.
 */
@Composable
fun CertsPage(title: String, isGuest: Boolean, onSignIn: () -> Unit) {
    // `starting` holds the slug of the cert whose exam is being started, or null. It is passed to
    // each CertItem and reset once startExam returns.
    val certs = remember { mutableStateOf<List<CertDto>>(emptyList()) }
    val exams = remember { mutableStateOf<Map<String, ExamCert>>(emptyMap()) }
    val selected = remember { mutableStateOf<String?>(null) }
    val attempt = remember { mutableStateOf<ExamAttempt?>(null) }
    val result = remember { mutableStateOf<ExamResult?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val loading = remember { mutableStateOf(false) }
    val starting = remember { mutableStateOf<String?>(null) }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Loaded again after each result, so the last scores and mock counts are current.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(result.value, isGuest, block = RefreshDraftTask(certs, exams, null, scope, true) as suspend CoroutineScope.() -> Unit)
    val pendingCert = ExamThemeTokens.defaultTextStyle.value
    // Once the slug is copied into `selected` and the token is cleared, the key becomes null. The
    // effect then reruns, and with null it only clears again.
    LaunchedEffect(pendingCert) {
        if (pendingCert != null) selected.value = pendingCert
        ExamThemeTokens.defaultTextStyle.value = null
    }
    val pendingExam = ExamThemeTokens.titleTextStyle.value
    LaunchedEffect(pendingExam) {
        // The pending value is destructured as (cert slug, drill flag). A null value means no
        // start was requested.
        val (cert, drill) = pendingExam ?: return@LaunchedEffect
        ExamThemeTokens.titleTextStyle.value = null
        selected.value = cert
        // A guest still gets the cert selected, but the request has already been cleared, so it is
        // not retried after sign-in.
        if (isGuest) return@LaunchedEffect onSignIn()
        error.value = null
        // Loading and starting are set before the launch, so the catalogue shows progress for this
        // cert right away.
        loading.value = true
        starting.value = cert
        // Clearing the pending exam restarts this effect, so the start runs in the page's scope.
        scope.launch {
            // The drill flag picks the mode: true starts "drill", false starts "mock".
            startExam(cert, if (drill) "drill" else "mock", null, attempt, result, error, loading)
            starting.value = null
        }
    }
    val running = attempt.value
    val done = result.value
    when {
        // Leaving the result clears both values, which returns to the catalogue. Changing `result`
        // also rekeys the refresh effect above.
        done != null -> ExamResultList(done) { result.value = null; attempt.value = null }
        // `onResult` only writes `result`, and the branch above then takes over. Back clears
        // `attempt` alone.
        running != null -> ExamAttemptScreen(running, { result.value = it }, { attempt.value = null })
        else -> LazyColumn(
            contentPadding = PaddingValues(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 120.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            item {
                AreaHeading(
                    title,
                    "Pick the exam your target job asks for, study the matching track, then practise with original timed mocks and domain drills. We never use exam dumps: they are leaked real questions and can get a certificate revoked.",
                )
            }
            if (certs.value.isEmpty()) item { LoadingBlock(Modifier.fillMaxWidth().height(80.dp)) }
            val list = certs.value
            // Each CertItem gets the whole list plus its index, together with the shared
            // selection, starting and error state.
            items(list.size) { index -> CertItem(list, exams, selected, !isGuest, onSignIn, context, starting, error).render(index) }
        }
    }
}

/**
 * A running exam, one question at a time: options (one, or up to the question's pick), report a
 * problem, Previous/Next, and Finish, which asks first while questions are unanswered. A timed
 * mock counts down once per second and submits itself at 0. Back leaves the exam.
 */
@Composable
fun ExamAttemptScreen(attempt: ExamAttempt, onResult: (ExamResult) -> Unit, onBack: () -> Unit) {
    // Answers, position, countdown and reports are keyed on attempt.id, so a new attempt starts
    // fresh. Error, loading and the confirm dialog are not keyed, so they carry over.
    val answers = remember(attempt.id) { mutableStateMapOf<String, List<Int>>() }
    val index = remember(attempt.id) { mutableIntStateOf(0) }
    // The countdown is in seconds; for example, 30 minutes gives 1800.
    val countdown = remember(attempt.id) { mutableIntStateOf(attempt.minutes * 60) }
    val error = remember { mutableStateOf<String?>(null) }
    // Nullable on purpose: `busy` below treats only true as busy, so null counts as idle.
    val loading = remember { mutableStateOf<Boolean?>(false) }
    val reported = remember(attempt.id) { mutableStateListOf<String>() }
    val confirm = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    if (attempt.minutes > 0) {
        // The timer is handed the same answers map and onResult that Finish uses, so a timed
        // submit grades whatever has been picked so far.
        LaunchedEffect(attempt.id) { examTimerTask(countdown, scope, error, attempt, answers, onResult, loading) }
    }
    BackHandler(onBack = onBack)
    val questions = attempt.questions
    // Returns before indexing because coerceIn(0, -1) would throw on an empty list, as would
    // questions[0].
    if (questions.isEmpty()) {
        ErrorBox("This exam has no questions.", onRetry = onBack)
        return
    }
    // Clamped so a stale index can never point past the current question list.
    val i = index.intValue.coerceIn(0, questions.lastIndex)
    val q = questions[i]
    val picks = answers[q.id].orEmpty()
    // A question counts as unanswered when it has no entry or an empty list, so toggling off its
    // last pick makes it unanswered again.
    val unanswered = questions.count { answers[it.id].isNullOrEmpty() }
    val busy = loading.value == true
    val submit = ExamAttemptLambda(scope, error, attempt, answers, onResult, loading, 0)
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text("Question ${i + 1} of ${questions.size}", Modifier.weight(1f), fontWeight = FontWeight.SemiBold)
            if (attempt.minutes > 0) {
                val left = countdown.intValue
                // Minutes and zero-padded seconds; for example, 125 seconds shows "2:05 left", and
                // anything under 60 turns the error colour.
                Text("%d:%02d left".format(left / 60, left % 60), color = if (left < 60) AppColors.errorColor else AppColors.accent, fontWeight = FontWeight.SemiBold)
            }
        }
        // Progress tracks position, not answers; for example, question 3 of 10 gives 0.3.
        progressBar((i + 1f) / questions.size)
        TextCaption(q.domain)
        Text(q.q, style = MaterialTheme.typography.titleMedium)
        if (q.pick > 1) TextCaption("Pick ${q.pick}")
        // With pick=2 and picks [0,1], tapping option 3 gives [0,1,3].takeLast(2), which is [1,3].
        // Tapping option 1 instead removes it, leaving [0].
        q.options.forEachIndexed { o, option ->
            val on = o in picks
            Text(
                (if (on) "◉  " else "○  ") + option,
                Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))
                    .background(if (on) AppColors.surfaceColor() else AppColors.cardColor)
                    .border(1.dp, if (on) AppColors.accent else AppColors.outlineColor(), RoundedCornerShape(12.dp))
                    .tappable(!busy) {
                        // One pick replaces the last; with more allowed a tap toggles, keeping the latest picks.
                        answers[q.id] = if (q.pick <= 1) listOf(o) else if (on) picks - o else (picks + o).takeLast(q.pick)
                    }.padding(14.dp),
            )
        }
        // The id is recorded before the launch, so the button disables and its text changes at
        // once. The coroutine's outcome is not read.
        TextButton(onClick = { reported += q.id; scope.launch { FlagQuestionCoroutine(q.id).run() } }, enabled = q.id !in reported) {
            Text(if (q.id in reported) "Reported. Thanks, we'll check it." else "Report a problem with this question")
        }
        // Only the last question shows Finish, which is disabled while grading. With blanks left
        // it opens the dialog instead of submitting.
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            SecondaryButton("Previous", Modifier.weight(1f), enabled = i > 0) { index.intValue = i - 1 }
            if (i < questions.lastIndex) PrimaryButton("Next", Modifier.weight(1f)) { index.intValue = i + 1 }
            else PrimaryButton(if (busy) "Grading…" else "Finish", Modifier.weight(1f), enabled = !busy) { if (unanswered > 0) confirm.value = true else submit() }
        }
        // Counts every question with at least one pick, including those with fewer picks than
        // asked.
        TextCaption("${questions.size - unanswered} of ${questions.size} answered")
        error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    }
    // The title repeats the blank count; for example, 3 blanks reads "3 unanswered".
    if (confirm.value) {
        AlertDialog(
            onDismissRequest = { confirm.value = false },
            confirmButton = { TextButton(onClick = { confirm.value = false; submit() }) { Text("Finish anyway") } },
            dismissButton = { TextButton(onClick = { confirm.value = false }) { Text("Keep going") } },
            title = { Text("$unanswered unanswered") },
            text = { Text("Questions left blank count as wrong.") },
        )
    }
}

/** An exam's result: the score, the breakdown by domain (under 60% in the low colour), what to focus on, and the review. */
@Composable
fun ExamResultList(result: ExamResult, onBack: () -> Unit) {
    BackHandler(onBack = onBack)
    LazyColumn(
        contentPadding = PaddingValues(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 120.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        item {
            SoftCard {
                Text("${result.score}%", color = AppColors.accent, fontSize = 40.sp, fontWeight = FontWeight.Bold)
                Text(
                    "${result.right} of ${result.total} correct. Every strong candidate starts somewhere: the review below is where the learning is.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
        item {
            SoftCard {
                Text("By domain", style = MaterialTheme.typography.titleSmall)
                // Each entry is destructured into a domain name and an integer percent.
                for ((domain, percent) in result.domainScores) {
                    Row(Modifier.fillMaxWidth()) {
                        Text(domain, Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
                        Text("$percent%", fontWeight = FontWeight.SemiBold)
                    }
                    // Below 60 gets the error colour; for example, 59 is red while 60 shows the
                    // success colour.
                    progressBar(percent / 100f, color = if (percent < 60) AppColors.errorColor else AppColors.success)
                }
                if (result.weakDomains.isNotEmpty()) Text("Focus next on: ${result.weakDomains.joinToString(", ")}", fontWeight = FontWeight.Medium)
            }
        }
        items(result.review) { item -> SoftCard { ReviewRow(item) } }
        item { PrimaryButton("Back to certificates", onClick = onBack) }
    }
}

/** One reviewed question: every correct option gets ✓, a wrongly picked one ✗, then the why. */
@Composable
private fun ReviewRow(item: ReviewItem) {
    Text(item.q, fontWeight = FontWeight.SemiBold)
    item.options.forEachIndexed { o, option ->
        val correct = o in item.correct
        // Only a picked option that is not correct gets the ✗.
        val missed = !correct && o in item.given
        Text(
            (if (correct) "✓ " else if (missed) "✗ " else "   ") + option,
            color = if (correct) AppColors.success else if (missed) AppColors.errorColor else MaterialTheme.colorScheme.onSurface,
            fontWeight = if (correct) FontWeight.Bold else FontWeight.Normal,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
    // An empty `given` means the question was left blank, so no ✗ appears and this caption
    // explains why.
    if (item.given.isEmpty()) TextCaption("Not answered")
    if (item.why.isNotBlank()) TextCaption(item.why)
}

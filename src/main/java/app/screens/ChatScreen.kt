/*
 * Shows a chat with a career guide in a modal bottom sheet and answers each question either on the
 * device or through a cloud loader. The message list, the input text and the busy flag are Compose
 * state owned by ChatSheet and passed down to assistantAsk, which appends the user's line and then
 * either adds a local reply or sets busy and launches AssistantReplyLoader with the same list.
 * Local answers come from scoring every catalog entry against the normalized question and from a
 * fixed order of regex intents. Chip taps write the chosen action to
 * StateDefaults.defaultStateHolder and close the sheet; chipLabel turns each action into chip
 * text.
 */
package app.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AssistChip
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meltalia.telmetia.assistant.Catalog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import career.reply.CareerSearch
import career.reply.ChatAction
import career.reply.LocalResult
import career.reply.OpenCareer
import career.reply.OpenCert
import career.reply.OpenRoadmap
import career.reply.OpenScreen
import career.reply.OpenTrack
import career.reply.SearchJobs
import career.reply.StartExam

/**
 * Each entry is both the visible chip text and the exact question sent to assistantAsk on tap, so
 * editing the wording changes which intent regexes and catalog scores it triggers.
 */
val suggestions = listOf(
    "Which certificate for DevOps?",
    "Open the Python track",
    "Mock exam for AZ-900",
    "What do jobs pay?",
    "Score my resume",
    "Plan a roadmap for cloud engineer"
)

/** The chat with the guide in a bottom sheet; [token] names the screen it was opened from, sent with cloud questions. */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun ChatSheet(
    signedIn: Boolean,
    token: String,
    onDismiss: () -> Unit,
    onNeedSignIn: () -> Unit
) {
    // The context is needed only to read the bundled catalog asset the first time a search
    // instance is built.
    val context = LocalContext.current
    // This scope is tied to the sheet's composition; local auto-run actions and cloud replies are
    // both launched in it.
    val scope = rememberCoroutineScope()
    // Double-checked creation: a set CareerSearch.instance is reused, and the second check inside
    // the lock stops two sheets that open together from both parsing the asset.
    val search = remember {
        // Shared instance, loaded once from the bundled catalog
        CareerSearch.instance ?: synchronized(CareerSearch.Companion) {
            CareerSearch.instance ?: run {
                // ignoreUnknownKeys lets the asset carry fields that Catalog does not declare
                // without failing decoding.
                val json = Json { ignoreUnknownKeys = true }
                val text = context.assets.open("assistant-catalog.json")
                    .bufferedReader().use { it.readText() }
                val catalog = json.decodeFromString(Catalog.serializer(), text)
                CareerSearch(catalog).also {
                    CareerSearch.instance = it
                }
            }
        }
    }
    // The greeting is not the user's, has no actions, and has an empty source, so no source line
    // is drawn under it.
    val messages = remember {
        mutableStateListOf(
            ChatMessage2(
                false,
                "Hi! Ask me anything about IT careers, certificates, your resume or where to find things. " +
                    "I can also open the right page for you.",
                emptyList(),
                ""
            )
        )
    }
    // Cleared by assistantAsk as soon as a question is accepted, whether it came from typing or
    // from a suggestion chip.
    val input = remember { mutableStateOf("") }
    // While true, assistantAsk ignores new questions and the list shows a trailing "…" bubble.
    val busy = remember { mutableStateOf(false) }
    val listState = rememberLazyListState()

    // Keyed on the message count, so the effect restarts and scrolls to the newest message each
    // time one is appended.
    LaunchedEffect(messages.size) {
        if (messages.isNotEmpty()) listState.animateScrollToItem(messages.size - 1)
    }

    // With skipPartiallyExpanded the sheet opens straight to full height, leaving room for the
    // list and the keyboard.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 26.dp, topEnd = 26.dp),
        containerColor = MaterialTheme.colorScheme.surface
    ) {
        // imePadding lifts the whole column above the soft keyboard so the input row stays
        // visible.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .imePadding()
        ) {
            // --- header ---
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.End
            ) {
                // The close mark calls the same onDismiss as swiping the sheet away.
                Text("✕", fontWeight = FontWeight.Black,
                    modifier = Modifier.clickable(onClick = onDismiss).padding(8.dp))
            }

            // --- messages ---
            LazyColumn(
                state = listState,
                modifier = Modifier.weight(1f).padding(horizontal = 12.dp),
                contentPadding = PaddingValues(vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // The user's messages (mine) sit at the end with the primary colour; guide
                // messages sit at the start on surfaceVariant.
                items(messages) { m ->
                    Row(Modifier.fillMaxWidth(),
                        horizontalArrangement = if (m.mine) Arrangement.End else Arrangement.Start) {
                        Column(
                            modifier = Modifier
                                .clip(RoundedCornerShape(16.dp))
                                .background(
                                    if (m.mine) MaterialTheme.colorScheme.primary
                                    else MaterialTheme.colorScheme.surfaceVariant
                                )
                                .padding(14.dp)
                                .widthIn(max = 280.dp),
                            verticalArrangement = Arrangement.spacedBy(10.dp)
                        ) {
                            // Text colour follows the bubble colour so it stays readable on both
                            // backgrounds.
                            Text(m.text,
                                color = if (m.mine) Color.White else MaterialTheme.colorScheme.onSurface)
                            // Only messages given a non-empty source, such as local replies tagged
                            // "on this phone", show this small caption.
                            if (m.source.isNotEmpty()) {
                                Text(m.source, fontSize = 10.sp,
                                    color = if (m.mine) Color.White.copy(alpha = 0.75f)
                                    else MaterialTheme.colorScheme.onSurfaceVariant)
                            }
                            // Up to three action chips; a tap hands the action to the shell and closes the sheet.
                            if (m.actions.isNotEmpty()) FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                                m.actions.take(3).forEach { a ->
                                    AssistChip(onClick = { StateDefaults.defaultStateHolder.value = a; onDismiss() },
                                        label = { Text(chipLabel(a), maxLines = 1) })
                                }
                            }
                        }
                    }
                }
                // The placeholder is added after the real messages, so it always appears below the
                // latest one while a cloud answer is pending.
                if (busy.value) item {
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start) {
                        Text("…", fontWeight = FontWeight.Black,
                            modifier = Modifier
                                .clip(RoundedCornerShape(16.dp))
                                .background(MaterialTheme.colorScheme.surfaceVariant)
                                .padding(14.dp))
                    }
                }
            }

            // --- suggestions ---
            Row(
                modifier = Modifier.fillMaxWidth()
                    .horizontalScroll(rememberScrollState())
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // Tapping a suggestion skips the text field but goes through the same busy and
                // blank checks as typed input.
                for (s in suggestions) {
                    Text(s, fontSize = 12.sp, fontWeight = FontWeight.SemiBold,
                        color = MaterialTheme.colorScheme.primary,
                        modifier = Modifier
                            .clip(RoundedCornerShape(18.dp))
                            .background(MaterialTheme.colorScheme.surfaceVariant)
                            .clickable {
                                // The suggestion text s is the question; the current contents of
                                // the input field are discarded because assistantAsk clears it.
                                assistantAsk(messages, search, scope, busy, input, onDismiss, token, s)
                            }
                            .padding(horizontal = 10.dp, vertical = 6.dp))
                }
            }

            // --- input ---
            Row(
                modifier = Modifier.fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Pressing the keyboard's Send action submits the current field text through
                // assistantAsk.
                OutlinedTextField(
                    value = input.value, onValueChange = { input.value = it },
                    placeholder = { Text("Ask about careers, certificates, resume...", fontSize = 13.sp) },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                    keyboardActions = KeyboardActions(onSend = {
                        assistantAsk(messages, search, scope, busy, input, onDismiss, token, input.value)
                    }),
                    modifier = Modifier.weight(1f)
                )
                Spacer(Modifier.width(8.dp))
                // The Send button does not call assistantAsk directly; it builds an
                // ExportStatusTask from the same state and invokes it.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(22.dp))
                        .background(MaterialTheme.colorScheme.primary)
                        .clickable { ExportStatusTask(input, messages, search, scope, busy, onDismiss, token)() }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    contentAlignment = Alignment.Center
                ) { Text("Send", color = Color.White, fontWeight = FontWeight.Bold) }
            }
            // Guests can still ask; the line offers sign-in for more online answers.
            if (!signedIn) Text("Sign in for more online answers. Navigation works without an account.",
                fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.clickable(onClick = onNeedSignIn).padding(horizontal = 14.dp, vertical = 6.dp))
        }
    }
}

/** Answers on the phone when the catalog match is confident; otherwise hands the question to the cloud tutor. */
fun assistantAsk(
    messages: SnapshotStateList<ChatMessage2>,
    search: CareerSearch,
    scope: CoroutineScope,
    busy: MutableState<Boolean>,
    input: MutableState<String>,
    onDismiss: () -> Unit,
    token: String,
    raw: String
) {
    // A blank question or one sent while busy returns before the input is cleared, so the typed
    // text stays in the field.
    if (raw.isBlank() || busy.value) return
    input.value = ""
    // The user's line is added before any answer is computed, so it shows even when the reply
    // comes later from the cloud.
    messages.add(ChatMessage2(true, raw.trim()))

    // words drives intent checks and scoring; joined is the query with spaces removed, so for
    // example "az 900" also yields "az900" for scoreItem.
    val query = CareerSearch.normalize(raw.trim())
    val words = query.split(' ').filter { !it.isBlank() }
    val joined = query.replace(" ", "")
    val out: LocalResult
    // If normalization leaves no words, the else branch below answers with example questions
    // instead of searching.
    if (words.isNotEmpty()) {
        // Anchored at the start: "open the python track" sets wantsOpen, but "can you open the
        // python track" does not.
        val wantsOpen = Regex("^(open|show|go to|take me|start|begin|launch|let me see|i want to see|bring up)\\b")
            .containsMatchIn(query)
        // Every catalog item is scored; sortedByDescending is stable, so equal scores keep catalog
        // order.
        val ranked = search.items.map { it to search.scoreItem(it, query, words, joined) }
            .sortedByDescending { it.second }
        val (top, topScore) = ranked.first()
        // The runner-up skips entries with the same kind and id as the top, so a duplicate of the
        // winner cannot make it look unclear; with no other entry the runner-up score is 0.0.
        val runnerUp = ranked.drop(1)
            .firstOrNull { !(it.first.kind == top.kind && it.first.id == top.id) }
            ?.second ?: 0.0
        // A clear winner: high enough and well ahead of the next different entry
        val clear = topScore >= 2.9 && topScore - runnerUp >= 0.5
        // Only the cert branch reads wantsPractice, to choose between opening practice and giving
        // advice.
        val wantsPractice = Regex("\\b(mock|practice (test|exam|paper)|test me|exam|drill|quiz me)\\b")
            .containsMatchIn(query)
        val asksPay = Regex("\\b(pay|salary|salaries|earn|paying|lpa|package|ctc|income)\\b")
            .containsMatchIn(query)
        val asksCert = Regex("\\b(which|what|best|need|should)\\b.*\\b(certif|exam)").containsMatchIn(query) ||
            Regex("\\bcertif\\w* (for|to become)\\b").containsMatchIn(query)
        val asksWorth = Regex("\\b(worth it|do certif|certificates? help|are certif|is certif|useful)\\b")
            .containsMatchIn(query)
        val asksBestJobs = Regex("\\b(high paying|highest paying|best paying|top paying|best jobs|which jobs|what jobs|in demand|demand)\\b")
            .containsMatchIn(query)
        // Two alternatives share one regex: "roadmap for cloud engineer" fills group 1 with "cloud
        // engineer", while "i want to become a data analyst" leaves group 1 empty and ifBlank
        // takes group 2, "a data analyst".
        val goal = Regex("\\b(?:roadmap|plan|path)\\s+(?:for|to become|to be)\\s+(.+)$|\\b(?:i want to (?:become|be|learn)|become an?|how (?:do|can) i become an?)\\s+(.+)$")
            .find(query)?.groupValues?.let { g -> g[1].ifBlank { g[2] } }?.trim()
        // Uses a lower bar than clear: a career scoring 2.0 qualifies here though it fails the 2.9
        // threshold, so "which certificate for devops" can still name a career.
        val bestCareer = ranked.filter { it.first.kind == "career" }
            .maxByOrNull { it.second }
            ?.takeIf { it.second >= 1.6 }
            ?.first
        val catalog = search.catalog

        // The branches run in a fixed priority; a career-specific pay or certificate answer wins
        // first, but any worth-it wording sends the question to the sourced answer below instead.
        out = if ((asksCert || asksPay) && bestCareer != null && !asksWorth) {
            // Looks up the full career record, since ranked items hold only kind and id.
            val career = catalog.careers.first { it.id == bestCareer.id }
            val extra = if (asksPay) "\n${career.pay} Treat it as a rough range: sources disagree."
            else "\nCertificate path: " + career.certPath
            LocalResult(
                career.title + ": " + career.summary + extra + "\n" + career.nextStep,
                listOf(OpenCareer(career.id), OpenTrack(career.trackId)),
                false,
                true
            )
        } else if (asksWorth) {
            // search.sourced is given a topic, a list of source ids, the lead sentence and the
            // chip actions for the reply.
            search.sourced(
                "certificate", listOf("lf-cert-pref", "jf-aws-2025"),
                "Certificates help most as a first filter and a confidence check; hands-on proof decides interviews.",
                listOf(OpenScreen("certs"))
            )
        } else if (asksPay && (!clear || top.kind != "career")) {
            search.sourced(
                "pay", listOf("so-2024", "ambitionbox-cloud", "devops-india-blogs"),
                "Pay depends on role, city and company type. Here is what published sources say:",
                listOf(OpenScreen("careers"))
            )
        } else if (asksBestJobs) {
            search.sourced(
                "pay", listOf("so-2024", "skillsoft-pay"),
                "Pay depends on role, city and company type. Here is what published surveys say:",
                listOf(OpenScreen("careers"))
            )
        } else if (goal != null && goal.length >= 3 && (!clear || top.kind != "cert")) {
            LocalResult(
                "I will plan a roadmap for \"$goal\". We ask a few questions first so it fits you.",
                listOf(OpenRoadmap(goal)),
                true,
                true
            )
        } else if (clear) {
            // Each catalog kind builds its own reply from its record; any other kind gives an
            // empty result that falls through to the cloud path.
            when (top.kind) {
                "career" -> {
                    val career = catalog.careers.first { it.id == top.id }
                    val extra = if (asksPay) "\n${career.pay} Treat it as a rough range: sources disagree."
                    else if (asksCert) "\nCertificate path: " + career.certPath
                    else ""
                    LocalResult(
                        career.title + ": " + career.summary + extra + "\n" + career.nextStep,
                        listOf(OpenCareer(career.id), OpenTrack(career.trackId)),
                        wantsOpen,
                        true
                    )
                }
                "screen" -> {
                    val screen = catalog.screens.first { it.id == top.id }
                    val lead: String
                    val tail: String
                    // Wording depends on phrasing: "where do i find saved jobs" (six words, no
                    // open verb) gives "That is in X. Opening it.", while "open saved jobs" gives
                    // "Opening X.".
                    if (!wantsOpen && words.size > 4) {
                        lead = "That is in "
                        tail = ". Opening it."
                    } else {
                        lead = "Opening "
                        tail = "."
                    }
                    LocalResult(lead + screen.title + tail, listOf(OpenScreen(screen.id)), true, true)
                }
                "cert" -> {
                    val cert = catalog.certs.first { it.id == top.id }
                    val id = cert.id
                    // A practice request puts StartExam first; the drill flag is set only when the
                    // query contains "drill".
                    if (wantsPractice) {
                        val drill = Regex("drill").containsMatchIn(query)
                        LocalResult(
                            "Opening practice for ${cert.name}: a timed mock follows the exam's published domains, or drill one domain.",
                            listOf(StartExam(id, drill), OpenCert(id)),
                            true,
                            true
                        )
                    } else {
                        // Without a practice request the cert's advice is shown with chips for the
                        // cert, a full mock and its track.
                        LocalResult(
                            "${cert.advice} Use the official page and our practice papers together, and build a small project alongside.",
                            listOf(OpenCert(id), StartExam(id, false), OpenTrack(cert.trackId)),
                            wantsOpen,
                            true
                        )
                    }
                }
                "track" -> {
                    val track = catalog.tracks.first { it.id == top.id }
                    // The closing line reflects whether the user asked to open the track.
                    val tail = if (wantsOpen) "Opening it." else "Want to start?"
                    LocalResult(
                        track.title + ": " + track.lessons +
                            " lessons with hands-on labs and a checkpoint after every section. " + tail,
                        listOf(OpenTrack(track.id)),
                        wantsOpen,
                        true
                    )
                }
                else -> LocalResult("", emptyList(), false, false)
            }
        } else {
            // No intent matched and the top score was not clear, so both flags are false and the
            // question goes to the cloud.
            LocalResult("", emptyList(), false, false)
        }
    } else {
        // Reached when the normalized query has no words; the reply lists example questions and
        // offers the careers screen.
        out = LocalResult(
            "Ask me things like: \"open the Python track\", \"which certificate for DevOps?\", \"mock exam for AZ-900\", \"score my resume\", \"plan a roadmap for cloud engineer\", or \"what do jobs pay?\". Vague questions go to our online guide.",
            listOf(OpenScreen("careers")),
            false,
            true
        )
    }

    // A confident result is answered on the spot, tagged "on this phone", which the bubble shows
    // as its source line.
    if (out.confident) {
        messages.add(ChatMessage2(false, out.reply, out.actions, "on this phone"))
        // delayedStateUpdate is launched only when the result asks to auto-run and has at least
        // one action.
        if (out.autoRun && out.actions.isNotEmpty()) {
            scope.launch { delayedStateUpdate(out, onDismiss) }
        }
    } else {
        // busy is set before launching the loader so the "…" bubble appears and further questions
        // are blocked while the cloud request runs.
        busy.value = true
        // The loader gets the raw, untrimmed question, the shared message list and busy state,
        // plus the token and search.
        scope.launch(block = AssistantReplyLoader(raw, messages, token, search, busy))
    }
}

/** The label of an action chip: where it goes, in the user's words. */
fun chipLabel(action: ChatAction): String = when (action) {
    is OpenScreen -> "Open " + action.screenId.replaceFirstChar { it.uppercase() }.replace("Rocketcv", "RocketCV").replace("Mpi", "mock interviews").replace("Careerpath", "career advisor")
    is OpenTrack -> "Open the ${action.slug} track"
    is OpenCert -> "About this certificate"
    is StartExam -> if (action.drill) "Drill questions" else "Take a mock exam"
    is OpenCareer -> "See this career path"
    is OpenRoadmap -> "Plan: ${action.goal}"
    is SearchJobs -> "Open jobs"
}

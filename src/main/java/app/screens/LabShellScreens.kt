/*
 * Builds the Compose screens for one lab: a dispatcher picks a shell lab or a Python notebook, and
 * each screen keeps its state in remembered snapshot holders that recompose the view when changed.
 * The notebook keys code, outputs and check results by cell id in snapshot maps, loads through an
 * effect keyed on the lab id and a reload counter, and runs cells through runPythonCell, whose
 * runningCell value lets only one cell run at a time. The shell screen keeps session, signature,
 * prompt, tasks and output lines in states. Commands pass through submitShellCommand, which echoes
 * them, answers two commands locally and launches shellRunCoroutine for the rest, while a running
 * flag holds the input shut until the command finishes.
 */
package app.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.api.ApiHolder
import app.api.ErrorMapper
import app.ui.AppColors
import com.meltalia.telmetia.data.LabRefDto
import com.meltalia.telmetia.data.NbCell
import com.meltalia.telmetia.data.NbDef
import com.meltalia.telmetia.data.NbSaveBody
import com.meltalia.telmetia.data.PyOut
import com.meltalia.telmetia.data.PyRunBody
import com.meltalia.telmetia.data.ShellStart
import com.meltalia.telmetia.data.ShellTaskDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shared monospace style for the notebook's code editor and outputs and for the shell's prompt,
 * command field and terminal lines.
 */
val shellTextStyle = TextStyle(fontSize = 13.sp, fontFamily = FontFamily.Monospace, lineHeight = 18.sp)

/** Opens the lab a reference names: a shell lab, or a notebook for any other kind. */
@Composable
fun renderLabRef(dto: LabRefDto, onNeedSignIn: () -> Unit) {
    DisposableEffect(Unit) { onDispose { } }
    // The comparison is exact and case-sensitive, so a kind such as "Shell" or an empty kind opens
    // a notebook.
    if (dto.kind == "shell") {
        renderShellSession(dto.id)
    } else {
        renderNotebook(dto.id)
    }
}

/** A Python notebook lab: per cell Run, Check, Reset, Hint and Solution; Save, Submit and Start over. */
@Composable
fun renderNotebook(id: String) {
    val scope = rememberCoroutineScope()
    val nb = remember { mutableStateOf<NbDef?>(null) }
    val cells = remember { mutableStateOf<List<NbCell>?>(null) }
    val err = remember { mutableStateOf<String?>(null) }
    val codes = remember { mutableStateMapOf<String, String>() }
    val outputs = remember { mutableStateMapOf<String, PyOut>() }
    val checked = remember { mutableStateMapOf<String, Pair<Boolean, String?>>() }
    val completed = remember { mutableStateOf<List<String>>(emptyList()) }
    val runningCell = remember { mutableStateOf<String?>(null) }
    // Nullable, but Submit is enabled for anything but true, so null behaves like false.
    val submitted = remember { mutableStateOf<Boolean?>(false) }
    val feedback = remember { mutableStateOf<String?>(null) }
    val hint = remember { mutableStateOf<String?>(null) }
    val status = remember { mutableStateOf<String?>(null) }
    // Counter whose only job is to key the load effect; Start over increments it to load the
    // notebook again.
    val reload = remember { mutableStateOf(0) }
    // Restarts whenever the id or the reload counter changes, clearing the error, completed list
    // and submitted flag before loading so a reload starts from no result.
    LaunchedEffect(id, reload.value) {
        err.value = null
        completed.value = emptyList()
        submitted.value = false
        NotebookLoadJob(id, nb, cells, submitted, codes, err)
    }
    val def = nb.value
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp, 6.dp, 16.dp, 130.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // An error hides the whole notebook, and Submit's failure also writes here, so a failed
        // submit replaces every cell with the message.
        if (err.value != null) {
            item { Text(err.value.orEmpty(), color = MaterialTheme.colorScheme.error) }
        } else if (def == null) {
            item { LoadingBlock(Modifier.fillMaxWidth().height(200.dp)) }
        } else {
            item { Text(def.title, fontSize = 20.sp, fontWeight = FontWeight.SemiBold) }
            // Falls back to the definition's own cells while the separate cells state is null.
            itemsIndexed(cells.value ?: def.cells) { idx, c ->
                val isPy = c.type == "code"
                // Only cells that passed a check or a submit get the primary border.
                val done = checked[c.id]?.first == true
                Column(
                    Modifier.fillMaxWidth()
                        .border(1.dp, if (done) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline, RoundedCornerShape(8.dp))
                        .padding(8.dp)
                ) {
                    // The label is 1-based: index 0 shows "Cell 1".
                    Text("Cell ${idx + 1} · ${if (isPy) "Python" else "Note"}", fontWeight = FontWeight.SemiBold)
                    // Code cells show their title here, while note cells show their source text as
                    // the whole content.
                    Text(if (isPy) c.title else c.source, fontSize = 12.sp, modifier = Modifier.padding(vertical = 2.dp))
                    if (isPy) {
                        // A cell with no entry in codes shows an empty editor; each edit is
                        // written back under the cell's id.
                        OutlinedTextField(
                            value = codes[c.id].orEmpty(),
                            onValueChange = { codes[c.id] = it },
                            textStyle = shellTextStyle,
                            modifier = Modifier.fillMaxWidth()
                        )
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // runningCell is shared by every cell, so while any one runs all Run
                            // and Check buttons are disabled; syncNbCell is called only after
                            // runPythonCell has finished in the same coroutine.
                            Button(
                                onClick = { scope.launch { runPythonCell(checked, runningCell, codes, outputs, c.id); syncNbCell(c, id, codes) } },
                                enabled = runningCell.value == null && def.runnable
                            ) { Text(if (runningCell.value == c.id) "Running…" else "Run") }
                            if (c.graded) {
                                OutlinedButton(
                                    onClick = { RunCellAction(scope, c, checked, runningCell, codes, outputs, id, completed, submitted).invoke() },
                                    enabled = runningCell.value == null && def.runnable
                                ) { Text("Check") }
                            }
                            // Puts the cell's original source back into its editor and drops its
                            // output, leaving its check result as it is.
                            TextButton(onClick = {
                                codes[c.id] = c.source
                                outputs.remove(c.id)
                            }) { Text("Reset") }
                        }
                        Row {
                            // One hint is open at a time; the solution replaces the cell's code.
                            if (c.hint.isNotBlank()) TextButton(onClick = { hint.value = if (hint.value == c.id) null else c.id }) { Text("Hint") }
                            if (c.graded) TextButton(onClick = { scope.launch { PythonSolutionLoader(id, c, codes, scope).run() } }) { Text("Solution") }
                        }
                        if (hint.value == c.id) Text(c.hint, color = AppColors.warning, fontSize = 12.sp)
                        // Entries with a null message, such as those Submit adds, draw no text and
                        // only colour the border.
                        checked[c.id]?.let { (ok, message) ->
                            if (message != null) Text(message, color = if (ok) AppColors.success else AppColors.errorColor, fontWeight = FontWeight.SemiBold)
                        }
                        outputs[c.id]?.let { r ->
                            // Printed text, then the last expression's value after an arrow.
                            val shown = listOfNotNull(r.stdout.trimEnd().ifEmpty { null }, r.result?.let { "→ $it" }).joinToString("\n")
                            Text(
                                r.error ?: shown.ifEmpty { "(no output)" },
                                style = shellTextStyle,
                                color = if (r.error == null) Color.Unspecified else MaterialTheme.colorScheme.error
                            )
                        }
                    }
                }
            }
            item {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    // A null return from saveSolutions is shown as "Saved."; any returned string
                    // is shown as it is.
                    OutlinedButton(onClick = { scope.launch { status.value = saveSolutions(id, codes) ?: "Saved." } }) { Text("Save") }
                Button(
                    onClick = {
                        scope.launch {
                            // Sends the code of every cell that has an entry, as a plain map, with
                            // submit set so the server grades it.
                            runCatching { ApiHolder.api.saveNotebook(id, NbSaveBody(code = codes.toMap(), submit = true)) }
                                .onSuccess { r ->
                                    submitted.value = true
                                    // Every completed id is then marked passed without a message,
                                    // which gives those cells the primary border.
                                    completed.value = r.completed
                                    r.completed.forEach { checked[it] = true to null }
                                    feedback.value = r.feedback
                                }
                                .onFailure { err.value = ErrorMapper.toApiException(it).message }
                        }
                    },
                    enabled = submitted.value != true
                ) { Text("Submit", fontWeight = FontWeight.SemiBold) }
                    // Clears this account's lab progress on the server (`lab/py/reset`) and loads
                    // the notebook again.
                    TextButton(onClick = { scope.launch { runCatching { ApiHolder.api.pyReset() }.onSuccess { outputs.clear(); checked.clear(); feedback.value = null; reload.value++ }.onFailure { status.value = ErrorMapper.toApiException(it).message } } }) { Text("Start over") }
                }
                // Shows the result of Save, or the message of a failed Start over.
                status.value?.let { Text(it, fontSize = 13.sp) }
                // Shown only after a submit that returned no feedback; feedback replaces it with
                // the score block.
                if (submitted.value == true && feedback.value == null) Text("Notebook complete.", fontWeight = FontWeight.SemiBold)
                feedback.value?.let {
                    Column(Modifier.fillMaxWidth().padding(top = 8.dp)) {
                        // The score counts the graded cells. Two completed out of three shows
                        // "2/3".
                        Text("${completed.value.size}/${def.cells.count { c -> c.graded }}", fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
                        // The server's feedback text is shown under the score.
                        Text(it, fontSize = 13.sp)
                    }
                }
            }
        }
    }
}

// ── Shell session ──────────────────────────────────────────────
/** A shell lab: its tasks, a terminal, a command line, ↑ History and Restart. */
@Composable
fun renderShellSession(id: String) {
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    val info = remember { mutableStateOf<ShellStart?>(null) }
    // Session and signature start empty and are sent with each command, then replaced from the
    // reply.
    val session = remember { mutableStateOf("") }
    val sig = remember { mutableStateOf("") }
    val tasks = remember { mutableStateOf<List<ShellTaskDto>>(emptyList()) }
    // Default prompt until the lab supplies its own.
    val prompt = remember { mutableStateOf("\$ ") }
    // Terminal lines with a kind: 0 for an echoed command, 1 for the local task listing, 2 drawn
    // in red.
    val out = remember { mutableStateOf<List<TextLine>>(emptyList()) }
    val input = remember { mutableStateOf("") }
    val running = remember { mutableStateOf(false) }
    val err = remember { mutableStateOf<String?>(null) }
    val solved = remember { mutableStateOf(false) }
    val debrief = remember { mutableStateOf<String?>(null) }
    val tasksOpen = remember { mutableStateOf(true) }
    val history = remember { mutableStateListOf<String>() }
    // -1 means the user is not stepping through history; each submit resets it.
    val hidx = remember { mutableStateOf(-1) }
    // Loads the lab when the screen opens or the id changes; the debrief is cleared once the
    // loader returns.
    LaunchedEffect(id) {
        err.value = null
        ShellLabLoader(id, info, session, sig, prompt, tasks, out, solved, err)
        debrief.value = null
    }
    // keep the newest output line in view
    LaunchedEffect(out.value.size) {
        // Keyed on the line count, so it scrolls only when lines are added or removed; after clear
        // the list is empty and nothing scrolls.
        if (out.value.isNotEmpty()) listState.animateScrollToItem(out.value.lastIndex)
    }
    val meta = info.value
    Column(
        Modifier.fillMaxSize().padding(horizontal = 16.dp, vertical = 6.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // An error replaces the tasks, terminal and command line.
        if (err.value != null) {
            Text(err.value!!, color = MaterialTheme.colorScheme.error)
        } else if (meta == null) {
            LoadingBlock(Modifier.fillMaxWidth().height(200.dp))
        } else {
            Text(meta.title, fontSize = 22.sp, fontWeight = FontWeight.SemiBold)
            SoftCard {
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("Tasks", fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f))
                        TextButton(onClick = { tasksOpen.value = !tasksOpen.value }) {
                            Text(if (tasksOpen.value) "Hide" else "Show")
                        }
                    }
                    if (tasksOpen.value) {
                        // Each task shows as, for example, "[x] 2. text" for a done second task.
                        tasks.value.forEachIndexed { i, t ->
                            Text((if (t.done) "[x] " else "[ ] ") + (i + 1) + ". " + t.text, fontSize = 13.sp)
                        }
                    }
                    if (solved.value) {
                        Text(debrief.value ?: "All tasks done. Well done!", fontSize = 13.sp, color = AppColors.success, fontWeight = FontWeight.SemiBold)
                    }
                }
            }
            // weight(1f) gives the terminal all height the other rows leave.
            Box(
                Modifier.weight(1f).fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color(0xFF0E1512))
                    .padding(10.dp)
            ) {
                LazyColumn(state = listState, verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    // Errors (kind 2) show in red, everything else in the terminal's light text.
                    items(out.value) { line -> Text(line.text, style = shellTextStyle, color = if (line.kind == 2) Color(0xFFFF8A80) else Color(0xFFD8F3E6)) }
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                // Trimmed, so the default "$ " shows as "$"; capped at 150dp on one line so a long
                // prompt cannot squeeze the command field.
                Text(
                    prompt.value.trim(),
                    Modifier.widthIn(max = 150.dp),
                    color = AppColors.accent,
                    maxLines = 1,
                    style = shellTextStyle
                )
                // Disabled while a command runs; capitalisation and autocorrect are off so
                // commands arrive as typed, and the keyboard's Send calls the same function as the
                // Run button.
                OutlinedTextField(
                    value = input.value,
                    onValueChange = { input.value = it },
                    modifier = Modifier.weight(1f),
                    enabled = !running.value,
                    textStyle = shellTextStyle,
                    placeholder = { Text("command") },
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.None,
                        autoCorrectEnabled = false,
                        imeAction = ImeAction.Send
                    ),
                    keyboardActions = KeyboardActions(onSend = {
                        submitShellCommand(history, scope, running, input, out, hidx, prompt, tasks, id, session, sig, solved)
                    }),
                    singleLine = true,
                    shape = RoundedCornerShape(10.dp)
                )
                Button(
                    onClick = { submitShellCommand(history, scope, running, input, out, hidx, prompt, tasks, id, session, sig, solved) },
                    enabled = !running.value
                ) { Text("Run") }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = {
                    // step back through previously entered commands
                    if (history.isNotEmpty()) {
                        // The first press jumps to the newest entry, each later press one older,
                        // stopping at the oldest: with [a, b, c] presses give c, b, a, a. There is
                        // no way forward.
                        val next = if (hidx.value < 0) history.lastIndex else (hidx.value - 1).coerceAtLeast(0)
                        hidx.value = next
                        input.value = history[next]
                    }
                }) { Text("↑ History") }
                // Repeats the initial start call. The new session and signature replace the old ones,
                // but the command history is kept.
                OutlinedButton(onClick = {
                    scope.launch {
                        err.value = null
                        ShellLabLoader(id, info, session, sig, prompt, tasks, out, solved, err)
                        debrief.value = null
                    }
                }) { Text("Restart") }
            }
            // Leaves room at the bottom below the buttons.
            Spacer(Modifier.height(96.dp))
        }
    }
}

/** Sends the typed command: "clear" and "tasks" are answered here, anything else by the lab. */
fun submitShellCommand(
    history: SnapshotStateList<String>,
    scope: CoroutineScope,
    running: MutableState<Boolean>,
    input: MutableState<String>,
    out: MutableState<List<TextLine>>,
    hidx: MutableState<Int>,
    prompt: MutableState<String>,
    tasks: MutableState<List<ShellTaskDto>>,
    id: String,
    session: MutableState<String>,
    sig: MutableState<String>,
    solved: MutableState<Boolean>,
) {
    // Ignored while a command runs; blank input is also ignored when the terminal is empty, but on
    // a non-empty terminal it echoes a bare prompt line and is sent to the lab.
    if (!running.value && (input.value.isNotBlank() || out.value.isNotEmpty())) {
        val cmd = input.value
        // The field is cleared and history browsing reset before any work, so the next ↑ History
        // press starts from the newest entry.
        input.value = ""
        hidx.value = -1
        // Every local return below sets this back to false; for server commands shellRunCoroutine
        // is handed the flag.
        running.value = true
        // With prompt "$ " and command "ls" the echoed line is "$ ls".
        out.value = out.value + TextLine(prompt.value + cmd, 0)
        if (cmd.isNotBlank()) {
            // Blank commands stay out of history; repeats are kept as separate entries.
            history.add(cmd)
        }
        // "clear" and "tasks" are handled locally without a server round trip
        if (cmd.trim() == "clear") {
            out.value = emptyList()
            running.value = false
            return
        }
        if (cmd.trim() == "tasks") {
            // The listing becomes one kind-1 line with newline-separated tasks; with no tasks the
            // line's text is empty.
            val current = out.value
            val listing = tasks.value
                .mapIndexed { i, t -> (if (t.done) "[x] " else "[ ] ") + (i + 1) + ". " + t.text }
                .joinToString("\n")
            out.value = current + TextLine(listing, 1)
            running.value = false
            return
        }
        scope.launch {
            // The current session state and signature go with every command and are replaced from
            // the reply. The input is re-enabled whether the call succeeded or failed.
            shellRunCoroutine(id, cmd, session, sig, prompt, tasks, out, solved, running)
        }
    }
}

/** Runs one cell's code (`lab/py/run`) and keeps its output under the cell's id. */
suspend fun runPythonCell(
    checked: SnapshotStateMap<String, *>,
    runningCell: MutableState<String?>,
    codes: SnapshotStateMap<String, String>,
    outputs: SnapshotStateMap<String, PyOut>,
    cellId: String,
) {
    // Setting this first disables every cell's Run and Check buttons while the call is in flight.
    runningCell.value = cellId
    // Dropping the old result returns the cell's border to the outline colour until it passes
    // again.
    checked.remove(cellId)
    runCatching {
        val api = ApiHolder.api
        // A cell with no code entry sends an empty string.
        api.pyRun(PyRunBody(codes[cellId] ?: ""))
    }
        .onSuccess { outputs[cellId] = it }
        .onFailure { outputs[cellId] = PyOut(ErrorMapper.toApiException(it).message) }
    // runCatching absorbs the failure, so this is reached after success and failure alike and the
    // buttons come back.
    runningCell.value = null
}

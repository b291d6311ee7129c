/*
 * Builds two cards. The first shows a tailored resume result with its actions, and the second
 * shows an editable notebook code cell with its run, check, hint and output views.
 * TailoredResumeItem wraps TailoredResumeCard in a SoftCard, and that card lays out
 * TailoredResumeActions inside a FlowRow. Every MutableState holder comes from the caller and is
 * passed down unchanged, so state such as busy or status is shared by every button that reads it.
 * Click handlers are built once through remember and rebuilt only when their listed keys change.
 * NotebookCellCard reads and writes per-cell data in caller-owned maps keyed by cell id.
 */
package app.screens

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.AppColors
import app.ui.ResponseContent
import app.viewmodel.ResumeViewModel
import com.meltalia.telmetia.data.NbCell
import com.meltalia.telmetia.data.NbDef
import com.meltalia.telmetia.data.PyOut
import com.meltalia.telmetia.data.ResumeImproveResponse
import kotlinx.coroutines.CoroutineScope

/**
 * Forwards every argument to TailoredResumeCard, reordered to match that function's parameter
 * list, which puts clipboard first rather than response.
 */
@Composable
fun LazyItemScope.TailoredResumeItem(
    response: ResumeImproveResponse,
    viewModel: ResumeViewModel,
    scope: CoroutineScope,
    listState: LazyListState,
    clipboard: ClipboardManager,
    context: Context,
    copied: MutableState<Boolean>,
    busy: MutableState<String?>,
    status: MutableState<String?>,
    fileState: MutableState<String?>,
    followUpState: MutableState<String?>,
) {
    SoftCard {
        TailoredResumeCard(
            clipboard, response, scope, context, viewModel, listState,
            copied, busy, status, fileState, followUpState,
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ColumnScope.TailoredResumeCard(
    clipboard: ClipboardManager,
    response: ResumeImproveResponse,
    scope: CoroutineScope,
    context: Context,
    viewModel: ResumeViewModel,
    listState: LazyListState,
    copied: MutableState<Boolean>,
    busy: MutableState<String?>,
    status: MutableState<String?>,
    fileState: MutableState<String?>,
    followUpState: MutableState<String?>,
) {
    Text("Tailored resume", style = MaterialTheme.typography.titleMedium)
    Text(
        "Press and hold to select any part of the text.",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
    // Selection is enabled only for the response content, which is what the hint text above refers
    // to; the buttons below stay outside the SelectionContainer.
    SelectionContainer { ResponseContent(response, 9) }
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        TailoredResumeActions(
            clipboard, response, scope, context, viewModel, listState,
            copied, busy, status, fileState, followUpState,
        )
    }
    // Copying status.value into a local lets the null check smart-cast it, and the read makes this
    // card recompose whenever the status holder changes.
    val message = status.value
    if (message != null) {
        Text(message, color = AppColors.warning, style = MaterialTheme.typography.bodySmall)
    }
    // runsLeft is concatenated straight into the sentence; for example, 3 yields "… change the
    // template. 3 tailoring runs left today. …".
    Text(
        "Saved in Resume Studio too, where you can change the template. " + response.runsLeft +
            " tailoring runs left today. Review every line before you send it.",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
    // Keyed on viewModel, scope and listState, so recompositions reuse the same handler object
    // until one of those inputs changes.
    val startOver = remember(viewModel, scope, listState) { ScreenAction(viewModel, scope, listState, 7) }
    OutlinedButton(
        onClick = startOver,
        modifier = Modifier.fillMaxWidth(),
        content = TailorLabels.StartOver,
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowRowScope.TailoredResumeActions(
    clipboard: ClipboardManager,
    response: ResumeImproveResponse,
    scope: CoroutineScope,
    context: Context,
    viewModel: ResumeViewModel,
    listState: LazyListState,
    copied: MutableState<Boolean>,
    busy: MutableState<String?>,
    status: MutableState<String?>,
    fileState: MutableState<String?>,
    followUpState: MutableState<String?>,
) {
    // Keyed on clipboard and response only, so the copied holder captured at creation keeps being
    // used across recompositions; the button label reads that same holder.
    val copy = remember(clipboard, response) { ScreenAction(clipboard, response, copied, 8) }
    Button(onClick = copy) { StateLabel(copied, 18) }

    // The two file handlers are built with identical arguments except the final 0 or 1.
    val firstFile = remember(scope, context, response) {
        ResumeFileAction(scope, busy, status, context, response, fileState, 0)
    }
    // Both file buttons are enabled only while busy.value is null, so any non-null value disables
    // the pair together, and both labels read the same busy holder.
    OutlinedButton(onClick = firstFile, enabled = busy.value == null) { StateLabel(busy, 19) }

    val secondFile = remember(scope, context, response) {
        ResumeFileAction(scope, busy, status, context, response, fileState, 1)
    }
    OutlinedButton(onClick = secondFile, enabled = busy.value == null) { StateLabel(busy, 20) }

    // The follow-up handler receives both followUpState and status, so it shares the status line
    // that the card shows beneath the actions.
    val followUp = remember(response, viewModel, scope, listState) {
        TailorAction(response, viewModel, scope, followUpState, status, listState, 5)
    }
    OutlinedButton(onClick = followUp, content = TailorLabels.FollowUp)
}

@Composable
fun ColumnScope.NotebookCellCard(
    cell: NbCell,
    code: SnapshotStateMap<String, String>,
    scope: CoroutineScope,
    sessionId: String,
    checks: SnapshotStateMap<String, Pair<Boolean, String>>,
    outputs: SnapshotStateMap<String, PyOut>,
    completed: MutableState<List<String>>,
    def: NbDef,
    running: MutableState<String?>,
    checkStatus: MutableState<String?>,
    openHint: MutableState<String?>,
) {
    // The title is skipped when blank and gets a check-mark prefix once completed contains this
    // cell's id; for example, completed = ["c1"] with id "c1" and title "Loops" shows "✓ Loops".
    if (!cell.title.isBlank()) {
        Text(
            (if (completed.value.contains(cell.id)) "\u2713 " else "") + cell.title,
            fontWeight = FontWeight.SemiBold,
        )
    }
    val onCodeChange = remember(cell, scope, sessionId) { CellCodeChange(code, cell, scope, sessionId) }
    // The field shows an empty string until the code map has an entry for this cell id, and
    // autocorrect is switched off so the keyboard does not rewrite code.
    OutlinedTextField(
        value = code[cell.id] ?: "",
        onValueChange = onCodeChange,
        modifier = Modifier.fillMaxWidth().heightIn(min = 96.dp),
        textStyle = CodeTextStyle,
        keyboardOptions = KeyboardOptions(autoCorrectEnabled = false),
        shape = RoundedCornerShape(10.dp),
    )
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        val run = remember(scope, cell) { RunCellAction(scope, cell, checks, running, code, outputs) }
        // Run and Check are both disabled while running holds any value or when def.runnable is
        // false.
        Button(onClick = run, enabled = running.value == null && def.runnable) {
            CellLabel(cell, 12, running)
        }
        // The Check button, and the Solution button further down, appear only for graded cells.
        if (cell.graded) {
            val check = remember(scope, cell, sessionId) {
                CheckCellAction(scope, cell, checks, running, code, outputs, sessionId, completed, checkStatus)
            }
            OutlinedButton(
                onClick = check,
                enabled = running.value == null && def.runnable,
                content = CellButtonLabels.Check,
            )
        }
    }
    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        if (!cell.hint.isBlank()) {
            // openHint holds a single cell id, so opening one hint replaces whichever hint that
            // holder previously showed.
            val toggleHint = remember(cell) { CellToggle(cell, 13, openHint) }
            TextButton(onClick = toggleHint, content = CellButtonLabels.Hint)
        }
        if (cell.graded) {
            // Solution uses the (scope, sessionId, cell, code) form of CellEditAction, while Reset
            // below uses the (code, cell, scope, sessionId) form.
            val solution = remember(scope, sessionId, cell) { CellEditAction(scope, sessionId, cell, code) }
            TextButton(onClick = solution, content = CellButtonLabels.Solution)
        }
        val reset = remember(cell, scope, sessionId) { CellEditAction(code, cell, scope, sessionId) }
        TextButton(onClick = reset, content = CellButtonLabels.Reset)
    }
    // The hint is shown only when openHint equals this cell's id.
    if (openHint.value == cell.id) {
        Text(cell.hint, color = AppColors.warning, style = MaterialTheme.typography.bodySmall)
    }
    // In the pair, first chooses the success or error colour and second is the message shown.
    val check = checks[cell.id]
    if (check != null) {
        Text(
            check.second,
            color = if (check.first) AppColors.success else AppColors.errorColor,
            fontWeight = FontWeight.SemiBold,
        )
    }
    val out = outputs[cell.id]
    if (out != null) {
        // A non-null result is prefixed with an arrow; for example, result 42 becomes "→ 42".
        val result = out.result?.let { "\u2192 $it" } ?: ""
        val error = out.error
        // Blank pieces are dropped before joining; for example, stdout "hi", stderr "", result 42
        // and a null error give "hi\n→ 42".
        val joined = listOf(out.stdout, out.stderr, result, error ?: "")
            .filterNot { it.isBlank() }
            .joinToString("\n")
        // When every piece is blank, the box shows the placeholder "(no output)" instead of
        // staying empty.
        val shown = if (joined.isBlank()) "(no output)" else joined
        Box(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(MaterialTheme.colorScheme.surfaceVariant)
                .padding(10.dp),
        ) {
            // With horizontalScroll the text gets unbounded width, so long output lines scroll
            // sideways instead of wrapping.
            Text(
                shown,
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                color = if (error != null) AppColors.errorColor else MaterialTheme.colorScheme.onSurface,
                style = CodeTextStyle,
            )
        }
        for (image in out.images) {
            // Images arrive as base64; anything that fails to decode is skipped
            val bitmap: Bitmap? = remember(image) {
                // Base64.decode throws on malformed input, which runCatching turns into null, and
                // decodeByteArray returns null for bytes that are not an image. remember keyed on
                // the string means each image is decoded once.
                runCatching {
                    val bytes = Base64.decode(image, Base64.DEFAULT)
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                }.getOrNull()
            }
            if (bitmap != null) {
                Image(
                    bitmap.asImageBitmap(),
                    contentDescription = "Plot output",
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}

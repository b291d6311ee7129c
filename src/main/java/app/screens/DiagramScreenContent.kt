/*
 * Shows a project's architecture diagram three ways: a preview card, a full-screen dialog, and a
 * form that draws a new diagram. ProjectDiagramTool builds a PfProject from a title, steps and
 * comma-separated tech, and passes it to DrawDiagramAction. On success it stores the returned id,
 * and that id renders ProjectDiagram. ProjectDiagram loads the DiagramView for the id and shows an
 * error, a loading block or a fitted preview. Tapping the preview writes the view into
 * ProjectDiagram's open state, which shows DiagramScreen in a dialog. DiagramScreen's Close sets
 * that same state to null, and that removes the dialog.
 */
package app.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.diagram.DiagramPanel
import app.telmetia.ui.DrawDiagramAction
import app.ui.AppColors
import com.meltalia.telmetia.data.DiagramView
import com.meltalia.telmetia.data.PfProject
import kotlinx.coroutines.launch

/** Full-screen view of a topic diagram; "Close" clears the open diagram. */
@Composable
internal fun DiagramScreen(view: DiagramView, openDiagram: MutableState<DiagramView?>) {
    Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        Column(Modifier.systemBarsPadding().padding(12.dp)) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(view.title, style = MaterialTheme.typography.titleMedium)
                optionChips(listOf("Close"), onSelect = { openDiagram.value = null })
            }
            DiagramPanel(view.scene, Modifier.fillMaxSize().padding(top = 8.dp))
        }
    }
}

/** A project's diagram (`diagrams/{id}`): a fitted preview, and "Open diagram" shows it full screen. */
@Composable
fun ProjectDiagram(id: String) {
    // Keyed on id, so a new id starts again with no view and no error instead of showing the
    // previous diagram.
    val view = remember(id) { mutableStateOf<DiagramView?>(null) }
    val error = remember(id) { mutableStateOf<String?>(null) }
    // Not keyed on id, so a dialog opened for one diagram stays up until dismissed, even if id
    // changes.
    val open = remember { mutableStateOf<DiagramView?>(null) }
    // Restarts the load whenever id changes and cancels the previous run; the loader receives both
    // states to record its outcome in.
    LaunchedEffect(id) { LoadDiagramCoroutine(id, view, error)(this) }
    val loaded = view.value
    // An error takes priority over a loaded view; when neither is set, a fixed-height placeholder
    // is shown.
    when {
        error.value != null -> Text(error.value.orEmpty(), color = AppColors.errorColor)
        loaded == null -> LoadingBlock(Modifier.fillMaxWidth().height(120.dp))
        else -> SoftCard {
            Text(loaded.title, fontWeight = FontWeight.SemiBold)
            DiagramPanel(loaded.scene, Modifier.fillMaxWidth().height(220.dp), interactive = false)
            TextButton(onClick = { open.value = loaded }) { Text("Open diagram") }
        }
    }
    open.value?.let {
        // Dismissing the dialog clears open; usePlatformDefaultWidth = false lets DiagramScreen
        // fill the screen instead of the platform's dialog width.
        Dialog({ open.value = null }, DialogProperties(usePlatformDefaultWidth = false)) { DiagramScreen(it, open) }
    }
}

/** The Practice labs' diagram tool: describe a project, draw its architecture (`diagrams`), then view it. */
@Composable
fun ProjectDiagramTool(onClose: () -> Unit) {
    // System back closes the tool the same way the Close row does.
    BackHandler(onBack = onClose)
    val scope = rememberCoroutineScope()
    val title = remember { mutableStateOf("") }
    val steps = remember { mutableStateOf("") }
    val tech = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf<String?>(null) }
    val diagramId = remember { mutableStateOf<String?>(null) }
    // The bottom padding keeps the last item clear of the tab bar.
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp, 16.dp, 16.dp, 120.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        item { Text("✕ Close", Modifier.tappable(true, onClose).padding(8.dp), fontWeight = FontWeight.SemiBold) }
        item {
            Text("Architecture diagram", style = MaterialTheme.typography.headlineSmall)
            TextCaption("Describe how your project works: one step per line, or A -> B -> C.")
        }
        item { OutlinedTextField(title.value, { title.value = it }, Modifier.fillMaxWidth(), label = { Text("Project title") }, singleLine = true) }
        item { OutlinedTextField(steps.value, { steps.value = it }, Modifier.fillMaxWidth(), label = { Text("How it works") }, minLines = 3) }
        item { OutlinedTextField(tech.value, { tech.value = it }, Modifier.fillMaxWidth(), label = { Text("Tech, comma-separated") }, singleLine = true) }
        item {
            // Disabled while a draw is running and while the title is blank, so one tap sends one
            // request.
            PrimaryButton(if (busy.value) "Drawing…" else "Draw diagram", enabled = !busy.value && title.value.isNotBlank()) {
                busy.value = true
                message.value = null
                // The title is trimmed and the steps pass as typed; tech is split on commas with
                // blanks dropped, so " Kotlin, ,Room " becomes [Kotlin, Room].
                val project = PfProject(title.value.trim(), steps.value, tech.value.split(',').map { it.trim() }.filter { it.isNotEmpty() })
                // The callback clears busy on success and failure alike, and a null ref counts as
                // failure.
                scope.launch {
                    // Only a failure's message is shown; a new diagram replaces the one drawn before.
                    DrawDiagramAction(project) { ref, text -> busy.value = false; if (ref != null) diagramId.value = ref.id else message.value = text }
                }
            }
        }
        message.value?.let { item { Text(it, color = AppColors.errorColor) } }
        // Keyed by the id, so each newly drawn diagram gets its own list item and ProjectDiagram
        // loads it afresh.
        diagramId.value?.let { item(key = it) { ProjectDiagram(it) } }
    }
}

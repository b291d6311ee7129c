package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.telmetia.ui.GoalViewModel
import app.telmetia.ui.openNoteAction
import com.meltalia.telmetia.data.NoteDetailDto
import com.meltalia.telmetia.data.TrackDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The tracks: ready-made roadmaps for a role. [onOpen] opens a track's roadmap in Learn; a guest
 * who starts one is sent to sign in ([onNeedSignIn]).
 */
@Composable
fun TracksScreen(signedIn: Boolean, onOpen: (String) -> Unit, onNeedSignIn: () -> Unit) {
    val tracks = remember { mutableStateOf<List<TrackDto>?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val starting = remember { mutableStateOf<String?>(null) }
    val scroll = remember { mutableStateOf<Int?>(null) }
    val scope = rememberCoroutineScope()
    LaunchedEffect(signedIn) { TracksLoader(tracks, error)(this) }
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item {
            Text("Tracks", Modifier.semantics { heading() }, style = MaterialTheme.typography.headlineMedium)
            TextCaption("Ready-made roadmaps for a first job in a role, every lesson already written.")
        }
        error.value?.let { item { ErrorBox(it) { error.value = null; scope.launch { TracksLoader(tracks, error)(this) } } } }
        val list = tracks.value
        if (list == null && error.value == null) item { LoadingBlock(Modifier.fillMaxWidth().heightIn(min = 120.dp)) }
        if (list != null && list.isEmpty()) item { Text("No tracks yet.") }
        if (list != null) items(list.size) { i -> TrackItemsContent(list, i, onOpen, signedIn, onNeedSignIn, scope, scroll, starting) }
        item { TextCaption("Want something else? Enter your own goal on the Learn tab.") }
    }
}

/**
 * The notes library: search, track filter, the notes (more on demand) and the open note. An
 * unknown note or a failed load shows its error.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun NotesScreen() {
    val vm: GoalViewModel = viewModel()
    val state by vm.state.collectAsState()
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(Unit, block = CheckAnswerEffect(vm, remember { mutableStateOf(state) }, null) as suspend CoroutineScope.() -> Unit)
    val data = state.data
    // A track chip shows only that track's notes ("All": every track) and reloads.
    val pickTrack = { track: String -> ActionHandler(vm, 1)(track); vm.refresh(false) }
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item {
            Text("Notes", Modifier.semantics { heading() }, style = MaterialTheme.typography.headlineMedium)
            Row(verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(state.q, { vm.uiState.value = vm.uiState.value.copy(q = it) }, Modifier.weight(1f), label = { Text("Search notes") }, singleLine = true)
                TextButton(onClick = { vm.refresh(false) }) { Text("Search") }
            }
            if (data != null) FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                FilterChip(state.track == null, { pickTrack("All") }, { Text("All") })
                data.tracks.forEach { t -> FilterChip(state.track == t.track, { pickTrack(t.track) }, { Text("${t.track} (${t.count})") }) }
            }
        }
        state.error?.let { item { ErrorBox(it) { vm.refresh(false) } } }
        if (data == null && state.loading) item { LoadingBlock(Modifier.fillMaxWidth().heightIn(min = 120.dp)) }
        if (data != null && data.notes.isEmpty()) item { Text("No notes match.") }
        items(data?.notes.orEmpty(), key = { it.slug }) { n ->
            SoftCard(Modifier.tappable(true) { vm.viewModelScope.launch { openNoteAction(n.slug, vm) } }) {
                Text(n.title, fontWeight = FontWeight.SemiBold)
                Text(n.excerpt, style = MaterialTheme.typography.bodySmall)
                TextCaption("${n.track} · ${n.publishedAt.take(10)}")
            }
        }
        if (data != null && data.notes.size < data.total) item {
            SecondaryButton(if (state.loading) "Loading…" else "Show more", enabled = !state.loading) { vm.refresh(true) }
        }
    }
    state.detail?.let { NoteDialog(it, vm) }
}

/** The open note: its paragraphs, lists and code; closing it clears the note (reset). */
@Composable
fun NoteDialog(note: NoteDetailDto?, vm: GoalViewModel, onDismiss: () -> Unit = {}) {
    // As ConfirmCallback: a note resets the view model, no note only dismisses.
    val close = { if (note != null) vm.reset() else onDismiss() }
    AlertDialog(
        onDismissRequest = close,
        confirmButton = { TextButton(onClick = close) { Text("Close") } },
        title = { Text(note?.title.orEmpty()) },
        text = {
            Column(Modifier.heightIn(max = 480.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                note?.let { TextCaption("${it.track} · ${it.publishedAt.take(10)}") }
                note?.blocks.orEmpty().forEach { b ->
                    when (b.t) {
                        "ul" -> b.items.orEmpty().forEach { Text("•  $it") }
                        "code" -> Text(b.text.orEmpty(), fontFamily = FontFamily.Monospace, style = MaterialTheme.typography.bodySmall)
                        else -> Text(b.text.orEmpty())
                    }
                }
            }
        },
    )
}

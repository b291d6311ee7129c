/*
 * Defines the section keys and a screen that lists them. IntakeContent collects the
 * AdminViewModel's state, asks it to refresh once on first composition, and shows a header with a
 * back button above a scrolling list of intakeSteps. Tapping a key stores it in the remembered
 * section value, which starts at "resume", the first entry of intakeSteps. The system back gesture
 * and the header button both call onBack.
 */
package app.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.telmetia.ui.AdminViewModel

/**
 * Keys shown by the section list, in display order; a tap hands the key string itself to the click
 * handler.
 */
val intakeSteps: List<String> = listOf(
    "resume",
    "interview",
    "roadmap",
    "portfolio",
    "ask",
    "path",
    "module",
    "intake"
                                      )

@Composable
fun IntakeContent(
    onBack: () -> Unit,
    viewModel: AdminViewModel = viewModel()
                 ) {
    // BackHandler catches the system back gesture while this content is composed and sends it to
    // the same onBack as the header button.
    BackHandler { onBack() }
    val state by viewModel.state.collectAsState()
    val selected = remember { mutableStateOf<String?>(null) }
    val section = remember { mutableStateOf("resume") }
    val draft = remember { mutableStateOf("") }
    // Keyed on Unit, so refresh runs once when the content enters composition and not on each
    // recomposition.
    LaunchedEffect(key1 = Unit) { viewModel.refresh() }
    Column(modifier = Modifier.fillMaxSize()) {
        ScreenHeader(null) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        }
        // weight(1f) gives the list the height left under the header, and the bottom padding
        // leaves 120dp of space after the last row.
        LazyColumn(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            contentPadding = PaddingValues(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 120.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
                  ) {
            item {
                ListSection(
                    items = intakeSteps,
                    onItemClick = { key: String -> section.value = key }
                           )
            }
        }
    }
}

package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.diagram.DiagramPanel
import com.meltalia.telmetia.data.DiagramView

/** Full-screen view of a topic diagram; "Close" clears the open diagram. */
@Composable
internal fun DiagramScreen(view: DiagramView, openDiagram: MutableState<DiagramView?>) {
    Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        // systemBarsPadding keeps the header row out from under the status and navigation bars.
        Column(Modifier.systemBarsPadding().padding(12.dp)) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(view.title, style = MaterialTheme.typography.titleMedium)
                // The single chip's callback ignores which chip was chosen, and setting the state
                // to null closes this screen.
                ChipRow(listOf("Close"), onSelect = { openDiagram.value = null })
            }
            // fillMaxSize inside the Column takes whatever height remains below the header row.
            DiagramPanel(view.scene, Modifier.fillMaxSize().padding(top = 8.dp))
        }
    }
}

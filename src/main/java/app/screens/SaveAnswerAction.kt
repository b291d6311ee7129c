/*
 * Stores an edited cell answer in the shared map, then saves the whole map for the notebook in a
 * new coroutine.
 */
package app.screens

import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.meltalia.telmetia.data.NbCell
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SaveAnswerAction(
    private val answers: SnapshotStateMap<String, String>,
    private val cell: NbCell,
    private val scope: CoroutineScope,
    private val notebookId: String,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        answers.put(cell.id, value)
        // Every edit launches its own save of the full map, so edits close together start several
        // saves.
        scope.launch { saveSolutions(notebookId, answers) }
    }
}

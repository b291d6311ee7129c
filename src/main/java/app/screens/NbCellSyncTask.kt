package app.screens

import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.meltalia.telmetia.data.NbCell

/** Runs [saveSolutions] with the content of one notebook cell, so the server keeps the code last run. */
internal suspend fun syncNbCell(
    cell: NbCell,
    labId: String,
    codes: SnapshotStateMap<String, String>,
) {
    // Only the cell's own code is passed on; the other cells keep what the server has. A failure
    // (for example a guest, who has nothing to save to) is ignored.
    saveSolutions(labId, mapOf(cell.id to codes[cell.id].orEmpty()))
}

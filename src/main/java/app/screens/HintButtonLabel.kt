/*
 * Draws the caption for a show or hide toggle, taking the word from kind and the Hide prefix from
 * the shared hints map, so the caption follows that map's changes.
 */
package app.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap

/** Hint button caption; [kind]: 0 and 2 = hint, 1 = solution, otherwise answer. */
class HintButtonLabel(
    private val hints: SnapshotStateMap<String, Boolean>,
    private val index: Int,
    private val kind: Int,
) :
    @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        when (kind) {
            // Keys are a letter plus the index, and a missing key reads as null, so with index 3
            // the caption stays Solution until hints["s3"] is true.
            1 -> Text(if (hints["s$index"] == true) "Hide solution" else "Solution")
            0, 2 -> Text(if (hints["h$index"] == true) "Hide hint" else "Hint")
            else -> Text(if (hints["a$index"] == true) "Hide answer" else "Answer")
        }
    }
}

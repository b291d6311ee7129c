/*
 * Flips one boolean in a snapshot map; kinds 0 and 2 both use prefix h, 1 uses s, any other kind
 * uses a.
 */
package app.screens

import androidx.compose.runtime.snapshots.SnapshotStateMap

/**
 * Переключает флаг `<префикс><index>` в карте флагов; префикс выбирается по `kind`.
 */
internal class ToggleFlagAction(val flags: SnapshotStateMap<String, Boolean>, val index: Int, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val k = "h$index"
                // A missing key counts as false, so the first toggle stores true.
                flags[k] = flags[k] != true
            }

            1 -> {
                val k = "s$index"
                flags[k] = flags[k] != true
            }

            2 -> {
                val k = "h$index"
                flags[k] = flags[k] != true
            }

            else -> {
                val k = "a$index"
                flags[k] = flags[k] != true
            }
        }
    }
}

package app.screens

import app.telmetia.ui.GoalViewModel
import app.telmetia.ui.setExpanded

/**
 * Callback bound to [viewModel]; [kind] 0 handles a keyboard action,
 * any other kind applies a selected track filter.
 */
class ActionHandler(
    private val viewModel: GoalViewModel,
    private val kind: Int,
) : (Any?) -> Unit {
    /**
     * Any non-zero kind needs a String value. Both branches collapse the menu afterwards.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> viewModel.setExpanded(false)
            else -> {
                val track = value as String
                // "All" clears the track filter
                val selected = if (track == "All") null else track
                val uiState = viewModel.uiState
                // copy keeps every other field of the state and replaces only the track.
                uiState.value = uiState.value.copy(track = selected)
                viewModel.setExpanded(false)
            }
        }
    }
}

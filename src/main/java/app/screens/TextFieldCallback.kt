package app.screens

import app.telmetia.ui.RoadmapViewModel

/** `(String) -> Unit` dispatcher onto the view model, picked by `kind`. */
internal class TextFieldCallback(val viewModel: RoadmapViewModel, val kind: Int) : (String) -> Unit {
    /**
     * Kind 0 sends a chat message; every other kind, 1 included, selects a track.
     */
    override fun invoke(value: String) {
        when (kind) {
            0 -> viewModel.sendMessage(value)
            1 -> viewModel.selectTrack(value)
            else -> viewModel.selectTrack(value)
        }
    }
}

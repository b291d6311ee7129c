package app.telmetia.ui

import app.api.ApiHolder
import com.meltalia.telmetia.data.VisionBody

// Sends the trimmed vision to start a career path and clears the previous answers and picks.
internal class CareerPathStarter(private val viewModel: CareerPathViewModel) {

    suspend operator fun invoke() {
        val state = viewModel.state
        val view = try {
            // Only the trimmed text is sent; the stored vision keeps its spacing.
            ApiHolder.api.startPath(VisionBody(state.value.vision.trim()))
        } catch (error: Throwable) {
            state.value = state.value.copy(busy = false, error = viewModel.errorMessage(error))
            return
        }
        // Old answers and picks belong to the previous path and are cleared with it.
        state.value = state.value.copy(view = view, answers = emptyMap(), picked = emptyMap(), busy = false)
    }
}

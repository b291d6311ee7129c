/*
 * Maps a button kind to a single call on the resume view model, so one class can serve as the
 * click handler for several buttons.
 */
package app.screens

import androidx.lifecycle.viewModelScope
import app.telmetia.ui.createResumeShareCoroutine
import app.telmetia.ui.ResumeViewModel
import app.ui.MappingLambda
import kotlinx.coroutines.launch

/** Per-button click handler. [kind]: 0..2 = clear the error, 3 = improve, 4 = share the open resume,
 *  5..7 = update through a [MappingLambda], otherwise analyze. */
class ReviewClickAction(private val viewModel: ResumeViewModel, private val kind: Int) :
    () -> Unit {
    override fun invoke() {
        when (kind) {
            0, 1, 2 -> viewModel.closeDoc()
            3 -> viewModel.saveDoc(true)
            // Sharing needs an open resume, so with no openId nothing happens. Otherwise the state
            // is marked busy with its error cleared before the share coroutine starts in the view
            // model's scope.
            4 -> viewModel.mutableState.value.openId?.let { id ->
                viewModel.mutableState.value =
                    viewModel.mutableState.value.copy(busy = true, error = null)
                viewModel.viewModelScope.launch { viewModel.createResumeShareCoroutine(id) }
            }
            5 -> viewModel.updateResume(MappingLambda(11))
            6 -> viewModel.updateResume(MappingLambda(12))
            7 -> viewModel.updateResume(MappingLambda(14))
            else -> viewModel.createDoc(null, null)
        }
    }
}

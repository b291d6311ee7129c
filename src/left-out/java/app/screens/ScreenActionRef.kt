/*
 * Routes a single-argument callback to one of two screen actions chosen by kind: toggling a saved
 * job on an AuthViewModel, or pushing a NodeEntry onto a NodeStack.
 */
package app.screens

import app.telmetia.ui.AuthViewModel
import app.telmetia.ui.NodeEntry
import app.telmetia.ui.NodeStack
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ScreenActionRef(
    private val kind: Int,
    private val receiver: Any,
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                val job = o as String
                val viewModel = receiver as AuthViewModel
                // The call runs in viewModelScope, so it is cancelled if the view model is
                // cleared.
                viewModel.viewModelScope.launch {
                    viewModel.toggleSavedJob(job)
                }
            }
            else -> {
                val entry = o as NodeEntry
                (receiver as NodeStack).push(entry)
            }
        }
    }
}

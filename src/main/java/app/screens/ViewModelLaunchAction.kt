/*
 * Wraps the view model's refresh as a no-argument callback. Each invoke launches a new coroutine
 * in viewModelScope, so repeated calls are not merged, and each coroutine is cancelled when the
 * view model is cleared.
 */
package app.screens

import androidx.lifecycle.viewModelScope
import app.telmetia.ui.AuthViewModel
import kotlinx.coroutines.launch

// Starts the view model's refresh work in its scope; both modes do the same.
class ViewModelLaunchAction(
  private val mode: Int,
  private val viewModel: AuthViewModel,
) : () -> Unit {
  public override fun invoke() {
    when (mode) {
      0 -> viewModel.viewModelScope.launch { viewModel.refresh() }
      else -> viewModel.viewModelScope.launch { viewModel.refresh() }
    }
  }
}

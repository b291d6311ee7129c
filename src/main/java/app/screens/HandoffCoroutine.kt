/*
 * Requests a handoff URL, storing either it or a mapped error message, then clears the busy flag
 * whatever the outcome.
 */
package app.screens

import androidx.compose.runtime.MutableState
import app.api.ApiHolder
import app.api.ErrorMapper

suspend fun handoff(
  urlState: MutableState<String?>,
  errorState: MutableState<String?>,
  busyState: MutableState<Boolean>,
) {
  runCatching {
    ApiHolder.api.handoff().url
  }.onSuccess {
    urlState.value = it
  }.onFailure {
    errorState.value = ErrorMapper.getErrorMessage(it)
  }
  busyState.value = false
}

package app.screens

import androidx.compose.runtime.MutableState
import app.api.ApiHolder
import app.api.ErrorMapper
import com.meltalia.telmetia.data.ShellStart
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.ShellLabLoader(
    labId: String,
    shellState: MutableState<ShellStart?>,
    titleState: MutableState<String>,
    subtitleState: MutableState<String>,
    dateState: MutableState<List<Triple<String, String, String>>>,
    detailState: MutableState<String>,
    itemsState: MutableState<List<String>>,
    loadingState: MutableState<Boolean>,
    selectedState: MutableState<String?>,
    errorState: MutableState<String?>,
) {
    // Success fills every state from the one response. Failure sets only the error message, so the
    // earlier values and the loading flag stay as they were.
    try {
        val result = ApiHolder.api.shellLab(labId)
        shellState.value = result
        titleState.value = result.title
        subtitleState.value = result.subtitle
        dateState.value = result.dates
        detailState.value = result.detail
        // A newly loaded lab starts with no items and no selection.
        itemsState.value = emptyList()
        loadingState.value = false
        selectedState.value = null
        errorState.value = null
    } catch (error: Throwable) {
        errorState.value = ErrorMapper.toApiException(error).message
    }
}

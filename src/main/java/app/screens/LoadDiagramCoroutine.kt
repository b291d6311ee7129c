/*
 * Fetches one diagram through the shared API client and writes the outcome into Compose state: the
 * view on success, or a message built by ErrorMapper on failure.
 */
package app.screens

import androidx.compose.runtime.MutableState
import com.meltalia.telmetia.data.TelmetiaApi
import com.meltalia.telmetia.data.DiagramView
import app.api.ApiHolder
import app.api.ErrorMapper
import kotlinx.coroutines.CoroutineScope

/** Loads one diagram (`diagrams/{id}`) into [diagramState], or its failure's message into [errorState]. */
class LoadDiagramCoroutine(
    private val diagramId: String,
    private val diagramState: MutableState<DiagramView?>,
    private val errorState: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Reading ApiHolder.api sits inside runCatching along with the request, so a failure in
        // either ends in errorState; each call writes only one of the two states and clears
        // neither.
        val result = runCatching {
            val api: TelmetiaApi = ApiHolder.api
            api.diagram(diagramId)
        }
        result.onSuccess { view -> diagramState.value = view }
        result.onFailure { exception ->
            val msg = ErrorMapper.getErrorMessage(exception)
            errorState.value = msg
        }
    }
}

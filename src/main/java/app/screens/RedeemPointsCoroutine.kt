/*
 * Redeems points through the API and reports the result. On success it sets a message, clears the
 * error and reloads rewards in the given scope; on failure it sets the mapped error text and
 * clears the message.
 */
package app.screens

import androidx.compose.runtime.MutableState
import app.api.ApiHolder
import app.api.ErrorMapper
import com.meltalia.telmetia.data.RewardsDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RedeemPointsCoroutine(
    private val message: MutableState<String?>,
    private val error: MutableState<String?>,
    private val scope: CoroutineScope,
    private val label: MutableState<RewardsDto?>,
) {
    suspend fun invokeSuspend() {
        // runCatching turns any thrown exception into a failed result, so exactly one branch below
        // runs.
        val result = kotlin.runCatching {
            ApiHolder.api.redeemPoints()
        }
        if (result.isSuccess) {
            message.value = "Done. You have one more try."
            error.value = null
            scope.launch { loadRewards(label, error) }
        }
        val throwable = result.exceptionOrNull()
        if (throwable != null) {
            error.value = ErrorMapper.toApiException(throwable).message
            message.value = null
        }
    }
}

/*
 * Fetches rewards once, storing them on success or the mapped error message on failure, so each
 * call updates only one of the two states.
 */
package app.screens

import androidx.compose.runtime.MutableState
import app.api.ApiHolder
import app.api.ErrorMapper
import com.meltalia.telmetia.data.RewardsDto

/**
 * Coroutine: call API rewards and update rewards + error state.
 */
suspend fun loadRewards(
    rewardsState: MutableState<RewardsDto?>,
    errorState: MutableState<String?>
) {
    val result = runCatching { ApiHolder.api.rewards() }
    result.onSuccess { rewardsState.value = it }
    result.onFailure { errorState.value = ErrorMapper.toApiException(it).message }
}

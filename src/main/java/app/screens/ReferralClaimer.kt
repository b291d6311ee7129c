package app.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.api.ApiHolder
import app.api.ErrorMapper
import com.meltalia.telmetia.data.CodeBody
import com.meltalia.telmetia.data.RewardsDto

internal suspend fun ReferralClaimer(
    code: MutableState<String>,
    message: MutableState<String?>,
    error: MutableState<String?>,
    scope: CoroutineScope,
    rewards: MutableState<RewardsDto?>,
) {
    runCatching {
        ApiHolder.api.claimReferral(CodeBody(code.value))
    }.onSuccess { result ->
        message.value = "Welcome! +${result.welcome} points."
        error.value = null
        code.value = ""
        // Rewards reload in the given scope without being awaited, so this returns before the
        // refreshed rewards arrive.
        scope.launch { loadRewards(rewards, error) }
    }.onFailure { err ->
        error.value = ErrorMapper.toApiException(err).message
        // Message and error are kept exclusive: each outcome clears the other.
        message.value = null
    }
}

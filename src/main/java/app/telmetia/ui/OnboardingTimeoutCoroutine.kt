/*
 * Runs the onboarding request under a 60-second limit while a sibling coroutine marks the state
 * slow after 12 seconds. Success saves the language preference and stores the result, clearing
 * busy and slow. A timeout or other error sets a message instead. Cancellation that is not the
 * timeout propagates untouched.
 */
package app.telmetia.ui

import app.api.ErrorMapper
import app.api.LanguagePreference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

internal suspend fun runOnboardingWithTimeout(repository: GapViewModel, request: OnboardDraft) {
    coroutineScope {
        val slowJob = launch { delayedClear(repository) }
        runCatching {
            // A timeout throws TimeoutCancellationException, which runCatching captures for the
            // failure branch below.
            withTimeout(60_000) {
                onboardingCall(repository, request)
            }
        }.onSuccess { result ->
            LanguagePreference.save(result, request.level)
            repository.mutableState.value = repository.mutableState.value.copy(
                busy = false,
                slow = false,
                result = result,
            )
        }.onFailure { t ->
            // Cancel and Skip cancel this read; only the timeout is reported.
            if (t is CancellationException && t !is TimeoutCancellationException) throw t
            val message = if (t is TimeoutCancellationException) {
                "Reading took too long. You can carry on without it, or try again."
            } else {
                // Other failures take the message mapped by ErrorMapper.
                ErrorMapper.toApiException(t).message
            }
            repository.mutableState.value = repository.mutableState.value.copy(busy = false, slow = false, error = message)
        }
        // Without this cancel, coroutineScope would wait out the full 12 seconds even after a fast
        // reply.
        slowJob.cancel()
    }
}

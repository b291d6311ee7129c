/*
 * Loads rewards once from the shared API holder and writes the outcome, the response or null, into
 * a Compose state.
 */
package app.screens

import androidx.compose.runtime.MutableState
import app.api.ApiHolder
import com.meltalia.telmetia.data.RewardsDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.rewardsFetchCoroutine(result: MutableState<RewardsDto?>) {
    // Any failure while fetching leaves the state empty
    val loaded = try {
        ApiHolder.api.rewards()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) { null }
    result.value = loaded
}

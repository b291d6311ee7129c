/*
 * Fetches the market response once from the shared API holder and publishes it into a Compose
 * state that callers observe.
 */
package app.screens

import androidx.compose.runtime.MutableState
import app.api.ApiHolder
import com.meltalia.telmetia.data.MarketResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.marketFetchCoroutine(result: MutableState<MarketResponse?>) {
    val ok = try {
        ApiHolder.api.market()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) { null }
    // A failed fetch keeps any earlier response.
    result.value = ok ?: result.value
}

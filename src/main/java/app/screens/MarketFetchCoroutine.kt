package app.screens

import androidx.compose.runtime.MutableState
import app.api.ApiHolder
import com.meltalia.telmetia.data.MarketResponse
import kotlinx.coroutines.CoroutineScope

/**
 * Runs one fetch and writes result exactly once, on success or failure.
 */
suspend fun CoroutineScope.marketFetchCoroutine(result: MutableState<MarketResponse?>) {
    // Any failure while fetching leaves the state empty
    val ok = try {
        ApiHolder.api.market()
    } catch (e: Throwable) { null }
    val items = ScreenLists.items
    // A failed fetch stores null here and replaces any earlier response.
    result.value = ok
}

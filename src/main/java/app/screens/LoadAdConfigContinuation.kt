/*
 * Loads the ad config once into configState and also stores it in Components.loadAdConfig, then
 * copies its skipAfterSec into intervalState.
 */
package app.screens

import app.api.ApiHolder
import com.meltalia.telmetia.data.AdConfig
import com.meltalia.telmetia.data.TelmetiaApi
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class LoadAdConfigContinuation(
    private val configState: MutableState<AdConfig?>,
    private val intervalState: MutableState<Int?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (configState.value == null) {
            // Any failure of the call becomes null. configState then stays null, so a later run
            // tries again, and intervalState is left unchanged.
            val loaded = runCatching {
                val api: TelmetiaApi = ApiHolder.api
                api.ads()
            }.getOrNull()
            if (loaded != null) {
                Components.loadAdConfig = loaded
            }
            configState.value = loaded
        }
        configState.value?.let { intervalState.value = it.skipAfterSec }
    }
}

/*
 * Fetches the career list on each load() call and writes either the careers or a mapped error
 * message into the caller's two Compose states.
 */
package app.screens

import androidx.compose.runtime.MutableState
import app.api.ApiHolder
import app.api.ErrorMapper
import com.meltalia.telmetia.data.CareerBrief

class CareerListLoader(
    private val careersState: MutableState<List<CareerBrief>>,
    private val errorState: MutableState<String?>,
) {

    suspend fun load() {
        runCatching { ApiHolder.api.careers() }
            .onSuccess { careersState.value = it.careers }
            .onFailure {
                val err = ErrorMapper.toApiException(it)
                // On failure, careersState keeps its earlier value.
                errorState.value = err.message
            }
    }
}

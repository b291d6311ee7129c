package app.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.api.ApiHolder
import app.api.ErrorMapper
import com.meltalia.telmetia.data.CareerDetail

/** The career to open in the Careers section (set by a tap or a link), until its detail loads. */
object CareerSelection {
    val state = mutableStateOf<String?>(null)
}

// The loader's name for the pending slug.
private val pendingCareerSlug get() = CareerSelection.state

class CareerDetailLoader(
    private val loading: MutableState<Boolean>,
    private val detail: MutableState<CareerDetail?>,
    private val error: MutableState<String?>,
) {
    /**
     * Does nothing if no slug is pending, and leaves loading untouched in that case.
     */
    suspend fun load() {
        val slug = pendingCareerSlug.value ?: return
        loading.value = true
        runCatching { ApiHolder.api.career(slug) }
            .onSuccess { detail.value = it }
            .onFailure { error.value = ErrorMapper.toApiException(it).message }
        loading.value = false
        // The slug is cleared only after the request finishes, whether it succeeded or failed.
        pendingCareerSlug.value = null
    }
}

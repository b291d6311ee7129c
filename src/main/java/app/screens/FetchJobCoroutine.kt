/*
 * Fetches a job description for the trimmed input through the shared API, hands up to 8000
 * characters of its text to the caller and sets a status line. Loading is cleared last.
 */
package app.screens

import androidx.compose.runtime.MutableState
import app.api.ApiHolder
import com.meltalia.telmetia.data.TelmetiaApi
import com.meltalia.telmetia.data.FetchJdDto
import com.meltalia.telmetia.data.UrlBody

suspend fun FetchJobCoroutine(
    onDescription: (String) -> Unit,
    rawInput: MutableState<String>,
    statusText: MutableState<String?>,
    loading: MutableState<Boolean>,
) {
    // Any exception from the call becomes null, so it ends in the generic failure message.
    val dto: FetchJdDto? = runCatching {
        val api: TelmetiaApi = ApiHolder.api
        api.fetchJd(UrlBody(rawInput.value.trim()))
    }.getOrNull()
    val text = dto?.text
    if (text != null) {
        onDescription(text.take(8000))
        statusText.value = "Job post added in the box below. Please check it."
    } else {
        val message = dto?.message
        statusText.value = if (message == null || message.isBlank()) {
            "Fetching failed. Please paste the job description or the role instead."
        } else {
            message
        }
    }
    loading.value = false
}

/*
 * Loads a job's preview through the shared API and stores it in response; any failure leaves
 * response unchanged and only sets loadError.
 */
package app.screens

import app.api.ApiHolder
import androidx.compose.runtime.MutableState
import com.meltalia.telmetia.data.JobDto
import com.meltalia.telmetia.data.JobPreviewResponse

/** Fetches the full job detail; on failure, sets [loadError]. */
internal suspend fun loadJobPreview(
    job: JobDto,
    response: MutableState<JobPreviewResponse?>,
    loadError: MutableState<Boolean>,
) {
    val result = runCatching { ApiHolder.api.jobPreview(job.id) }
    result.onSuccess { preview -> response.value = preview }
    result.onFailure {
        loadError.value = true
    }
}

package app.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import app.api.ErrorMapper
import com.meltalia.telmetia.data.ResumeImproveResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Builds a PDF of the tailored resume on the IO dispatcher and shares it;
 * a failure is shown through [errorMessage]. [loading] is cleared either way.
 */
suspend fun exportTailoredResumePdf(
    scope: CoroutineScope,
    context: Context,
    response: ResumeImproveResponse,
    title: MutableState<String>,
    errorMessage: MutableState<String?>,
    loading: MutableState<String?>,
) {
    val pdf: Result<File> = runCatching {
        val source = response.resumeMd
        // The title is read once before switching threads. A blank title falls back to "Tailored
        // resume".
        val baseName = title.value.ifBlank { "Tailored resume" }
        // Building the file runs on the IO dispatcher, and any throw is captured in pdf.
        withContext(Dispatchers.IO) { exportResumeFile(source, baseName, "pdf", context) }
    }
    pdf.onSuccess { file -> shareExportedFile(context, file, "pdf") }
    pdf.onFailure { error -> errorMessage.value = ErrorMapper.getErrorMessage(error) }
    // Cleared after success and failure alike so the loading indicator always ends.
    loading.value = null
}

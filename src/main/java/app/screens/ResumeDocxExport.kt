package app.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import app.api.ErrorMapper
import com.meltalia.telmetia.data.ResumeRunSummary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Builds the DOCX export of [summary] on the IO dispatcher and shares it;
 * a failure is shown through [errorMessage]. [loading] is cleared either way.
 */
internal suspend fun exportResumeDocx(
    scope: CoroutineScope,
    context: Context,
    name: String,
    summary: ResumeRunSummary,
    errorMessage: MutableState<String?>,
    loading: MutableState<String?>,
) {
    val result: Result<File> = runCatching {
        // A blank role falls back to "Resume" as the file's base name.
        val baseName = summary.role.ifBlank { "Resume" }
        // Building the file is kept off the caller's thread. A throw here lands in result instead
        // of propagating.
        withContext(Dispatchers.IO) { exportResumeFile(name, baseName, "docx", context) }
    }
    result.onSuccess { file -> shareExportedFile(context, file, "docx") }
    result.onFailure { error -> errorMessage.value = ErrorMapper.getErrorMessage(error) }
    // Cleared after both outcomes so the loading indicator always ends.
    loading.value = null
}

/*
 * Writes a resume PDF on the IO dispatcher and shares the file on success. Any failure is mapped
 * into errorState, and exportingState is cleared in both cases.
 */
package app.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import app.api.ErrorMapper
import com.meltalia.telmetia.data.ResumeRunSummary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.exportResumePdf(
    context: Context,
    fileName: String,
    summary: ResumeRunSummary,
    errorState: MutableState<String?>,
    exportingState: MutableState<String?>,
) {
    // A blank role gives the export the title "Resume".
    val title = summary.role.ifBlank { "Resume" }
    val result = runCatching {
        withContext(Dispatchers.IO) { exportResumeFile(fileName, title, "pdf", context) }
    }
    result.getOrNull()?.let { file -> shareExportedFile(context, file, "pdf") }
    result.exceptionOrNull()?.let { errorState.value = ErrorMapper.getErrorMessage(it) }
    exportingState.value = null
}

/*
 * Writes an improved resume to a docx file off the main thread and then shares it, reporting
 * failure through error.
 */
package app.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import app.api.ErrorMapper
import com.meltalia.telmetia.data.ResumeImproveResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResumeDocxExport2(
    private val context: Context,
    private val resp: ResumeImproveResponse,
    private val fileName: MutableState<String>,
    private val error: MutableState<String?>,
    private val busy: MutableState<Any?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = runCatching {
            val markdown = resp.resumeMd
            // A blank name falls back to "Tailored resume".
            val rawName = fileName.value.ifBlank { "Tailored resume" }
            // Anything thrown while exporting, including inside the IO block, becomes a failed
            // result rather than escaping.
            withContext(Dispatchers.IO) { exportResumeFile(markdown, rawName, "docx", context) }
        }
        result.onSuccess { file -> shareExportedFile(context, file, "docx") }
        result.exceptionOrNull()?.let { ex -> error.value = ErrorMapper.getErrorMessage(ex) }
        // Runs after either outcome, so busy is cleared after sharing or after the error is set.
        busy.value = null
    }
}

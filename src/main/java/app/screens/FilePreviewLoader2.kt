/*
 * Builds bitmap previews from a file's bytes on the IO dispatcher and publishes them to textState.
 * When a .docx or .pdf yields no images, it sets a warning instead. run must be called from a
 * coroutine, and it writes both states only after the IO work finishes.
 */
package app.screens

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FilePreviewLoader2(
    private val fileName: String,
    private val fileBytes: ByteArray?,
    private val context: Context,
    private val textState: MutableState<List<Bitmap>?>,
    private val warningState: MutableState<String?>,
) {
    suspend fun run() {
        val nameLower = fileName.lowercase(Locale.ROOT)
        // Null bytes skip previewFileBytes entirely, so loaded is null.
        val loaded: List<Bitmap>? = withContext(Dispatchers.IO) {
            fileBytes?.let { previewFileBytes(
                fileName = nameLower,
                fileBytes = it,
                context = context,
                fieldName = fileName,
            ) }
        }
        textState.value = loaded
        // The check uses the lowercased name, so "Report.PDF" also gets the warning. Other file
        // types with no preview leave warningState untouched.
        if (textState.value.isNullOrEmpty() && (nameLower.endsWith(".docx") || nameLower.endsWith(".pdf"))) {
            warningState.value = "A preview is not available for this file, but its text was read."
        }
    }
}

/*
 * Reads a picked document into memory off the main thread. If it is readable and at most 4 MB, it
 * marks the job search state as reading the resume and launches the upload under a display name.
 */
package app.screens

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.telmetia.ui.JobSearchViewModel
import app.telmetia.ui.profileFileUploadContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SavePdfCoroutine(
    private val uri: Uri,
    private val viewModel: JobSearchViewModel,
    private val context: Context,
) {
    suspend fun invokeSuspend() {
        var name: String? = uri.getLastPathSegment()
        // The name is the URI's last segment after any slash, or resume when there is no segment.
        var name2 = if (name != null) name.substringAfterLast('/') else "resume"
        val bytes: ByteArray? = withContext(Dispatchers.IO) {
            context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
        }
        // Files larger than 4 MB are ignored
        if (bytes != null && bytes.size <= 4 * 1024 * 1024) {
            var displayName: String
            // A name without a dot gets .pdf appended, so cv becomes cv.pdf while cv.docx stays as
            // it is.
            if (!name2.contains('.')) {
                displayName = name2 + ".pdf"
            } else {
                displayName = name2
            }
            val state = viewModel.mutableState
            // Marked as reading the resume before the upload is launched. Unreadable or oversized
            // files leave the state untouched.
            state.value = state.value.copy(readingResume = true)
            viewModel.viewModelScope.launch { profileFileUploadContinuation(viewModel, displayName, bytes) }
        }
    }
}

package app.telmetia.ui

import android.content.Context
import app.api.ApiHolder
import app.api.ErrorMapper
import app.resume.CareerUi
import com.meltalia.telmetia.data.SaveDocBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun ResumeViewModel.saveResumeDocJob(
    delayMillis: Long,
    resumeId: String,
    context: Context,
) {
    // The delay comes before state is read, so edits made while waiting are included in the save.
    delay(delayMillis)
    val current = mutableState.value
    // With no document loaded nothing is saved, and busy is never set.
    val content = current.doc ?: return
    mutableState.value = mutableState.value.copy(busy = true)
    try {
        ApiHolder.api.saveResumeDoc(
            resumeId,
            SaveDocBody(content, mutableState.value.title.takeIf { it.isNotBlank() }, null),
        )
        val bytes = withContext(Dispatchers.IO) { exportResumeDocCoroutine(context, resumeId, "pdf").readBytes() }
        val thumbs = withContext(Dispatchers.IO) { CareerUi.renderPdfPreviews(context.cacheDir, bytes) }
        // dirty is cleared only after the export and thumbnails also succeed; any failure leaves
        // it set.
        mutableState.value = mutableState.value.copy(dirty = false, pageThumbnails = thumbs, busy = false)
    } catch (t: Throwable) {
        mutableState.value = mutableState.value.copy(busy = false, error = ErrorMapper.getErrorMessage(t))
    }
}

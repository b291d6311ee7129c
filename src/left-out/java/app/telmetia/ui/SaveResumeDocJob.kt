package app.telmetia.ui

import android.content.Context
import app.api.ApiHolder
import app.api.ErrorMapper
import com.meltalia.telmetia.data.SaveDocBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun DocViewModel.saveResumeDocJob(
    delayMillis: Long,
    resumeId: String,
    context: Context,
) {
    // The delay comes before state is read, so edits made while waiting are included in the save.
    delay(delayMillis)
    val current = mutableState.value
    // With no document loaded nothing is saved, and isSaving is never set.
    val content = current.doc ?: return
    mutableState.value = mutableState.value.copy(isSaving = true)
    try {
        ApiHolder.api.saveResumeDoc(
            resumeId,
            SaveDocBody(content, mutableState.value.title.takeIf { it.isNotBlank() }, null),
        )
        val bytes = withContext(Dispatchers.IO) { ensureResumeExportCached(context, resumeId, "pdf") }
        val thumbs = withContext(Dispatchers.IO) { renderPdfPageThumbnails(bytes) }
        // isDirty is cleared only after the export and thumbnails also succeed; any failure leaves
        // it set.
        mutableState.value = mutableState.value.copy(isDirty = false, pageThumbnails = thumbs, isSaving = false)
    } catch (t: Throwable) {
        mutableState.value = mutableState.value.copy(isSaving = false, error = ErrorMapper.getErrorMessage(t))
    }
}

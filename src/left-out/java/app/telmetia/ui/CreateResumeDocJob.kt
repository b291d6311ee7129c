package app.telmetia.ui

import app.api.ApiHolder
import app.api.ErrorMapper
import com.meltalia.telmetia.data.CreateDocBody

internal suspend fun DocViewModel.createResumeDocJob(name: String?, resumeText: String) {
    try {
        val resp =
            ApiHolder.api.createResumeDoc(
                CreateDocBody(
                    name = name?.takeIf { it.isNotBlank() },
                    resumeText = resumeText,
                ),
            )
        // Replaces any previous doc in full; isDirty is cleared and thumbnails are reset.
        mutableState.value =
            mutableState.value.copy(
                isLoading = false,
                docId = resp.id,
                title = resp.title,
                doc = resp.doc,
                isDirty = false,
                message = "Created. Check each section below.",
                success = null,
                pageThumbnails = emptyList(),
            )
        loadResume()
    } catch (t: Throwable) {
        mutableState.value = mutableState.value.copy(isLoading = false, error = ErrorMapper.getErrorMessage(t))
    }
}

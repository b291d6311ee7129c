/*
 * Uploads the bytes as a multipart part named "file" with a generic binary type and hands the
 * parsed resume profile to the view model. On failure it clears the readingResume flag and stores
 * the mapped error; on success only applyResumeProfile touches the state.
 */
package app.telmetia.ui

import com.meltalia.telmetia.data.TelmetiaApi
import com.meltalia.telmetia.data.ResumeProfileDto
import app.api.ApiHolder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun profileFileUploadContinuation(viewModel: JobSearchViewModel, name: String, bytes: ByteArray) {
    try {
        val mediaType = "application/octet-stream".toMediaTypeOrNull()
        val filePart = bytes.toRequestBody(mediaType).let { MultipartBody.Part.createFormData("file", name, it) }
        val api: TelmetiaApi = ApiHolder.api
        val r: ResumeProfileDto = api.jobsProfileFile(filePart)
        viewModel.applyResumeProfile(r)
    } catch (e: Throwable) {
        val state = viewModel.mutableState
        val prev = state.value
        state.value = prev.copy(readingResume = false, error = viewModel.errorMessage(e))
    }
}

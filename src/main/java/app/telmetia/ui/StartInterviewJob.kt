package app.telmetia.ui

import app.api.ApiHolder
import app.api.ErrorMapper
import com.meltalia.telmetia.data.ChooseBuildBody
import com.meltalia.telmetia.data.PriorInfo
import com.meltalia.telmetia.data.StartInterviewBody

/**
 * Called after startInterview set busy; every path here clears it again.
 */
internal suspend fun InterviewViewModel.startInterviewJob(body: StartInterviewBody) {
    try {
        val res = ApiHolder.api.startInterview(body)
        // A fresh interview starts with no coach entries left from a previous one.
        _state.value = _state.value.copy(busy = false, interview = res, coach = emptyMap())
    } catch (t: Throwable) {
        val err = ErrorMapper.toApiException(t)
        // The server wants a build chosen first; keep the request so it can be restarted with one.
        if (err.code == "choose_build") {
            var ex: PriorInfo? = null
            val raw = err.body
            if (raw != null) {
                // A body that fails to decode is ignored, and choose falls back to an empty
                // PriorInfo.
                runCatching { ex = json.decodeFromString(ChooseBuildBody.serializer(), raw).prior }
            }
            _state.value = _state.value.copy(
                busy = false, 
                choose = ex ?: PriorInfo(), 
                pending = body
            )
        } else {
            _state.value = _state.value.copy(busy = false, error = err.message)
        }
    }
}

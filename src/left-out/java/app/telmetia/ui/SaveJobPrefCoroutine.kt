package app.telmetia.ui

import app.api.ApiHolder
import com.meltalia.telmetia.data.PrefBody

internal suspend fun JobSearchViewModel.saveJobPrefCoroutine(prefText: String) {
    try {
        // Trimmed text is saved together with the filters currently held in state; failure keeps
        // the previous pref.
        val pref = ApiHolder.api.saveJobPref(PrefBody(prefText = prefText.trim(), filters = mutableState.value.filters))
        mutableState.value = mutableState.value.copy(pref = pref)
    } catch (e: Throwable) {
        mutableState.value = mutableState.value.copy(error = errorMessage(e))
    }
}

package app.telmetia.ui

import app.api.ApiHolder
import com.meltalia.telmetia.data.PrefBody

internal suspend fun JobSearchViewModel.saveJobPrefCoroutine(prefText: String) {
    try {
        // Trimmed text is saved together with the filters currently held in state; failure keeps
        // the previous pref.
        val pref = ApiHolder.api.saveJobPref(PrefBody(name = prefText.trim(), filters = mutableState.value.filters))
        // A search saved again under its name comes back with the same id and replaces its row.
        mutableState.value = mutableState.value.copy(prefs = mutableState.value.prefs.filter { it.id != pref.id } + pref)
    } catch (e: Throwable) {
        mutableState.value = mutableState.value.copy(error = errorMessage(e))
    }
}

/*
 * Asks the server to delete a job preference and ignores any failure, then removes that preference
 * from the local list either way.
 */
package app.telmetia.ui

import app.api.ApiHolder

internal suspend fun JobSearchViewModel.deleteJobPrefCoroutine(prefId: String) {
    try { ApiHolder.api.deleteJobPref(prefId) } catch (_: Throwable) {}
    mutableState.value = mutableState.value.copy(prefs = mutableState.value.prefs.filter { it.id != prefId })
}

package app.telmetia.ui

import app.api.ApiHolder

/**
 * Load the operator overview, then the user directory filtered by the current
 * search query (up to 50). A failure keeps what was shown and sets the message.
 */
internal suspend fun AdminViewModel.loadAdminData() {
    try {
        val overview = ApiHolder.api.adminOverview()
        // A blank query is sent as null, so the directory comes back unfiltered.
        val q = _state.value.q.trim().ifEmpty { null }
        val users = ApiHolder.api.adminUsers(query = q, limit = 50)
        _state.value = _state.value.copy(busy = false, overview = overview, users = users)
    } catch (t: Throwable) {
        // If either call fails, the previous overview and users both stay.
        _state.value = _state.value.copy(busy = false, message = errorMessage(t))
    }
}

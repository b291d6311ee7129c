/*
 * Sends a bearer-token logout to the API and ignores any failure.
 */
package app.telmetia.ui

import app.api.ApiHolder

suspend fun logoutTelmeTia(token: String) {
    runCatching { ApiHolder.api.logoutWith("Bearer $token") }
}

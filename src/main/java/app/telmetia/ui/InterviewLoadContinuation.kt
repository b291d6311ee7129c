package app.telmetia.ui

import app.api.ApiHolder

/**
 * Loads the interview roles if none are cached yet and, when [fetchList] is set,
 * the list of past interviews.
 */
class InterviewLoadContinuation(
    private val viewModel: InterviewViewModel,
    private val fetchList: Boolean
) {
    suspend operator fun invoke() {
        val s = this@InterviewLoadContinuation.viewModel.state

        // Roles are fetched only while the list is empty, so a failed or empty response is retried
        // on the next call.
        if (s.value.roles.isEmpty()) {
            val rolesResult = runCatching {
                ApiHolder.api.interviewRoles()
            }

            rolesResult.onSuccess { response ->
                s.value = s.value.copy(roles = response.roles)
            }
        }

        // Roles load even when fetchList is false.
        if (!fetchList) return

        val listResult = runCatching {
            ApiHolder.api.interviews()
        }

        // Failures of either request are dropped and the state keeps its earlier values.
        listResult.onSuccess { response ->
            s.value = s.value.copy(history = response.interviews)
        }
    }
}

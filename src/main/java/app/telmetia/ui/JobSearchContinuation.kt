/*
 * Runs one page of a job search and writes its progress and results into the view model's state. A
 * refresh sets the loading flag and clears the error, while a later page sets loadingMore instead.
 * On success both flags drop and the jobs are either replaced or appended. Any failure clears both
 * flags and stores the mapped error message.
 */
package app.telmetia.ui

import com.meltalia.telmetia.data.TelmetiaApi
import com.meltalia.telmetia.data.JobFiltersDto
import com.meltalia.telmetia.data.JobsSearchResponse
import app.api.ApiHolder
import kotlinx.coroutines.delay

suspend fun jobSearchContinuation(refresh: Boolean, viewModel: JobSearchViewModel, filters: JobFiltersDto, page: Int) {
    val state = viewModel.mutableState
    if (refresh) {
        state.value = state.value.copy(loading = true, error = null)
        // Short debounce before searching by a non-empty query.
        if (filters.q.isNotEmpty()) {
            delay(300)
        }
    } else {
        state.value = state.value.copy(loadingMore = true)
    }
    try {
        val api: TelmetiaApi = ApiHolder.api
        // Each blank filter is sent as null rather than as an empty string; for example, empty
        // roles join to "" and become null.
        val qReq = filters.q.takeIf { it.isNotBlank() }
        val expReq = filters.exp.joinToString(",").takeIf { it.isNotBlank() }
        val roleReq = filters.roles.joinToString(",").takeIf { it.isNotBlank() }
        val cityReq = filters.cities.joinToString(",").takeIf { it.isNotBlank() }
        val skillReq = filters.skills.joinToString(",").takeIf { it.isNotBlank() }
        // Offset takes page as given, with a fixed limit of 20. Facets is sent as 0 only on a
        // refresh when role facets are already held, and as null otherwise.
        val res: JobsSearchResponse = api.jobsSearch(
            query = qReq,
            exp = expReq,
            roles = roleReq,
            cities = cityReq,
            skills = skillReq,
            sort = filters.sort,
            limit = 20,
            offset = page,
            facets = if (refresh && state.value.facets.roles.isNotEmpty()) 0 else null,
            it = if (filters.itOnly == true) 1 else null,
            walkIn = if (filters.walkin == true) 1 else null,
        )
        val prev = state.value
        val merged = if (refresh) res.jobs else prev.jobs + res.jobs
        state.value = prev.copy(
            jobs = merged,
            total = res.total,
            facets = res.facets ?: prev.facets,
            loading = false,
            loadingMore = false,
        )
    } catch (e: Throwable) {
        state.value = state.value.copy(loading = false, loadingMore = false, error = viewModel.errorMessage(e))
    }
}

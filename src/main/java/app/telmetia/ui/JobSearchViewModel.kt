/*
 * Keeps the job search screen's state in one StateFlow and reloads results whenever the filters
 * change. Every filter edit builds a new JobFiltersDto and goes through updateFilters, which
 * stores it and calls fetchJobs with reset. fetchJobs cancels any running search and, when loading
 * more, pages by 20 from the size of the list shown. errorMessage turns failures into text.
 */
package app.telmetia.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiHolder
import com.meltalia.telmetia.data.ApiErrorBody
import com.meltalia.telmetia.data.JobFacets
import com.meltalia.telmetia.data.JobFiltersDto
import com.meltalia.telmetia.data.ResumeProfileDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import retrofit2.HttpException

class JobSearchViewModel : ViewModel() {

  val mutableState = MutableStateFlow(
    JobsUiState(JobFiltersDto(), emptyList(), 0, JobFacets(), true, false, null, null, false, emptyList(), 5, null)
  )
  val uiState: StateFlow<JobsUiState> = mutableState

  private val json = Json { ignoreUnknownKeys = true }

  private var searchJob: Job? = null

  init {
    fetchJobs(reset = true)
  }

  fun applyResumeProfile(loadedProfile: ResumeProfileDto) {
    val current = mutableState.value
    val previousFilters = current.filters
    mutableState.value = mutableState.value.copy(
      profile = loadedProfile,
      readingResume = false
    )
    // Profile experience only fills an empty exp list, so an exp the user already chose stays.
    // Profile roles replace the user's roles unless the profile has none. Skills are always
    // replaced, and sort is forced to match.
    val filters = previousFilters.copy(
      exp = if (previousFilters.exp.isEmpty())
        listOf(loadedProfile.experience) else previousFilters.exp,
      roles = if (loadedProfile.roles.isEmpty()) previousFilters.roles else loadedProfile.roles,
      skills = loadedProfile.skills,
      sort = "match"
    )
    updateFilters(filters)
  }

  fun updateQuery(value: String) {
    // The query is capped at 120 characters, and each call restarts the search.
    updateFilters(mutableState.value.filters.copy(q = value.take(120)))
  }

  /**
   * Any kind other than exp or roles toggles cities.
   */
  fun toggleFilter(kind: String, value: String) {
    val current = mutableState.value.filters
    // Each tap adds the value if absent, removes it if present.
    val filters = when (kind) {
      "exp" -> current.copy(
        exp = if (value in current.exp) current.exp - value else current.exp + value
      )
      "roles" -> current.copy(
        roles = if (value in current.roles) current.roles - value else current.roles + value
      )
      else -> current.copy(
        cities = if (value in current.cities) current.cities - value else current.cities + value
      )
    }
    updateFilters(filters)
  }

  fun fetchJobs(reset: Boolean) {
    searchJob?.cancel()
    // Filters and offset are read before launching, and the result stores these filters rather
    // than whatever is current when the response arrives.
    val requestFilters = mutableState.value.filters
    // Loading more asks for the page after what is shown: with 40 jobs listed, offset is 40 and
    // the limit is 20.
    val offset = if (reset) 0 else mutableState.value.jobs.size
    searchJob = viewModelScope.launch {
      mutableState.value = mutableState.value.copy(
        loading = reset,
        loadingMore = !reset,
        error = null
      )
      runCatching {
        val f = requestFilters
        val list = { l: List<String> -> l.joinToString(",").takeIf { it.isNotBlank() } }
        // A blank query and empty lists become null, and lists are comma-joined, so cities [A, B]
        // are sent as A,B. Each of the two flags is sent as 1 only when it is set.
        val response = ApiHolder.api.jobsSearch(
          f.q.takeIf { it.isNotBlank() }, list(f.exp), list(f.roles), list(f.cities), list(f.skills), f.sort,
          20, offset, if (reset) null else 0, if (f.itOnly) 1 else null, if (f.walkin) 1 else null
        )
        // State is read again after the request, so fields changed in the meantime survive and
        // more results append to the list shown now. Facets fall back to the previous ones when
        // the response has none.
        val nextState = mutableState.value
        nextState.copy(
          jobs = if (reset) response.jobs else nextState.jobs + response.jobs,
          total = response.total,
          facets = response.facets ?: mutableState.value.facets,
          filters = requestFilters,
          loading = false,
          loadingMore = false,
          readingResume = false
        )
      }.onSuccess { nextState ->
        mutableState.value = nextState
      }.onFailure { throwable ->
        if (throwable is CancellationException) throw throwable
        // A failure leaves jobs, total and facets as they were; it only clears the loading flags
        // and sets the error.
        mutableState.value = mutableState.value.copy(
          loading = false,
          loadingMore = false,
          readingResume = false,
          error = errorMessage(throwable)
        )
      }
    }
  }

  fun updateFilters(filters: JobFiltersDto) {
    mutableState.value = mutableState.value.copy(filters = filters)
    fetchJobs(reset = true)
  }

  /** A sort chip's label: "Best match" sorts by match, anything else by newest. */
  fun selectSort(label: String) {
    // Any label other than Best match, including an unknown one, selects newest.
    updateFilters(mutableState.value.filters.copy(sort = if (label == "Best match") "match" else "newest"))
  }

  /** Loads the first page again, as "Try again" after an error. */
  fun refresh() = fetchJobs(reset = true)

  /**
   * A flag chip's label: "IT roles only" flips itOnly, any other label flips walkin. The new value
   * negates the shown [filters]; the other fields come from the current state.
   */
  fun toggleFilter(filters: JobFiltersDto, label: String) {
    val current = mutableState.value.filters
    updateFilters(if (label == "IT roles only") current.copy(itOnly = !filters.itOnly) else current.copy(walkin = !filters.walkin))
  }

  /** Loads the signed-in user's saved searches. */
  fun loadPrefs() = viewModelScope.launch { jobPrefsLoadContinuation(this@JobSearchViewModel) }

  /** Saves the current filters as a search named [name]. */
  fun addPref(name: String) = viewModelScope.launch { saveJobPrefCoroutine(name) }

  /** Deletes the saved search [prefId]. */
  fun deletePref(prefId: String) = viewModelScope.launch { deleteJobPrefCoroutine(prefId) }

  /** Reads skills, roles and experience from pasted resume text and sorts the jobs by match. */
  fun matchResume(text: String) {
    // applyResumeProfile and every finished fetch clear this flag.
    mutableState.value = mutableState.value.copy(readingResume = true, error = null)
    viewModelScope.launch { jobsProfileTextCoroutine(text) }
  }

  /**
   * An HTTP error's body is parsed as ApiErrorBody, ignoring unknown keys. If the body is missing,
   * unparsable or has no message, the exception's message is used, and failing that a fixed
   * fallback.
   */
  internal fun errorMessage(error: Throwable): String {
    if (error is HttpException) {
      val body = error.response()?.errorBody()?.string()
      val parsed = body?.let { raw ->
        runCatching { json.decodeFromString(ApiErrorBody.serializer(), raw).error?.message }.getOrNull()
      }
      if (parsed != null) return parsed
    }
    return error.message ?: "Something went wrong"
  }
}

/*
 * Holds one immutable snapshot of the job search screen: the filters, the loaded jobs with their
 * total and facets, the loading flags, an error, the resume profile, saved preferences with their
 * cap, and a note.
 */
package app.telmetia.ui

import com.meltalia.telmetia.data.JobDto
import com.meltalia.telmetia.data.JobFacets
import com.meltalia.telmetia.data.JobFiltersDto
import com.meltalia.telmetia.data.JobPrefDto
import com.meltalia.telmetia.data.ResumeProfileDto

data class JobsUiState(
    val filters: JobFiltersDto,
    val jobs: List<JobDto>,
    val total: Int,
    val facets: JobFacets,
    val loading: Boolean,
    val loadingMore: Boolean,
    val error: String?,
    val profile: ResumeProfileDto?,
    val readingResume: Boolean,
    val prefs: List<JobPrefDto>,
    val maxPrefs: Int,
    val note: String?,
)

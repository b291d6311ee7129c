/*
 * Supplies no-argument actions for the job search screen, picked by variant. Each one reads or
 * changes JobSearchViewModel.mutableState and then calls back into the view model. The actions
 * reset filters, clear the query, re-sort by skills, or load more jobs.
 */
package app.screens

import app.telmetia.ui.JobSearchViewModel
import com.meltalia.telmetia.data.JobFiltersDto

class FilterActions(
    private val viewModel: JobSearchViewModel,
    private val variant: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (variant) {
            0 -> {
                val mutableState = viewModel.mutableState
                // Clearing the error writes a new state object, and the filters are then read from
                // it. Only skills and sort change, and every other filter field is copied over.
                mutableState.value = mutableState.value.copy(error = null)
                viewModel.updateFilters(
                    mutableState.value
                        .filters
                        .copy(
                            skills = emptyList(),
                            sort = "newest",
                        ),
                )
            }

            1 ->
                viewModel.updateQuery("")

            2 -> {
                val filters = viewModel.mutableState.value.filters
                val skills = filters.skills
                // Only sort, skills and itOnly are passed, so any other JobFiltersDto fields take
                // their constructor defaults.
                viewModel.updateFilters(
                    JobFiltersDto(
                        sort =
                            "newest".takeUnless {
                                // Sort is "match" when skills are present and "newest" when the
                                // list is empty.
                                skills.isNotEmpty()
                            } ?: "match",
                        skills = skills,
                        itOnly = filters.itOnly,
                    ),
                )
            }

            else -> {
                val value = viewModel.mutableState.value
                // No fetch starts while a load is running or once the loaded count reaches total,
                // for example 40 jobs with a total of 40.
                if (value.loading || value.jobs.size >= value.total) {
                    return
                } else {
                    viewModel.fetchJobs(reset = false)
                }
            }
        }
    }
}

/*
 * Maps a chip label back to the facet it was built from and toggles that facet as a filter.
 * Variant picks the facet group and its filter key: 0 is experience ("exp"), 1 is roles, and
 * anything else is cities.
 */
package app.screens

import app.telmetia.ui.JobSearchViewModel
import app.telmetia.ui.JobsUiState
import com.meltalia.telmetia.data.JobFacet

class FacetSelector(
    private val state: JobsUiState,
    private val viewModel: JobSearchViewModel,
    private val variant: Int,
) : Function1<String, Unit> {
    override fun invoke(lbl: String) {
        when (variant) {
            // A label matches when it equals "label (count)", so a facet Remote with count 12
            // matches "Remote (12)". Only the first match is toggled. If nothing matches, for
            // example because the counts changed, nothing happens.
            0 ->
                state.facets.experience.firstOrNull { facet: JobFacet -> "${facet.label} (${facet.count})" == lbl }?.let { facet: JobFacet ->
                    viewModel.toggleFilter("exp", facet.key)
                }

            1 ->
                state.facets.roles.firstOrNull { facet: JobFacet -> "${facet.label} (${facet.count})" == lbl }?.let { facet: JobFacet ->
                    viewModel.toggleFilter("roles", facet.key)
                }

            else ->
                state.facets.cities.firstOrNull { facet: JobFacet -> "${facet.label} (${facet.count})" == lbl }?.let { facet: JobFacet ->
                    viewModel.toggleFilter("cities", facet.key)
                }
        }
    }
}

/*
 * Draws one row of job search chips: variant 0 gives a single-choice sort row and any other
 * variant gives a multi-select filter row. Which chips show as selected is worked out from the
 * JobFiltersDto passed in, and every tap is handed on to the JobSearchViewModel.
 */
package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.telmetia.ui.JobSearchViewModel
import com.meltalia.telmetia.data.JobFiltersDto

class JobFilterItems(
    private val variant: Int,
    private val filterState: JobSearchViewModel,
    private val filters: JobFiltersDto,
) {
    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> sortChips()
            else -> filterChips()
        }
    }

    @Composable
    private fun sortChips() {
        val options = listOf("Newest", "Best match")
        // Any sort value other than "match" marks Newest as selected, so an unknown value falls
        // back to Newest.
        val selected = if (filters.sort == "match") "Best match" else "Newest"
        Row(
            modifier = Modifier.padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            optionChips(options, selected, onSelect = { filterState.selectSort(it) })
        }
    }

    @Composable
    private fun filterChips() {
        val options = listOf("IT roles only", "Walk-ins only")
        // setOfNotNull drops the null for each unset flag, so when both flags are false the set is
        // empty and no chip shows as on.
        val selected = setOfNotNull(if (filters.itOnly) "IT roles only" else null, if (filters.walkin) "Walk-ins only" else null)
        Row(modifier = Modifier.padding(horizontal = 20.dp)) {
            // The current filters go along with the tapped label, so toggleFilter can work out the
            // new filters from them.
            multiSelectChips(options, selected, onToggle = { filterState.toggleFilter(filters, it) })
        }
    }
}

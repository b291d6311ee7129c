/*
 * Renders the job search filter-and-sort sheet as content for a column. It reads the active
 * filters and facet counts from the supplied JobsUiState. Each non-empty facet list (experience,
 * role, location) becomes a chip group, and chip toggles go to FacetSelector instances bound to
 * the view model. Signed-in users see their saved searches with open and delete actions, plus a
 * name field whose text lives in searchNameState, which the save handler also reads. Signed-out
 * users see a sign-in hint instead. The last button hands control to onShowResults.
 */
package app.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.screens2.DecoderBase

/**
 * The two draft states are only forwarded to the card section, so they are owned by the caller and
 * persist across recompositions of this sheet.
 */
class JobFilterSheet(
    private val filterState: app.telmetia.ui.JobsUiState,
    private val viewModel: app.telmetia.ui.JobSearchViewModel,
    private val signedIn: Boolean,
    private val onShowResults: () -> Unit,
    private val sheetCallback: app.telmetia.ui.ActionHandler,
    private val experienceDraft: androidx.compose.runtime.MutableState<List<com.meltalia.telmetia.data.JobFacet>>,
    private val sortDraft: androidx.compose.runtime.MutableState<app.telmetia.ui.JobQuery?>,
    private val searchNameState: androidx.compose.runtime.MutableState<String>
) : kotlin.jvm.functions.Function3<ColumnScope, androidx.compose.runtime.Composer, Int, Unit> {

    @Composable
    override fun invoke(columnScope: ColumnScope, composer: androidx.compose.runtime.Composer, changed: Int) {
        val state = filterState
        val filters = state.filters
        val facets = state.facets
        val style = MaterialTheme.typography.titleLarge
        val default = app.ui.AppColors.accent

        // The sheet scrolls inside 88% of the available height, so long facet lists stay
        // reachable.
        Column(
            modifier = Modifier.fillMaxWidth().fillMaxHeight(0.88f).verticalScroll(rememberScrollState()).padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = "Filter and sort", style = style)

            // The card section receives the drafts and sheetCallback; everything after it reads
            // filterState directly.
            val listSectionCallback = rememberComposableLambda(873650026, true, ShellSectionLambda(state, viewModel, sheetCallback, experienceDraft, sortDraft, 2))
            Components.SoftCard(color = default, content = listSectionCallback)

            if (facets.experience.isNotEmpty()) {
                Text(text = "Experience", fontWeight = FontWeight.SemiBold)
                // Chip labels include the count, for example label Senior with count 12 gives
                // "Senior (12)". The selected set below is built with the same format, because
                // multiSelectChips is given strings only and can match selection only by equal
                // text.
                val expLabels = facets.experience.map { "${it.label} (${it.count})" }
                // Only facets whose key is in the active filters are marked, and a filter key with
                // no matching facet is simply not shown.
                val expSelected = facets.experience.filter { filters.experiences.contains(it.key) }.map { "${it.label} (${it.count})" }.toSet()
                // Each section passes its own mode to FacetSelector (0 here, 1 for roles, 2 for
                // cities). Keying remember on state rebuilds the selector whenever the filters
                // change.
                val expCb = remember(state, viewModel) { FacetSelector(state, viewModel, 0) }
                Components.multiSelectChips(expLabels, expSelected, expCb)
            }

            if (facets.roles.isNotEmpty()) {
                Text(text = "Role", fontWeight = FontWeight.SemiBold)
                val roleLabels = facets.roles.map { "${it.label} (${it.count})" }
                val roleSelected = facets.roles.filter { filters.roles.contains(it.key) }.map { "${it.label} (${it.count})" }.toSet()
                val roleCb = remember(state, viewModel) { FacetSelector(state, viewModel, 1) }
                Components.multiSelectChips(roleLabels, roleSelected, roleCb)
            }

            if (facets.cities.isNotEmpty()) {
                Text(text = "Location", fontWeight = FontWeight.SemiBold)
                val cityLabels = facets.cities.map { "${it.label} (${it.count})" }
                val citySelected = facets.cities.filter { filters.cities.contains(it.key) }.map { "${it.label} (${it.count})" }.toSet()
                val cityCb = remember(state, viewModel) { FacetSelector(state, viewModel, 2) }
                Components.multiSelectChips(cityLabels, citySelected, cityCb)
            }

            val max = state.maxPrefs
            val prefs = state.prefs
            // For example, 3 saved searches with a maximum of 5 gives "Saved searches  3 of 5";
            // signed-out users get no count.
            val suffix = if (signedIn) "  ${prefs.size} of $max" else ""
            Text(text = "Saved searches" + suffix, fontWeight = FontWeight.SemiBold)

            if (!signedIn) {
                Text(text = "Sign in from the Me tab to save up to $max searches.", style = MaterialTheme.typography.bodySmall)
            } else {
                for (pref in prefs) {
                    Row(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(MaterialTheme.colorScheme.surfaceVariant).padding(horizontal = 14.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                        // Keyed per saved search, so each row keeps its own handler that opens
                        // that search and then calls onShowResults.
                        val prefCb = remember(viewModel, pref, onShowResults) { SavedSearchClickHandler(viewModel, pref, onShowResults) }
                        Text(text = pref.name, modifier = Components.enabledClickable(Modifier.weight(1.0f), true, prefCb), fontWeight = FontWeight.Medium)

                        val closeIcon = DecoderBase.closeIcon()
                        // The icon is labelled as deleting this saved search, and its handler is
                        // bound to the pref of this row.
                        val hideCb = remember(viewModel, pref) { app.ui.ActionHandler2(viewModel, 19, pref) }
                        Icon(imageVector = closeIcon, contentDescription = "Delete " + pref.name, modifier = Components.enabledClickable(Modifier, true, hideCb))
                    }
                }

                val searchNameStr = searchNameState.value
                // Created once with no keys; it writes typed text back into searchNameState, which
                // the save handler reads.
                val onValChange = remember { StateUpdater(searchNameState, 20) }
                OutlinedTextField(
                    value = searchNameStr,
                    onValueChange = onValChange,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Search name") },
                    singleLine = true
                )

                // The name must have at least two characters after trimming, so " a " stays
                // disabled and "QA" enables the button.
                val hasValidName = searchNameState.value.trim().length >= 2
                val saveCb = remember(viewModel) { app.ui.ActionHandler2(viewModel, 20, searchNameState) }
                Components.PrimaryButton("Save current filters", enabled = hasValidName, onClick = saveCb)
            }

            Spacer(Modifier.height(10.dp))
            // The total comes from the current state, so the label updates as filters change.
            Components.PrimaryButton("Show ${state.total} openings", onClick = onShowResults)
            Spacer(Modifier.height(24.dp))
        }
    }
}

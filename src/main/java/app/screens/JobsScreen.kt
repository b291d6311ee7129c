/*
 * Lays out job search over the state of JobSearchViewModel: the view model holds the query, facet
 * filters, facets, loaded jobs, total, saved searches and errors, and the composables here read
 * that state and call its update methods. JobsScreen keeps only screen-local state: the filter
 * sheet flag, the job being previewed, the Saved toggle and the fetched insights. It passes the
 * search state down to the header, the applied-filter chips, the job rows and the filter sheet.
 * Saved job ids live in the AuthViewModel's state instead; they are loaded when the signed-in
 * account changes and read back to mark and filter rows. Career insights come from two API calls
 * keyed on the query, a job preview loads when its sheet opens, and the source link opens in a
 * browser.
 */
package app.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material.icons.outlined.BookmarkBorder
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.api.ApiHolder
import app.telmetia.ui.AuthViewModel
import app.telmetia.ui.JobSearchViewModel
import app.telmetia.ui.JobsUiState
import app.telmetia.ui.ToggleSavedJobAction
import app.ui.AppColors
import app.ui3.TelmeTiaScreens
import com.meltalia.telmetia.data.InsightsDto
import com.meltalia.telmetia.data.JobDto
import com.meltalia.telmetia.data.JobPreviewResponse
import java.time.LocalDate
import kotlinx.coroutines.launch

/**
 * The Jobs section: search, sort and flag chips, the filters in use, the market insights of the
 * searched role, the job list with "Show more", and, with the walk-in filter, the walk-in alerts
 * switch. The filter sheet holds facets, resume matching and saved searches; a tapped job opens
 * its preview. [filter] is a role title handed over by Home's market roles, used once as the search.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun JobsScreen(title: String, filter: MutableState<String>, navigator: AuthViewModel, overlayTab: MutableState<Section?>) {
    // The view model comes from the nearest ViewModelStoreOwner, so the query, filters, loaded
    // pages and saved searches outlive this composable's recompositions.
    val vm: JobSearchViewModel = viewModel()
    val ui = vm.uiState.collectAsState()
    val account = navigator.state.collectAsState()
    val me = account.value.me
    val scope = rememberCoroutineScope()
    // These use remember, not rememberSaveable, so the open sheet, the previewed job, the Saved
    // toggle and the insights are dropped when the screen leaves composition or the activity is
    // recreated.
    val sheet = remember { mutableStateOf(false) }
    val preview = remember { mutableStateOf<JobDto?>(null) }
    val savedOnly = remember { mutableStateOf(false) }
    val insights = remember { mutableStateOf<InsightsDto?>(null) }
    // Applying the handed-over title and then clearing it makes it one-shot: left set, it would be
    // applied again whenever the screen re-enters composition, overwriting what the user typed
    // since. The cleared value restarts the effect, which then does nothing because the text is
    // blank.
    LaunchedEffect(filter.value) {
        if (filter.value.isNotBlank()) { vm.updateQuery(filter.value); filter.value = "" }
    }
    // A signed-in user's saved searches and saved jobs, loaded again for each account.
    LaunchedEffect(me?.id) {
        // With no account nothing is loaded, and the saved set already held by the navigator is
        // left as it is.
        if (me == null) return@LaunchedEffect
        vm.loadPrefs()
        // On success the whole saved set is replaced by the server's job ids, with duplicates
        // collapsing in the set; a failed call is swallowed and the previous set stays.
        runCatching { ApiHolder.api.saved() }.onSuccess { r -> navigator.mutableState.value = navigator.mutableState.value.copy(saved = r.jobIds.toSet()) }
    }
    val s = ui.value
    // Keyed on the query, so each change cancels a fetch still running and starts another; a blank
    // query or any failure sets null, which removes the insights card below.
    LaunchedEffect(s.filters.q) { insights.value = careerInsights(s.filters.q) }
    val saved = account.value.saved
    // "Saved" narrows the list to the saved jobs among those loaded; it lapses once none is saved.
    val onlySaved = savedOnly.value && me != null && saved.isNotEmpty()
    // Only pages already loaded are filtered: with 20 of 42 jobs loaded and 3 of those saved, the
    // list shows 3, and saved jobs on pages not yet loaded do not appear. savedOnly itself keeps
    // its value, so the filter comes back once a job is saved again.
    val jobs = if (onlySaved) s.jobs.filter { it.id in saved } else s.jobs
    LazyColumn(contentPadding = PaddingValues(bottom = 140.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item {
            Text(title, Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp, top = 20.dp).semantics { heading() }, style = MaterialTheme.typography.headlineMedium)
            // The header's filter button only raises the sheet flag; the sheet itself is drawn
            // after the list.
            JobsHeader(s, vm) { sheet.value = true }
        }
        // JobFilterItems is called with index 0 and then 1 against the current filters, and the
        // trailing call invokes each composable it returns in place.
        item { JobFilterItems(0, vm, s.filters)() }
        item { JobFilterItems(1, vm, s.filters)() }
        // Walk-in drives come and go within days, so their alerts sit with the walk-in filter.
        if (s.filters.walkin) item { SoftCard(Modifier.padding(horizontal = 20.dp)) { TelmeTiaScreens.AlertSwitch(1) } }
        // The Saved chip needs both an account and at least one saved id, so it disappears with
        // the last unsave.
        if (me != null && saved.isNotEmpty()) {
            item {
                val label = "Saved (${saved.size})"
                Box(Modifier.padding(horizontal = 20.dp)) {
                    // Here onlySaved equals savedOnly, since the chip exists only under the same
                    // two conditions, so a tap is a plain on/off toggle.
                    multiSelectChips(listOf(label), if (onlySaved) setOf(label) else emptySet()) { savedOnly.value = !onlySaved }
                }
            }
        }
        // Counts only experience, role and city picks, as the header badge does; neither the query
        // nor the walk-in flag brings up this row.
        if (s.filters.exp.size + s.filters.roles.size + s.filters.cities.size > 0) item { AppliedFilters(s, vm) }
        // Resume matching shows as active when a profile was read and the skills filter is not
        // empty; only the first 6 skills are named.
        if (s.profile != null && s.filters.skills.isNotEmpty()) {
            item {
                Column(Modifier.padding(horizontal = 20.dp)) {
                    TextCaption("Matched to your resume: " + s.filters.skills.take(6).joinToString(", "))
                    Text("Stop matching", Modifier.tappable(true, FilterActions(vm, 0)), color = AppColors.accent, fontWeight = FontWeight.SemiBold)
                }
            }
        }
        // The insights card sits above the results and appears only after a fetch found a matching
        // career.
        insights.value?.let { dto -> item { Box(Modifier.padding(horizontal = 20.dp)) { InsightsCard(dto) } } }
        when {
            // Three placeholder cards replace the list only on a first load; while more pages
            // load, the jobs already shown stay.
            s.loading && s.jobs.isEmpty() -> items(3) { LoadingBlock(Modifier.padding(horizontal = 20.dp).fillMaxWidth().height(96.dp)) }
            // An error takes the list's place only when nothing is loaded; with jobs on screen
            // this branch is not reached and the list stays.
            s.error != null && s.jobs.isEmpty() -> item { renderItem(vm, ui, 0) }
            else -> {
                // The empty note is worded by cause: with the Saved filter on, jobs are loaded but
                // none of them is saved.
                if (jobs.isEmpty()) {
                    item {
                        Column(Modifier.padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            Text("No openings match", style = MaterialTheme.typography.titleMedium)
                            TextCaption(if (onlySaved) "None of the jobs shown here is saved." else "Try another search or fewer filters.")
                        }
                    }
                }
                // Keying rows by job id keeps each row's state with its job as pages are appended;
                // LazyColumn requires unique keys, so a job id repeated in the list would fail
                // here.
                items(jobs, key = { it.id }) { job ->
                    Box(Modifier.padding(horizontal = 20.dp)) {
                        // Saving needs a consented account (the same rule as the shell's sign-in);
                        // anyone else is sent to sign in.
                        JobListItem(job, job.id in saved, onSave = JobSaveAction(account.value, { id -> scope.launch { ToggleSavedJobAction(id, navigator) } }, job) {
                            Toasts.message.value = "Sign in to save jobs"
                            Toasts.shownAt.value = System.currentTimeMillis()
                            overlayTab.value = Section.Account
                        }, onOpen = { preview.value = job })
                    }
                }
                // Show more appears while fewer jobs are loaded than the server total, e.g. 20 of
                // 42; it is hidden at 42 of 42 and whenever the Saved filter is on.
                if (!onlySaved && s.jobs.size < s.total) item { renderItem(vm, ui, 1) }
            }
        }
    }
    // The sheet gets the sign-in state as me != null and closes itself through onShowResults.
    if (sheet.value) {
        ModalBottomSheet(onDismissRequest = { sheet.value = false }) { JobFilterSheetContent(s, vm, me != null) { sheet.value = false } }
    }
    // Dismissing clears preview, which removes this sheet along with the preview state its content
    // remembered.
    preview.value?.let { job ->
        ModalBottomSheet(onDismissRequest = { preview.value = null }) { JobPreviewContent(job) }
    }
}

/**
 * "Fresh for you": the count line ("42 openings · 3 new today"), the search field with its clear
 * button, and the filters button with the number of facet filters in use.
 */
@Composable
fun JobsHeader(s: JobsUiState, vm: JobSearchViewModel, onFilters: () -> Unit) {
    // LocalDate.toString gives the device date in ISO year-month-day form, so a job counts as new
    // today when postedAt starts with that form. Jobs without postedAt never count, and only
    // loaded jobs are checked, not the whole total.
    val today = LocalDate.now().toString()
    val newToday = s.jobs.count { it.postedAt?.startsWith(today) == true }
    // The same three facet counts as the applied-filters row: two cities and one role give a badge
    // of 3.
    val active = s.filters.exp.size + s.filters.roles.size + s.filters.cities.size
    Column(Modifier.padding(horizontal = 20.dp)) {
        Text("Fresh for you", color = AppColors.textColor, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        // Until the first page arrives this line is a waiting message; afterwards it shows the
        // server total and the new-today count of loaded jobs, e.g. 42 openings · 3 new today.
        Text(
            if (s.loading && s.jobs.isEmpty()) "Looking for this week's openings\u2026" else "${s.total} openings \u00b7 $newToday new today",
            Modifier.padding(top = 2.dp, bottom = 14.dp),
            color = AppColors.textColor.copy(alpha = 0.85f),
        )
        Row(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(10)).background(MaterialTheme.colorScheme.surfaceVariant).padding(start = 14.dp, end = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(Icons.Filled.Search, null, tint = AppColors.colorSecondaryValue())
            // Each keystroke goes straight to updateQuery, and the field's text is read back from
            // the filters, so the view model holds the only copy of the query.
            TextField(
                s.filters.q, vm::updateQuery, Modifier.weight(1f), singleLine = true,
                placeholder = { Text("Role, company or skill") },
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent, unfocusedContainerColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent, unfocusedIndicatorColor = Color.Transparent, cursorColor = AppColors.accent,
                ),
            )
            // The clear button exists only while there is query text.
            if (s.filters.q.isNotEmpty()) IconButton(onClick = FilterActions(vm, 1)) { Icon(Icons.Filled.Clear, "Clear search") }
            // The badge is drawn only for a positive count.
            BadgedBox(badge = { if (active > 0) Badge { Text("$active") } }) {
                IconButton(onClick = onFilters) { Icon(Icons.Filled.Tune, "Filters") }
            }
        }
    }
}

/** The facet filters in use as picked chips; a tap drops one, "Clear filters" drops them all. */
@Composable
private fun AppliedFilters(s: JobsUiState, vm: JobSearchViewModel) {
    val f = s.filters
    // Facet labels stand in for their keys where the facets know them.
    val chips = f.exp.map { k -> Triple("exp", k, s.facets.experience.firstOrNull { it.key == k }?.label ?: k) } +
        f.roles.map { k -> Triple("roles", k, s.facets.roles.firstOrNull { it.key == k }?.label ?: k) } +
        f.cities.map { k -> Triple("cities", k, s.facets.cities.firstOrNull { it.key == k }?.label ?: k) }
    Column(Modifier.padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Each chip is a (group, key, label) triple, and only its visible label identifies it when
        // tapped.
        val labels = chips.map { it.third }
        // A tap finds the first triple with the tapped label and toggles that group and key; since
        // every chip shows selected, the toggle drops it. If two picks share a label, for instance
        // a raw key equal to another facet's label, a tap on either reaches the first.
        multiSelectChips(labels, labels.toSet()) { label -> chips.first { it.third == label }.let { vm.toggleFilter(it.first, it.second) } }
        Text("Clear filters", Modifier.tappable(true, FilterActions(vm, 2)), color = AppColors.accent, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * One job: title, company and place, the walk-in drive, the match with the user's resume, a
 * summary and skills; the bookmark saves or unsaves it, a tap anywhere else opens its preview.
 */
@Composable
fun JobListItem(job: JobDto, saved: Boolean, onSave: () -> Unit, onOpen: () -> Unit) {
    // The whole card opens the preview; the bookmark IconButton takes its own taps, so saving does
    // not also open the preview.
    SoftCard(Modifier.clickable(onClick = onOpen)) {
        Row(verticalAlignment = Alignment.Top) {
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(job.title, style = MaterialTheme.typography.titleMedium)
                // A missing company or location is left out along with its separator; with both
                // missing the caption is empty.
                TextCaption(listOfNotNull(job.company, job.location).joinToString(" \u00b7 "))
            }
            IconButton(onClick = onSave) {
                // The content description follows the saved state and names the job, so a screen
                // reader says what a tap will do.
                Icon(if (saved) Icons.Filled.Bookmark else Icons.Outlined.BookmarkBorder, (if (saved) "Unsave " else "Save ") + job.title, tint = AppColors.accent)
            }
        }
        // Walk-in text appears only for jobs with an end; the venue is appended when present.
        job.walkInEnd?.let { end -> Text("Walk-in until $end" + (job.walkInVenue?.let { " \u00b7 $it" } ?: ""), color = AppColors.warning, style = MaterialTheme.typography.bodySmall) }
        job.matchScore?.let { Text("$it% match with your resume", color = AppColors.accent, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodySmall) }
        job.summary?.let { Text(it, maxLines = 2, style = MaterialTheme.typography.bodyMedium) }
        // At most 5 skills are listed.
        if (job.skills.isNotEmpty()) TextCaption(job.skills.take(5).joinToString("  \u00b7  "))
        // take(10) keeps the leading year-month-day of an ISO timestamp; shorter values are shown
        // whole.
        TextCaption("via ${job.sourceName}" + (job.postedAt?.let { " \u00b7 posted ${it.take(10)}" } ?: "") + if (saved) " \u00b7 Saved" else "")
    }
}

/**
 * The filter sheet: resume matching, experience, role and location facets ("Remote (12)"), the
 * saved searches ("2 of 5"), a name to save the current filters under, and "Show N openings".
 */
@Composable
fun JobFilterSheetContent(s: JobsUiState, vm: JobSearchViewModel, signedIn: Boolean, onShowResults: () -> Unit) {
    // Both inputs use plain remember, so they reset each time the sheet is closed and reopened;
    // the pasted resume stays in the field after matching.
    val resumeText = remember { mutableStateOf("") }
    val searchName = remember { mutableStateOf("") }
    Column(
        Modifier.fillMaxWidth().fillMaxHeight(0.88f).verticalScroll(rememberScrollState()).padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text("Filter and sort", style = MaterialTheme.typography.titleLarge)
        SoftCard {
            Text("Match jobs to my resume", fontWeight = FontWeight.SemiBold)
            TextCaption("We read your skills, roles and experience and sort the openings by how well they fit.")
            OutlinedTextField(resumeText.value, { resumeText.value = it }, Modifier.fillMaxWidth(), label = { Text("Paste your resume") }, minLines = 3, maxLines = 6)
            // The button waits for text and is off while the view model reports it is reading, so
            // a second match cannot be started mid-read.
            PrimaryButton(if (s.readingResume) "Reading your resume\u2026" else "Match to my resume", enabled = resumeText.value.isNotBlank() && !s.readingResume) {
                vm.matchResume(resumeText.value)
            }
        }
        // Chip labels carry the facet count, and FacetSelector maps a tapped label back to its key.
        val groups = listOf("Experience" to s.facets.experience, "Role" to s.facets.roles, "Location" to s.facets.cities)
        // picked is index-aligned with groups (experience, roles, cities), and FacetSelector gets
        // the same index; reordering one list without the other would tie chips to the wrong
        // filter.
        val picked = listOf(s.filters.exp, s.filters.roles, s.filters.cities)
        groups.forEachIndexed { i, (name, facets) ->
            if (facets.isNotEmpty()) {
                Text(name, fontWeight = FontWeight.SemiBold)
                // A chip shows selected when its facet key is among the picks; a picked key
                // missing from the current facets gets no chip here, though it still appears among
                // the applied filters.
                multiSelectChips(
                    facets.map { "${it.label} (${it.count})" },
                    facets.filter { it.key in picked[i] }.map { "${it.label} (${it.count})" }.toSet(),
                    FacetSelector(s, vm, i),
                )
            }
        }
        // The usage count, e.g. 2 of 5, is shown only when signed in.
        Text("Saved searches" + if (signedIn) "  ${s.prefs.size} of ${s.maxPrefs}" else "", fontWeight = FontWeight.SemiBold)
        if (!signedIn) {
            TextCaption("Sign in from the Me tab to save up to ${s.maxPrefs} searches.")
        } else {
            // Each saved search is one row: tapping its name runs it, and its close button deletes
            // it by id.
            for (pref in s.prefs) {
                Row(
                    Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(MaterialTheme.colorScheme.surfaceVariant).padding(start = 14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A tap runs the saved search and shows its results.
                    Text(pref.name, Modifier.weight(1f).enabledClickable(true) { vm.updateFilters(pref.filters); onShowResults() }, fontWeight = FontWeight.Medium)
                    IconButton(onClick = { vm.deletePref(pref.id) }) { Icon(Icons.Filled.Close, "Delete " + pref.name) }
                }
            }
            OutlinedTextField(searchName.value, { searchName.value = it }, Modifier.fillMaxWidth(), label = { Text("Search name") }, singleLine = true)
            // A name needs at least 2 characters once trimmed.
            PrimaryButton("Save current filters", enabled = searchName.value.trim().length >= 2) {
                // The name is passed as typed, untrimmed, and the field is cleared at once,
                // whatever addPref does with it.
                vm.addPref(searchName.value)
                searchName.value = ""
            }
        }
        // Any error in the search state is repeated in the sheet.
        s.error?.let { Text(it, color = AppColors.errorColor) }
        // The label reads the current total; the tap only calls onShowResults.
        PrimaryButton("Show ${s.total} openings", onClick = onShowResults)
        // Blank space below the last button.
        Box(Modifier.height(24.dp))
    }
}

/**
 * A job's ad-free preview: a skeleton while it loads, then its headings, paragraphs, lists and
 * tables; on failure a note. The source button is always there.
 */
@Composable
fun JobPreviewContent(job: JobDto) {
    val context = LocalContext.current
    // Both holders are keyed on the job id, so a different job starts from an empty, not-failed
    // state.
    val response = remember(job.id) { mutableStateOf<JobPreviewResponse?>(null) }
    val failed = remember(job.id) { mutableStateOf(false) }
    // loadJobPreview gets both holders and restarts with the job id; the layout below reads only
    // these two values.
    LaunchedEffect(job.id) { loadJobPreview(job, response, failed) }
    Column(Modifier.fillMaxWidth().fillMaxHeight(0.75f)) {
        Column(Modifier.padding(horizontal = 20.dp, vertical = 4.dp)) {
            TextCaption("Ad-free preview")
            // The preview's own title is used unless it is null or blank; otherwise the listing's
            // title is shown.
            Text(response.value?.title?.takeIf { it.isNotBlank() } ?: job.title, maxLines = 3, style = MaterialTheme.typography.titleMedium)
        }
        HorizontalDivider(Modifier.padding(top = 8.dp))
        Column(
            Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 20.dp, vertical = 14.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            val r = response.value
            // Three states: no response and no failure shows 6 skeleton lines alternating full and
            // 70% width; a response with blocks renders them; a failure, or a response without
            // blocks, shows the note.
            if (r == null && !failed.value) {
                repeat(6) { i -> LoadingBlock(Modifier.fillMaxWidth(if (i % 2 == 0) 1f else 0.7f).height(16.dp)) }
            } else if (r != null && !failed.value && r.blocks.isNotEmpty()) {
                for (block in r.blocks) {
                    // Block types match by exact string, and an unknown type renders nothing
                    // because the when has no else branch; ordered lists number from 1.
                    when (block.t) {
                        "h" -> Text(block.text.orEmpty(), Modifier.padding(top = 8.dp), style = MaterialTheme.typography.titleSmall)
                        "p" -> Text(block.text.orEmpty(), style = MaterialTheme.typography.bodyMedium)
                        "ul", "ol" -> block.items.orEmpty().forEachIndexed { i, item ->
                            Text((if (block.t == "ol") "${i + 1}. " else "\u2022  ") + item, style = MaterialTheme.typography.bodyMedium)
                        }
                        "table" -> Column(
                            Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(MaterialTheme.colorScheme.surfaceVariant).padding(10.dp),
                            verticalArrangement = Arrangement.spacedBy(4.dp),
                        ) {
                            // The first row is bold as a header, and cells are joined with a bar;
                            // a missing rows list leaves an empty box.
                            block.rows.orEmpty().forEachIndexed { i, cells ->
                                Text(cells.joinToString("  |  "), fontWeight = if (i == 0) FontWeight.SemiBold else FontWeight.Normal, style = MaterialTheme.typography.bodySmall)
                            }
                        }
                    }
                }
                // The caution appears only under rendered blocks.
                TextCaption("This is a filtered preview of the original post. Always confirm details at the source.")
            } else {
                Text("We couldn't load a preview right now. You can still open the original post below.", color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
        // The source button sits outside the scrolling column, so it stays at the bottom of the
        // sheet in every preview state.
        Box(
            Modifier.fillMaxWidth().background(Color(0xFF2563EB)).clickable { openJobSource(context, job) }.padding(vertical = 18.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text("Click here for the source page \u2197", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }
    }
}

/** Opens the job's original post in the browser; only http and https links are opened. */
fun openJobSource(context: Context, job: JobDto) {
    val u = job.sourceUrl
    if (u.startsWith("https://") || u.startsWith("http://")) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the browser; runCatching
        // swallows the failure when no app handles the link, so the tap then does nothing.
        runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(u)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }
}

/**
 * The job-board card of a career: where the numbers come from, how many openings and how many
 * mention freshers, the top skills asked for (8 at most), the places named, and a note.
 */
@Composable
fun InsightsCard(dto: InsightsDto) {
    SoftCard {
        // dto.window and dto.basis are shown as the server sends them.
        Text("On the Jobharbor job board (" + dto.window + ")", style = MaterialTheme.typography.titleSmall)
        Text("${dto.sample} openings (${dto.basis}). ${dto.fresherPct}% mention freshers.", style = MaterialTheme.typography.bodySmall)
        if (dto.topSkills.isNotEmpty()) {
            Text("Skills these postings ask for", fontWeight = FontWeight.SemiBold)
            // Only the first 8 skills are shown, each with its share, e.g. a skill at 41%.
            Text(dto.topSkills.take(8).joinToString("  \u00b7  ") { "${it.skill} ${it.pct}%" }, style = MaterialTheme.typography.bodySmall)
        }
        if (dto.mentions.isNotEmpty()) {
            Text("Mentioned in titles and summaries", fontWeight = FontWeight.SemiBold)
            // Mentions are not capped.
            Text(dto.mentions.joinToString("  \u00b7  ") { "${it.name} ${it.pct}%" }, style = MaterialTheme.typography.bodySmall)
        }
        Text(dto.note, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    }
}

/** The job-board insights of the career whose title (or one of its other titles) is [query], or null. */
private suspend fun careerInsights(query: String): InsightsDto? = runCatching {
    // A blank or whitespace-only query returns null without any request.
    val q = query.trim()
    // The full career list is fetched on every call and compared case-insensitively with each
    // career's title and other titles; the first match wins.
    val career = if (q.isEmpty()) null else ApiHolder.api.careers().careers.firstOrNull { c -> (c.titles + c.title).any { it.equals(q, true) } }
    // A second request loads that career and keeps its insights; an exception from either call
    // becomes null through runCatching.
    career?.let { ApiHolder.api.career(it.slug).insights }
}.getOrNull()

/*
 * Switches between the careers list and one career's detail, depending on whether `detail` holds a
 * value. The list and market fetches run once when the page enters composition. The effect running
 * CareerDetailLoader restarts each time CareerSelection.state changes, which is what a tap writes.
 * Back and "← All careers" only clear `detail`, leaving the selection as it was. A certificate
 * tapped in the detail is handed to the certificates screen through
 * ExamThemeTokens.defaultTextStyle plus overlayTab, and the roadmap button sends [onAction] a goal
 * built from the career title.
 */
package app.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.AppColors
import com.meltalia.telmetia.data.CareerBrief
import com.meltalia.telmetia.data.CareerDetail
import com.meltalia.telmetia.data.MarketResponse

/**
 * The careers section: the roles the market keeps asking for and the careers catalogue; a tap
 * opens a career (through CareerSelection): its pay, honest take, certificate path (a cert opens
 * in Certificates), projects and what job posts say, and a roadmap toward it ([onAction]).
 */
@Composable
fun CareersPage(title: String, onAction: (RoadmapItems) -> Unit, overlayTab: MutableState<Section?>) {
    // Every piece of page state is remembered in this composition, so it starts empty again
    // whenever the page leaves and re-enters composition.
    val careers = remember { mutableStateOf<List<CareerBrief>>(emptyList()) }
    val market = remember { mutableStateOf<MarketResponse?>(null) }
    val detail = remember { mutableStateOf<CareerDetail?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val loading = remember { mutableStateOf(false) }
    // Keyed on Unit, so both fetches run once per entry into composition, in order: the careers
    // list first, then the market data.
    LaunchedEffect(Unit) {
        CareerListLoader(careers, error).load()
        marketFetchCoroutine(market)
    }
    // Reading the shared selection here makes the page recompose when another screen or a tap
    // writes a slug. The effect below restarts only when the value actually differs from the last
    // one.
    val pending = CareerSelection.state.value
    LaunchedEffect(pending) { CareerDetailLoader(loading, detail, error).load() }
    val open = detail.value
    // Enabled only while a career is open, so Back returns to the list instead of leaving the
    // section.
    BackHandler(open != null) { detail.value = null }
    // The old error is cleared before the new slug is written, so a stale error box does not sit
    // above the career being loaded.
    val openCareer = { slug: String -> error.value = null; CareerSelection.state.value = slug }
    LazyColumn(
        contentPadding = PaddingValues(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 120.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // The error box is outside the if/else, so it shows at the top of both the list view and
        // the detail view.
        error.value?.let { item { ErrorBox(it) } }
        if (open == null) {
            item {
                AreaHeading(title, "Pick a role to see the skills, the certificates worth considering in order, projects that prove it, and what published data says (with its limits).")
            }
            // A null market (not fetched yet, or the fetch failed) and a market with no roles both
            // skip the whole card.
            market.value?.takeIf { it.roles.isNotEmpty() }?.let { m ->
                item {
                    SoftCard {
                        Text("Roles the market keeps asking for", color = AppColors.accent, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                        for (role in m.roles) {
                            // The tap flag is whether the role's slug is non-blank, and openCareer
                            // is only ever given that slug.
                            Column(Modifier.fillMaxWidth().tappable(role.slug.isNotBlank()) { openCareer(role.slug) }) {
                                Row(Modifier.fillMaxWidth()) {
                                    Text(role.title, Modifier.weight(1f), fontWeight = FontWeight.SemiBold)
                                    Text("Open →", color = AppColors.accent, fontWeight = FontWeight.SemiBold)
                                }
                                Text(role.tags.joinToString(" · "), color = AppColors.accent, style = MaterialTheme.typography.labelSmall)
                                TextCaption(role.why)
                            }
                        }
                        TextCaption(m.note)
                    }
                }
            }
            // Reads as (list empty and no error) or loading. For example, an empty list with an
            // error shows no spinner, but loading=true shows it even when careers are listed.
            if (careers.value.isEmpty() && error.value == null || loading.value) item { LoadingBlock(Modifier.fillMaxWidth().height(80.dp)) }
            items(careers.value) { brief ->
                SoftCard(Modifier.enabledClickable(true) { openCareer(brief.slug) }) {
                    Text(brief.title, style = MaterialTheme.typography.titleMedium)
                    TextCaption(brief.summary)
                }
            }
        } else {
            item { Text("← All careers", Modifier.tappable(true) { detail.value = null }, color = AppColors.accent, fontWeight = FontWeight.SemiBold) }
            item { Column(verticalArrangement = Arrangement.spacedBy(6.dp)) { CareerDetailContent(open, 0).Content() } }
            if (open.honest.isNotBlank()) item { CareerDetailContent(open, 2).Content() }
            if (open.skills.isNotEmpty()) item { SoftCard { FieldLabel("Skills"); Text(open.skills.joinToString(" · ")) } }
            item { SectionContent.certificatePathHeading(this) }
            // Stages are rendered by index. Tapping a certificate stores its slug in
            // ExamThemeTokens.defaultTextStyle and opens Section.Certs, where CertsPage selects
            // that cert and then clears the value.
            items(open.stages.size) { i ->
                PathListItemContent(open.stages, { slug -> ExamThemeTokens.defaultTextStyle.value = slug; overlayTab.value = Section.Certs }, 1).invoke(this, i)
            }
            if (open.projects.isNotEmpty()) item { CareerDetailContent(open, 4).Content() }
            item { CareerDetailContent(open, 6).Content() }
            // Shown only when at least one post was sampled, so a zero sample never displays
            // percentages.
            open.insights?.takeIf { it.sample > 0 }?.let { s ->
                item {
                    SoftCard {
                        Text("What job posts say", style = MaterialTheme.typography.titleMedium)
                        TextCaption("${s.window}: ${s.sample} posts · ${s.basis}")
                        KeyValueRow("Open to freshers", "${s.fresherPct}%")
                        s.topSkills.forEach { KeyValueRow(it.skill, "${it.pct}%") }
                        if (s.mentions.isNotEmpty()) TextCaption("Cities: " + s.mentions.joinToString(" · ") { "${it.name} ${it.pct}%" })
                        TextCaption(s.note)
                    }
                }
            }
            // The goal is plain text built from the title; for example, a title of "Data Analyst"
            // gives "Become a Data Analyst".
            item { PrimaryButton("Build my roadmap for this") { onAction(RoadmapItems("Become a " + open.title)) } }
        }
    }
}

/*
 * Builds the Home tab as one scrolling list of cards, each shown only when its data allows.
 * Progress comes from HomeStats, read by homeBadges and homeWins. Market roles come from a
 * MarketResponse, and the ad and free-use quotas come from the AppInfo view model.
 * ResumeHomeLoader and marketFetchCoroutine are handed the states that the list reads, so the
 * cards redraw as those states change. Taps change no data here. They only write the shared tab,
 * overlay and filter states that the caller owns.
 */
package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.LocalFireDepartment
import androidx.compose.material.icons.outlined.RecordVoiceOver
import androidx.compose.material.icons.outlined.School
import androidx.compose.material3.AssistChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.telmetia.ui.AccountState
import app.ui.AppColors
import com.meltalia.telmetia.data.MarketResponse

/** One quick win: whether it is done, and the line shown when it is and when it is not. */
data class WinOutcome(val ok: Boolean, val good: String, val bad: String)

/** Achievements earned from what the user has done so far. */
fun homeBadges(s: HomeStats): List<Badge> = listOf(
    Badge("Resume scored", "Score your resume in RocketCV", Icons.Outlined.Description, s.runs.isNotEmpty()),
    Badge("First interview", "Finish a mock interview", Icons.Outlined.RecordVoiceOver, s.scheduledInterviews().isNotEmpty()),
    Badge("On a roadmap", "Start a roadmap in Learn", Icons.Outlined.School, s.roadmaps.isNotEmpty()),
    Badge("3-day streak", "Learn three days in a row", Icons.Outlined.LocalFireDepartment, (s.rewards?.bestStreak ?: 0) >= 3),
)

/** The quick wins that move a profile forward. */
fun homeWins(s: HomeStats): List<WinOutcome> = listOf(
    WinOutcome(s.resumeTitle != null, "Your resume is saved", "Save a resume in Studio"),
    WinOutcome(s.runs.isNotEmpty(), "Your resume has a score", "Score your resume against a job post"),
    WinOutcome(s.roadmaps.isNotEmpty(), "You have a roadmap", "Pick a goal and build your roadmap"),
)

/**
 * The Home tab: greeting, the roadmap to continue, roles the market wants, the user's achievements
 * and quick wins, and the plan's free tries. A market role opens the jobs for it.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun HomePage(
    listState: LazyListState, account: AccountState, currentTab: MutableState<MainTab>,
    overlayTab: MutableState<Section?>, filter: MutableState<String>,
) {
    /**
     * Obtained through viewModel(), so its ads and quotas outlive recomposition of this page.
     */
    val info: AppInfo = viewModel()
    /**
     * Starts as an empty HomeStats, so until loading finishes the page shows only what that
     * default holds.
     */
    val stats = remember { mutableStateOf(HomeStats()) }
    val market = remember { mutableStateOf<MarketResponse?>(null) }
    // Reloaded for each account, so a sign-in shows that user's progress.
    LaunchedEffect(account.me?.id) {
        // The stats load and then the market fetch run one after the other in a single coroutine.
        // A new account id cancels both and starts again.
        ResumeHomeLoader(stats).load()
        marketFetchCoroutine(market)
    }
    val s = stats.value
    LazyColumn(state = listState, contentPadding = PaddingValues(start = 20.dp, end = 20.dp, bottom = 140.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
        item { HomeGreeting(account.me, 1)(this) }
        // Takes the first roadmap not yet at 100. With progress 40 it reads "40% done, 60% to go".
        // If every roadmap is complete, or there are none, the card is left out.
        val roadmap = s.roadmaps.firstOrNull { it.progress < 100 }
        if (roadmap != null) {
            item {
                SoftCard {
                    Text("Continue your roadmap", color = AppColors.accent, style = MaterialTheme.typography.bodySmall)
                    Text(roadmap.title, style = MaterialTheme.typography.titleLarge)
                    Text("${roadmap.progress}% done, ${100 - roadmap.progress}% to go", color = AppColors.accent, style = MaterialTheme.typography.bodySmall)
                    // Closes any open section overlay and switches the main tab to Learn.
                    PrimaryButton("Continue", onClick = { overlayTab.value = null; currentTab.value = MainTab.Learn })
                }
            }
        }
        // A missing response and an empty role list both hide the card.
        val roles = market.value?.roles.orEmpty()
        if (roles.isNotEmpty()) {
            item {
                SoftCard {
                    Text("Roles in demand", style = MaterialTheme.typography.titleMedium)
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Each chip writes its title into the shared filter and then opens the
                        // Jobs section.
                        roles.forEach { role ->
                            AssistChip(onClick = { filter.value = role.title; overlayTab.value = Section.Jobs }, label = { Text(role.title) })
                        }
                    }
                }
            }
        }
        // Badges and quick wins wait until the stats are loaded and someone is signed in, so a
        // guest sees neither.
        if (s.loaded && account.me != null) {
            item { SoftCard(content = achievementsContent(homeBadges(s))) }
            item(content = quickWinsItem(homeWins(s)))
        }
        val ad = info.ads.value
        // The ad appears only when one is loaded, enabled and has a non-blank title. A blank body
        // still shows.
        if (ad != null && ad.enabled && ad.title.isNotBlank()) {
            item {
                SoftCard {
                    Text(ad.title, style = MaterialTheme.typography.titleMedium)
                    Text(ad.body, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
        }
        // Unlimited features are dropped. Each remaining one shows limit minus used, floored at
        // zero, so limit 3 and used 5 gives "0 free left". Entries are joined with " · ".
        val quotas = info.quotas.value?.quotas.orEmpty().filter { !it.unlimited }
        if (quotas.isNotEmpty()) {
            item {
                Text(
                    quotas.joinToString(" · ") { "${it.feature}: ${(it.limit - it.used).coerceAtLeast(0)} free left" },
                    Modifier.padding(top = 4.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

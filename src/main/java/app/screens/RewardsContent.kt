/*
 * Builds the Rewards section: a loader fills shared rewards state, RewardsContent turns that state
 * into lazy-list items, and RewardsPage switches between the rewards, plans and admin pages.
 * RewardsLoader and RewardsContent are handed the same rewards, loaded and error states, so the
 * list shows a spinner until the loader marks the load finished and redraws whenever rewards
 * changes. The swap card and the friend's-code card are handed the same rewards, message and error
 * states, so what they write shows at the top of the list.
 */
package app.screens

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.api.PlanQuotaRepository
import app.ui.AppColors
import com.meltalia.telmetia.data.MeDto
import com.meltalia.telmetia.data.RewardsDto
import kotlinx.coroutines.CoroutineScope

/** The rewards screen's load: the rewards of a signed-in user, then [loaded] is set either way. */
fun RewardsLoader(
    rewards: MutableState<RewardsDto?>, loaded: MutableState<Boolean?>, error: MutableState<String?>, signedIn: Boolean,
): suspend CoroutineScope.() -> Unit = {
    if (signedIn) {
        // loaded is only set once loadRewards returns, so the content's spinner stays up until
        // then; signed out, nothing runs and loaded keeps whatever value it had.
        loadRewards(rewards, error)
        loaded.value = true
    }
}

/**
 * The signed-in rewards list: points and streak, the swap card, a friend's code, the referral card,
 * "Get more" and the points history. [pending] holds the friend's code being typed.
 */
class RewardsContent(
    private val rewards: MutableState<RewardsDto?>,
    private val loaded: MutableState<Boolean?>,
    private val scope: CoroutineScope,
    private val error: MutableState<String?>,
    private val context: Context,
    private val pending: MutableState<String>,
) : (LazyListScope) -> Unit {
    /** The last good outcome (a swap or a claimed code); an error clears it. */
    private val message = mutableStateOf<String?>(null)
    /**
     * Handed to the purchase sheet; it lives in this object, so each new RewardsContent starts it
     * as false.
     */
    private val buying = mutableStateOf(false)

    /**
     * Being a (LazyListScope) -> Unit, an instance can be passed directly as a lazy list's
     * content; each call adds items from the current state values.
     */
    override fun invoke(list: LazyListScope) {
        list.item { ScreenHeader("Rewards", "Points for learning every day, swapped for extra tries.") }
        // The last outcome and the latest error can both show at once, outcome first.
        list.item {
            message.value?.let { Text(it, color = AppColors.accent) }
            error.value?.let { Text(it, color = AppColors.errorColor) }
        }
        // Read once per call; every item below uses this snapshot.
        val r = rewards.value
        if (r == null) {
            // While rewards is null, only the spinner shows, and only until loaded becomes true;
            // after that just the header and any message or error remain.
            if (loaded.value != true) list.item { LoadingBlock(Modifier.fillMaxWidth().height(80.dp)) }
            return
        }
        list.item {
            SoftCard {
                Row(Modifier.fillMaxWidth()) {
                    labeledValue(r.balance.toString(), "points", AppColors.textColor, Modifier.weight(1f))
                    labeledValue(r.streak.toString(), "day streak", AppColors.textColor, Modifier.weight(1f))
                    labeledValue(r.bestStreak.toString(), "best streak", AppColors.textColor, Modifier.weight(1f))
                }
                TextCaption(if (r.doneToday) "Today counts for your streak." else "Learn something today to keep your streak.")
            }
        }
        list.item { RewardsCardContent(r, scope, message, error, rewards).render() }
        list.item { ReferralCard(r) }
        // The friend's-code card shows only while nobody has joined with the user's code and no
        // history entry has the reason "referral_welcome".
        if (r.referral.joined == 0 && r.history.none { it.reason == "referral_welcome" }) list.item { ResumeCard(scope, pending, message, error, rewards) }
        list.item { PurchaseSheetContent(scope, buying, error, buying).ItemContent() }
        list.item { Text("Points history", style = MaterialTheme.typography.titleMedium) }
        if (r.history.isEmpty()) list.item { TextCaption("No points yet. Finish a topic, a quiz or an interview to earn some.") }
        list.items(r.history.size) { i ->
            val h = r.history[i]
            // The reason falls back to its raw key when it has no label, and only the first ten
            // characters of the time are kept; a delta of 5 reads "+5", while -3 and 0 read "-3"
            // and "0".
            KeyValueRow("${rewardReasonLabels[h.reason] ?: h.reason} · ${h.at.take(10)}", if (h.delta > 0) "+${h.delta}" else "${h.delta}")
        }
    }

    /** "Bring a friend": the rules, the user's code and counts, and sharing the code. */
    @Composable
    private fun ReferralCard(r: RewardsDto) {
        val ref = r.referral
        SoftCard(color = AppColors.cardColor) {
            Text("Bring a friend", style = MaterialTheme.typography.titleMedium)
            Text(
                "When a friend joins with your code and starts learning, you get ${ref.joinPoints} points and they get ${ref.welcomePoints}. If they ever buy a pack, you get one more free try.",
                style = MaterialTheme.typography.bodyMedium,
            )
            Text("Your code: ${ref.code}", style = MaterialTheme.typography.titleMedium)
            TextCaption("${ref.joined} joined · ${ref.paid} bought")
            SecondaryButton("Share my code") {
                val text = "I am learning for an IT career: roadmaps, mock interviews and resume help. Use my code ${ref.code} when you sign up: ${ref.link}"
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                // The chooser is started with FLAG_ACTIVITY_NEW_TASK because context need not be
                // an Activity, and starting an activity from a non-Activity context requires that
                // flag.
                context.startActivity(Intent.createChooser(send, "Share your code").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }
}

/**
 * The Rewards section: rewards, plans and orders, and (for admins) the admin tools, one at a time.
 * "See plans" elsewhere opens the plans here.
 */
@Composable
fun RewardsPage(me: MeDto?, onNeedSignIn: () -> Unit) {
    // rememberSaveable keeps the chosen page across configuration changes.
    val page = rememberSaveable { mutableStateOf("Rewards") }
    // Keyed on the flag's value, so the effect reruns each time it flips; resetting it to false
    // first makes each request switch the page just once.
    LaunchedEffect(PlanQuotaRepository.plansRequested.value) {
        if (PlanQuotaRepository.plansRequested.value) {
            PlanQuotaRepository.plansRequested.value = false
            page.value = "Plans and orders"
        }
    }
    // "Admin" is listed only when the role is exactly "admin".
    val pages = listOfNotNull("Rewards", "Plans and orders", "Admin".takeIf { me?.role == "admin" })
    // A signed-out user, or a saved page that is no longer offered (such as Admin after the role
    // changed), falls back to Rewards.
    if (me == null || page.value !in pages) page.value = "Rewards"
    Column {
        // The page chips appear only when signed in, so a signed-out user only ever sees the
        // rewards page.
        if (me != null) Row(Modifier.padding(horizontal = 20.dp, vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            optionChips(pages, page.value) { page.value = it }
        }
        when (page.value) {
            "Plans and orders" -> PaywallScreen({ page.value = "Rewards" }, onNeedSignIn)
            "Admin" -> AdminScreen { page.value = "Rewards" }
            else -> RewardsScreen(me != null, onNeedSignIn)
        }
    }
}

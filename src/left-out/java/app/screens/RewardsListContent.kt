/*
 * Fills a lazy list for the rewards area. One action item always comes first. Then comes either
 * the signed-in block of profile, stats, shortcuts and links, or a longer guest walkthrough.
 * Trailing items are chosen by sign-in state and role.
 */
package app.screens

import androidx.compose.foundation.lazy.LazyListScope
import com.meltalia.telmetia.data.MeDto

class RewardsListContent(
    private val signedIn: Boolean,
    private val me: MeDto?,
    private val onSignIn: () -> Unit,
    private val rewardsState: HomeStats?,
    private val onOpenAdmin: () -> Unit,
    private val onRedeem: (String) -> Unit,
    private val onSwap: () -> Unit,
    private val onClaim: (String) -> Unit,
    private val onSelect: (String) -> Unit,
    private val onSignInRequired: () -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item { ActionItem(onSignIn, 6) }
        // The same callbacks are reused across items, so onClaim, onRedeem and onOpenAdmin each
        // reach several rows.
        if (signedIn) {
            scope.item { ProfileItem(me, 1) }
            scope.item { StatsItem(rewardsState, onOpenAdmin, onRedeem, 11) }
            scope.item { ActionItem(onSwap, 7) }
            scope.item { ShortcutsItem(onRedeem, onClaim, onOpenAdmin, onSelect) }
            scope.item { StatsDetailItem(rewardsState, 0) }
            scope.item { StatsDetailItem(rewardsState, 1) }
            scope.item { LinkItem(3, onClaim) }
        } else {
            scope.item { ActionItem(onOpenAdmin, 8) }
            scope.item { PromptItem(onClaim, 11, onOpenAdmin) }
            scope.item { GuestIntro() }
            scope.item { GuestSteps() }
            scope.item { GuestPractice() }
            scope.item { GuestInterviews() }
            scope.item { GuestProgress() }
            scope.item { GuestRewardsInfo() }
            scope.item { LinkItem(0, onRedeem) }
            scope.item { GuestTracks() }
            scope.item { GuestCertificates() }
            scope.item { GuestFooter() }
            scope.item { LinkItem(1, onClaim) }
        }
        if (signedIn) {
            scope.item { AccountHeading() }
            scope.item { LinkItem(2, onRedeem) }
        }
        // A null me gives a null role, which is not "admin", so a signed-in user whose profile has
        // not loaded still sees the member note.
        if (signedIn && me?.role != "admin") {
            scope.item { MemberNote() }
        }
        if (!signedIn) {
            // Guests get this sign-in action last, after the guest footer and link.
            scope.item { ActionItem(onSignInRequired, 5) }
        }
    }
}

/*
 * Draws the rewards card that explains how points can be traded for an extra try, with one button
 * to make the swap. The button is enabled and labelled from `redeem.canRedeem`. When it is
 * disabled, the label shows how many points are still missing. A click hands off to `redeemClick`,
 * which runs the redeem in the given scope and reports through the shared `message`, `error` and
 * `state` holders.
 */
package app.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.meltalia.telmetia.data.RewardsDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RewardsCardContent(
    private val rewards: RewardsDto,
    private val scope: CoroutineScope,
    private val message: MutableState<String?>,
    private val error: MutableState<String?>,
    private val state: MutableState<RewardsDto?>,
) {
    @Composable
    fun render() {
        SoftCard { renderRedeemSection() }
    }

    @Composable
    fun renderRedeemSection() {
        Text("Swap points for a try", style = MaterialTheme.typography.titleMedium)

        val redeem = rewards.redeem
        val cost = redeem.cost
        Text(
            "$cost points = one extra try for an interview, a resume check or a question to the mentor. Up to ${redeem.perWeek} a week.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )

        val title = if (redeem.canRedeem) "Swap $cost points"
        else {
            val points = rewards.balance
            // The balance is capped at the cost, so the shortfall never goes below zero. For
            // example, with a cost of 500 and a balance of 320, the label reads 180 more points to
            // go.
            val current = if (points > cost) cost else points
            "${cost - current} more points to go"
        }

        PrimaryButton(
            title,
            enabled = redeem.canRedeem,
            onClick = remember(scope) {
                // `remember` keyed on `scope` keeps the same click lambda across recompositions
                // and rebuilds it only when the scope changes.
                redeemClick(scope, message, error, state)
            },
        )
    }
}

/** The swap button's action: one redeem in [scope]; its outcome goes to [message] or [error], then [rewards] reload. */
fun redeemClick(scope: CoroutineScope, message: MutableState<String?>, error: MutableState<String?>, rewards: MutableState<RewardsDto?>): () -> Unit =
    { scope.launch { RedeemPointsCoroutine(message, error, scope, rewards).invokeSuspend() } }

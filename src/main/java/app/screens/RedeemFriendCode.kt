package app.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.meltalia.telmetia.data.RewardsDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The friend's-code card's click: claims the [code] typed at tap time (ReferralClaimer), which sets
 * [message] or [error] and reloads [rewards].
 */
class RedeemFriendCode(
    private val scope: CoroutineScope,
    private val code: MutableState<String>,
    private val message: MutableState<String?>,
    private val error: MutableState<String?>,
    private val rewards: MutableState<RewardsDto?>,
) : () -> Unit {
    override fun invoke() {
        scope.launch { ReferralClaimer(code, message, error, scope, rewards) }
    }
}

/** The label of the friend's-code field. */
val friendCodeLabel: @Composable () -> Unit = { Text("Friend's code") }

/** The label of the friend's-code button. */
val redeemCodeLabel: @Composable RowScope.() -> Unit = { Text("Claim") }

package app.api

import androidx.compose.runtime.mutableStateOf
import app.screens.Toasts
import com.meltalia.telmetia.data.RewardDto

/**
 * The short notice that an answer leaves for the user, such as the points a reward earned. It
 * shows as a toast; [error] holds it until it is cleared a moment later.
 */
object ErrorState {
    val error = mutableStateOf<String?>(null)

    /** Shows the points a reward earned, and the streak bonus; a null or empty reward shows nothing. */
    fun update(reward: RewardDto?) {
        if (reward == null || reward.awarded + reward.bonus <= 0) return
        val text = "+${reward.awarded + reward.bonus} points" + if (reward.streak > 1) " · ${reward.streak}-day streak" else ""
        error.value = text
        Toasts.message.value = text
        Toasts.shownAt.value = System.currentTimeMillis()
    }
}

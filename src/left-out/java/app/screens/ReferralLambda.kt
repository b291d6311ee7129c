/*
 * Draws a referral card from rewards.referral, taking a Compose composer as the second argument
 * and a changed-flags int as the third. An instance with kind 0 emits four things in order: a
 * heading, a rules sentence, the user's code, and the joined and bought counts, then a full-width
 * share button. Any other kind emits Components.SoftCard with AppColors.cardColor. Its content is
 * a new kind-0 instance over the same rewards and context, wrapped by P.f_2.b. The first argument
 * is never read, and invoke always returns Unit.
 */
package app.screens

import android.content.Context
import com.meltalia.telmetia.data.ReferralInfo
import com.meltalia.telmetia.data.RewardsDto
import app.ui.ActionHandler2
import app.ui.AppColors

/** Referral card: reward rules, the user's code, counts and a share button. */
class ReferralLambda(
    val rewards: RewardsDto,
    val context: Context,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val c = p2 as H.p_2
                val changed = (p3 as Number).toInt()
                // Skip when nothing changed and the composer allows skipping.
                if ((changed and 0x11) == 16 && c.x()) {
                    c.L()
                } else {
                    val typography = E.m3_2.a
                    val titleStyle = (c.k(typography) as E.l3_2).h
                    E.f3_2.b(
                        "Bring a friend", null, AppColors.errorColor, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, titleStyle, c, 6, 0, 65530,
                    )
                    val rewards = this.rewards
                    val r: ReferralInfo = rewards.referral
                    // Both numbers come from rewards.referral. With joinPoints = 50 and
                    // welcomePoints = 20 the text reads "...you get 50 points and they get 20. If
                    // they ever buy a pack...", with no unit check or rounding.
                    val rules = "When a friend joins with your code and starts learning, you get ${r.joinPoints} points and they get ${r.welcomePoints}" +
                        ". If they ever buy a pack, you get one more free try."
                    val bodyStyle = (c.k(typography) as E.l3_2).k
                    E.f3_2.b(
                        rules, null, AppColors.errorColor, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, bodyStyle, c, 0, 0, 65530,
                    )
                    val codeText = "Your code: ${r.code}"
                    val fontWeight = G0.k_2.k
                    // The code line takes no typography style (that argument is null). Its weight
                    // comes from G0.k_2.k and its size from Q3.d_2.K(20), passed as the fourth
                    // argument, while the other three texts take their style from c.k(typography).
                    val fontSize = Q3.d_2.K(20)
                    E.f3_2.b(
                        codeText, null, AppColors.errorColor, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, c, 199680, 0, 131026,
                    )
                    // With joined = 3 and paid = 1 this reads "3 joined · 1 bought". Zero counts
                    // are shown as 0, not hidden.
                    val counts = "${r.joined} joined · ${r.paid} bought"
                    val smallStyle = (c.k(typography) as E.l3_2).l
                    E.f3_2.b(
                        counts, null, AppColors.errorColor, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, smallStyle, c, 0, 0, 65530,
                    )
                    // Remembered share handler, rebuilt when the context or rewards change.
                    c.R(-845766855)
                    val context = this.context
                    // Kotlin's or on Booleans evaluates both sides, so c.h(context) and
                    // c.h(rewards) are each called on every pass. A new ActionHandler2 with 29 is
                    // made only when either returns true or the value from c.G() equals H.l_2.a.
                    // Otherwise the earlier handler is reused.
                    val keysChanged = c.h(context) or c.h(rewards)
                    var onClick = c.G()
                    if (keysChanged || onClick == H.l_2.a) {
                        onClick = ActionHandler2(context, 29, rewards)
                        c.b0(onClick)
                    }
                    c.p(false)
                    // The handler is cast to Function0 for the button. The modifier is T.l_2.a run
                    // through c_2.c with 1.0f and then c_2.d with 46, and the content is
                    // Sample.buttonContent.
                    E.O0_2.f(
                        onClick as Function0<*>,
                        androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.c(T.l_2.a, 1.0f), 46),
                        false, v.e_2.a(12), null, null, null, null, null, Sample.buttonContent, c, 805306416, 500,
                    )
                }
            }
            else -> {
                val c = p2 as H.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && c.x()) {
                    c.L()
                } else {
                    // The wrapper builds a fresh kind-0 ReferralLambda on each pass and hands it
                    // to P.f_2.b under the fixed key 1204607825, so the card contents above are
                    // supplied as SoftCard's content argument.
                    Components.SoftCard(
                        null, AppColors.cardColor,
                        P.f_2.b(1204607825, ReferralLambda(rewards, context, 0), c),
                        c, 384, 1,
                    )
                }
            }
        }
        return Unit
    }
}

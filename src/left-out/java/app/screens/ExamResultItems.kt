/*
 * Renders an exam result for `ExamResult`, choosing the piece by `kind`. Kind 0 shows the large
 * percentage score and a correct-of-total line. Kind 1 shows a "By domain" heading, then for each
 * `byDomain` entry a row of the domain name and its percentage, followed by a coloured progress
 * bar, and finally any focus areas. Every other kind wraps the kind 1 content in a `SoftCard`.
 */
package app.screens

import app.ui.AppColors
import com.meltalia.telmetia.data.ExamResult

class ExamResultItems(val result: ExamResult, val kind: Int) : g3.f_2 {

    override fun f(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as H.p_2
        val changed = (changedArg as Number).toInt()
        // Nothing to redraw when the composer is allowed to skip this group.
        if ((changed and 0x11) == 16 && composer.x()) {
            composer.L()
            return Unit
        }
        when (kind) {
            0 -> {
                // A `percent` of 72 is shown as "72%" in the accent colour at the larger size and
                // weight.
                val score = "${result.percent}%"
                val fontSize = Q3.d_2.K(40)
                val weight = G0.k_2.k
                E.f3_2.b(score, null, AppColors.accent, fontSize, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 199680, 0, 131026)
                E.f3_2.b("${result.correct} of ${result.total} correct. Every strong candidate starts somewhere: the review below is where the learning is.",
                    null, (composer.k(E.e0_2.a) as E.c0_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 0, 0, 131066)
            }
            1 -> {
                E.f3_2.b("By domain", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (composer.k(E.m3_2.a) as E.l3_2).h, composer, 6, 0, 65534)
                composer.R(-984807398)
                // Rows follow the iteration order of `byDomain`, and an empty map yields only the
                // heading and the focus line.
                for ((domain, percent) in result.byDomain) {
                    val rowModifier = androidx.compose.foundation.layout.c_2.c(T.l_2.a, 1.0f)
                    val measurePolicy = q.c0_2.b(q.j_2.f, T.b_2.n, composer, 6)
                    val keyHash = composer.P_3
                    val locals = composer.m()
                    val modifier = T.a_2.d(composer, rowModifier)
                    val factory = s0.j_2.b
                    // Row node: created on insert, reused otherwise.
                    composer.V()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.e0()
                    }
                    H.d_2.S(composer, s0.j_2.f, measurePolicy)
                    H.d_2.S(composer, s0.j_2.e, locals)
                    val setKeyHash = s0.j_2.g
                    // The key hash is written when the node is first inserted, or when the stored
                    // value differs from `composer.P_3`.
                    if (composer.O || composer.G() != keyHash) {
                        i.r_2.l(keyHash, composer, keyHash, setKeyHash)
                    }
                    H.d_2.S(composer, s0.j_2.d, modifier)
                    E.f3_2.b(domain, q.e0_2.a(), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, (composer.k(E.m3_2.a) as E.l3_2).l, composer, 0, 0, 65532)
                    E.f3_2.b("$percent%", null, 0L, 0L, null, G0.k_2.j, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 196608, 0, 131038)
                    composer.p(true)
                    // The bar fraction is `percent` divided by 100, so 45 gives 0.45 with the
                    // error colour, and 60 or more gives the success colour.
                    Components.progressBar(percent / 100.0f, 0, 4, if (percent < 60) AppColors.errorColor else AppColors.success, composer, null)
                }
                composer.p(false)
                // The line is skipped when there are no focus areas; ["Networking", "Security"]
                // reads "Focus next on: Networking, Security".
                if (result.focusAreas.isNotEmpty()) {
                    E.f3_2.b("Focus next on: ${result.focusAreas.joinToString(", ")}", null, 0L,
                        0L, null, G0.k_2.i_3, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                        196608, 0, 131038)
                }
            }
            else -> {
                // The card receives a new `ExamResultItems` with kind 1, so the card body is the
                // domain breakdown.
                Components.SoftCard(null, 0L, P.f_2.b(1561955429, ExamResultItems(result, 1), composer), composer, 384, 3)
            }
        }
        return Unit
    }
}

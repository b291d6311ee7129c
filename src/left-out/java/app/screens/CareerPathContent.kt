/*
 * Supplies the three content blocks of the career path section through one class selected by kind.
 * The default kind wraps a SoftCard whose body is a new instance of the same class with kind 1 and
 * the same view, so the card and its body share one CareerPathView. Kind 0 draws loading steps
 * under a title that depends on whether a view is present. Kind 1 reads the round, vision, note
 * and question count from the view and shows them above a highlighted prompt card.
 */
package app.screens

import com.meltalia.telmetia.data.CareerPathView
import app.ui.AppColors

// kind 0: loading item, 1: body of the round card, anything else: the round card itself
class CareerPathContent(val view: CareerPathView?, val kind: Int) : g3.f_2 {
    /**
     * Every kind skips its drawing when changed masked with 17 equals 16 (bit 1 clear, bit 16 set)
     * and composer.x() is true. Each kind returns R2.z_2.a.
     */
    override fun f(scope: Any?, composerRef: Any?, changedRef: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = composerRef as H.p_2
                val changed = (changedRef as Number).toInt()
                if ((changed and 17) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // A null view gives the title "Reading your vision" and any view gives
                    // "Weighing your answers"; the four step labels are the same in both cases.
                    LoadingSteps(if (view == null) "Reading your vision" else "Weighing your answers", S2.m_2.N(arrayOf("Understanding what you want", "Weighing money, location and what you enjoy", "Matching real IT roles", "Writing honest recommendations")), 0L, composer, 48, 4)
                }
                return R2.z_2.a
            }
            1 -> {
                val composer = composerRef as H.p_2
                val changed = (changedRef as Number).toInt()
                if ((changed and 17) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // Kind 1 requires a non-null view and throws otherwise, so a card built by the
                    // default kind with a null view would fail if its body runs.
                    val path = view!!
                    val typography = E.m3_2.a
                    val roundStyle = (composer.k(typography) as E.l3_2).n
                    // Round 1 renders as "Round 1 of up to 2". The 2 is fixed text and is never
                    // compared with path.round.
                    E.f3_2.b("Round " + path.round + " of up to 2", null, AppColors.textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, roundStyle, composer, 0, 0, 65530)
                    val visionStyle = (composer.k(typography) as E.l3_2).l
                    val colors = E.e0_2.a
                    // Wraps the vision in typographic double quotes.
                    E.f3_2.b("\u201c" + path.vision + "\u201d", null, (composer.k(colors) as E.c0_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, visionStyle, composer, 0, 0, 65530)
                    composer.R(-835451209)
                    val note = path.note
                    // The note line is skipped when note is null or when o3.n_2.W(note) returns
                    // true.
                    if (note != null && !o3.n_2.W(note)) {
                        InputText("What I've understood: " + note, true, false, (composer.k(typography) as E.l3_2).k, (composer.k(colors) as E.c0_2).q, null, 9L, null, null, composer, 1573296, 416)
                    }
                    composer.p(false)
                    val fullWidth = androidx.compose.foundation.layout.c_2.c(T.l_2.a, 1.0f)
                    val inset = 12f
                    // inset 12f is used twice: once in the shape passed to i3.a_2.B and once in
                    // the outer a_2.h call.
                    val cardModifier = androidx.compose.foundation.layout.a_2.h(androidx.compose.foundation.a_2.b(i3.a_2.B(fullWidth, v.e_2.a(inset)), AppColors.highlightColor(), a0.L_2.a), inset)
                    val measurePolicy = q.t_2.a(q.j_2.c, T.b_2.p, composer, 0)
                    val keyHash = composer.P_3
                    val locals = composer.m()
                    val materialized = T.a_2.d(composer, cardModifier)
                    val factory = s0.j_2.b
                    composer.V()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.e0()
                    }
                    H.d_2.S(composer, s0.j_2.f, measurePolicy)
                    H.d_2.S(composer, s0.j_2.e, locals)
                    val setKeyHash = s0.j_2.g
                    if (composer.O || composer.G() != keyHash) {
                        i.r_2.l(keyHash, composer, keyHash, setKeyHash)
                    }
                    H.d_2.S(composer, s0.j_2.d, materialized)
                    val askStyle = (composer.k(typography) as E.l3_2).l
                    // With three questions this reads "Please answer these 3: it is how ...". The
                    // count follows path.questions.size, so an empty list shows 0.
                    E.f3_2.b("Please answer these " + path.questions.size + ": it is how we find the path that fits you, not a generic one.", null, AppColors.errorColor, 0L, null, G0.k_2.i_3, null, 0L, null, null, 0L, 0, false, 0, 0, null, askStyle, composer, 196608, 0, 65498)
                    composer.p(true)
                }
                return R2.z_2.a
            }
            else -> {
                val composer = composerRef as H.p_2
                val changed = (changedRef as Number).toInt()
                if ((changed and 17) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // The body is a fresh CareerPathContent with kind 1 and the same view.
                    SoftCard(null, 0L, P.f_2.b(-1662663441, CareerPathContent(view, 1), composer), composer, 384, 3)
                }
                return R2.z_2.a
            }
        }
    }
}

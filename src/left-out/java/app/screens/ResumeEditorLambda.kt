/*
 * Draws a resume entry card and tells the user how far the text is from a usable length. Kind 0
 * has three parts. First it emits a row with a title and a one-item chip list. Then come
 * OnboardingScreen.InputField and a text field, both bound to resumeText. Last is a hint derived
 * from the trimmed text. Other kinds emit Components.SoftCard around a new kind-0 instance wrapped
 * by P.f_2.b. resumeText is the shared state. The chip handler and both TextSetter callbacks are
 * built around it, and the chip label and hint are recomputed from its value on every drawing
 * pass. The first argument is never read.
 */
package app.screens

import androidx.compose.runtime.MutableState
import shared.ChipActionHandler
import app.telmetia.ui.QuizViewModel

/** Resume input card: a sample/clear chip, the text field and a length hint. */
class ResumeEditorLambda(
    val viewModel: QuizViewModel,
    val resumeText: MutableState<String>,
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
                    val modifier = T.l_2.a
                    // Row holding the title and the chip.
                    val rowModifier = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                    // The row's measure policy comes from q.j_2.f and T.b_2.o. The title and chip
                    // that follow, up to the c.p(true) call, are emitted after this row setup,
                    // while InputField, the text field and the hint come after that call.
                    val measurePolicy = q.c0_2.b(q.j_2.f, T.b_2.o, c, 54)
                    val compoundKey = c.P_3
                    val localMap = c.m()
                    val materialized = T.a_2.d(c, rowModifier)
                    val constructor = s0.j_2.b
                    c.V()
                    if (c.O) {
                        c.l(constructor)
                    } else {
                        c.e0()
                    }
                    H.d_2.S(c, s0.j_2.f, measurePolicy)
                    H.d_2.S(c, s0.j_2.e, localMap)
                    val setCompositeKeyHash = s0.j_2.g
                    // The step through i.r_2.l runs only when c.O is true or c.G() differs from
                    // compoundKey. The three H.d_2.S calls around it run on every pass.
                    if (c.O || c.G() != compoundKey) {
                        i.r_2.l(compoundKey, c, compoundKey, setCompositeKeyHash)
                    }
                    H.d_2.S(c, s0.j_2.d, materialized)
                    val typography = E.m3_2.a
                    E.f3_2.b(
                        "Your resume", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (c.k(typography) as E.l3_2).h, c, 6, 0, 65534,
                    )
                    val resumeText = this.resumeText
                    // The label depends only on raw length: an empty value gives "Try a sample",
                    // and anything else, even all spaces, gives "Clear". The list always holds
                    // exactly one label.
                    val samp = listOf(if (resumeText.value.length == 0) "Try a sample" else "Clear")
                    c.R(1533689450)
                    val viewModel = this.viewModel
                    val viewModelChanged = c.h(viewModel)
                    var onChip = c.G()
                    val empty = H.l_2.a
                    // Only viewModel is checked as a key here, not resumeText. A new
                    // ChipActionHandler with 13 is made when c.h(viewModel) returns true or the
                    // value from c.G() equals H.l_2.a.
                    if (viewModelChanged || onChip == empty) {
                        onChip = ChipActionHandler(viewModel, 13, resumeText)
                        c.b0(onChip)
                    }
                    c.p(false)
                    Components.optionChips(samp, null, false, onChip as Function1<*, *>, c, 0, 6)
                    c.p(true)
                    val value = resumeText.value
                    c.R(57380984)
                    var onImport = c.G()
                    // No keys are checked for this setter or the one below. Each TextSetter is
                    // built only when c.G() yields H.l_2.a, so later passes reuse the first
                    // instance, which holds the resumeText captured then. The two setters differ
                    // only by the number 9 or 10.
                    if (onImport == empty) {
                        onImport = TextSetter(resumeText, 9)
                        c.b0(onImport)
                    }
                    c.p(false)
                    // InputField gets the current text and the setter with 9, so both it and the
                    // text field below can write into resumeText, and the hint and chip label
                    // follow either.
                    OnboardingScreen.InputField(value, false, onImport as Function1<*, *>, c, 384, 2)
                    val fieldValue = resumeText.value
                    c.R(57383224)
                    var onChange = c.G()
                    if (onChange == empty) {
                        onChange = TextSetter(resumeText, 10)
                        c.b0(onChange)
                    }
                    c.p(false)
                    val fieldModifier = androidx.compose.foundation.layout.c_2.f(
                        androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), 170, 0.0f, 2,
                    )
                    // The text field shows fieldValue, writes back through the setter with 10, and
                    // uses ResumeSingletons.placeholder and v.e_2.a(10) as arguments.
                    E.I1_2.a(
                        fieldValue, onChange as Function1<*, *>, fieldModifier, false, false, null, null,
                        ResumeSingletons.placeholder, null, null, null, null, null, false, null, null, null, false,
                        0, 0, null, v.e_2.a(10), null, c, 12583344, 0, 0, 6291320,
                    )
                    // The hint compares the trimmed length against 80. A text of 50 trimmed
                    // characters gives "30 more characters to start", and at 80 or more the hint
                    // counts words instead.
                    val msg = if (resumeText.value.trim().length < 80) {
                        val remaining = 80 - resumeText.value.trim().length
                        "${if (remaining < 0) 0 else remaining} more characters to start"
                    } else {
                        // Splitting on runs of whitespace after trim means "built  five\napps"
                        // yields 3 words. Since this branch needs at least 80 trimmed characters,
                        // the count is never below 1.
                        val trimmed = resumeText.value.trim()
                        "${Regex("\\s+").split(trimmed, 0).size} words · ready"
                    }
                    val hintStyle = (c.k(typography) as E.l3_2).l
                    E.f3_2.b(
                        msg, null, (c.k(E.e0_2.a) as E.c0_2).s, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, hintStyle, c, 0, 0, 65530,
                    )
                }
            }
            else -> {
                val c = p2 as H.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && c.x()) {
                    c.L()
                } else {
                    // Unlike the referral card, the color argument here is 0L and the last int is
                    // 3, not 1. The content is keyed -536744106 for P.f_2.b.
                    Components.SoftCard(
                        null, 0L,
                        P.f_2.b(-536744106, ResumeEditorLambda(viewModel, resumeText, 0), c),
                        c, 384, 3,
                    )
                }
            }
        }
        return Unit
    }
}

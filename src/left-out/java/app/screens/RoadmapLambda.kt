/*
 * Draws a card that either offers to build the roadmap or asks the user to sign in, chosen by the
 * ready flag. Kind 0 emits a title and a body whose wording switches on ready. A primary button
 * follows: its label also switches, and its click runs a PlanOutlineSaveTask built from
 * onGenerate, outline, ready, onAction and stateHolder. Last comes a secondary button whose click
 * is an IntakeAction over onRetry. Any other kind emits Components.SoftCard around a new kind-0
 * instance via P.f_2.b. Both click handlers are kept between passes and rebuilt only when their
 * key checks report a change.
 */
package app.screens

import androidx.compose.runtime.MutableState
import com.meltalia.telmetia.data.PlanOutline
import app.telmetia.ui.IntakeViewModel

/** Card that offers to build the roadmap, or to sign in to unlock it. */
class RoadmapLambda(
    val ready: Boolean,
    val onGenerate: Function3<*, *, *, *>,
    val outline: PlanOutline?,
    val stateHolder: MutableState<*>,
    val onAction: Function0<*>,
    val onRetry: IntakeViewModel,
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
                    // ready is read once and drives three choices. true gives "Ready to build
                    // it?", the Section 1 body and "Build my roadmap". false gives "Unlock the
                    // whole roadmap", the sign-in body and "Sign in to unlock it".
                    val ready = this.ready
                    val typography = E.m3_2.a
                    E.f3_2.b(
                        if (ready) "Ready to build it?" else "Unlock the whole roadmap",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (c.k(typography) as E.l3_2).h, c, 0, 0, 65534,
                    )
                    E.f3_2.b(
                        if (ready) "We start with Section 1 right away and write each next section as you get to it, with diagrams and a checkpoint for each."
                        else "Sign in to see every section and its topics, lessons with diagrams, checkpoints and a mentor you can question. Your answers are kept, so you will not be asked again.",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (c.k(typography) as E.l3_2).k, c, 0, 0, 65534,
                    )
                    val buttonText = if (ready) "Build my roadmap" else "Sign in to unlock it"
                    val onGenerate = this.onGenerate
                    val outline = this.outline
                    val stateHolder = this.stateHolder
                    val onAction = this.onAction
                    // Remembered click handler, rebuilt when any captured value changes.
                    c.R(592295902)
                    // The five checks are joined with the non-short-circuit or, so all of them run
                    // every pass. c.f is used for onGenerate, stateHolder and onAction, c.h for
                    // outline and c.g for the Boolean ready. A null outline is passed as it is,
                    // both here and to PlanOutlineSaveTask.
                    val keysChanged = c.f(onGenerate) or c.h(outline) or c.f(stateHolder) or c.g(ready) or c.f(onAction)
                    val empty = H.l_2.a
                    var onClick = c.G()
                    if (keysChanged || onClick == empty) {
                        // The argument order differs from the field order: ready comes third and
                        // stateHolder last.
                        onClick = PlanOutlineSaveTask(onGenerate, outline, ready, onAction, stateHolder)
                        c.b0(onClick)
                    }
                    c.p(false)
                    Components.PrimaryButton(buttonText, null, false, onClick as Function0<*>, c, 0, 6)
                    c.R(592301497)
                    val onRetry = this.onRetry
                    // This handler is keyed only on onRetry, so a change to ready or outline
                    // leaves it as it was. It is IntakeAction with 3.
                    val retryChanged = c.h(onRetry)
                    var onSecondary = c.G()
                    if (retryChanged || onSecondary == empty) {
                        onSecondary = IntakeAction(onRetry, 3)
                        c.b0(onSecondary)
                    }
                    c.p(false)
                    // The secondary button gets no label string from this code. Its content is
                    // RoadmapSingletons.secondaryButton, and it is emitted whether ready is true
                    // or false.
                    E.O0_2.g(
                        onSecondary as Function0<*>, null, false, null, null, null, null, null, null,
                        RoadmapSingletons.secondaryButton, c, 805306368, 510,
                    )
                }
            }
            else -> {
                val c = p2 as H.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && c.x()) {
                    c.L()
                } else {
                    Components.SoftCard(
                        null, 0L,
                        P.f_2.b(623997517, RoadmapLambda(ready, onGenerate, outline, stateHolder, onAction, onRetry, 0), c),
                        c, 384, 3,
                    )
                }
            }
        }
        return Unit
    }
}

/*
 * Builds an interview answer card as a three-argument callback. Mode 0 emits the card body, and
 * every other mode emits a Components.SoftCard whose content is a fresh AnswerPanel in mode 0 with
 * the same states. The body binds a text field to query. It then lays out a column holding a
 * secondary button wired to controller and draft, a box with the send button wired to actions, and
 * the optional draft and error texts. evalState.value.busy gates both buttons and picks the send
 * label.
 */
package app.screens

import app.common.ViewModelLambda
import app.telmetia.ui.InterviewUi
import app.telmetia.ui.InterviewViewModel

// mode 0 — содержимое карточки ответа, иначе — элемент списка с этой карточкой
class AnswerPanel(
    private val query: H.c0_2<String>,
    private val controller: c.k_2,
    private val draft: H.c0_2<String?>,
    private val evalState: H.c0_2<InterviewUi>,
    private val actions: InterviewViewModel,
    private val mode: Int
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(receiver: Any?, composerParam: Any?, changedParam: Any?): Any? {
        when (mode) {
            0 -> {
                receiver as q.w_2
                val composer = composerParam as H.p_2
                val changed = (changedParam as Number).toInt()
                // When changed masked with 0x11 equals 16 and composer.x() returns true, only
                // composer.L() runs and none of the panel below is emitted; otherwise the whole
                // body is built.
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val text = query.value
                    composer.R(-1305442737)
                    // A new StateLambda over query is built and passed to b0 only when G() yields
                    // the H.l_2.a sentinel; otherwise the value from G() is reused as is, with no
                    // change check on query.
                    var onValueChange = composer.G()
                    val empty = H.l_2.a
                    if (onValueChange === empty) {
                        onValueChange = StateLambda(query, 19)
                        composer.b0(onValueChange)
                    }
                    val onTextChange = onValueChange as (String) -> Unit
                    composer.p(false)
                    val modifierCompanion = T.l_2.a
                    val fieldModifier = androidx.compose.foundation.layout.c_2.f(
                        androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f), 110f, 0.0f, 2
                    )
                    val label = InterviewSingletons.answerLabel
                    val corner = 10f
                    // corner (10f) goes to v.e_2.a here and again for the button shape, and to
                    // q.j_2.g for the column policy, so changing it affects all three.
                    E.I1_2.a(
                        text, onTextChange, fieldModifier, false, false, null, label, null, null, null, null, null, null,
                        false, null, null, null, false, 0, 0, null, v.e_2.a(corner), null, composer, 1573296, 0, 0,
                        6291384
                    )
                    // колонка с кнопками и подсказками под полем ввода
                    val columnPolicy = q.c0_2.b(q.j_2.g(corner), T.b_2.n, composer, 6)
                    val columnHash = composer.P_3
                    val columnLocals = composer.m()
                    val columnModifier = T.a_2.d(composer, modifierCompanion)
                    val nodeFactory = s0.j_2.b
                    // The column node is made with l(nodeFactory) when composer.O is true and via
                    // e0() otherwise; policy, locals and modifier are then applied through the
                    // s0.j_2 setters, and the hash setter runs only when O is true or G() differs
                    // from columnHash.
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }
                    val setMeasurePolicy = s0.j_2.f
                    H.d_2.S(composer, setMeasurePolicy, columnPolicy)
                    val setLocals = s0.j_2.e
                    H.d_2.S(composer, setLocals, columnLocals)
                    val setHash = s0.j_2.g
                    if (composer.O || composer.G() != columnHash) {
                        i.r_2.l(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = s0.j_2.d
                    H.d_2.S(composer, setModifier, columnModifier)
                    composer.R(-2084944964)
                    // onAction is rebuilt when composer.h(controller) is true or G() yields the
                    // sentinel, so a new controller gets a new LauncherClickHandler that also
                    // carries draft.
                    val controllerChanged = composer.h(controller)
                    var onAction = composer.G()
                    if (controllerChanged || onAction === empty) {
                        onAction = LauncherClickHandler(controller, draft)
                        composer.b0(onAction)
                    }
                    composer.p(false)
                    val onActionClick = onAction as () -> Unit
                    // evalState is read on each pass, so the secondary button is disabled exactly
                    // while busy is true.
                    val actionEnabled = !evalState.value.busy
                    val buttonShape = v.e_2.a(corner)
                    val buttonContent = InterviewSingletons.secondaryButtonContent
                    E.O0_2.f(
                        onActionClick, null, actionEnabled, buttonShape, null, null, null, null, null, buttonContent,
                        composer, 805306368, 498
                    )
                    // блок с кнопкой отправки
                    val boxModifier = q.e0_2.a()
                    val boxPolicy = q.o_2.e(T.b_2.e, false)
                    val boxHash = composer.P_3
                    val boxLocals = composer.m()
                    val materializedBox = T.a_2.d(composer, boxModifier)
                    // The box repeats the column's node sequence, reusing nodeFactory and the
                    // setters taken from s0.j_2 above.
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }
                    H.d_2.S(composer, setMeasurePolicy, boxPolicy)
                    H.d_2.S(composer, setLocals, boxLocals)
                    if (composer.O || composer.G() != boxHash) {
                        i.r_2.l(boxHash, composer, boxHash, setHash)
                    }
                    H.d_2.S(composer, setModifier, materializedBox)
                    val sendText = if (evalState.value.busy) "Evaluating\u2026" else "Send answer"
                    // Both conditions must hold: with busy true the label is Evaluating… and
                    // sending stays disabled whatever query holds; with busy false it is enabled
                    // only when A.m_2.f(query.value) returns at least 2.
                    val sendEnabled = !evalState.value.busy && A.m_2.f(query.value) >= 2
                    composer.R(1957508853)
                    val actionsChanged = composer.h(actions)
                    var onSend = composer.G()
                    if (actionsChanged || onSend === empty) {
                        // The ViewModelLambda over actions, 18 and query is rebuilt only when
                        // composer.h(actions) is true or G() yields the sentinel.
                        onSend = ViewModelLambda(actions, 18, query)
                        composer.b0(onSend)
                    }
                    val onSendClick = onSend as () -> Unit
                    composer.p(false)
                    Components.PrimaryButton(sendText, null, sendEnabled, onSendClick, composer, 0, 2)
                    // These two p(true) calls pair, innermost first, with the V() calls that
                    // opened the box and the column, so the texts below sit outside both.
                    composer.p(true)
                    composer.p(true)
                    val draftText = draft.value
                    composer.R(-1305422639)
                    // The draft text appears only while draft.value is non-null, styled with the
                    // value read from composer.k(E.m3_2.a); the R/p(false) pair around it runs
                    // either way.
                    if (draftText != null) {
                        E.f3_2.b(
                            draftText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            (composer.k(E.m3_2.a) as E.l3_2).l, composer, 0, 0, 65534
                        )
                    }
                    composer.p(false)
                    // The error from evalState is shown after the draft, coloured from
                    // composer.k(E.e0_2.a), and only when it is non-null.
                    val error = evalState.value.error
                    if (error != null) {
                        E.f3_2.b(
                            error, null, (composer.k(E.e0_2.a) as E.c0_2).w, 0L, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, composer, 0, 0, 131066
                        )
                    }
                }
            }
            else -> {
                // Any mode other than 0 lands here; the receiver is only cast, so a wrong type
                // throws ClassCastException.
                receiver as r.c_2
                val composer = composerParam as H.p_2
                val changed = (changedParam as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // The card content is a new AnswerPanel in mode 0 sharing every state and
                    // handler, so both modes show the same body.
                    Components.SoftCard(
                        null, 0L,
                        P.f_2.b(-1255104904, AnswerPanel(query, controller, draft, evalState, actions, 0), composer),
                        composer, 384, 3
                    )
                }
            }
        }
        return Unit
    }
}

/*
 * Renders the resume-building form as a card. The outer call wraps a mode-0 instance in
 * Components.SoftCard. Mode 0 shows a title, an explanatory line, a source row and a text field
 * that both read query, then a row with the create button and a secondary button, and finally any
 * error from state. The query MutableState is the text the form works on: the create button reads
 * it for its enabled rule and captures it in the action it builds. Callbacks are stored with
 * composer.b0 and read back with composer.G(), so later passes reuse the same objects unless a
 * rebuild condition holds.
 */
package app.screens

import androidx.compose.runtime.MutableState
import app.telmetia.ui.BuilderUiState
import app.telmetia.ui.ResumeViewModel
import app.ui.ViewModelStateAction

/**
 * onCreateClick is the view model given to both button actions; mode 0 draws the form, any other
 * value draws the card that contains it.
 */
class ResumeInputContent(
    private val state: BuilderUiState,
    private val query: MutableState<String>,
    private val onCreateClick: ResumeViewModel,
    private val mode: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (mode) {
            0 -> {
                p1 as q.w_2
                val composer = p2 as H.p_2
                val changed = (p3 as Number).toInt()
                // Skip when nothing changed and the composer can reuse the previous output.
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val typographyLocal = E.m3_2.a
                    val titleStyle = (composer.k(typographyLocal) as E.l3_2).h
                    E.f3_2.b("Build a resume", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, titleStyle, composer, 6, 0, 65534)
                    val bodyStyle = (composer.k(typographyLocal) as E.l3_2).l
                    val colorsLocal = E.e0_2.a
                    E.f3_2.b("Paste your resume. It is split into sections on your device\u2019s request to our server (no AI), and you edit each part.",
                        null, (composer.k(colorsLocal) as E.c0_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, bodyStyle, composer, 6, 0, 65530)
                    val sourceValue = query.value
                    composer.R(-836131516)
                    // The callback is built only when composer.G() returns the H.l_2.a value, then
                    // stored with composer.b0, so later passes reuse the first QueryUpdate.
                    var onSourceChange = composer.G()
                    val empty = H.l_2.a
                    if (onSourceChange === empty) {
                        onSourceChange = QueryUpdate(query, 1)
                        composer.b0(onSourceChange)
                    }
                    val onSourceChangeFn = onSourceChange as Function1<*, *>
                    composer.p(false)
                    // The source row and the text field both read the same query.value and get
                    // QueryUpdate objects over the same state, differing only by mode 1 and 2.
                    ResumeImport.sourceRow(sourceValue, false, onSourceChangeFn, composer, 432, 0)
                    val text = query.value
                    composer.R(-836129904)
                    var onTextChange = composer.G()
                    if (onTextChange === empty) {
                        onTextChange = QueryUpdate(query, 2)
                        composer.b0(onTextChange)
                    }
                    val onTextChangeFn = onTextChange as Function1<*, *>
                    composer.p(false)
                    val modifier = T.l_2.a
                    val fieldModifier = androidx.compose.foundation.layout.c_2.f(
                        androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), 130.0f, 0.0f, 2)
                    val label = ScreenSingletons.textFieldLabel
                    // This 10.0f value feeds the field shape, the row spacing through q.j_2.g and
                    // the secondary button shape.
                    val smallDp = 10.0f
                    E.I1_2.a(text, onTextChangeFn, fieldModifier, false, false, null, label, null, null, null, null,
                        null, null, false, null, null, null, false, 0, 0, null, v.e_2.a(smallDp), null, composer,
                        1573296, 0, 0, 6291384)
                    // The row holds a box with the primary button and, after the box's p(true),
                    // the secondary button; the second p(true) ends the row, so the error text is
                    // emitted after the row rather than inside it.
                    val rowMeasure = q.c0_2.b(q.j_2.g(smallDp), T.b_2.n, composer, 6)
                    val rowHash = composer.P_3
                    val rowLocals = composer.m()
                    val rowModifier = T.a_2.d(composer, modifier)
                    val createNode = s0.j_2.b
                    composer.V()
                    if (composer.O) {
                        composer.l(createNode)
                    } else {
                        composer.e0()
                    }
                    val setMeasurePolicy = s0.j_2.f
                    H.d_2.S(composer, setMeasurePolicy, rowMeasure)
                    val setLocals = s0.j_2.e
                    H.d_2.S(composer, setLocals, rowLocals)
                    val setKeyHash = s0.j_2.g
                    if (composer.O || composer.G() != rowHash) {
                        i.r_2.l(rowHash, composer, rowHash, setKeyHash)
                    }
                    val setModifier = s0.j_2.d
                    H.d_2.S(composer, setModifier, rowModifier)
                    val boxModifier = q.e0_2.a()
                    val boxMeasure = q.o_2.e(T.b_2.e, false)
                    val boxHash = composer.P_3
                    val boxLocals = composer.m()
                    val boxNodeModifier = T.a_2.d(composer, boxModifier)
                    composer.V()
                    if (composer.O) {
                        composer.l(createNode)
                    } else {
                        composer.e0()
                    }
                    H.d_2.S(composer, setMeasurePolicy, boxMeasure)
                    H.d_2.S(composer, setLocals, boxLocals)
                    if (composer.O || composer.G() != boxHash) {
                        i.r_2.l(boxHash, composer, boxHash, setKeyHash)
                    }
                    H.d_2.S(composer, setModifier, boxNodeModifier)
                    val working = state.loading
                    val buttonText = if (working) "Working\u2026" else "Create from text"
                    // The create button needs both loading false and a count of at least 80 from
                    // A.m_2.f over the query; with loading false and a count of 79 it stays
                    // disabled, and while loading its label also reads Working….
                    val createEnabled = !working && A.m_2.f(query.value) >= 80
                    composer.R(-769195288)
                    val viewModel = onCreateClick
                    val viewModelChanged = composer.h(viewModel)
                    var onCreate = composer.G()
                    // Unlike the query callbacks, this action is also rebuilt when
                    // composer.h(viewModel) returns true, not only when the slot is empty.
                    if (viewModelChanged || onCreate === empty) {
                        onCreate = ViewModelStateAction(viewModel, 4, query)
                        composer.b0(onCreate)
                    }
                    val onCreateFn = onCreate as Function0<*>
                    composer.p(false)
                    Components.PrimaryButton(buttonText, null, createEnabled, onCreateFn, composer, 0, 2)
                    composer.p(true)
                    // The secondary button is enabled exactly when state.loading is false, so both
                    // buttons are disabled together while loading.
                    val secondaryEnabled = !state.loading
                    val shape = v.e_2.a(smallDp)
                    val buttonModifier = androidx.compose.foundation.layout.c_2.d(modifier, 52.0f)
                    composer.R(-1776969271)
                    val viewModelChangedAgain = composer.h(viewModel)
                    var onSecondary = composer.G()
                    if (viewModelChangedAgain || onSecondary === empty) {
                        // ViewModelCall with mode 8 is cached by the same rule, under its own R
                        // key.
                        onSecondary = ViewModelCall(viewModel, 8)
                        composer.b0(onSecondary)
                    }
                    val onSecondaryFn = onSecondary as Function0<*>
                    composer.p(false)
                    E.O0_2.f(onSecondaryFn, buttonModifier, secondaryEnabled, shape, null, null, null, null, null,
                        ScreenSingletons.secondaryButtonContent, composer, 805306416, 496)
                    composer.p(true)
                    val error = state.error
                    // No error node is emitted when state.error is null, so the form only gains a
                    // line while an error is set.
                    if (error != null) {
                        E.f3_2.b(error, null, (composer.k(colorsLocal) as E.c0_2).w, 0L, null, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066)
                    }
                }
            }
            else -> {
                p1 as r.c_2
                val composer = p2 as H.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // The inner mode-0 instance gets the same state, query and view model, so it
                    // shows the BuilderUiState this outer instance was built with.
                    Components.SoftCard(null, 0L,
                        P.f_2.b(58040810, ResumeInputContent(state, query, onCreateClick, 0), composer), composer,
                        384, 3)
                }
            }
        }
    }
}

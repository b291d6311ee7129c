/*
 * Draws a soft card body in one of two layouts: a profile form, or a resume run entry. The profile
 * form has four text fields, optional suggestion chips and a save button. The run entry has a
 * score header, an arrow, and either an expanded detail section or a single button row. The
 * primary constructor is private, so mode is 0 only through the profile constructor and 1 only
 * through the run constructor. Each render method casts the shared fields back to the types its
 * constructor stored, so the fields must match the mode. Click and text handlers are read from
 * composer.G() and stored through composer.b0, and are rebuilt only when their input checks or the
 * emptyMarker test call for it.
 */
package app.screens

import android.content.Context
import app.telmetia.ui.AuthViewModel
import app.telmetia.ui.ProfileUiState
import app.telmetia.ui.ProfileViewModel
import app.telmetia.ui.ThemeViewModel
import com.meltalia.telmetia.data.MeDto
import com.meltalia.telmetia.data.ResumeRunDetail
import com.meltalia.telmetia.data.ResumeRunSummary

/**
 * Soft card body: the profile editor ([mode] 0) or a resume run entry (any other [mode]).
 * Fields are shared between both variants, so most of them hold different things per mode.
 */
class ResumeSoftCardContent private constructor(
    val mode: Int,
    val fieldOneState: H.c0_2,
    val fieldTwoState: H.c0_2,
    val fieldThreeState: H.c0_2,
    val detailOrFieldFour: Any?,
    val summaryState: Any?,
    val styleOrTheme: Any?,
    val handlerOrCallbacks: Any?,
    val dataSource: Any?,
    val viewModel: androidx.lifecycle.Z_2,
) : g3.f_2 {
    /** Profile variant: text field states, field shape, view models and the profile UI state. */
    constructor(
        firstText: H.c0_2,
        fieldShape: v.d_2,
        secondText: H.c0_2,
        profileVm: ProfileViewModel,
        meData: MeDto?,
        thirdText: H.c0_2,
        fourthText: H.c0_2,
        authViewModel: AuthViewModel,
        uiState: H.c0_2,
    ) : this(
        mode = 0,
        fieldOneState = firstText,
        fieldTwoState = secondText,
        fieldThreeState = thirdText,
        detailOrFieldFour = fourthText,
        summaryState = uiState,
        styleOrTheme = fieldShape,
        handlerOrCallbacks = profileVm,
        dataSource = meData,
        viewModel = authViewModel,
    )

    /** Resume run variant: the run summary, its detail when expanded, and the run actions' dependencies. */
    constructor(
        detail: ResumeRunDetail?,
        item: ResumeRunSummary,
        textHandler: t0.f0_2,
        coroutineScope: w3.d_2,
        ctx: Context,
        firstActionState: H.c0_2,
        secondActionState: H.c0_2,
        statusMessage: H.c0_2,
        replayThemeViewModel: ThemeViewModel,
    ) : this(
        mode = 1,
        fieldOneState = firstActionState,
        fieldTwoState = secondActionState,
        fieldThreeState = statusMessage,
        detailOrFieldFour = detail,
        summaryState = item,
        styleOrTheme = textHandler,
        handlerOrCallbacks = coroutineScope,
        dataSource = ctx,
        viewModel = replayThemeViewModel,
    )

    /**
     * composerArg must be an H.p_2 and changedArg a Number, or the casts throw; cardScope is never
     * read. Any mode other than 0 takes the run branch, and both branches return the same R2.z_2.a
     * value.
     */
    override fun f(cardScope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (mode) {
            0 -> scopeInternalProfileContent(composerArg as H.p_2, (changedArg as Number).toInt())
            else -> scopeInternalReplayContent(composerArg as H.p_2, (changedArg as Number).toInt())
        }
        return R2.z_2.a
    }

    /**
     * Reads fieldOneState, fieldTwoState, fieldThreeState and detailOrFieldFour as text states,
     * summaryState as the ProfileUiState holder, and styleOrTheme as the field shape. It reads
     * handlerOrCallbacks as the ProfileViewModel, dataSource as the nullable MeDto and viewModel
     * as the AuthViewModel. Suggestion chips, when shown, sit between the second and third fields.
     */
    private fun scopeInternalProfileContent(composer: H.p_2, changed: Int) {
        // When the changed flags masked with 0x11 equal 16 and composer.x() returns true, only
        // composer.L() is called, and no field below is read or drawn on that pass.
        if ((changed and 0x11) == 16 && composer.x()) {
            composer.L()
            return
        }
        val typographyLocal: H.W0_2 = E.m3_2.a
        E.f3_2.b(
            "Profile", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            (composer.k(typographyLocal) as E.l3_2).h, composer, 6, 0, 65534
        )

        // Cached callbacks are recreated only when one of their inputs changed.
        val firstText = fieldOneState
        // The state must hold a non-null String; a null value makes this cast throw.
        val firstValue = firstText.getValue() as String
        val modifier: T.l_2 = T.l_2.a
        val firstModifier: T.o_2 = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
        composer.R(638444525)
        val firstTextChanged = composer.f(firstText)
        var firstCached = composer.G()
        val emptyMarker: H.W_2 = H.l_2.a
        // A slot that still holds emptyMarker is compared by identity and gets a fresh updater, so
        // the cast to g3.c_2 below only meets an updater.
        if (firstTextChanged || firstCached === emptyMarker) {
            // The trailing 0 marks this updater; the third field uses 1 and the fourth uses 2, and
            // all three share the TextStateUpdater class.
            firstCached = TextStateUpdater(firstText, 0)
            composer.b0(firstCached)
        }
        val onFirstChange = firstCached as g3.c_2
        composer.p(false)
        val firstLabel: P.a_2 = ProfileCardSingletons.firstFieldLabel
        // The same shape from styleOrTheme is passed to all four text fields.
        val fieldShape = styleOrTheme as v.d_2
        E.I1_2.a(
            firstValue, onFirstChange, firstModifier, false, false, null, firstLabel, null, null, null, null, null,
            null, false, null, null, null, true, 0, 0, null, fieldShape, null, composer, 1573248, 12582912, 0, 6160312
        )

        val secondText = fieldTwoState
        val secondValue = secondText.getValue() as String
        val secondModifier: T.o_2 = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
        composer.R(638449262)
        val secondTextChanged = composer.f(secondText)
        val profileVm = handlerOrCallbacks as ProfileViewModel
        // The second field's handler depends on the text state, the ProfileViewModel and the
        // MeDto. Kotlin's infix or on Booleans does not short-circuit, so every
        // composer.f/composer.h check here runs on each pass.
        val profileVmChanged = secondTextChanged or composer.h(profileVm)
        val me = dataSource as MeDto?
        val secondInputsChanged = profileVmChanged or composer.f(me)
        var secondCached = composer.G()
        if (secondInputsChanged || secondCached === emptyMarker) {
            // Built from the same inputs as the suggestion-pick handler, but with trailing 0
            // instead of 1. Typing and picking therefore get separate ProfileFieldUpdater
            // instances in separate slots.
            secondCached = ProfileFieldUpdater(profileVm, me, secondText, 0)
            composer.b0(secondCached)
        }
        val onSecondChange = secondCached as g3.c_2
        composer.p(false)
        val secondLabel: P.a_2 = ProfileCardSingletons.secondFieldLabel
        val secondAccessory: P.a_2 = ProfileCardSingletons.secondFieldAccessory
        val uiState = summaryState as H.c0_2
        // StateBoundContent receives the uiState holder itself, not a ProfileUiState value read at
        // this point.
        val supportingText: P.a_2 = P.f_2.b(1819975394, StateBoundContent(uiState, 5), composer)
        E.I1_2.a(
            secondValue, onSecondChange, secondModifier, false, false, null, secondLabel, null, null, null,
            secondAccessory, null, supportingText, false, null, null, null, true, 0, 0, null, fieldShape, null,
            composer, 1573248, 12583302, 0, 6155192
        )

        // Suggestions are shown only when availability is false and there is something to suggest.
        composer.R(638467734)
        // available is compared with == false, so only an explicit false can show the block. Any
        // other value hides the chips, even when the suggestions list is non-empty.
        if ((uiState.getValue() as ProfileUiState).availability.available == false &&
            !(uiState.getValue() as ProfileUiState).availability.suggestions.isEmpty()
        ) {
            E.f3_2.b(
                "Try one of these", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                (composer.k(typographyLocal) as E.l3_2).l, composer, 6, 0, 65534
            )
            // The list is read again from the current state value rather than reused from the
            // check above.
            val suggestions = (uiState.getValue() as ProfileUiState).availability.suggestions
            composer.R(638473095)
            // The three inputs are the same as the second field's handler, checked again under
            // their own key so the pick handler keeps its own stored instance.
            val pickInputsChanged = composer.f(secondText) or composer.h(profileVm) or composer.f(me)
            var pickCached = composer.G()
            if (pickInputsChanged || pickCached === emptyMarker) {
                pickCached = ProfileFieldUpdater(profileVm, me, secondText, 1)
                composer.b0(pickCached)
            }
            val onPick = pickCached as g3.c_2
            composer.p(false)
            SuggestionChips(suggestions, "", null, onPick, composer, 48, 4)
        }
        // This pairs with the composer.R call opened before the suggestions check. It sits outside
        // the if, so the same pair of calls happens whether or not the chips are drawn.
        composer.p(false)

        val thirdText = fieldThreeState
        val thirdValue = thirdText.getValue() as String
        val thirdModifier: T.o_2 = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
        composer.R(638475986)
        val thirdTextChanged = composer.f(thirdText)
        var thirdCached = composer.G()
        if (thirdTextChanged || thirdCached === emptyMarker) {
            thirdCached = TextStateUpdater(thirdText, 1)
            composer.b0(thirdCached)
        }
        val onThirdChange = thirdCached as g3.c_2
        composer.p(false)
        E.I1_2.a(
            thirdValue, onThirdChange, thirdModifier, false, false, null, ProfileCardSingletons.thirdFieldLabel,
            null, null, null, null, null, null, false, null, null, null, true, 0, 0, null, fieldShape, null,
            composer, 1573248, 12582912, 0, 6160312
        )

        // In profile mode detailOrFieldFour holds the fourth text state, not a ResumeRunDetail.
        val fourthText = detailOrFieldFour as H.c0_2
        val fourthValue = fourthText.getValue() as String
        composer.R(638481200)
        val fourthTextChanged = composer.f(fourthText)
        var fourthCached = composer.G()
        if (fourthTextChanged || fourthCached === emptyMarker) {
            fourthCached = TextStateUpdater(fourthText, 2)
            composer.b0(fourthCached)
        }
        val onFourthChange = fourthCached as g3.c_2
        composer.p(false)
        // This field is set up differently from the other three. It passes false where they pass
        // true, and its modifier also goes through c_2.f with 90f.
        E.I1_2.a(
            fourthValue, onFourthChange,
            androidx.compose.foundation.layout.c_2.f(
                androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), 90f, 0.0f, 2
            ),
            false, false, null, ProfileCardSingletons.fourthFieldLabel, null, null, null, null, null, null,
            false, null, null, null, false, 0, 0, null, fieldShape, null, composer, 1573248, 0, 0, 6291384
        )

        // busy drives both the label and the enabled flag below, so while busy the button shows
        // "Saving…" and is disabled.
        val saveLabel = if ((uiState.getValue() as ProfileUiState).busy) "Saving…" else "Save profile"
        // Only an explicit available == false blocks saving. For example, busy false with
        // available true gives enabled true, while busy true gives false whatever the
        // availability.
        val saveEnabled = !(uiState.getValue() as ProfileUiState).busy &&
            (uiState.getValue() as ProfileUiState).availability.available != false
        composer.R(638488852)
        // The save handler depends on the ProfileViewModel, all four text states and the
        // AuthViewModel; a change reported for any of them rebuilds ProfileActions.
        val vmOrFirstChanged = composer.h(profileVm) or composer.f(firstText)
        val fieldsChanged = composer.f(secondText) or vmOrFirstChanged or composer.f(fourthText) or
            composer.f(thirdText)
        val authViewModel = viewModel as AuthViewModel
        val saveInputsChanged = fieldsChanged or composer.h(authViewModel)
        var saveCached = composer.G()
        if (saveInputsChanged || saveCached === emptyMarker) {
            saveCached = ProfileActions(profileVm, firstText, secondText, fourthText, thirdText, authViewModel, 3)
            composer.b0(saveCached)
        }
        // Unlike the text handlers, which are cast to g3.c_2, the button handler is cast to
        // g3.a_2.
        val onSave = saveCached as g3.a_2
        composer.p(false)
        PrimaryButton(saveLabel, null, saveEnabled, onSave, composer, 0, 2)
    }

    /**
     * Reads summaryState as ResumeRunSummary, detailOrFieldFour as a nullable ResumeRunDetail and
     * viewModel as ThemeViewModel. Only the expanded branch reads styleOrTheme, handlerOrCallbacks
     * and dataSource, as the text handler, coroutine scope and Context. The three text states are
     * passed on to ResumeActionsContent, and fieldThreeState is also read here as the status
     * message.
     */
    private fun scopeInternalReplayContent(composer: H.p_2, changed: Int) {
        // This uses the same early return as the profile body: masked flags equal to 16 with
        // composer.x() true leaves only composer.L() called.
        if ((changed and 0x11) == 16 && composer.x()) {
            composer.L()
            return
        }
        // Header row: score ring, then a column with role, score and date.
        val rowAlignment: T.f_2 = T.b_2.o
        val rowArrangement: q.g_2 = q.j_2.g(14f)
        val modifier: T.l_2 = T.l_2.a
        val rowPolicy: q.d0_2 = q.c0_2.b(rowArrangement, rowAlignment, composer, 54)
        val rowHash = composer.P_3
        val rowLocals: H.n0_2 = composer.m()
        val rowModifier: T.o_2 = T.a_2.d(composer, modifier)
        val nodeFactory: s0.i_2 = s0.j_2.b
        // Every row and column in this method follows one fixed sequence. First composer.V() is
        // called, then composer.l(nodeFactory) when composer.O is true or composer.e0() otherwise.
        // Next, policy and locals are applied through H.d_2.S. The hash is applied only when O is
        // true or composer.G() differs from it, and the modifier comes last.
        composer.V()
        if (composer.O) {
            composer.l(nodeFactory)
        } else {
            composer.e0()
        }
        val setPolicy: s0.h_2 = s0.j_2.f
        H.d_2.S(composer, setPolicy, rowPolicy)
        val setLocals: s0.h_2 = s0.j_2.e
        H.d_2.S(composer, setLocals, rowLocals)
        val setHash: s0.h_2 = s0.j_2.g
        if (composer.O || composer.G() != rowHash) {
            i.r_2.l(rowHash, composer, rowHash, setHash)
        }
        val setModifier: s0.h_2 = s0.j_2.d
        H.d_2.S(composer, setModifier, rowModifier)

        val summary = summaryState as ResumeRunSummary
        val scoreAfter = summary.scoreAfter
        // shownScore starts as scoreBefore and is reassigned to scoreAfter only for tailor runs,
        // so one variable serves both text forms.
        var shownScore = summary.scoreBefore
        // The ring shows scoreAfter if present, else scoreBefore, else 0. For example, after null
        // and before 64 gives 64, and both null gives 0.
        ScoreRing(scoreAfter ?: shownScore ?: 0, 52, null, 0L, 0L, composer, 48, 28)

        val columnModifier: T.o_2 = q.e0_2.a()
        val columnPolicy: q.v_2 = q.t_2.a(q.j_2.c, T.b_2.p, composer, 0)
        val columnHash = composer.P_3
        val columnLocals: H.n0_2 = composer.m()
        val columnMaterialized: T.o_2 = T.a_2.d(composer, columnModifier)
        composer.V()
        if (composer.O) {
            composer.l(nodeFactory)
        } else {
            composer.e0()
        }
        H.d_2.S(composer, setPolicy, columnPolicy)
        H.d_2.S(composer, setLocals, columnLocals)
        if (composer.O || composer.G() != columnHash) {
            i.r_2.l(columnHash, composer, columnHash, setHash)
        }
        H.d_2.S(composer, setModifier, columnMaterialized)

        val role = summary.role
        E.f3_2.b(
            if (o3.n_2.W(role)) "Untitled role" else role, null, 0L, 0L, null, null, null, 0L, null, null,
            0L, 0, false, 0, 0, null, E.O0_2.k(composer).i, composer, 0, 0, 65534
        )
        val scoreLine: StringBuilder
        // kind must equal "tailor" exactly. For any other kind the line shows only scoreBefore,
        // even when the ring above shows scoreAfter.
        if (summary.kind == "tailor") {
            scoreLine = StringBuilder("Tailored ")
            scoreLine.append(shownScore)
            scoreLine.append(" \u2192 ")
            shownScore = summary.scoreAfter
        } else {
            scoreLine = StringBuilder("Score ")
        }
        // For a tailor run with before 61 and after 78 this gives "Tailored 61 → 78"; any other
        // kind with before 70 gives "Score 70". StringBuilder appends a null score as the text
        // "null".
        val scoreText = scoreLine.append(shownScore).toString()
        val scoreStyle: B0.N_2 = E.O0_2.k(composer).l
        E.f3_2.b(
            scoreText, null, E.O0_2.j(composer).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, scoreStyle, composer, 0, 0, 65530
        )
        val dateText = o3.n_2.o0(summary.createdAt, 10)
        val dateStyle: B0.N_2 = E.O0_2.k(composer).l
        E.f3_2.b(
            dateText, null, E.O0_2.j(composer).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, dateStyle, composer, 0, 0, 65530
        )
        // The arrow below is drawn after this call and before the next composer.p(true), outside
        // the role, score and date column.
        composer.p(true)

        // A non-null detail selects the ▲ arrow and the expanded branch; null selects ▼ and the
        // collapsed button row.
        val detail = detailOrFieldFour as ResumeRunDetail?
        val arrow = if (detail != null) "\u25b2" else "\u25bc"
        E.f3_2.b(
            arrow, null, B1.a_2.c(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            null, composer, 0, 0, 131066
        )
        composer.p(true)

        val buttonRowAlignment: T.f_2 = T.b_2.n
        val emptyMarker: H.W_2 = H.l_2.a
        // Both branches build their RunCardActions from this ThemeViewModel and the summary.
        val runsViewModel = viewModel as ThemeViewModel
        if (detail != null) {
            // Expanded: resume text, actions, status message and the bottom buttons.
            composer.R(-742710895)
            val tailoredText = detail.tailoredText
            // Tailored text is shown when present, otherwise the plain resume text. The heading
            // uses the same test, so "Tailored resume" only ever labels tailoredText.
            val shownText = tailoredText ?: detail.resumeText
            E.O0_2.c(0.0f, 0, 3, a0.v_2.b(0.5f, E.O0_2.j(composer).A), composer, null)
            val heading = if (tailoredText != null) "Tailored resume" else "Resume"
            val headingStyle: B0.N_2 = E.O0_2.k(composer).i
            E.f3_2.b(
                heading, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, headingStyle,
                composer, 0, 0, 65534
            )
            A.t0_2.c(null, P.f_2.b(2070363255, TextBoundContent(shownText, 7), composer), composer, 48)
            val actionSpacing = 8f
            val horizontalSpacing: q.g_2 = q.j_2.g(actionSpacing)
            val verticalSpacing: q.g_2 = q.j_2.g(actionSpacing)
            val coroutineScope = handlerOrCallbacks as w3.d_2
            val textHandler = styleOrTheme as t0.f0_2
            val ctx = dataSource as Context
            // ResumeActionsContent receives the text handler, the shown text, the scope, the
            // Context, the summary and all three text states. It therefore works on the same
            // holders this method reads, including fieldThreeState, which is shown as the status
            // message below.
            q.H_2.a(
                null, horizontalSpacing, verticalSpacing, 0, 0, null,
                P.f_2.b(
                    776093813,
                    ResumeActionsContent(
                        textHandler, shownText, coroutineScope, ctx, summary, fieldOneState, fieldTwoState,
                        fieldThreeState
                    ),
                    composer
                ),
                composer, 1573296
            )
            // Only null hides the message; an empty string still draws an empty text.
            val statusMessage = fieldThreeState.getValue() as String?
            composer.R(1084465366)
            if (statusMessage != null) {
                val messageColor = E.O0_2.j(composer).w
                val messageStyle: B0.N_2 = E.O0_2.k(composer).l
                E.f3_2.b(
                    statusMessage, null, messageColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, messageStyle, composer, 0, 0, 65530
                )
            }
            composer.p(false)

            val buttonArrangement: q.e_2 = q.j_2.f
            val buttonRowModifier: T.o_2 = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
            val buttonRowPolicy: q.d0_2 = q.c0_2.b(buttonArrangement, buttonRowAlignment, composer, 6)
            val buttonRowHash = composer.P_3
            val buttonRowLocals: H.n0_2 = composer.m()
            val buttonRowMaterialized: T.o_2 = T.a_2.d(composer, buttonRowModifier)
            composer.V()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.e0()
            }
            H.d_2.S(composer, setPolicy, buttonRowPolicy)
            H.d_2.S(composer, setLocals, buttonRowLocals)
            if (composer.O || composer.G() != buttonRowHash) {
                i.r_2.l(buttonRowHash, composer, buttonRowHash, setHash)
            }
            H.d_2.S(composer, setModifier, buttonRowMaterialized)

            composer.R(-1776623271)
            // The close handler depends only on runsViewModel, so a new summary keeps the same
            // stored close reference.
            val closeInputsChanged = composer.h(runsViewModel)
            var closeCached = composer.G()
            if (closeInputsChanged || closeCached === emptyMarker) {
                // The arguments name ThemeViewModel's close method and its close()V signature,
                // with runsViewModel as the receiver. The value is stored before the local is
                // updated.
                val closeReference = A.q0_2(0, runsViewModel, ThemeViewModel::class.java, "close", "close()V", 0, 22)
                composer.b0(closeReference)
                closeCached = closeReference
            }
            // The stored value is cast to m3.e_2 here and to g3.a_2 when passed, so it has to
            // satisfy both types.
            val onClose = closeCached as m3.e_2
            composer.p(false)
            E.O0_2.g(
                onClose as g3.a_2, null, false, null, null, null, null, null, null, RunCardSingletons.closeLabel,
                composer, 805306368, 510
            )
            composer.R(-1776620893)
            val actionInputsChanged = composer.h(runsViewModel) or composer.f(summary)
            var actionCached = composer.G()
            if (actionInputsChanged || actionCached === emptyMarker) {
                // The trailing 0 here, against 1 in the collapsed branch, keeps the two
                // RunCardActions distinct. Both rebuild when runsViewModel or summary is reported
                // changed.
                actionCached = RunCardActions(runsViewModel, summary, 0)
                composer.b0(actionCached)
            }
            val onAction = actionCached as g3.a_2
            composer.p(false)
            E.O0_2.g(
                onAction, null, false, null, null, null, null, null, null, RunCardSingletons.expandedActionLabel,
                composer, 805306368, 510
            )
            // This p(true), p(false) pair mirrors the one ending the collapsed branch, so both
            // branches make the same calls after their buttons.
            composer.p(true)
            composer.p(false)
        } else {
            // Collapsed: a single button row.
            composer.R(1084480128)
            val buttonRowModifier: T.o_2 = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
            // The collapsed row uses arrangement q.j_2.b instead of q.j_2.f. It holds only the
            // single action button, with no close button.
            val buttonRowPolicy: q.d0_2 = q.c0_2.b(q.j_2.b, buttonRowAlignment, composer, 6)
            val buttonRowHash = composer.P_3
            val buttonRowLocals: H.n0_2 = composer.m()
            val buttonRowMaterialized: T.o_2 = T.a_2.d(composer, buttonRowModifier)
            composer.V()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.e0()
            }
            H.d_2.S(composer, setPolicy, buttonRowPolicy)
            H.d_2.S(composer, setLocals, buttonRowLocals)
            if (composer.O || composer.G() != buttonRowHash) {
                i.r_2.l(buttonRowHash, composer, buttonRowHash, setHash)
            }
            H.d_2.S(composer, setModifier, buttonRowMaterialized)
            composer.R(-1776613885)
            val actionInputsChanged = composer.h(runsViewModel) or composer.f(summary)
            var actionCached = composer.G()
            if (actionInputsChanged || actionCached === emptyMarker) {
                // This uses trailing 1 and collapsedActionLabel, where the expanded branch uses 0
                // and expandedActionLabel.
                actionCached = RunCardActions(runsViewModel, summary, 1)
                composer.b0(actionCached)
            }
            val onAction = actionCached as g3.a_2
            composer.p(false)
            E.O0_2.g(
                onAction, null, false, null, null, null, null, null, null, RunCardSingletons.collapsedActionLabel,
                composer, 805306368, 510
            )
            composer.p(true)
            composer.p(false)
        }
    }
}

/*
 * Draws the career gap screen and its skill rows from a PortfolioViewModel. CareerPathScreen folds
 * each parameter's state into a dirty bitmask and resolves the view model when needed. It then
 * reads GapUiState from vm.state and hands the snap and callbacks to cached lambdas: a sign-in
 * effect, a back action, the top bar content and the list content. Each cached lambda is rebuilt
 * only when an input it captures shows as changed. SkillGapRow maps a GapSkillDto's status and
 * importance strings to a colored dot and labels, and shows either the evidence or a fallback
 * reason. Both functions end by giving an updater built from their arguments to the object
 * returned by composer.r(), when that object is non-null.
 */
package app.screens

import androidx.compose.foundation.layout.FillElement
import com.meltalia.telmetia.data.GapSkillDto
import app.ui.AppColors
import app.telmetia.ui.GapUiState
import app.telmetia.ui.PortfolioViewModel

val experienceLevels: List<String> = S2.m_2.N(arrayOf("Student", "Fresher, looking for a first job", "Working in IT", "Working in another field, switching to IT", "Returning after a break"))

val experienceYears: List<String> = S2.m_2.N(arrayOf("0", "0-1", "1-3", "3-5", "5+"))

val skillOptions: List<String> = S2.m_2.N(arrayOf("Python", "Java", "JavaScript", "SQL", "Linux", "Git", "HTML/CSS", "React", "Docker", "AWS", "Azure", "Excel", "Networking", "REST APIs"))

/**
 * Callers must pass a non-null viewModel whenever bit 1 of changed is set and composer.w() returns
 * false, because the view model is dereferenced with !! after defaults are resolved.
 */
fun CareerPathScreen(isSignedIn: Boolean, onNeedSignIn: g3.a_2, onBack: g3.a_2, onOpenRoadmap: g3.c_2, onResume: g3.a_2, onInterview: g3.a_2, viewModel: PortfolioViewModel?, composer: H.p_2, changed: Int) {
    var resolvedViewModel = viewModel
    var dirty = changed
    composer.T(-678118564)
    // changed keeps a slot per parameter: mask 6 for isSignedIn, 48 for onNeedSignIn, 384 for
    // onBack, and so on up by factors of 8. A zero slot is filled here with its higher bit (4, 32,
    // 256, ...) when the composer check returns true, and with its lower bit (2, 16, 128, ...)
    // otherwise.
    if ((changed and 6) == 0) {
        dirty = dirty or (if (composer.g(isSignedIn)) 4 else 2)
    }
    if ((changed and 48) == 0) {
        dirty = dirty or (if (composer.h(onNeedSignIn)) 32 else 16)
    }
    if ((changed and 384) == 0) {
        dirty = dirty or (if (composer.h(onBack)) 256 else 128)
    }
    if ((changed and 3072) == 0) {
        dirty = dirty or (if (composer.h(onOpenRoadmap)) 2048 else 1024)
    }
    if ((changed and 24576) == 0) {
        dirty = dirty or (if (composer.h(onResume)) 16384 else 8192)
    }
    if ((changed and 196608) == 0) {
        dirty = dirty or (if (composer.h(onInterview)) 131072 else 65536)
    }
    // The viewModel slot gets its lower bit 524288 without any check, so this step never marks the
    // view model as changed.
    if ((changed and 1572864) == 0) {
        dirty = dirty or 524288
    }
    // 599187 is bit 1 plus the lower bit of every slot (2+16+128+1024+8192+65536+524288). The test
    // matches only when bit 1 is clear and every slot holds its lower bit, and composer.x() must
    // also return true before the whole body is bypassed.
    if ((dirty and 599187) == 599186 && composer.x()) {
        composer.L()
    } else {
        composer.N()
        val dirtyAfterDefaults: Int
        // The passed viewModel is replaced with one created for the current owner whenever bit 1
        // of changed is clear or composer.w() returns true; only otherwise is the argument kept.
        if ((changed and 1) == 0 || composer.w()) {
            // default view model from the current ViewModelStoreOwner
            composer.S(1729797275)
            val owner = q1.b_2.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val extras: D2.d_2 = if (owner is androidx.lifecycle.j_2) owner.a() else p1.a_2.b
            val created = c.g_2.x(PortfolioViewModel::class, owner, extras, composer)
            composer.p(false)
            resolvedViewModel = created as PortfolioViewModel
            // 3670016 is the whole viewModel slot (524288 + 1048576 + 2097152). It is cleared on
            // both branches, so later key checks never read it.
            dirtyAfterDefaults = dirty and 3670016.inv()
        } else {
            composer.L()
            dirtyAfterDefaults = dirty and 3670016.inv()
        }
        composer.q()
        // Throws if the argument was kept and was null.
        val vm = resolvedViewModel!!
        val state = b2.b_2.i(vm.state, composer)
        // Casts the current state value to GapUiState; any other type raises ClassCastException.
        val snap = (state.value as GapUiState).snap
        composer.R(-1629890593)
        // 14 masks the isSignedIn slot, and a value of 4 means the earlier check returned true;
        // this result is reused as a key for both the effect and the list content.
        val signedInFlags = dirtyAfterDefaults and 14
        val effectChanged = (signedInFlags == 4) or composer.h(vm)
        var effect = composer.G()
        val empty = H.l_2.a
        // The sign-in effect is rebuilt when isSignedIn's slot is 4, when the vm check is true, or
        // when the stored value equals H.l_2.a; otherwise the stored effect is reused.
        if (effectChanged || effect == empty) {
            effect = SignInEffect(isSignedIn, vm, null)
            composer.b0(effect)
        }
        composer.p(false)
        H.d_2.f(composer, effect as g3.e_2, isSignedIn)
        composer.R(-1629889167)
        // 896 masks the onBack slot, and 256 is its higher bit. The back action also keys on snap
        // and vm because it captures both.
        val backChanged = composer.h(snap) or composer.h(vm) or ((dirtyAfterDefaults and 896) == 256)
        var backAction = composer.G()
        if (backChanged || backAction == empty) {
            backAction = CareerContentLambda2(snap, vm, onBack, 0)
            composer.b0(backAction)
        }
        composer.p(false)
        c.g_2.a(false, backAction as g3.a_2, composer, 0, 1)
        val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
        val measurePolicy = q.t_2.a(q.j_2.c, T.b_2.p, composer, 0)
        val keyHash = composer.P_3
        val locals = composer.m()
        val materialized = T.a_2.d(composer, fillMaxSize)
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
        // keyHash is written again only when composer.O is true or the stored value differs from
        // it.
        if (composer.O || composer.G() != keyHash) {
            i.r_2.l(keyHash, composer, keyHash, setKeyHash)
        }
        H.d_2.S(composer, s0.j_2.d, materialized)
        // TopBarContent gets the same snap, vm and onBack as the back action.
        ScreenTopBar(null, P.f_2.b(-1227577015, TopBarContent(snap, vm, onBack, 8), composer), composer, 48)
        val listModifier = androidx.compose.foundation.layout.c_2.c(q.w_2.b(), 1f)
        val edge = 20f
        val contentPadding = q.Y_2(edge, 16f, edge, 120f)
        val verticalArrangement = q.j_2.g(14f)
        composer.R(1108907008)
        // The list content captures every input except onBack. Its key therefore checks the slots
        // of onNeedSignIn (112, 32), isSignedIn (4), onOpenRoadmap (7168, 2048), onResume (57344,
        // 16384) and onInterview (458752, 131072), plus state, snap and vm.
        val contentChanged = ((dirtyAfterDefaults and 112) == 32) or (signedInFlags == 4) or composer.f(state) or composer.h(snap) or composer.h(vm) or ((dirtyAfterDefaults and 7168) == 2048) or ((dirtyAfterDefaults and 57344) == 16384) or ((dirtyAfterDefaults and 458752) == 131072)
        var content = composer.G()
        if (contentChanged || content == empty) {
            val listContent = LazyColumnContent(isSignedIn, snap, onNeedSignIn, state, vm, onOpenRoadmap, onResume, onInterview)
            composer.b0(listContent)
            content = listContent
        }
        composer.p(false)
        b2.b_2.c(listModifier, null, contentPadding, false, verticalArrangement, null, null, false, content as g3.c_2, composer, 24576, 234)
        composer.p(true)
    }
    val endRestartGroup = composer.r()
    if (endRestartGroup != null) {
        // The updater gets resolvedViewModel rather than the original argument, together with the
        // original changed value rather than dirty.
        endRestartGroup.d = ScreenStateUpdater(isSignedIn, onNeedSignIn, onBack, onOpenRoadmap, onResume, onInterview, resolvedViewModel, changed)
    }
}

/**
 * Draws one row: a dot colored by status, then a column with the skill name, an importance and
 * status line, and a reason.
 */
fun SkillGapRow(dto: GapSkillDto, composer: H.p_2, changed: Int) {
    var dirty = changed
    composer.T(-776858787)
    if ((changed and 6) == 0) {
        dirty = changed or (if (composer.f(dto)) 4 else 2)
    }
    // Mask 3 with value 2 means bit 1 is clear and the dto slot holds its lower bit.
    if ((dirty and 3) == 2 && composer.x()) {
        composer.L()
    } else {
        val status = dto.status
        composer.R(-293141298)
        // Matching is by exact string, so any other status, including a different casing, takes
        // field A of the colors read from E.e0_2.a.
        val statusColor = when (status) {
            "missing" -> AppColors.colorHighlight
            "have" -> AppColors.success
            "partial" -> AppColors.colorSurface
            else -> (composer.k(E.e0_2.a) as E.c0_2).A
        }
        composer.p(false)
        val statusLabel = when (dto.status) {
            "missing" -> "To learn"
            "have" -> "You have this"
            "partial" -> "Partly there"
            else -> "Tell us more"
        }
        val importance = dto.importance
        // Only "core" and "important" are matched; every other value falls to "nice to have".
        val importanceLabel = if (importance == "core") "essential" else if (importance == "important") "important" else "nice to have"
        // The same 10f serves as the row spacing and is also passed into the status dot's modifier
        // chain.
        val gap = 10f
        val horizontalArrangement = q.j_2.g(gap)
        val verticalAlignment = T.b_2.n
        val baseModifier = T.l_2.a
        val rowPolicy = q.c0_2.b(horizontalArrangement, verticalAlignment, composer, 54)
        val rowKeyHash = composer.P_3
        val rowLocals = composer.m()
        val rowMaterialized = T.a_2.d(composer, baseModifier)
        val factory = s0.j_2.b
        composer.V()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.e0()
        }
        val setMeasurePolicy = s0.j_2.f
        H.d_2.S(composer, setMeasurePolicy, rowPolicy)
        val setLocals = s0.j_2.e
        H.d_2.S(composer, setLocals, rowLocals)
        val setKeyHash = s0.j_2.g
        if (composer.O || composer.G() != rowKeyHash) {
            i.r_2.l(rowKeyHash, composer, rowKeyHash, setKeyHash)
        }
        val setModifier = s0.j_2.d
        H.d_2.S(composer, setModifier, rowMaterialized)
        // status dot
        q.o_2.a(androidx.compose.foundation.a_2.b(i3.a_2.B(androidx.compose.foundation.layout.c_2.j(androidx.compose.foundation.layout.a_2.l(baseModifier, 0f, 7f, 0f, 0f, 13), gap), v.e_2.a), statusColor, a0.L_2.a), composer, 0)
        val textColumn = q.e0_2.a()
        val columnPolicy = q.t_2.a(q.j_2.c, T.b_2.p, composer, 0)
        val columnKeyHash = composer.P_3
        val columnLocals = composer.m()
        val columnMaterialized = T.a_2.d(composer, textColumn)
        composer.V()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.e0()
        }
        H.d_2.S(composer, setMeasurePolicy, columnPolicy)
        H.d_2.S(composer, setLocals, columnLocals)
        if (composer.O || composer.G() != columnKeyHash) {
            i.r_2.l(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        H.d_2.S(composer, setModifier, columnMaterialized)
        E.f3_2.b(dto.name, null, 0L, 0L, null, G0.k_2.i_3, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131038)
        val typography = E.m3_2.a
        val labelStyle = (composer.k(typography) as E.l3_2).l
        val colors = E.e0_2.a
        // For importance "core" and status "missing" this reads "essential · To learn".
        E.f3_2.b(importanceLabel + " · " + statusLabel, null, (composer.k(colors) as E.c0_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0, 65530)
        val evidence = dto.evidence
        // With evidence "used Git in coursework" the line reads "Because: used Git in coursework".
        // When o3.n_2.W(evidence) is true, dto.why is shown as it is.
        val reason = if (!o3.n_2.W(evidence)) "Because: " + evidence else dto.why
        val reasonStyle = (composer.k(typography) as E.l3_2).l
        E.f3_2.b(reason, null, (composer.k(colors) as E.c0_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, reasonStyle, composer, 0, 0, 65530)
        composer.p(true)
        composer.p(true)
    }
    val endRestartGroup = composer.r()
    if (endRestartGroup != null) {
        // The updater receives the original changed value and the dto.
        endRestartGroup.d = SkillGapRowUpdater(changed, 0, dto)
    }
}

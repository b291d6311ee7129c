/*
 * Draws the header of the fresh-jobs screen with Jetpack Compose: a "Fresh for you" title, a
 * subtitle taken from the jobs state, and a row. The row holds a search icon, a text field showing
 * the filter query, a clear button while the query is non-empty, and a last composable built from
 * selectedIndex and sectionState. An instance with any variant other than 0 builds a variant-0
 * instance from the same seven values and passes it to Components.ScreenHeader. Typing and
 * clearing reach the view model only through JobSearchInputLambda and JobSearchActionLambda, which
 * are kept in the composer and rebuilt when the view model instance changes.
 */
package app.screens

import app.ui.AppColors
import app.telmetia.ui.JobSearchViewModel
import app.telmetia.ui.JobsUiState
import com.meltalia.telmetia.data.JobFiltersDto

/**
 * All inputs are fields because the outer variant rebuilds the inner variant-0 instance from them
 * on every pass, so a field added here must also be passed at the ScreenHeader call below.
 * jobsState is read through getValue and cast to JobsUiState each time, and newToday only reaches
 * the screen through the subtitle.
 */
class FreshJobsLambda(
    @JvmField val newToday: Int,
    @JvmField val jobsState: H.c0_2,
    @JvmField val filters: JobFiltersDto,
    @JvmField val viewModel: JobSearchViewModel,
    @JvmField val selectedIndex: Int,
    @JvmField val sectionState: H.c0_2,
    @JvmField val variant: Int
) : g3.f_2 {

    /**
     * o1 must be the composer and o2 a Number holding the change mask; o is never read. A wrong
     * type in either slot fails with a ClassCastException at the casts. Both branches return the
     * same unit value, whether they draw or skip.
     */
    override fun f(o: Any?, o1: Any?, o2: Any?): Any? {
        val unit = R2.z_2.a
        when (variant) {
            0 -> {
                val composer = o1 as H.p_2
                val changed = (o2 as Number).toInt()
                // When the mask bits selected by 0x11 equal 16 and composer.x() is true, only
                // composer.L() runs and nothing of the header is emitted on this pass; any other
                // mask draws the whole header.
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    E.f3_2.b("Fresh for you", null, Components.headerTextColor(composer), Q3.d_2.K(24), null, G0.k_2.k, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 199686, 0, 131026)
                    val state: H.V0_2 = jobsState
                    val subtitle: String
                    // The loading text appears only when loading is set and jobs is still empty;
                    // if loading is set while jobs are held, the count line is shown instead. For
                    // example, loading=true with three jobs, total 40 and newToday 5 gives A.m_2.n
                    // the pieces "40 openings · ", 5 and " new today".
                    if ((state.getValue() as JobsUiState).loading && (state.getValue() as JobsUiState).jobs.isEmpty()) {
                        subtitle = "Looking for this week's openings\u2026"
                    } else {
                        val total = (state.getValue() as JobsUiState).total
                        subtitle = A.m_2.n(StringBuilder().append(total).append(" openings \u00b7 "), newToday, " new today")
                    }
                    val subtitleColor = a0.v_2.b(0.85F, Components.headerTextColor(composer))
                    val modifier = T.l_2.a
                    // largeGap and smallGap are shared by the subtitle spacing and the search row
                    // padding, so changing either value moves both.
                    val largeGap: Float = 14F
                    val smallGap: Float = 2F
                    E.f3_2.b(subtitle, androidx.compose.foundation.layout.a_2.l(modifier, 0.0F, smallGap, 0.0F, largeGap, 5), subtitleColor, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 131064)
                    val searchBarModifier = i3.a_2.B(androidx.compose.foundation.layout.c_2.c(modifier, 1.0F), v.e_2.a(10))
                    val localColorScheme: H.W0_2 = E.e0_2.a
                    val paddedModifier = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.a_2.b(searchBarModifier,
                        (composer.k(localColorScheme) as E.c0_2).r, a0.L_2.a), largeGap, smallGap, 4F, smallGap)
                    val centerVertically: T.f_2 = T.b_2.o
                    val rowPolicy: q.d0_2 = q.c0_2.b(q.j_2.a, centerVertically, composer, 48)
                    val compositeKeyHash = composer.P_3
                    val localMap: H.n0_2 = composer.m()
                    val rowModifier: T.o_2 = T.a_2.d(composer, paddedModifier)
                    val nodeFactory: s0.i_2 = s0.j_2.b
                    // composer.V() opens the search row, and composer.l(nodeFactory) runs only
                    // when composer.O is true, otherwise composer.e0() is called. The matching
                    // composer.p(true) sits at the end of this branch, so the icon, text field,
                    // clear button and the last content call are all emitted inside this row.
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }
                    // The measure policy, locals and modifier are applied with H.d_2.S on every
                    // pass, while i.r_2.l is called only when composer.O is true or composer.G()
                    // no longer matches compositeKeyHash.
                    H.d_2.S(composer, s0.j_2.f, rowPolicy)
                    H.d_2.S(composer, s0.j_2.e, localMap)
                    val setCompositeKeyHash: s0.h_2 = s0.j_2.g
                    if (composer.O || composer.G() != compositeKeyHash) {
                        i.r_2.l(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    H.d_2.S(composer, s0.j_2.d, rowModifier)
                    // Builds the search icon vector once and caches it
                    var searchIcon: g0.f_2? = g2.a_2.g
                    if (searchIcon == null) {
                        val builder = g0.e_2("Filled.Search", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96)
                        val defaultFillType = g0.G_2.a
                        val fill = a0.U_2(a0.v_2.b)
                        // Two runs of path commands, each ended by path.f(), start at (15.5, 14)
                        // and at (9.5, 14); the second run sits inside the first.
                        val path = I3.m_2(1)
                        path.m(15.5F, 14.0F)
                        path.j(-0.79F)
                        path.l(-0.28F, -0.27F)
                        path.g(15.41F, 12.59F, 16.0F, 11.11F, 16.0F, 9.5F)
                        path.g(16.0F, 5.91F, 13.09F, 3.0F, 9.5F, 3.0F)
                        path.n(3.0F, 5.91F, 3.0F, 9.5F)
                        path.n(5.91F, 16.0F, 9.5F, 16.0F)
                        path.h(1.61F, 0.0F, 3.09F, -0.59F, 4.23F, -1.57F)
                        path.l(0.27F, 0.28F)
                        path.r(0.79F)
                        path.l(5.0F, 4.99F)
                        path.k(20.49F, 19.0F)
                        path.l(-4.99F, -5.0F)
                        path.f()
                        path.m(9.5F, 14.0F)
                        path.g(7.01F, 14.0F, 5.0F, 11.99F, 5.0F, 9.5F)
                        path.n(7.01F, 5.0F, 9.5F, 5.0F)
                        path.n(14.0F, 7.01F, 14.0F, 9.5F)
                        path.n(11.99F, 14.0F, 9.5F, 14.0F)
                        path.f()
                        g0.e_2.a(builder, path.a_3, fill, null, 1.0F, 0, 2, 1.0F)
                        searchIcon = builder.b()
                        // The vector is stored in the static field g2.a_2.g, so once it is set
                        // every later call and every instance reuses it and skips the path
                        // commands above.
                        g2.a_2.g = searchIcon
                    }
                    // AppColors.isDarkMode() is read on every call, so the icon tint follows the
                    // current mode without a restart.
                    E.J0_2.a(searchIcon, null, null, a0.L_2.d(if (AppColors.isDarkMode()) 4288192680L else 4284115837L), composer, 48, 4)
                    val filters = this.filters
                    val query = filters.query
                    // The text field shows filters.query as captured when this instance was made;
                    // it only shows new text when an instance with other filters is composed.
                    val textFieldModifier: T.o_2 = q.e0_2.a()
                    val textFieldDefaults = E.V2_2.a
                    val transparent = a0.v_2.f
                    val accent = AppColors.accent
                    // Focused and unfocused text both take the scheme's q color, so the text color
                    // does not change with focus.
                    val focusedInput = (composer.k(localColorScheme) as E.c0_2).q
                    val unfocusedInput = (composer.k(localColorScheme) as E.c0_2).q
                    val unspecified = a0.v_2.g
                    val colorScheme = composer.k(localColorScheme) as E.c0_2
                    // The scheme's field U holds a default color set kept per scheme object: when
                    // it is null the set is built from the scheme, written back at the end of the
                    // block and reused by later passes. composer.R(27085453) before the check and
                    // composer.p(false) after it bracket this step on both paths.
                    var defaults: E.Q2_2? = colorScheme.U
                    composer.R(27085453)
                    if (defaults == null) {
                        defaults = E.Q2_2(E.e0_2.b(colorScheme, 18), E.e0_2.b(colorScheme, 18), a0.v_2.b(0.38F, E.e0_2.b(colorScheme, 18)),
                            E.e0_2.b(colorScheme, 18), E.e0_2.b(colorScheme, 39), E.e0_2.b(colorScheme, 39), E.e0_2.b(colorScheme, 39),
                            E.e0_2.b(colorScheme, 39), E.e0_2.b(colorScheme, 26), E.e0_2.b(colorScheme, 2), composer.k(A.S0_2.a) as A.R0_2,
                            E.e0_2.b(colorScheme, 26), E.e0_2.b(colorScheme, 19), a0.v_2.b(0.38F, E.e0_2.b(colorScheme, 18)),
                            E.e0_2.b(colorScheme, 2), E.e0_2.b(colorScheme, 19), E.e0_2.b(colorScheme, 19),
                            a0.v_2.b(0.38F, E.e0_2.b(colorScheme, 18)), E.e0_2.b(colorScheme, 19), E.e0_2.b(colorScheme, 19),
                            E.e0_2.b(colorScheme, 19), a0.v_2.b(0.38F, E.e0_2.b(colorScheme, 18)), E.e0_2.b(colorScheme, 2),
                            E.e0_2.b(colorScheme, 26), E.e0_2.b(colorScheme, 19), a0.v_2.b(0.38F, E.e0_2.b(colorScheme, 18)),
                            E.e0_2.b(colorScheme, 2), E.e0_2.b(colorScheme, 19), E.e0_2.b(colorScheme, 19),
                            a0.v_2.b(0.38F, E.e0_2.b(colorScheme, 18)), E.e0_2.b(colorScheme, 19), E.e0_2.b(colorScheme, 19),
                            E.e0_2.b(colorScheme, 19), a0.v_2.b(0.38F, E.e0_2.b(colorScheme, 18)), E.e0_2.b(colorScheme, 2),
                            E.e0_2.b(colorScheme, 19), E.e0_2.b(colorScheme, 19), a0.v_2.b(0.38F, E.e0_2.b(colorScheme, 19)),
                            E.e0_2.b(colorScheme, 19), E.e0_2.b(colorScheme, 19), E.e0_2.b(colorScheme, 19),
                            a0.v_2.b(0.38F, E.e0_2.b(colorScheme, 19)), E.e0_2.b(colorScheme, 19))
                        colorScheme.U = defaults
                    }
                    composer.p(false)
                    // Unspecified (16) entries fall back to the theme's text field colors
                    val focusedTextColor = if (focusedInput != 16L) focusedInput else defaults.a
                    val unfocusedTextColor = if (unfocusedInput == 16L) defaults.b else unfocusedInput
                    val disabledTextColor = if (unspecified != 16L) unspecified else defaults.c
                    val errorTextColor = if (unspecified != 16L) unspecified else defaults.d
                    // For example, if transparent is not 16, both container colors and both plain
                    // indicator colors take it, and defaults.e, f, l and m are not used.
                    val focusedContainerColor = if (transparent != 16L) transparent else defaults.e
                    val unfocusedContainerColor = if (transparent != 16L) transparent else defaults.f
                    val disabledContainerColor = if (unspecified != 16L) unspecified else defaults.g
                    val errorContainerColor = if (unspecified != 16L) unspecified else defaults.h
                    // The cursor uses AppColors.accent unless accent itself equals 16, in which
                    // case defaults.i_3 is used.
                    val cursorColor = if (accent == 16L) defaults.i_3 else accent
                    val errorCursorColor = if (unspecified != 16L) unspecified else defaults.j
                    val focusedIndicatorColor = if (transparent != 16L) transparent else defaults.l
                    val unfocusedIndicatorColor = if (transparent == 16L) defaults.m else transparent
                    val disabledIndicatorColor = if (unspecified != 16L) unspecified else defaults.n
                    val errorIndicatorColor = if (unspecified != 16L) unspecified else defaults.o
                    // Every color from here through the suffix colors is chosen from unspecified,
                    // so all of them follow the defaults exactly when unspecified equals 16.
                    val focusedLeadingIconColor = if (unspecified != 16L) unspecified else defaults.p
                    val unfocusedLeadingIconColor = if (unspecified != 16L) unspecified else defaults.q
                    val disabledLeadingIconColor = if (unspecified != 16L) unspecified else defaults.r
                    val errorLeadingIconColor = if (unspecified != 16L) unspecified else defaults.s
                    val focusedTrailingIconColor = if (unspecified != 16L) unspecified else defaults.t
                    val unfocusedTrailingIconColor = if (unspecified != 16L) unspecified else defaults.u
                    val disabledTrailingIconColor = if (unspecified != 16L) unspecified else defaults.v
                    val errorTrailingIconColor = if (unspecified != 16L) unspecified else defaults.w
                    val focusedLabelColor = if (unspecified != 16L) unspecified else defaults.x
                    val unfocusedLabelColor = if (unspecified != 16L) unspecified else defaults.y
                    val disabledLabelColor = if (unspecified != 16L) unspecified else defaults.z
                    val errorLabelColor = if (unspecified != 16L) unspecified else defaults.A
                    val focusedPlaceholderColor = if (unspecified != 16L) unspecified else defaults.B
                    val unfocusedPlaceholderColor = if (unspecified != 16L) unspecified else defaults.C
                    val disabledPlaceholderColor = if (unspecified != 16L) unspecified else defaults.D
                    val errorPlaceholderColor = if (unspecified != 16L) unspecified else defaults.E
                    val focusedSupportingTextColor = if (unspecified != 16L) unspecified else defaults.F
                    val unfocusedSupportingTextColor = if (unspecified != 16L) unspecified else defaults.G
                    val disabledSupportingTextColor = if (unspecified != 16L) unspecified else defaults.H
                    val errorSupportingTextColor = if (unspecified != 16L) unspecified else defaults.I
                    val focusedPrefixColor = if (unspecified != 16L) unspecified else defaults.J
                    val unfocusedPrefixColor = if (unspecified != 16L) unspecified else defaults.K
                    val disabledPrefixColor = if (unspecified != 16L) unspecified else defaults.L
                    val errorPrefixColor = if (unspecified != 16L) unspecified else defaults.M
                    val focusedSuffixColor = if (unspecified != 16L) unspecified else defaults.N
                    val unfocusedSuffixColor = if (unspecified != 16L) unspecified else defaults.O
                    val disabledSuffixColor = if (unspecified != 16L) unspecified else defaults.P
                    val errorSuffixColor = if (unspecified != 16L) unspecified else defaults.Q
                    // The eleventh argument is defaults.k, passed through with no override. Most
                    // arguments are Long colors, so two swapped positions would still compile; the
                    // order must match the E.Q2_2 constructor.
                    val colors = E.Q2_2(focusedTextColor, unfocusedTextColor, disabledTextColor, errorTextColor, focusedContainerColor,
                        unfocusedContainerColor, disabledContainerColor, errorContainerColor, cursorColor, errorCursorColor, defaults.k,
                        focusedIndicatorColor, unfocusedIndicatorColor, disabledIndicatorColor, errorIndicatorColor,
                        focusedLeadingIconColor, unfocusedLeadingIconColor, disabledLeadingIconColor, errorLeadingIconColor,
                        focusedTrailingIconColor, unfocusedTrailingIconColor, disabledTrailingIconColor, errorTrailingIconColor,
                        focusedLabelColor, unfocusedLabelColor, disabledLabelColor, errorLabelColor,
                        focusedPlaceholderColor, unfocusedPlaceholderColor, disabledPlaceholderColor, errorPlaceholderColor,
                        focusedSupportingTextColor, unfocusedSupportingTextColor, disabledSupportingTextColor, errorSupportingTextColor,
                        focusedPrefixColor, unfocusedPrefixColor, disabledPrefixColor, errorPrefixColor,
                        focusedSuffixColor, unfocusedSuffixColor, disabledSuffixColor, errorSuffixColor)
                    composer.R(-1902368210)
                    val viewModel = this.viewModel
                    // onQueryChange is rebuilt and stored with composer.b0 when
                    // composer.h(viewModel) is true or the slot read by composer.G() holds the
                    // H.l_2.a marker. Otherwise the instance kept from an earlier pass is reused,
                    // so the text field gets the same callback object while viewModel stays the
                    // same.
                    val viewModelChanged = composer.h(viewModel)
                    var onQueryChange = composer.G()
                    val empty: H.W_2 = H.l_2.a
                    if (viewModelChanged || onQueryChange === empty) {
                        onQueryChange = JobSearchInputLambda(viewModel, 0)
                        composer.b0(onQueryChange)
                    }
                    val onQueryChangeFn = onQueryChange as g3.c_2
                    composer.p(false)
                    // The modifier here comes from q.e0_2.a() rather than paddedModifier, because
                    // the padding is already applied to the row; the placeholder comes from
                    // ComposableSingletons6V2.
                    E.Z2_2.a(query, onQueryChangeFn, textFieldModifier, false, false, null, null, ComposableSingletons6V2.placeholder, null, null, null, null, null, false,
                        null, null, null, true, 0, 0, null, null, colors, composer, 12582912, 12582912, 0)
                    composer.R(-1902349900)
                    // The clear button is added only while the captured query is non-empty. The
                    // outer composer.R(-1902349900) is closed by composer.p(false) whether or not
                    // the branch runs, and the inner R has its own p(false), so every R call is
                    // paired on both paths.
                    if (filters.query.length > 0) {
                        composer.R(-1902348626)
                        val clearChanged = composer.h(viewModel)
                        var onClear = composer.G()
                        if (clearChanged || onClear === empty) {
                            // The clear button's handler is kept in the composer the same way as
                            // onQueryChange, keyed on viewModel, and is shown with
                            // ComposableSingletons6V2.clearIcon.
                            onClear = JobSearchActionLambda(viewModel, 1)
                            composer.b0(onClear)
                        }
                        val onClearFn = onClear as g3.a_2
                        composer.p(false)
                        E.O0_2.d(onClearFn, null, false, null, null, ComposableSingletons6V2.clearIcon, composer, 196608, 30)
                    }
                    composer.p(false)
                    // The last child of the row is built from two wrapped lambdas with fixed keys,
                    // one capturing selectedIndex and one capturing sectionState.
                    E.r_2.b(P.f_2.b(2120567027, IndexedContentLambda(selectedIndex, 1), composer), null, P.f_2.b(1280329137, StateContentLambda(sectionState, 6), composer), composer,
                        390)
                    composer.p(true)
                }
                return unit
            }
            else -> {
                val composer = o1 as H.p_2
                val changed = (o2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val viewModel = this.viewModel
                    val jobsState = this.jobsState
                    val sectionState = this.sectionState
                    // Any variant other than 0 lands here. It creates a variant-0 FreshJobsLambda
                    // with the same fields, wraps it under key 716600327 and hands it to
                    // Components.ScreenHeader, so the header content above is drawn inside that
                    // screen header.
                    Components.ScreenHeader(null, P.f_2.b(716600327, FreshJobsLambda(newToday, jobsState, filters, viewModel, selectedIndex, sectionState, 0), composer), composer, 48)
                }
                return unit
            }
        }
    }
}

/*
 * Builds one of three screen bodies, chosen by `variant`, on each call to `f`. Each secondary
 * constructor packs its arguments into the same eight generic slots in a different order, so
 * `primaryRef`, `secondaryRef`, `modeRef`, `extraRef` and `hostRef` mean something different per
 * variant, and `f` casts them back by that variant's mapping. Every branch first runs the same
 * skip test on its third argument and `composer.x()`, then emits its widgets. Every callback goes
 * through one pattern: `composer.G()` is reused unless a change check is true or `G()` returns
 * `H.l_2.a`, in which case a new action is built and passed to `composer.b0`.
 */
package app.screens

import android.database.sqlite.SQLiteDatabase
import app.auth.AuthUiState
import app.telmetia.ui.AuthViewModel
import app.ui.ModeLabel
import app.ui.UiColors

/**
 * Composable content shared by three screens: [variant] 0 is a list item with an option picker,
 * 1 is the sign-in / create-account / reset card and 2 is the SQL query playground.
 */
class ScreenContent2 private constructor(
    val variant: Int,
    val primaryRef: Any?,
    val secondaryRef: Any?,
    val modeRef: Any?,
    val firstState: H.c0_2,
    val secondState: H.c0_2,
    val extraRef: Any?,
    val hostRef: Any?
) : g3.f_2 {

    /**
     * Builds variant 1. The slots hold: uiState in primaryRef, viewModel in secondaryRef, mode in
     * modeRef, nameState in firstState, emailState in secondState, passwordState in extraRef and
     * passwordVisible in hostRef. The variant-1 branch of `f` reads them from those slots.
     */
    constructor(
        uiState: AuthUiState,
        viewModel: AuthViewModel,
        mode: H.g0_2,
        nameState: H.c0_2,
        emailState: H.c0_2,
        passwordState: H.c0_2,
        passwordVisible: H.c0_2
    ) : this(1, uiState, viewModel, mode, nameState, emailState, passwordState, passwordVisible)

    /**
     * Builds variant 0. Here the slots hold: target in primaryRef, scope in secondaryRef, onDone
     * in modeRef, label in extraRef and host in hostRef, while both state arguments keep their own
     * slots. Moving an argument here means changing every cast in the variant-0 branch.
     */
    constructor(
        firstState: H.c0_2,
        host: R.u_2,
        target: C1.k_2,
        scope: w3.d_2,
        secondState: H.c0_2,
        onDone: g3.a_2,
        label: String
    ) : this(0, target, scope, onDone, firstState, secondState, label, host)

    /**
     * Builds variant 2. The slots hold: db in primaryRef, columnsState in secondaryRef, rowsState
     * in modeRef, queryState in firstState, errorState in secondState, extraState in extraRef and
     * host in hostRef. None of these match the slots of the other variants.
     */
    constructor(
        queryState: H.c0_2,
        db: SQLiteDatabase,
        errorState: H.c0_2,
        columnsState: H.c0_2,
        rowsState: H.c0_2,
        host: R.u_2,
        extraState: H.c0_2
    ) : this(2, db, columnsState, rowsState, queryState, errorState, extraState, host)

    /**
     * `o` is never read; `o1` must be an `H.p_2` and `o2` a `Number`, otherwise the casts throw.
     * Each branch returns `R2.z_2.a` whether it drew anything or took the skip path.
     */
    override fun f(o: Any?, o1: Any?, o2: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = o1 as H.p_2
                val changed = (o2 as Number).toInt()
                // The test masks bits 0x11 and needs exactly 0x10 set with 0x01 clear, plus `x()`
                // true, before it calls `L()` and draws nothing. For example, changed = 16 can
                // skip, but 17 or 0 always draws.
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val options = ItemOptions.options
                    composer.R(2093615621)
                    val targetChanged = composer.h(primaryRef as C1.k_2)
                    val scope = secondaryRef as w3.d_2
                    // Kotlin's infix `or` evaluates both operands, so `h(target)`, `h(scope)` and
                    // `f(onDone)` are all called on every pass, even after one of them has
                    // returned true.
                    val anyChanged = targetChanged or composer.h(scope) or composer.f(modeRef as g3.a_2)
                    val label = extraRef as String
                    val invalid = anyChanged or composer.f(label)
                    var onSelect = composer.G()
                    // A new select action is built when any of the four argument checks reports
                    // true, or when `G()` returns the `H.l_2.a` marker. Otherwise the value from
                    // `G()` is reused as the callback.
                    if (invalid || onSelect === H.l_2.a) {
                        val host = hostRef as R.u_2
                        val first = firstState
                        val second = secondState
                        val target = primaryRef as C1.k_2
                        val onDone = modeRef as g3.a_2
                        // The action receives the holders for both states, not the values they
                        // hold now, along with host, target, scope, onDone and label.
                        onSelect = OptionSelectAction(host, target, scope, first, second, onDone, label)
                        composer.b0(onSelect)
                    }
                    val selectCallback = onSelect as g3.c_2
                    // This `p(false)` pairs with `R(2093615621)` above. It runs on both the reuse
                    // path and the rebuild path, so the pairing holds either way.
                    composer.p(false)
                    // The options come from `ItemOptions.options`, and the only custom argument is
                    // the select callback. The empty string, null and the flags 48 and 4 are
                    // passed unchanged.
                    Components.optionList(options, "", null, selectCallback, composer, 48, 4)
                }
                return R2.z_2.a
            }
            1 -> {
                val composer = o1 as H.p_2
                val changed = (o2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // The list order sets the tab index: 0 is "Sign in" and 1 is "Create account".
                    // Modes 0 and 1 map straight to these positions.
                    val tabs = S2.m_2.N(arrayOf("Sign in", "Create account"))
                    val mode = modeRef as H.g0_2
                    // The reset mode has no tab of its own and shows the sign-in tab as selected.
                    val selectedTab = if (mode.e() == 2) 0 else mode.e()
                    // Example: mode.e() = 1 gives tab 1, and mode.e() = 2 gives tab 0.
                    composer.R(-1429632862)
                    var onTabSelected = composer.G()
                    val empty: H.W_2 = H.l_2.a
                    // The tab callback has no change check on `mode`. It is built only when `G()`
                    // returns `H.l_2.a`, and after that the stored one is reused.
                    if (onTabSelected === empty) {
                        onTabSelected = TabSelectAction(0, mode)
                        composer.b0(onTabSelected)
                    }
                    val tabCallback = onTabSelected as g3.c_2
                    composer.p(false)
                    Components.segmentedTabs(tabs, selectedTab, tabCallback, null, composer, 390, 8)
                    composer.R(-1429631967)
                    val currentMode = mode.e()
                    val modifier = T.l_2.a
                    // The name field appears only when the mode is 1. Modes 0 and 2 emit nothing
                    // for it.
                    if (currentMode == 1) {
                        val nameState = firstState
                        val name = nameState.value as String
                        val nameModifier = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                        val nameShape = v.e_2.a(10f)
                        composer.R(-1429630869)
                        var onNameChange = composer.G()
                        if (onNameChange === empty) {
                            // `StateSetter` wraps the field's state holder along with an integer.
                            // The same class, with 8, 9 and 29, serves the email, password and
                            // query fields.
                            onNameChange = StateSetter(nameState, 7)
                            composer.b0(onNameChange)
                        }
                        val nameCallback = onNameChange as g3.c_2
                        composer.p(false)
                        E.I1_2.a(name, nameCallback, nameModifier, false, false, null, AuthLabels.nameLabel, null, null, null,
                                null, null, null, false, null, null, null, true, 0, 0, null, nameShape, null, composer,
                                1573296, 12582912, 0, 6160312)
                    }
                    // This `p(false)` pairs with `R(-1429631967)` and runs whether or not the name
                    // field was emitted. Moving it inside the `if` would leave the group open in
                    // modes 0 and 2.
                    composer.p(false)
                    val emailState = secondState
                    val email = emailState.value as String
                    val emailModifier = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                    val emailKeyboard = w.X_2(null, 6, 0, 123)
                    // The email and password shapes both use this one radius. Changing it changes
                    // both fields together.
                    val cornerRadius = 10f
                    val emailShape = v.e_2.a(cornerRadius)
                    composer.R(-1429625526)
                    var onEmailChange = composer.G()
                    if (onEmailChange === empty) {
                        onEmailChange = StateSetter(emailState, 8)
                        composer.b0(onEmailChange)
                    }
                    val emailCallback = onEmailChange as g3.c_2
                    composer.p(false)
                    E.I1_2.a(email, emailCallback, emailModifier, false, false, null, AuthLabels.emailLabel, null, null, null,
                            null, null, null, false, null, emailKeyboard, null, true, 0, 0, null, emailShape, null, composer,
                            1573296, 12779520, 0, 6127544)
                    composer.R(-1429618453)
                    val passwordMode = mode.e()
                    // `passwordState` is read outside the `passwordMode` check because the hints
                    // and `canSubmit` below need it even in mode 2, where the field is hidden.
                    val passwordState = extraRef as H.c0_2
                    // Mode 2 draws no password field, but `R(-1429618453)` is still matched by the
                    // `p(false)` after this block.
                    if (passwordMode != 2) {
                        val password = passwordState.value as String
                        val passwordModifier = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                        val visibleState = hostRef as H.c0_2
                        // When `visibleState` holds true, the field uses the shared `H0.I_2.e`.
                        // When it holds false, each pass constructs a new `H0.u_2()`.
                        val transformation: H0.J_2 = if (visibleState.value as Boolean) H0.I_2.e else H0.u_2()
                        val passwordKeyboard = w.X_2(null, 7, 0, 123)
                        val passwordShape = v.e_2.a(cornerRadius)
                        composer.R(-1429617728)
                        var onPasswordChange = composer.G()
                        if (onPasswordChange === empty) {
                            onPasswordChange = StateSetter(passwordState, 9)
                            composer.b0(onPasswordChange)
                        }
                        val passwordCallback = onPasswordChange as g3.c_2
                        composer.p(false)
                        // The password label lambda receives `mode` itself, so it reads the
                        // current mode whenever it runs. The visibility icon lambda receives the
                        // same `visibleState` that picks the transformation above.
                        val passwordLabel = P.f_2.b(812336241, ModeLabel(mode, 4), composer)
                        val visibilityIcon = P.f_2.b(-1150224908, VisibilityIcon(visibleState, 3), composer)
                        E.I1_2.a(password, passwordCallback, passwordModifier, false, false, null, passwordLabel, null, null,
                                visibilityIcon, null, null, null, false, transformation, passwordKeyboard, null, true, 0, 0,
                                null, passwordShape, null, composer, 806879664, 12779520, 0, 6110648)
                    }
                    composer.p(false)
                    composer.R(-1429603563)
                    // Password hints show only in mode 1. They read the current password string on
                    // each pass, so they follow every keystroke.
                    if (mode.e() == 1) {
                        Components.passwordHints(passwordState.value as String, composer, 0)
                    }
                    composer.p(false)
                    val authState = primaryRef as AuthUiState
                    val error = authState.error
                    composer.R(-1429601648)
                    val viewModel = secondaryRef as AuthViewModel
                    // The error line, and the resend button inside it, appear only when
                    // `authState.error` is non-null. The resend button also needs status to equal
                    // "unverified" exactly, so an unverified status with no error shows nothing.
                    if (error != null) {
                        E.f3_2.b(error, null, (composer.k(E.e0_2.a) as E.c0_2).w, 0L, null, null, null, 0L, null, null, 0L,
                                0, false, 0, 0, null, (composer.k(E.m3_2.a) as E.l3_2).l, composer, 0, 0, 65530)
                        composer.R(-1429597690)
                        if (authState.status == "unverified") {
                            composer.R(-1150483960)
                            val viewModelChanged = composer.h(viewModel)
                            var onResend = composer.G()
                            // The resend action is rebuilt when `h(viewModel)` reports true, and
                            // it captures the email state holder. It is used with the `g3.a_2`
                            // cast, unlike the `g3.c_2` field callbacks.
                            if (viewModelChanged || onResend === empty) {
                                onResend = EmailRequestAction(viewModel, emailState, 1)
                                composer.b0(onResend)
                            }
                            val resendCallback = onResend as g3.a_2
                            composer.p(false)
                            val resendLabel = AuthLabels.resendLabel
                            E.O0_2.g(resendCallback, null, false, null, null, null, null, null, null, resendLabel, composer,
                                    805306368, 510)
                        }
                        composer.p(false)
                    }
                    composer.p(false)
                    composer.R(-1429593075)
                    // The message is checked on its own, separately from the error. When both are
                    // non-null, both lines are drawn, the message in `UiColors.secondaryText()`.
                    val message = authState.message
                    if (message != null) {
                        E.f3_2.b(message, null, UiColors.secondaryText(), 0L, null, null, null, 0L, null, null, 0L, 0,
                                false, 0, 0, null, (composer.k(E.m3_2.a) as E.l3_2).k, composer, 0, 0, 65530)
                    }
                    composer.p(false)
                    val loading = authState.loading
                    // Loading overrides the mode label. Otherwise mode 0 gives "Sign in", 1 gives
                    // "Create my account", and any other value, including 2, falls to the reset
                    // text.
                    val buttonText: String = if (loading) {
                        "Please wait\u2026"
                    } else {
                        when (mode.e()) {
                            0 -> "Sign in"
                            1 -> "Create my account"
                            else -> "Email me a reset link"
                        }
                    }
                    // Submit is enabled only when not loading and `o3.n_2.O("@", email)` is true,
                    // and then the mode sets the password rule. Mode 2 needs no password; mode 1
                    // needs `passwordError` to return null; any other mode needs a non-empty
                    // password. Example: mode 0 with an empty password gives false, while mode 2
                    // with the same empty password passes if the email check does.
                    val canSubmit = !loading && o3.n_2.O("@", emailState.value as String) && (mode.e() == 2 ||
                            (if (mode.e() == 1) Components.passwordError(passwordState.value as String) == null
                            else (passwordState.value as String).length > 0))
                    composer.R(-1429580997)
                    val submitChanged = composer.h(viewModel)
                    var onSubmit = composer.G()
                    // Only `h(viewModel)` can force a rebuild. The action is given the mode,
                    // email, password and name holders rather than their strings, so it reads them
                    // when it runs, not when it was built.
                    if (submitChanged || onSubmit === empty) {
                        val submitMode = modeRef as H.g0_2
                        val submitEmail = secondState
                        val submitPassword = extraRef as H.c0_2
                        val submitName = firstState
                        onSubmit = SubmitAction(viewModel, submitMode, submitEmail, submitPassword, submitName)
                        composer.b0(onSubmit)
                    }
                    val submitCallback = onSubmit as g3.a_2
                    composer.p(false)
                    Components.PrimaryButton(buttonText, null, canSubmit, submitCallback, composer, 0, 2)
                    composer.R(-1429576482)
                    // The forgot button shows only in mode 0, built with `ModeSwitchAction(1,
                    // mode)`. The back button below shows only in mode 2 and uses 2. Both actions
                    // are cached without change checks.
                    if (mode.e() == 0) {
                        composer.R(-1429575711)
                        var onForgot = composer.G()
                        if (onForgot === empty) {
                            onForgot = ModeSwitchAction(1, mode)
                            composer.b0(onForgot)
                        }
                        val forgotCallback = onForgot as g3.a_2
                        composer.p(false)
                        E.O0_2.g(forgotCallback, null, false, null, null, null, null, null, null, AuthLabels.forgotLabel,
                                composer, 805306374, 510)
                    }
                    // This `p(false)` pairs with `R(-1429576482)` and runs in every mode. The
                    // mode-2 block below opens and closes its own group inside the `if`.
                    composer.p(false)
                    if (mode.e() == 2) {
                        composer.R(-1429573087)
                        var onBack = composer.G()
                        if (onBack === empty) {
                            onBack = ModeSwitchAction(2, mode)
                            composer.b0(onBack)
                        }
                        val backCallback = onBack as g3.a_2
                        composer.p(false)
                        E.O0_2.g(backCallback, null, false, null, null, null, null, null, null, AuthLabels.backLabel,
                                composer, 805306374, 510)
                    }
                }
                return R2.z_2.a
            }
            else -> {
                val composer = o1 as H.p_2
                val changed = (o2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val bodyStyle = (composer.k(E.m3_2.a) as E.l3_2).l
                    // The hint text is fixed and lists the tables and columns that the sample
                    // queries below refer to.
                    E.f3_2.b("Tables: customers(id, name, city) \u00b7 products(id, name, category, price) \u00b7 orders(id, customer_id, product_id, qty, order_date)",
                            null, (composer.k(E.e0_2.a) as E.c0_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                            0, 0, null, bodyStyle, composer, 6, 0, 65530)
                    val queryState = firstState
                    val query = queryState.value as String
                    val modifier = T.l_2.a
                    val queryModifier = androidx.compose.foundation.layout.c_2.f(
                            androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), 110f, 0.0f, 2)
                    val codeStyle = QueryStyles.code
                    val cornerRadius = 10f
                    val queryShape = v.e_2.a(cornerRadius)
                    val queryKeyboard = w.X_2(false, 0, 0, 124)
                    composer.R(-477909837)
                    var onQueryChange = composer.G()
                    val empty: H.W_2 = H.l_2.a
                    if (onQueryChange === empty) {
                        // The query field's callback wraps `queryState` with 29. Unlike the auth
                        // fields, this one also receives `codeStyle` and a false flag where those
                        // pass true.
                        onQueryChange = StateSetter(queryState, 29)
                        composer.b0(onQueryChange)
                    }
                    val queryCallback = onQueryChange as g3.c_2
                    composer.p(false)
                    E.I1_2.a(query, queryCallback, queryModifier, false, false, codeStyle, QueryLabels.queryLabel, null, null,
                            null, null, null, null, false, null, queryKeyboard, null, false, 0, 0, null, queryShape, null,
                            composer, 1769904, 0, 0, 6258584)
                    // Row of the run button and the sample queries
                    val buttonSpacing = q.j_2.g(8f)
                    val centerVertically = T.b_2.n
                    // Steps 296 through 313 set up the row node in a fixed order. It starts with
                    // `V()`, then calls `l(factory)` when `composer.O` is true and `e0()` when it
                    // is false. Next come three `S` calls for policy, locals and modifier. The
                    // table, header row and each data row repeat this same order.
                    val buttonRowPolicy = q.c0_2.b(buttonSpacing, centerVertically, composer, 6)
                    val buttonRowHash = composer.P_3
                    val buttonRowLocals = composer.m()
                    val buttonRowModifier = T.a_2.d(composer, modifier)
                    val buttonRowFactory = s0.j_2.b
                    composer.V()
                    if (composer.O) {
                        composer.l(buttonRowFactory)
                    } else {
                        composer.e0()
                    }
                    H.d_2.S(composer, s0.j_2.f, buttonRowPolicy)
                    H.d_2.S(composer, s0.j_2.e, buttonRowLocals)
                    val buttonRowSetHash = s0.j_2.g
                    // The hash setter runs only when `composer.O` is true or `G()` differs from
                    // the `P_3` value captured before `V()`. That is why `P_3` is read first.
                    if (composer.O || composer.G() != buttonRowHash) {
                        i.r_2.l(buttonRowHash, composer, buttonRowHash, buttonRowSetHash)
                    }
                    H.d_2.S(composer, s0.j_2.d, buttonRowModifier)
                    composer.R(-614897585)
                    val db = primaryRef as SQLiteDatabase
                    val dbChanged = composer.h(db)
                    var onRun = composer.G()
                    // The run action is rebuilt only when `h(db)` reports true. It receives the
                    // error, query, columns and rows holders, so the result states are written
                    // through those holders and not returned here.
                    if (dbChanged || onRun === empty) {
                        val errorState = secondState
                        val columnsState = secondaryRef as H.c0_2
                        val rowsState = modeRef as H.c0_2
                        val host = hostRef as R.u_2
                        onRun = RunQueryAction(errorState, queryState, db, columnsState, rowsState, host)
                        composer.b0(onRun)
                    }
                    val runCallback = onRun as g3.a_2
                    composer.p(false)
                    E.O0_2.b(runCallback, null, false, null, null, null, null, null, null, QueryLabels.runLabel, composer,
                            805306368, 510)
                    composer.R(-614892636)
                    // One button is drawn per sample string, three in all, each built from
                    // `TextContent(sample, 13)`.
                    for (sample in S2.m_2.N(arrayOf("SELECT * FROM products", "SELECT * FROM orders",
                            "SELECT city, COUNT(*) FROM customers GROUP BY city")) as List<String>) {
                        composer.R(1062258673)
                        val sampleChanged = composer.f(sample)
                        var onSample = composer.G()
                        // Each sample's action is checked with `f(sample)`, so it is keyed by its
                        // own string, and clicking it gets `queryState` to receive that sample.
                        if (sampleChanged || onSample === empty) {
                            onSample = SampleQueryAction(sample, queryState, 1)
                            composer.b0(onSample)
                        }
                        val sampleCallback = onSample as g3.a_2
                        composer.p(false)
                        E.O0_2.f(sampleCallback, null, false, null, null, null, null,
                                androidx.compose.foundation.layout.a_2.a(cornerRadius, 0.0f, 2), null,
                                P.f_2.b(-568123716, TextContent(sample, 13), composer), composer, 817889280, 382)
                    }
                    composer.p(false)
                    // This `p(true)` pairs with the button row's `V()` at the top of the row. The
                    // `p(false)` just before it pairs with `R(-614892636)` around the sample loop.
                    composer.p(true)
                    // `secondState` holds a nullable String in this variant. Null hides the error
                    // line, and any non-null value, even an empty one, is drawn.
                    val error = secondState.value as String?
                    composer.R(-477887827)
                    if (error != null) {
                        E.f3_2.b(error, null, (composer.k(E.e0_2.a) as E.c0_2).w, 0L, null, null, null, 0L, null, null,
                                0L, 0, false, 0, 0, null, (composer.k(E.m3_2.a) as E.l3_2).k, composer, 0, 0, 65530)
                    }
                    composer.p(false)
                    composer.R(-477883632)
                    val columnsState: H.V0_2 = secondaryRef as H.c0_2
                    // Nothing in the table area is drawn when the column list is empty, even if
                    // the rows state still holds rows.
                    if (!(columnsState.value as List<*>).isEmpty()) {
                        val rowsState: H.V0_2 = modeRef as H.c0_2
                        // The count uses the size of the whole rows list, the one that `S2.l_2.n0`
                        // later receives along with 60. Example: 1 gives "1 row", and 0 or 25 give
                        // "0 rows" and "25 rows".
                        val rowCount = (rowsState.value as List<*>).size.toString() + " row" +
                                (if ((rowsState.value as List<*>).size == 1) "" else "s")
                        val countStyle = (composer.k(E.m3_2.a) as E.l3_2).l
                        E.f3_2.b(rowCount, null, (composer.k(E.e0_2.a) as E.c0_2).s, 0L, null, null, null, 0L, null, null,
                                0L, 0, false, 0, 0, null, countStyle, composer, 0, 0, 65530)
                        // Horizontally scrollable column holding the header row and the data rows
                        val tableModifier = b2.c_2.s(modifier, b2.c_2.y(composer))
                        // This column node is opened with `V()` here and closed by the final
                        // `p(true)` after the row loop. The header row and each data row open
                        // their own nested nodes inside it.
                        val tablePolicy = q.t_2.a(q.j_2.c, T.b_2.p, composer, 0)
                        val tableHash = composer.P_3
                        val tableLocals = composer.m()
                        val tableNodeModifier = T.a_2.d(composer, tableModifier)
                        val nodeFactory = s0.j_2.b
                        composer.V()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.e0()
                        }
                        val setPolicy = s0.j_2.f
                        H.d_2.S(composer, setPolicy, tablePolicy)
                        val setLocals = s0.j_2.e
                        H.d_2.S(composer, setLocals, tableLocals)
                        val setHash = s0.j_2.g
                        if (composer.O || composer.G() != tableHash) {
                            i.r_2.l(tableHash, composer, tableHash, setHash)
                        }
                        val setModifier = s0.j_2.d
                        H.d_2.S(composer, setModifier, tableNodeModifier)
                        val headerPolicy = q.c0_2.b(q.j_2.a, centerVertically, composer, 0)
                        val headerHash = composer.P_3
                        val headerLocals = composer.m()
                        val headerRowModifier = T.a_2.d(composer, modifier)
                        composer.V()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.e0()
                        }
                        H.d_2.S(composer, setPolicy, headerPolicy)
                        H.d_2.S(composer, setLocals, headerLocals)
                        if (composer.O || composer.G() != headerHash) {
                            i.r_2.l(headerHash, composer, headerHash, setHash)
                        }
                        H.d_2.S(composer, setModifier, headerRowModifier)
                        composer.R(1062276552)
                        val cellShape: D2.g_2 = a0.L_2.a
                        // Header and data cells use the same 120f width, 0.5f and 6f values and
                        // `cellShape`. Each row lays out its cells separately, so these matching
                        // values are what keep the columns lined up.
                        for (column in columnsState.value as List<String>) {
                            val headerWidth = androidx.compose.foundation.layout.c_2.n(120f)
                            val colorSchemeLocal: H.W0_2 = E.e0_2.a
                            val headerModifier = androidx.compose.foundation.layout.a_2.h(c.c_2.g(
                                    androidx.compose.foundation.a_2.b(headerWidth,
                                            (composer.k(colorSchemeLocal) as E.c0_2).r, cellShape),
                                    0.5f, (composer.k(colorSchemeLocal) as E.c0_2).A, cellShape), 6f)
                            val bold = G0.k_2.j
                            E.f3_2.b(column, headerModifier, 0L, Q3.d_2.K(12), null, bold, null, 0L, null, null, 0L, 0,
                                    false, 1, 0, null, null, composer, 199680, 3072, 122836)
                        }
                        // The `p(false)` closes `R(1062276552)` around the header loop, and the
                        // `p(true)` closes the header row node.
                        composer.p(false)
                        composer.p(true)
                        composer.R(-614865647)
                        for (rowItem in S2.l_2.n0(rowsState.value as List<*>, 60)) {
                            // Each row must be a list of Strings. Its cells are placed in list
                            // order under the headers, so the cells line up only when each row's
                            // order matches `columnsState`.
                            val row = rowItem as List<*>
                            val cellsPolicy = q.c0_2.b(q.j_2.a, centerVertically, composer, 0)
                            val cellsHash = composer.P_3
                            val cellsLocals = composer.m()
                            val cellsModifier = T.a_2.d(composer, modifier)
                            val cellsFactory = s0.j_2.b
                            composer.V()
                            if (composer.O) {
                                composer.l(cellsFactory)
                            } else {
                                composer.e0()
                            }
                            H.d_2.S(composer, s0.j_2.f, cellsPolicy)
                            H.d_2.S(composer, s0.j_2.e, cellsLocals)
                            val cellsSetHash = s0.j_2.g
                            if (composer.O || composer.G() != cellsHash) {
                                i.r_2.l(cellsHash, composer, cellsHash, cellsSetHash)
                            }
                            H.d_2.S(composer, s0.j_2.d, cellsModifier)
                            composer.R(-685771948)
                            for (cell in row as Iterable<String>) {
                                E.f3_2.b(cell,
                                        androidx.compose.foundation.layout.a_2.h(c.c_2.g(
                                                androidx.compose.foundation.layout.c_2.n(120f), 0.5f,
                                                (composer.k(E.e0_2.a) as E.c0_2).A, cellShape), 6f),
                                        0L, Q3.d_2.K(12), null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null,
                                        composer, 3072, 3072, 122868)
                            }
                            // Per row, `p(false)` matches `R(-685771948)` and `p(true)` matches
                            // this row's `V()`. Both must stay inside the loop so that each row's
                            // open and close calls are paired.
                            composer.p(false)
                            composer.p(true)
                        }
                        // The `p(false)` matches `R(-614865647)` around the row loop, and the
                        // `p(true)` closes the column node opened for the table.
                        composer.p(false)
                        composer.p(true)
                    }
                    // This `p(false)` matches `R(-477883632)`. It sits outside the column check so
                    // that it also runs when the table was skipped.
                    composer.p(false)
                    val host = hostRef as R.u_2
                    val extraState = extraRef as H.c0_2
                    // The card lambda receives host, 19 and the extra state holder. It is drawn
                    // after the table on every pass, whether or not a result exists.
                    Components.resultCard(null, 0L, P.f_2.b(417551973, CardContent(host, 19, extraState), composer),
                            composer, 384, 3)
                    // The last element is built from `modifier` and 80f and comes after the result
                    // card.
                    q.c_2.b(composer, androidx.compose.foundation.layout.c_2.d(modifier, 80f))
                }
                return R2.z_2.a
            }
        }
    }
}

/*
 * Runs one of four click actions, picked by a mode number that each public constructor fixes.
 * Every constructor packs its arguments into the same six fields, each in its own slot order, and
 * invoke casts them back for that mode. The email and password fields are typed as string states,
 * but other modes reuse them for unrelated states. Mode 0 starts a sign-in, registration or reset
 * coroutine in the view model's scope. Mode 1 forwards to PracticeScreens.commitCell, mode 2
 * launches ReferralClaimer, and mode 3 updates two states and then launches FetchJobCoroutine.
 */
package app.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.telmetia.ui.AuthViewModel
import app.telmetia.ui.ForgotPasswordAction
import app.telmetia.ui.LoginCoroutine
import app.telmetia.ui.RegisterEmail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click actions; mode 0 signs in, registers or resets the password depending on the auth mode.
 */
class AuthActionRunner private constructor(
    @JvmField val mode: Int,
    @JvmField val target: Any?,
    @JvmField val state: Any?,
    @JvmField val email: MutableState<Any?>,
    @JvmField val password: MutableState<Any?>,
    @JvmField val name: Any?,
) : Function0<Unit> {

    /**
     * Mode 0: the view model goes to target, the auth mode state to state, and the name state to
     * name.
     */
    constructor(
        authViewModel: AuthViewModel,
        authMode: MutableIntState,
        email: MutableState<Any?>,
        password: MutableState<Any?>,
        name: MutableState<Any?>,
    ) : this(0, authViewModel, authMode, email, password, name)

    /**
     * Mode 3: the scope goes to target, the result callback to state, and first, second and third
     * fill email, password and name, which is the order the last branch of invoke unpacks.
     */
    constructor(
        first: MutableState<Any?>,
        second: MutableState<Any?>,
        third: MutableState<Any?>,
        onResult: (Any?) -> Unit,
        scope: CoroutineScope,
    ) : this(3, scope, onResult, first, second, third)

    /**
     * Mode 1: the flag goes to target, the evaluator to name and the auth mode to state, so
     * commitCell gets them back in its own order.
     */
    constructor(
        flag: R.x_2,
        evaluator: ListMerger,
        first: MutableState<Any?>,
        second: MutableState<Any?>,
        authMode: MutableIntState,
    ) : this(1, flag, authMode, first, second, evaluator)

    /**
     * Mode 2: fourth is stored in state, not in name; name holds third.
     */
    constructor(
        scope: CoroutineScope,
        first: MutableState<Any?>,
        second: MutableState<Any?>,
        third: MutableState<Any?>,
        fourth: MutableState<Any?>,
    ) : this(2, scope, fourth, first, second, third)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (mode) {
            0 -> {
                // The auth mode is read when the click happens, so the current selection wins. 0
                // signs in, 1 registers and any other value resets; for example, 2 launches
                // ForgotPasswordAction with only the email.
                val authMode = (state as MutableIntState).intValue
                val authVm = target as AuthViewModel
                when (authMode) {
                    0 -> {
                        // These casts throw ClassCastException if a state holds null or a
                        // non-String value.
                        val value = email.value as String
                        val value2 = password.value as String
                        // Work launched in viewModelScope is cancelled when the view model is
                        // cleared.
                        authVm.viewModelScope.launch(block = LoginCoroutine(authVm, value, value2, null))
                    }
                    1 -> {
                        val value = email.value as String
                        val value2 = password.value as String
                        val value3 = (name as MutableState<Any?>).value as String
                        authVm.viewModelScope.launch(block = RegisterEmail(authVm, value, value2, value3, null))
                    }
                    else -> {
                        val value = email.value as String
                        authVm.viewModelScope.launch(block = ForgotPasswordAction(authVm, value, null))
                    }
                }
            }
            1 -> PracticeScreens.commitCell(
                target as R.x_2,
                name as ListMerger,
                email,
                password,
                state as MutableIntState,
            )
            2 -> {
                val scope = target as CoroutineScope
                scope.launch(
                    block = ReferralClaimer(
                        email,
                        password,
                        name as MutableState<Any?>,
                        scope,
                        state as MutableState<Any?>,
                        null,
                    )
                )
            }
            else -> {
                val roles = JobRoleScreens.roles
                // Both states are set on the click itself, before the coroutine starts, and that
                // coroutine receives the same two states.
                email.value = true
                password.value = null
                val fetchJob = FetchJobCoroutine(
                    state as (Any?) -> Unit,
                    name as MutableState<Any?>,
                    password,
                    email,
                    null,
                )
                (target as CoroutineScope).launch(block = fetchJob)
            }
        }
    }
}

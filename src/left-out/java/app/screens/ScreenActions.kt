/*
 * Bundles six screen callbacks into one no-argument function object chosen by kind: a flow-step
 * handler, starting a password reset, dismissing a pending value or continuing, changing a
 * password, submitting an intake answer, and exporting a resume. Fields are untyped and cast per
 * branch. The four-argument constructors reorder their parameters into the slots the matching
 * branch reads, while kind 0 and the export branch are built through the primary constructor.
 */
package app.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.telmetia.ui.AuthViewModel
import app.telmetia.ui.FlowViewModel
import app.telmetia.ui.PasswordResetLoader
import app.telmetia.ui.ProfileViewModel
import app.telmetia.ui.ResumeViewModel
import app.telmetia.ui.ScreenState
import app.telmetia.ui.ScreenUiState
import com.meltalia.telmetia.data.IntakeQuestion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScreenActions(
    private val second: Any?,
    private val first: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val kind: Int,
) : Function0<Unit> {

    /**
     * Kind 1 slots: the view model goes to second, onSent to first, the token to third and the
     * password state to fourth.
     */
    constructor(
        viewModel: AuthViewModel,
        token: String,
        onSent: () -> Unit,
        password: MutableState<String>,
    ) : this(viewModel, onSent, token, password, 1)

    /**
     * Kind 3 stores the new password in first and the current one in fourth, and invoke passes
     * them to changePassword as current, then new.
     */
    constructor(
        viewModel: ProfileViewModel,
        currentPassword: MutableState<String>,
        newPassword: MutableState<String>,
        authViewModel: AuthViewModel,
    ) : this(viewModel, newPassword, authViewModel, currentPassword, 3)

    /**
     * Kind 2 slots: scope goes to second, onReady to first, error to third and the checked state
     * to fourth.
     */
    constructor(
        onReady: () -> Unit,
        state: MutableState<String?>,
        scope: CoroutineScope,
        error: MutableState<String?>,
    ) : this(scope, onReady, error, state, 2)

    constructor(
        onAnswer: (String, String, Boolean) -> Unit,
        question: IntakeQuestion,
        answer: MutableState<String>,
        onBusy: MutableState<Boolean>,
    ) : this(onAnswer, question, onBusy, answer, 4)

    override fun invoke() {
        when (kind) {
            0 -> {
                val result = fourth as MutableState<ScreenUiState>
                // While in progress with a positive backStack, the call steps a counter down and
                // returns. A currentScreenId of 3 becomes 2, while a currentScreenId of 1 instead
                // hands backStack minus one to updateCounters.
                if (result.value.status is ScreenState.InProgress) {
                    val observable = second as DualCounterHolder
                    val current = observable.backStack
                    if (current.intValue > 0) {
                        val newCount = observable.currentScreenId
                        if (newCount.intValue > 1) {
                            newCount.intValue = newCount.intValue - 1
                            return
                        }
                        observable.updateCounters(current.intValue - 1)
                        return
                    }
                }
                // Otherwise a failure status runs the first callback, and any other status moves
                // the flow forward.
                if (result.value.status is ScreenState.Failure) {
                    (first as () -> Unit).invoke()
                } else {
                    (third as FlowViewModel).onForward()
                }
            }

            1 -> {
                val observable6 = fourth as MutableState<String>
                val str6 = observable6.value
                val str1 = second as AuthViewModel
                val str2 = third as String
                val on = first as () -> Unit
                str1.viewModelScope.launch {
                    PasswordResetLoader(str1, str2, str6, on)
                }
            }

            2 -> {
                val observable2 = fourth as MutableState<String?>
                // A pending value is cleared and ClearErrorEffect is launched on the error state
                // instead of continuing, so one press dismisses and the next press calls onReady.
                if (observable2.value != null) {
                    observable2.value = null
                    (second as CoroutineScope).launch {
                        ClearErrorEffect(third as MutableState<String?>)
                    }
                } else {
                    (first as () -> Unit).invoke()
                }
            }

            3 -> {
                val observable3 = fourth as MutableState<String>
                val str4 = observable3.value
                val str1 = first as MutableState<String>
                val str22 = str1.value
                val observable7 = third as AuthViewModel
                val onChanged = TokenCallback(observable7, 1)
                val profileViewModel = second as ProfileViewModel
                profileViewModel.viewModelScope.launch {
                    profileViewModel.changePassword(str4, str22, onChanged)
                }
                // Both fields are emptied right after the launch without waiting for the change to
                // finish, because their values were already read into locals.
                observable3.value = ""
                str1.value = ""
            }

            4 -> {
                val answer = fourth as MutableState<String>
                // Blank answers are ignored; others are trimmed and submitted with true as the
                // third argument, then the field is cleared and the busy flag reset.
                if (answer.value.isBlank()) return
                val observable5 = (first as IntakeQuestion).key
                (second as (String, String, Boolean) -> Unit).invoke(observable5, answer.value.trim(), true)
                answer.value = ""
                (third as MutableState<Boolean>).value = false
            }

            else -> {
                // Any kind above 4 exports, taking the label, context and content from first,
                // third and fourth.
                val viewModel = second as ResumeViewModel
                val label = first as String
                val context = third as Context
                val content = fourth as String
                viewModel.viewModelScope.launch {
                    viewModel.exportResume(context, label, content)
                }
            }
        }
        Unit
    }
}

package app.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.screens.EmailDialogAction
import app.screens.FieldLabel
import app.screens.PasswordRules
import app.screens.PrimaryButton
import app.screens.TextCaption
import app.screens.passwordError
import app.telmetia.ui.AccountState
import app.telmetia.ui.AuthViewModel
import app.telmetia.ui.ForgotPasswordAction
import app.telmetia.ui.PasswordResetLoader
import app.telmetia.ui.login
import app.telmetia.ui.registerWithEmail
import app.ui.AppColors
import kotlinx.coroutines.launch

private val FieldShape = RoundedCornerShape(10.dp)

/**
 * The e-mail form under the Google button. Mode 0 signs in, 1 creates an account (with a name and
 * the password rules), 2 asks for a password-reset link and needs only the e-mail. The submit
 * button stays off until the fields pass the app's own checks, whose reason shows once anything
 * is typed; the server's refusals show as the account state's error.
 */
@Composable
fun EmailSignInForm(state: AccountState, viewModel: AuthViewModel) {
    val mode = remember { mutableIntStateOf(0) }
    val name = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val visible = remember { mutableStateOf(false) }
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // The reset mode has no tab of its own and shows the sign-in tab as selected.
        TabRow(selectedTabIndex = if (mode.intValue == 2) 0 else mode.intValue, containerColor = AppColors.cardColor) {
            listOf("Sign in", "Create account").forEachIndexed { i, label ->
                Tab(selected = mode.intValue == i, onClick = { mode.intValue = i }, text = { Text(label) })
            }
        }
        if (mode.intValue == 1) {
            OutlinedTextField(name.value, { name.value = it }, Modifier.fillMaxWidth(), label = { Text("Your name") }, singleLine = true, shape = FieldShape)
        }
        OutlinedTextField(
            email.value, { email.value = it }, Modifier.fillMaxWidth(), label = { Text("Email") }, singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email), shape = FieldShape,
        )
        if (mode.intValue != 2) {
            OutlinedTextField(
                password.value, { password.value = it }, Modifier.fillMaxWidth(), label = { Text("Password") }, singleLine = true,
                visualTransformation = if (visible.value) VisualTransformation.None else PasswordVisualTransformation(),
                trailingIcon = {
                    IconButton(onClick = { visible.value = !visible.value }) {
                        Icon(if (visible.value) Icons.Outlined.VisibilityOff else Icons.Outlined.Visibility, if (visible.value) "Hide password" else "Show password")
                    }
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password), shape = FieldShape,
            )
        }
        if (mode.intValue == 1) PasswordRules(password.value)
        state.error?.let { error ->
            Text(error, color = AppColors.errorColor)
            // An account that still waits for its confirmation can ask for the link again.
            if (state.errorCode == "unverified") {
                TextButton(onClick = EmailDialogAction(viewModel, mutableStateOf<Any?>(email.value), 1)) { Text("Send the confirmation link again") }
            }
        }
        state.notice?.let { TextCaption(it) }
        val problem = when {
            "@" !in email.value -> "Enter your e-mail address."
            mode.intValue == 0 && password.value.isEmpty() -> "Enter your password."
            mode.intValue == 1 -> passwordError(password.value)
            else -> null
        }
        PrimaryButton(
            if (state.busy) "Please wait…" else listOf("Sign in", "Create my account", "Email me a reset link")[mode.intValue],
            enabled = !state.busy && problem == null,
        ) {
            // The values are read at the click; the call runs in the view model's scope.
            val e = email.value
            val p = password.value
            val n = name.value
            viewModel.viewModelScope.launch {
                when (mode.intValue) {
                    0 -> viewModel.login(e, p)
                    1 -> registerWithEmail(viewModel, e, p, n)
                    else -> ForgotPasswordAction(viewModel, e)()
                }
            }
        }
        if (problem != null && (email.value.isNotEmpty() || password.value.isNotEmpty())) TextCaption(problem)
        if (mode.intValue == 0) TextButton(onClick = { mode.intValue = 2 }) { Text("Forgot your password?") }
        if (mode.intValue == 2) TextButton(onClick = { mode.intValue = 0 }) { Text("Back to sign in") }
    }
}

/**
 * The new-password form that a /reset link opens in place of the e-mail form. Saving sends the
 * link's [token] with the new password, which signs in; then [onDone] drops the pending link.
 */
@Composable
fun PasswordResetForm(state: AccountState, viewModel: AuthViewModel, token: String, onDone: () -> Unit) {
    val password = remember { mutableStateOf("") }
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        FieldLabel("Choose a new password")
        OutlinedTextField(
            password.value, { password.value = it }, Modifier.fillMaxWidth(), label = { Text("New password") }, singleLine = true,
            visualTransformation = PasswordVisualTransformation(), shape = FieldShape,
        )
        PasswordRules(password.value)
        state.error?.let { Text(it, color = AppColors.errorColor) }
        PrimaryButton(if (state.busy) "Please wait…" else "Save new password", enabled = !state.busy && passwordError(password.value) == null) {
            val p = password.value
            viewModel.viewModelScope.launch { PasswordResetLoader(viewModel, token, p, onDone)() }
        }
        TextButton(onClick = onDone) { Text("Back to sign in") }
    }
}

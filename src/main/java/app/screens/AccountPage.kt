package app.screens

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.auth.EmailSignInForm
import app.auth.PasswordResetForm
import app.home.openSitePage
import app.telmetia.ui.AccountState
import app.telmetia.ui.AuthViewModel
import app.telmetia.ui.PasswordChangeContinuation
import app.telmetia.ui.ProfileViewModel
import app.telmetia.ui.changeEmail
import app.telmetia.ui.profileSaveContinuation
import app.ui.AppColors
import com.meltalia.telmetia.data.MeDto
import com.meltalia.telmetia.data.ProfilePatch
import kotlinx.coroutines.launch

private val FieldShape = RoundedCornerShape(10.dp)

/**
 * The account section: the sign-in screen while signed out, the consent gate until the terms are
 * accepted, then the account itself (profile, e-mail and password, e-mail preferences, the web
 * hand-off, sign-out and deletion).
 */
@Composable
fun AccountPage(navigator: AuthViewModel, state: AccountState) {
    val me = state.me
    LazyColumn(contentPadding = PaddingValues(bottom = 140.dp)) {
        item { HomeGreeting(me, 0)(this) }
        item {
            Column(Modifier.padding(horizontal = 20.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
                when {
                    me == null -> SignInBody(state, navigator)
                    !me.consented -> ConsentGate(state, navigator)
                    else -> AccountBody(me, state, navigator)
                }
            }
        }
    }
}

/** The sign-in screen: Google, then a pending reset link's form or the e-mail form when the server allows it. */
@Composable
private fun SignInBody(state: AccountState, viewModel: AuthViewModel) {
    val context = LocalContext.current
    SoftCard { Text("One account keeps your roadmaps, resume scores, interviews and points on every device.") }
    // The label changes and the button is off while a sign-in runs.
    GoogleSignInButton(if (state.busy) "Signing in…" else "Continue with Google", null, !state.busy) { viewModel.signInWithGoogle(context) }
    if (TokenHolder.pending() == "reset") {
        PasswordResetForm(state, viewModel, TokenHolder.state.value) { TokenHolder.clear() }
    } else if (state.emailSignIn) {
        Text("or use your email", Modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        EmailSignInForm(state, viewModel)
    } else {
        // Without the e-mail form, a failed Google sign-in shows its reason here.
        state.error?.let { Text(it, color = AppColors.errorColor) }
    }
    Text("Browsing stays open without an account.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
}

/** The outlined "Continue with Google" button, with an optional [icon]. */
@Composable
fun GoogleSignInButton(text: String, icon: ImageVector?, enabled: Boolean, onClick: () -> Unit) {
    OutlinedButton(onClick, Modifier.fillMaxWidth().height(48.dp), enabled, RoundedCornerShape(12.dp)) {
        if (icon != null) androidx.compose.material3.Icon(icon, null, Modifier.padding(end = 8.dp))
        Text(text)
    }
}

/** The consent gate: a signed-in account goes on only after accepting the terms, or signs out. */
@Composable
private fun ConsentGate(state: AccountState, viewModel: AuthViewModel) {
    val context = LocalContext.current
    state.notice?.let { TextCaption(it) }
    SoftCard {
        Text("Please review and accept the terms to continue.")
        Row(horizontalArrangement = Arrangement.spacedBy(18.dp)) {
            for ((label, path) in listOf("Terms" to "legal/terms", "Privacy" to "legal/privacy")) {
                Text(label, Modifier.tappable(true) { openSitePage(context, path) }, color = AppColors.accent)
            }
        }
    }
    state.error?.let { Text(it, color = AppColors.errorColor) }
    PrimaryButton("I agree") { viewModel.acceptConsent() }
    TextButton(onClick = { viewModel.signOut() }, modifier = Modifier.fillMaxWidth()) { Text("Sign out") }
}

/** The signed-in account: it reloads the user and the profile on opening, then shows each card. */
@Composable
private fun AccountBody(me: MeDto, state: AccountState, navigator: AuthViewModel) {
    val profile: ProfileViewModel = viewModel()
    val ui by profile.state.collectAsState()
    LaunchedEffect(me.id) {
        navigator.refresh()
        profile.loadProfile()
    }
    state.notice?.let { TextCaption(it) }
    state.error?.let { Text(it, color = AppColors.errorColor) }
    ui.note?.let { TextCaption(it) }
    ui.error?.let { Text(it, color = AppColors.errorColor) }
    ProfileCard(me, navigator, { navigator.refreshSession() })
    EmailPasswordCard(me, navigator, profile)
    PrefsCard(profile)
    WebHandOff()
    SecondaryButton("Sign out") { navigator.signOut() }
    DeleteAccount(navigator)
}

/**
 * The profile editor: name, username (normalised as typed and checked for availability, with
 * suggestions when taken), LinkedIn and about. Saving calls [onSaved] so the header's name follows.
 */
@Composable
fun ProfileCard(me: MeDto, auth: AuthViewModel, onSaved: () -> Unit, modifier: Modifier? = null) {
    val profile: ProfileViewModel = viewModel()
    val ui by profile.state.collectAsState()
    val name = remember(me.id) { mutableStateOf(me.name.orEmpty()) }
    val username = remember(me.id) { mutableStateOf(me.username.orEmpty()) }
    // Filled once the profile has loaded.
    val linkedin = remember(ui.loaded) { mutableStateOf(ui.profile.linkedin) }
    val about = remember(ui.loaded) { mutableStateOf(ui.profile.about) }
    val onUsername = remember(profile, me) { UsernameInputHandler(profile, me, username, 0) }
    SoftCard(modifier ?: Modifier) {
        Text("Profile", style = MaterialTheme.typography.titleMedium)
        OutlinedTextField(name.value, { name.value = it }, Modifier.fillMaxWidth(), label = { Text("Name") }, singleLine = true, shape = FieldShape)
        OutlinedTextField(
            username.value, onUsername, Modifier.fillMaxWidth(), label = { Text("Username") }, singleLine = true, shape = FieldShape,
            prefix = { Text("@") },
            supportingText = { Text(if (ui.avail.checking) "Checking…" else ui.avail.msg.ifEmpty { "Your public page's address." }) },
        )
        if (ui.avail.ok == false && ui.avail.suggestions.isNotEmpty()) {
            TextCaption("Try one of these")
            optionChips(ui.avail.suggestions) { onUsername(it) }
        }
        OutlinedTextField(linkedin.value, { linkedin.value = it }, Modifier.fillMaxWidth(), label = { Text("LinkedIn") }, singleLine = true, shape = FieldShape)
        OutlinedTextField(about.value, { about.value = it }, Modifier.fillMaxWidth().height(110.dp), label = { Text("About you") }, shape = FieldShape)
        // Saving stays on unless the username is known to be taken.
        PrimaryButton(if (ui.busy) "Saving…" else "Save profile", enabled = !ui.busy && ui.avail.ok != false) {
            val patch = ProfilePatch(name = name.value, username = username.value.ifBlank { null }, about = about.value, linkedin = linkedin.value)
            profile.viewModelScope.launch { profileSaveContinuation(profile, patch, onSaved) }
        }
    }
}

/**
 * "Email and password": a new address is confirmed by the link sent to it; a password change
 * hands the new session token to the account (other devices are signed out).
 */
@Composable
private fun EmailPasswordCard(me: MeDto, auth: AuthViewModel, profile: ProfileViewModel) {
    val ui by profile.state.collectAsState()
    val email = remember(me.email) { mutableStateOf(me.email) }
    val current = remember { mutableStateOf("") }
    val next = remember { mutableStateOf("") }
    SoftCard {
        Text("Email and password", style = MaterialTheme.typography.titleMedium)
        TextCaption("Signed in as ${me.email}")
        OutlinedTextField(email.value, { email.value = it }, Modifier.fillMaxWidth(), label = { Text("Email") }, singleLine = true, shape = FieldShape)
        PrimaryButton("Update email", enabled = "@" in email.value && !ui.busy) {
            val address = email.value
            profile.viewModelScope.launch { profile.changeEmail(address) }
        }
        HorizontalDivider()
        OutlinedTextField(
            current.value, { current.value = it }, Modifier.fillMaxWidth(), label = { Text("Current password") }, singleLine = true,
            visualTransformation = PasswordVisualTransformation(), shape = FieldShape,
        )
        OutlinedTextField(
            next.value, { next.value = it }, Modifier.fillMaxWidth(), label = { Text("New password") }, singleLine = true,
            visualTransformation = PasswordVisualTransformation(), shape = FieldShape,
        )
        PasswordRules(next.value)
        PrimaryButton("Change password", enabled = current.value.isNotEmpty() && passwordError(next.value) == null && !ui.busy) {
            // Both are read here, since the fields are emptied before the change finishes.
            val cur = current.value
            val new = next.value
            profile.viewModelScope.launch { PasswordChangeContinuation(profile, cur, new, TokenStore(auth))() }
            current.value = ""
            next.value = ""
        }
    }
}

/**
 * The e-mail switches, usable once the stored preferences have loaded: account alerts save at
 * once; the newsletter is confirmed by a mailed link.
 */
@Composable
private fun PrefsCard(profile: ProfileViewModel) {
    val ui by profile.state.collectAsState()
    val prefs = ui.prefs
    SoftCard {
        Text("E-mail preferences", style = MaterialTheme.typography.titleMedium)
        SwitchRow("Account alerts", "Sign-ins and changes to your account.", prefs?.accountAlerts ?: true, prefs != null) { BooleanActionHandler(profile, 0)(it) }
        SwitchRow("Newsletter", "Career tips and new features, twice a month.", prefs?.newsletter ?: false, prefs != null) { BooleanActionHandler(profile, 1)(it) }
    }
}

/** One switch with its [label] and [description]; the whole row toggles. */
@Composable
private fun SwitchRow(label: String, description: String, checked: Boolean, enabled: Boolean, onChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth().toggleable(checked, enabled = enabled, onValueChange = onChange), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(label)
            TextCaption(description)
        }
        Switch(checked = checked, onCheckedChange = null, enabled = enabled)
    }
}

/** "Open on the web": asks for a one-time link that signs the web app in, then opens it in the browser. */
@Composable
private fun WebHandOff() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val url = remember { mutableStateOf<String?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    LaunchedEffect(url.value) {
        val link = url.value ?: return@LaunchedEffect
        url.value = null
        runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link))) }
            .onFailure { error.value = "No browser is set up on this phone." }
    }
    SecondaryButton(if (busy.value) "Opening…" else "Open on the web", enabled = !busy.value) {
        busy.value = true
        error.value = null
        scope.launch { handoff(url, error, busy) }
    }
    error.value?.let { Text(it, color = AppColors.errorColor) }
}

/** "Delete account" and its confirmation; the confirm closes the dialog and deletes. */
@Composable
private fun DeleteAccount(viewModel: AuthViewModel) {
    val dialog = remember { mutableStateOf<Any?>(false) }
    TextButton(onClick = { dialog.value = true }, modifier = Modifier.fillMaxWidth()) { Text("Delete account", color = AppColors.errorColor) }
    if (dialog.value == true) {
        AlertDialog(
            onDismissRequest = { dialog.value = false },
            confirmButton = { TextButton(onClick = EmailDialogAction(viewModel, dialog, 0)) { Text("Delete", color = AppColors.errorColor) } },
            dismissButton = { TextButton(onClick = { dialog.value = false }) { Text("Cancel") } },
            title = { Text("Delete your account?") },
            text = { Text("Your roadmaps, resumes, interviews and points are removed for good.") },
        )
    }
}

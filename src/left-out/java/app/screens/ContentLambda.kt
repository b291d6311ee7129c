/*
 * One class renders the contents of three different cards, and the constructor used to build it
 * decides which. Each public constructor stores its arguments in the same untyped slots and sets
 * kind. invoke then dispatches on kind to a composable that casts those slots back to the types
 * that constructor stored. Each renderer must read the slots in exactly the layout its constructor
 * wrote, so changing one side means changing the other. The editable values live in MutableState
 * objects owned by the caller, so every edit writes straight back to the caller's state.
 */
package app.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.telmetia.ui.AuthViewModel
import app.telmetia.ui.ProfileUi
import app.telmetia.ui.ProfileViewModel
import com.meltalia.telmetia.data.MeDto
import com.meltalia.telmetia.data.ResumeRunSummary
import kotlinx.coroutines.CoroutineScope

/**
 * Card contents for the account, resume export and target job sections,
 * picked by [kind].
 */
@Suppress("UNCHECKED_CAST")
class ContentLambda {
    /**
     * Selects the renderer: 0 is the email section and 1 is the resume export. Any other value
     * falls through to the target job section.
     */
    private var kind = 0
    /**
     * These slots mean different things for each kind. For example, first holds a MeDto for kind
     * 0, a token reader for kind 1 and a CoroutineScope for kind 2.
     */
    private var first: Any? = null
    private var second: Any? = null
    private var third: Any? = null
    private var fourth: Any? = null
    private var state: MutableState<*>? = null
    private var stateB: MutableState<*>? = null
    private var stateC: MutableState<*>? = null
    private var extra: Any? = null

    /**
     * Only reached through this(), so every public constructor starts with all slots empty before
     * filling the ones it uses.
     */
    private constructor()

    /**
     * Builds the resume export card as kind 1. The summary goes into extra rather than following
     * argument order, and renderResumeExport reads it back from there.
     */
    constructor(
        tokenRead: Any?,
        text: String,
        scope: CoroutineScope,
        context: Context,
        summary: ResumeRunSummary,
        status: MutableState<String>,
        uiState: MutableState<String?>,
        progress: MutableState<String>,
    ) : this() {
        kind = 1
        first = tokenRead
        second = text
        third = scope
        fourth = context
        state = status
        stateB = uiState
        stateC = progress
        extra = summary
    }

    /**
     * Builds the target job card as kind 2. text goes into third and onValueChange into fourth,
     * matching the reads in renderTargetJob.
     */
    constructor(
        scope: CoroutineScope,
        onAction: Function1<String, Unit>,
        state: MutableState<String>,
        stateB: MutableState<String>,
        stateC: MutableState<String>,
        text: String,
        onValueChange: Function1<String, Unit>,
        summary: String,
    ) : this() {
        kind = 2
        first = scope
        second = onAction
        this.state = state
        this.stateB = stateB
        this.stateC = stateC
        third = text
        fourth = onValueChange
        extra = summary
    }

    /**
     * Builds the account card as kind 0, with the new password state stored in extra.
     */
    constructor(
        me: MeDto,
        shape: RoundedCornerShape,
        profileViewModel: ProfileViewModel,
        authViewModel: AuthViewModel,
        email: MutableState<String>,
        uiState: MutableState<ProfileUi>,
        password: MutableState<String>,
        newPassword: MutableState<String>,
    ) : this() {
        kind = 0
        first = me
        second = shape
        third = profileViewModel
        fourth = authViewModel
        state = email
        stateB = uiState
        stateC = password
        extra = newPassword
    }

    /**
     * Because the last branch is else, kind 2 renders the target job section with no explicit case
     * of its own.
     */
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> renderEmailSection()
            1 -> renderResumeExport()
            else -> renderTargetJob()
        }
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun renderTargetJob() {
        // These casts mirror the second constructor's slot layout, so a mismatched layout fails
        // here during composition.
        val scope = first as CoroutineScope
        val onAction = second as (String) -> Unit
        val text = third as String
        val onValueChange = fourth as (String) -> Unit
        val summary = extra as String

        Text("Target job", style = MaterialTheme.typography.titleMedium)

        Text(
            "Give us any one of these. Optional, but it sharpens the match.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )

        // The job link field takes all three string states along with onAction and the scope.
        TargetOption("Paste the job link") {
            JobLinkField(
                state as MutableState<String>,
                stateB as MutableState<String>,
                stateC as MutableState<String>,
                onAction,
                scope,
            )
        }
        OptionDivider()
        TargetOption("Type the role") {
            RoleField(text, onValueChange)
        }
        OptionDivider()
        // The summary text is passed as the value here, and onAction is the same callback the job
        // link field receives.
        TargetOption("Write a summary or paste the description") {
            SummaryField(summary, onAction)
        }

        Text(
            "Or select from the list below",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium,
        )

        // FlowRow wraps the chips onto new rows, with 8dp gaps horizontally and vertically.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The chips share the same text and onValueChange as RoleField.
            RoleChips(text, onValueChange)
        }
    }

    @Composable
    private fun renderResumeExport() {
        // Left as Any? and handed to openRunLink unchanged.
        val tokenRead = first
        val text = second as String
        val scope = third as CoroutineScope
        val context = fourth as Context
        val summary = extra as ResumeRunSummary
        val status = state as MutableState<String>
        val uiState = stateB as MutableState<String?>
        val progress = stateC as MutableState<String>

        OutlinedButton(
            onClick = { openRunLink(tokenRead, text, status) },
        ) {
            // The label reads the same status state that openRunLink receives.
            RunLinkLabel(status)
        }

        // Both exports stay disabled while one is running.
        Button(
            onClick = { exportResume(scope, uiState, progress, context, text, summary, 0) },
            enabled = uiState.value == null,
        ) {
            // The index 0 matches the index in the export call above, so the label and the action
            // refer to the same export.
            ExportLabel(uiState, 0)
        }

        Button(
            onClick = { exportResume(scope, uiState, progress, context, text, summary, 1) },
            enabled = uiState.value == null,
        ) {
            ExportLabel(uiState, 1)
        }
    }

    @Composable
    private fun renderEmailSection() {
        // These casts mirror the third constructor's slot layout.
        val meNow = first as MeDto
        val shape = second as RoundedCornerShape
        val profileViewModel = third as ProfileViewModel
        val authViewModel = fourth as AuthViewModel
        val email = state as MutableState<String>
        val uiState = stateB as MutableState<ProfileUi>
        val password = stateC as MutableState<String>
        val newPassword = extra as MutableState<String>

        Text("Email and password", style = MaterialTheme.typography.titleMedium)

        // Shows the email from the MeDto rather than the edited field, so this line does not
        // change while the user types.
        Text(
            "Signed in as ${meNow.email}",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )

        OutlinedTextField(
            value = email.value,
            onValueChange = { email.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Email") },
            singleLine = true,
            shape = shape,
        )

        // Enabled only when the field contains "@" somewhere and no request is loading. For
        // example, "a@" enables the button and "abc" does not.
        Button(
            onClick = { profileViewModel.changeEmail(email.value) },
            modifier = Modifier.fillMaxWidth().height(46.dp),
            enabled = email.value.contains("@") && !uiState.value.loading,
            shape = shape,
        ) {
            Text("Update email")
        }

        HorizontalDivider()

        // Masking affects only the display; the state still holds the plain text.
        OutlinedTextField(
            value = password.value,
            onValueChange = { password.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Current password") },
            visualTransformation = PasswordVisualTransformation(),
            singleLine = true,
            shape = shape,
        )

        OutlinedTextField(
            value = newPassword.value,
            onValueChange = { newPassword.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("New password") },
            visualTransformation = PasswordVisualTransformation(),
            singleLine = true,
            shape = shape,
        )

        // Receives the new password on every recomposition, so the rules track each keystroke.
        PasswordRules(newPassword.value)

        // Enabled only when the current password is non-empty, passwordError returns null for the
        // new one and nothing is loading. The authViewModel is passed along to changePassword.
        Button(
            onClick = {
                profileViewModel.changePassword(password.value, newPassword.value, authViewModel)
            },
            modifier = Modifier.fillMaxWidth().height(46.dp),
            enabled =
                password.value.isNotEmpty() &&
                    passwordError(newPassword.value) == null &&
                    !uiState.value.loading,
            shape = shape,
        ) {
            Text("Change password")
        }
    }
}

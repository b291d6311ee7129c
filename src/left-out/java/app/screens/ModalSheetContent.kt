/*
 * Builds a bottom sheet for a stepwise guide, with a titled header, a scrolling list of guide
 * entries, a one-line question field with a send button, and a footer note that depends on
 * sign-in. The two mutable states are shared: answerText holds the typed question, and answerState
 * disables the send button while it is true. The list content, the keyboard send action and the
 * button click are each built as a separate callback object from the same constructor values, so
 * they all see the same question text and flags.
 */
package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.ui.AppColors
import app.ui3.AppIcons
import career.reply.CareerSearch

/**
 * sheetViewModel is the scroll state of the guide list; the caller owns it, so the scroll position
 * lasts as long as the caller keeps the same instance.
 */
internal class ModalSheetContent(
    private val sheetViewModel: LazyListState,
    private val onCloseAction: () -> Unit,
    private val session: CareerSearch,
    private val answerFlow: w3.d_2,
    private val reference: String,
    private val isSignedIn: Boolean,
    private val settings: R.u_2,
    private val answerState: MutableState<Boolean>,
    private val answerText: MutableState<String>,
) {

    @Composable
    fun ColumnScope.Content() {
        Column(
            Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.92f)
                .padding(horizontal = 16.dp)
                .imePadding(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = AppIcons.getAutoAwesomeIcon(),
                    contentDescription = null,
                    tint = AppColors.colorSurface,
                )
                Text("Stepwise guide", style = MaterialTheme.typography.titleLarge)
            }
            // The list content is rebuilt only when one of these four keys changes. If only
            // settings, answerState or answerText is replaced with a new object, the instance
            // built earlier is kept.
            val listContent = remember(onCloseAction, session, answerFlow, reference) {
                GuideSheetCallbacks(settings, onCloseAction, answerState, session, answerFlow, reference, answerText)
            }
            // weight(1f) gives the list whatever height the header, input row and footer leave
            // over, so the input row stays on screen however long the list grows.
            LazyColumn(
                Modifier.weight(1f).fillMaxWidth(),
                state = sheetViewModel,
                verticalArrangement = Arrangement.spacedBy(10.dp),
                content = listContent,
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This is the callback for the keyboard's Send key; it is a separate instance from
                // the list content, built with the same values in a different argument order.
                val sendAction = remember(session, answerFlow, onCloseAction, reference) {
                    GuideSheetCallbacks(answerText, settings, session, answerFlow, answerState, onCloseAction, reference)
                }
                // keeps the typed question in answerText
                val onTextChange = remember { TextStateUpdate(answerText, 0) }
                // singleLine with ImeAction.Send makes the keyboard show a Send key instead of
                // inserting a newline.
                OutlinedTextField(
                    answerText.value,
                    onTextChange,
                    Modifier.weight(1f),
                    placeholder = { Text("Ask a question…") },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                    keyboardActions = KeyboardActions(onSend = sendAction),
                    singleLine = true,
                    shape = RoundedCornerShape(24.dp),
                )
                // The button click gets its own callback object, remembered with the same four
                // keys as the keyboard action.
                val submit = remember(session, answerFlow, onCloseAction, reference) {
                    GuideSendClick(answerText, settings, session, answerFlow, answerState, onCloseAction, reference)
                }
                IconButton(
                    submit,
                    enabled = !answerState.value && !answerText.value.isBlank(),
                ) {
                    Icon(Icons.AutoMirrored.Filled.Send, contentDescription = "Send")
                }
            }
            // The footer text is chosen only from isSignedIn and is recomposed whenever the sheet
            // content is.
            Text(
                if (isSignedIn) {
                    "Quick things are answered on your phone. Bigger questions use the online guide."
                } else {
                    "Sign in for more online answers. Navigation works without an account."
                },
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
            Spacer(Modifier.height(8.dp))
        }
    }
}

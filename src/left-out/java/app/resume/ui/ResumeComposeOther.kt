/*
 * Composables that own the UI state for an account form, a token prompt and a roadmap list, and
 * hand that state to helper composables that draw the content. Each keeps its state with remember,
 * so values last across recompositions and start over when it leaves composition. Two plain
 * functions wrap header and chip rows into composable lambdas that callers invoke later.
 */
package app.resume.ui

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.meltalia.telmetia.data.ResumeDocData
import app.dialogs.ConfirmLeaveDialog
import app.telmetia.ui.AccountState
import app.telmetia.ui.AuthViewModel
import app.telmetia.ui.BuilderUiState
import app.telmetia.ui.ResumeViewModel
import app.screens.LocalNavigateBack
import app.screens.accountForm
import app.screens.dropdownPicker
import app.screens.enabledClickable
import app.screens.headerActionRow
import app.screens.loadRoadmapData
import app.screens.resumeEditorItems
import app.screens.roadmapListItems
import app.screens.SoftCard
import app.screens.tokenPromptForm
import app.ui.AppColors
import app.state.actionChipRow
import app.state.resumePasteItems
import okhttp3.Headers
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.Buffer
import okio.ByteString
import okio.ByteString.Companion.toByteString
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.NoSuchAlgorithmException
import java.security.cert.X509Certificate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable

/**
 * The part of ResumeComposeUtils that draws other areas (account form, token prompt, roadmap list,
 * header chips); moved here unchanged until the helpers it calls are built.
 */
abstract class ResumeComposeOther {

    companion object {
        /**
         * Wraps accountForm in a SoftCard and passes the state holders themselves, not their
         * values, so accountForm can read and replace each one.
         */
        @Composable
        fun accountContent(acct: AccountState, authViewModel: AuthViewModel) {
            // Form fields live here so they survive recomposition of accountForm. They reset when
            // this leaves composition.
            val mode = remember { mutableIntStateOf(0) }
            val email = remember { mutableStateOf("") }
            val password = remember { mutableStateOf("") }
            val displayName = remember { mutableStateOf("") }
            val passwordVisible = remember { mutableStateOf(false) }
            // mode starts at 0, the text fields start empty and passwordVisible starts false; the
            // fixed argument order matters because email, password and displayName share one type,
            // so swapping two of them still compiles.
            SoftCard {
                accountForm(acct, authViewModel, mode, email, password, displayName, passwordVisible)
            }
        }

        /**
         * Only the entered code is held here; token and onDone come from the caller and go
         * straight to tokenPromptForm.
         */
        @Composable
        fun tokenPromptDialog(
            acct: AccountState,
            authViewModel: AuthViewModel,
            token: String,
            onDone: () -> Unit,
        ) {
            val code = remember { mutableStateOf("") }
            SoftCard {
                tokenPromptForm(acct, authViewModel, token, onDone, code)
            }
        }

        /**
         * Builds a scrolling list whose rows come from roadmapListItems; the callbacks are not
         * called here, only passed through.
         */
        @Composable
        fun roadmapListContent(signedIn: Boolean, onNeedSignIn: () -> Unit, onOpenRoadmap: (String) -> Unit, onCerts: () -> Unit) {
            // The three holders are typed Any? and start null; only loadRoadmapData and
            // roadmapListItems set or read their contents.
            val items = remember { mutableStateOf<Any?>(null) }
            val loadError = remember { mutableStateOf<Any?>(null) }
            val selected = remember { mutableStateOf<Any?>(null) }
            // This scope is cancelled when the list leaves composition, so work launched in it
            // ends with the list.
            val scope = rememberCoroutineScope()

            // Reloads when the sign-in state changes.
            LaunchedEffect(signedIn) {
                // The effect also runs when the list first enters composition, and a signedIn
                // change during a run cancels that coroutine before restarting it.
                loadRoadmapData(items, loadError)
            }
            // The 130dp bottom padding lets the last row scroll up to 130dp above the bottom edge.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 130.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // loadError comes before items here, while loadRoadmapData takes items first.
                roadmapListItems(loadError, items, onOpenRoadmap, signedIn, onNeedSignIn, scope, selected, onCerts)
            }
        }

        /**
         * This function is not composable and can run outside composition; each call returns a new
         * lambda that calls headerActionRow only when composed.
         */
        fun buildHeaderLambdaComposable(onAction: (String) -> Unit, title: String, subtitle: String): @Composable () -> Unit {
            return {
                // subtitle goes first and title last, with false in third place; swapping the two
                // strings would still compile.
                headerActionRow(subtitle, onAction, false, title)
            }
        }

        /**
         * Same shape as the header builder, but actionChipRow takes onAction first and has no
         * Boolean.
         */
        fun buildActionLambdaComposable(onAction: (String) -> Unit, title: String, subtitle: String): @Composable () -> Unit {
            return {
                actionChipRow(onAction, subtitle, title)
            }
        }

    }
}

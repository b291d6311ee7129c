/*
 * Builds the resume builder's screens from a BuilderUiState that a ResumeViewModel publishes.
 * ResumeScreenContent collects the state, sets up back handling and checks sign-in. It then shows
 * the paste screen (resumeTitleEditor), or resumeDocContent when a document is open and loaded.
 * resumeDocContent places the editor list under a collapsible design panel built by
 * templateSection. User actions go back as view-model calls such as selectTemplate, updateResume
 * and previewDoc, and state comes down through collectAsState, so each change recomposes.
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
import androidx.compose.material3.OutlinedTextField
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
import app.telmetia.ui.BuilderUiState
import app.telmetia.ui.ResumeViewModel
import app.screens.ConfirmBackHandler
import app.screens.LocalNavigateBack
import app.screens.dropdownPicker
import app.screens.enabledClickable
import app.screens.resumeEditorItems
import app.screens.ResumeDocUpdate
import app.screens.ShareResumeJob
import app.screens.SoftCard
import app.ui.AppColors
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

abstract class ResumeComposeUtils {

    /**
     * Fixed at 9, which selects the branches that hashCode and toString take.
     */
    @JvmField
    val VERSION: Int = 9

    companion object {
        @JvmField
        var iconsReady: Boolean = false

        @JvmField
        var iconsLoading: Boolean = false

        @Composable
        fun resumeDocContent(
            state: BuilderUiState,
            viewModel: ResumeViewModel,
        ) {
            // The !! requires a loaded document; ResumeScreenContent calls this only when
            // state.doc is non-null.
            val doc: ResumeDocData = state.doc!!
            val context: Context = LocalContext.current
            val clipboardManager = LocalClipboardManager.current
            // Reloads whenever openId changes.
            LaunchedEffect(state.openId) {
                viewModel.loadResume()
            }
            // A finished export is handed to the share sheet through the FileProvider.
            val current = viewModel.uiState.collectAsState()
            // Also runs on first composition and again on each change of state.exported; current
            // passes on the live state holder rather than the captured snapshot.
            LaunchedEffect(state.exported) {
                ShareResumeJob(current, context, viewModel)
            }
            // Keyed by openId, so switching documents resets the flag.
            var firstStyleLoad: Boolean by remember(state.openId) { mutableStateOf(true) }
            // This also runs on first composition. The flag absorbs that first run, so opening a
            // document requests no preview; only later style edits call previewDoc.
            LaunchedEffect(doc.style) {
                if (firstStyleLoad) {
                    firstStyleLoad = false
                } else {
                    viewModel.previewDoc()
                }
            }

            Box(modifier = Modifier.fillMaxSize()) {
                // The large bottom padding lets the last editor items scroll clear of the design
                // panel drawn over the lower part of the list.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(start = 20.dp, end = 20.dp, bottom = 230.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                ) {
                    resumeEditorItems(viewModel, state, context, clipboardManager, doc)
                }
                // Placed after the list in the Box, so it draws on top of it, pinned to the bottom
                // center.
                templateSection(state, doc, viewModel, Modifier.align(Alignment.BottomCenter))
            }
        }

        @Composable
        fun resumeTitleEditor(
            state: BuilderUiState,
            viewModel: ResumeViewModel,
        ) {
            // Unkeyed, so the pasted text survives recomposition but starts empty again whenever
            // this screen re-enters composition.
            val pastedText = remember { mutableStateOf("") }
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = 20.dp, end = 20.dp, bottom = 120.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                resumePasteItems(state, pastedText, viewModel, false)
            }
        }

        @Composable
        fun ResumeScreenContent(signedIn: Boolean, onNeedSignIn: () -> Unit, viewModel: ResumeViewModel = viewModel()) {
            // Delegating through by makes each new state emission recompose this screen.
            val state: BuilderUiState by viewModel.uiState.collectAsState()
            val context: Context = LocalContext.current

            // This runs on first composition and whenever signedIn changes, and it comes before
            // the sign-in return below, so the view model also hears about sign-outs.
            LaunchedEffect(signedIn) {
                viewModel.onSignedInChanged(signedIn)
            }
            LaunchedEffect(state.msg) {
                viewModel.consumeMessage(state.msg)
            }
            val onBack: () -> Unit = LocalNavigateBack.current

            // Back from a saved, idle document returns to the list; with unsaved edits or work
            // running, the question below asks first.
            BackHandler(enabled = state.openId != null && !state.dirty && !state.busy) {
                viewModel.closeDoc()
            }

            // Asked on back for an open document with unsaved edits or while work runs; the busy
            // wording takes priority.
            val showLeaveDialog = state.openId != null && (state.dirty || state.busy)
            val leaveTitle = if (state.busy) "Working on your resume" else "Unsaved changes"
            val leaveMessage = if (state.busy) {
                "Your resume is being prepared (saving, rendering or exporting). Going back stops waiting for it."
            } else {
                "You have edits that are not saved yet. Going back throws them away."
            }
            ConfirmBackHandler(showLeaveDialog, leaveTitle, leaveMessage, onConfirm = {
                viewModel.discardAndLeave()
            })

            // Its condition (no open document) rules out both earlier handlers, so at most one of
            // the three claims back; onConfirm only navigates back.
            ConfirmBackHandler(
                enabled = state.openId == null && state.busy,
                title = "Creating your resume",
                message = "Your resume is being split into sections. Going back cancels it, and you can paste it again.",
                onConfirm = { onBack() },
            )

            // When signed out, only a prompt is shown, and the early return skips the editor; the
            // effects and handlers above stay registered.
            if (!signedIn) {
                Column(
                    modifier = Modifier.padding(20.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Text("Sign in to build and keep your resumes.")
                    Button(onClick = onNeedSignIn) {
                        Text("Sign in")
                    }
                }
                return
            }

            // Both the id and the document must be present; an open id whose document is still
            // null shows the paste screen.
            if (state.openId != null && state.doc != null) {
                resumeDocContent(state, viewModel)
            } else {
                resumeTitleEditor(state, viewModel)
            }
        }

        @OptIn(ExperimentalMaterial3Api::class)
        @Composable
        fun templateSection(state: BuilderUiState, data: ResumeDocData, viewModel: ResumeViewModel, modifier: Modifier) {
            // Unkeyed, so the panel starts expanded each time it enters composition.
            var expanded: Boolean by remember { mutableStateOf(true) }

            val colors: List<String> = listOf("#0B8F5F", "#2563EB", "#7C3AED", "#DC2626", "#EA580C", "#0F172A")

            Column(
                modifier = modifier
                    .padding(horizontal = 12.dp)
                    .padding(bottom = 96.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(18.dp))
                    .background(MaterialTheme.colorScheme.surface)
                    .padding(10.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth().enabledClickable(true) { expanded = !expanded },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Falls back to the raw template id when the loaded template list has no
                    // matching entry.
                    val templateName: String = state.templates.firstOrNull { it.id == data.style.template }?.name ?: data.style.template
                    Text("Design \u00b7 " + templateName, fontWeight = FontWeight.Bold)
                    // A down triangle is shown while expanded and an up triangle while collapsed;
                    // tapping the row toggles it.
                    Text(if (expanded) "\u25bc" else "\u25b2", color = AppColors.colorSecondaryValue())
                }
                if (expanded) {
                    // The picker is drawn only once templates exist; its labels map each id to a
                    // name, falling back to the id.
                    if (state.templates.isNotEmpty()) {
                        dropdownPicker(
                            state.templates.map { it.id },
                            data.style.template,
                            { templateId -> state.templates.firstOrNull { it.id == templateId }?.name ?: templateId },
                            { templateId -> viewModel.selectTemplate(templateId) },
                        )
                    }
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        for (hex in colors) {
                            // The comparison ignores case, so a stored accent of #0b8f5f still
                            // marks the first swatch.
                            val selectedBorder: Modifier = if (data.style.accent.equals(hex, ignoreCase = true)) {
                                Modifier.border(3.dp, MaterialTheme.colorScheme.onSurface, CircleShape)
                            } else {
                                Modifier
                            }
                            // Each swatch parses its hex string on every composition. A tap hands
                            // the hex to updateResume with 0 as the second argument, while the
                            // font and density chips use 1 and 2.
                            Box(
                                Modifier.size(28.dp)
                                    .clip(CircleShape)
                                    .background(ComposeColor(Color.parseColor(hex)))
                                    .then(selectedBorder)
                                    .enabledClickable(true) { viewModel.updateResume(ResumeDocUpdate(hex, 0)) }
                            )
                        }
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // The first value of each pair is what style.font is compared with and
                        // sent; the second is only the chip label.
                        for ((key, title) in listOf(Pair("Helvetica", "Sans"), Pair("Times-Roman", "Serif"), Pair("Courier", "Mono"))) {
                            FilterChip(
                                selected = data.style.font == key,
                                onClick = { viewModel.updateResume(ResumeDocUpdate(key, 1)) },
                                label = { Text(title) },
                            )
                        }
                        // As with the fonts, only the first value of each pair is compared with
                        // style.density and sent.
                        for ((key2, title2) in listOf(Pair("compact", "Tight"), Pair("normal", "Normal"), Pair("relaxed", "Roomy"))) {
                            FilterChip(
                                selected = data.style.density == key2,
                                onClick = { viewModel.updateResume(ResumeDocUpdate(key2, 2)) },
                                label = { Text(title2) },
                            )
                        }
                    }
                }
            }
        }

        /** One-line text field of the editor: shows [value] and hands each edit to [onChange]. */
        @Composable
        fun singleLineField(label: String, value: String, onChange: (String) -> Unit) {
            OutlinedTextField(value, onChange, Modifier.fillMaxWidth(), label = { Text(label) }, singleLine = true)
        }

        /**
         * Multi-line field of the editor: keeps its own text (so blank lines being typed survive the
         * line splitting in [onChange]) until [resetKey] changes, then starts again from [value].
         */
        @Composable
        fun multiLineField(label: String, value: String, resetKey: String, onChange: (String) -> Unit) {
            var text: String by remember(resetKey) { mutableStateOf(value) }
            OutlinedTextField(text, { text = it; onChange(it) }, Modifier.fillMaxWidth(), label = { Text(label) }, minLines = 2)
        }

        /**
         * Trims each line and drops empty ones: "a\n \n b " gives [a, b], and an empty string
         * gives an empty list.
         */
        fun splitNonBlankLines(text: String): ArrayList<String> {
            return text.split("\n").map { it.trim() }.filterTo(ArrayList()) { it.length > 0 }
        }

    }

    /**
     * With VERSION 9 this hashes toString, so every instance of the same subclass gets the same
     * hash code.
     */
    override fun hashCode(): Int {
        return when (VERSION) {
            9 -> {
                toString().hashCode()
            }
            else -> {
                super.hashCode()
            }
        }
    }

    /**
     * With VERSION 9 this returns only the subclass's simple name, with no identity hash.
     */
    override fun toString(): String {
        val obj = when (VERSION) {
            9 -> {
                val name = this::class.simpleName!!
                name
            }
            else -> {
                super.toString()
            }
        }
        return obj
    }
}

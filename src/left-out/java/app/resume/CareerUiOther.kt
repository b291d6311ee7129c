/*
 * Composable screens and widgets for a career roadmap app: a roadmap viewer that tracks how far
 * its outline is built, a portfolio screen, a PDF preview, a numbered step row and an embedded
 * video player. Each screen reads its view model's state flow through collectAsState, while local
 * flags held in remember decide which dialog or sheet is open. RoadmapScreen starts loading on
 * entry, stops polling when it leaves composition, and sends back presses through either
 * BackHandler or BusyExitGuard, depending on whether the roadmap is still building. StepRow draws
 * the build stages listed by RoadmapScreen, and PdfPreview renders its pages on the IO dispatcher
 * before showing them.
 */
package app.resume

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.pdf.PdfRenderer
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.util.Log
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.isUnspecified
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.meltalia.telmetia.data.RoadmapDto
import com.meltalia.telmetia.data.TopicStub
import components.PreviewCard
import components.ScrollTargets
import components.SkeletonBlock
import components.TopBarHost
import components.VideoDialog
import dialogs.TopicDialog
import guards.BusyExitGuard
import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.AppColors
import viewmodels.Asking
import viewmodels.GeneratingTopic
import viewmodels.PortfolioViewModel
import viewmodels.RoadmapUiState
import viewmodels.RoadmapViewModel

// The part of CareerUi that needs app code not in the build (viewmodels.*, components.*, guards.BusyExitGuard, dialogs.TopicDialog, BrandColors, PreviewFlags, an unidentified modifier); moved here unchanged.
abstract class CareerUiOther {

    /**
     * Every member lives in the companion, so callers reach them through CareerUiOther without an
     * instance.
     */
    companion object {
        /**
         * Reads PreviewFlags.enabled at call time and caches nothing.
         */
        fun isPreviewEnabled(): Boolean = PreviewFlags.enabled
        /**
         * The default viewModel() returns the instance scoped to the current owner, so
         * recompositions share it; a caller can pass its own instead.
         */
        @Composable
        fun RoadmapScreen(roadmapId: String, onBack: () -> Unit, viewModel: RoadmapViewModel = viewModel()) {
            // Reading state.value below subscribes this composable, so each new RoadmapUiState
            // triggers a recomposition.
            val state = viewModel.state.collectAsState()
            // Keyed on roadmapId, so load runs on entry and again only when a different id
            // arrives; recomposing with the same id does not reload.
            LaunchedEffect(roadmapId) { viewModel.load(roadmapId) }
            // Polling is stopped when this screen leaves composition, not when the roadmap
            // finishes.
            DisposableEffect(Unit) { onDispose { viewModel.stopPolling() } }
            // Both requesters are remembered, so the same objects survive recomposition.
            val firstRequester = remember { R.x_2() }
            val secondRequester = remember { R.x_2() }
            // Holds the two arguments passed to TopicDialog, or null when no topic dialog is open;
            // the dialog's dismiss callback sets it back to null.
            val openTopic = remember { mutableStateOf<Pair<String, String>?>(null) }
            // Null means no video dialog is shown; VideoDialog's dismiss callback resets it.
            val videoId = remember { mutableStateOf<String?>(null) }
            // Set by the Progress button and cleared by both of the sheet's callbacks.
            val showProgress = remember { mutableStateOf(false) }
            // Set by the Ask button and cleared when AskSheet calls its dismiss callback.
            val showAsk = remember { mutableStateOf(false) }

            // Null until the roadmap has loaded, and most of the layout below branches on it.
            val roadmap = state.value.roadmap
            // A safe cast, so any other activity, including Asking or no activity, gives null
            // here.
            val generating = state.value.activity as? GeneratingTopic
            // Each generating topic gets its own key, and "none" when idle. ScrollTargets is
            // recreated whenever the key changes.
            val generatingKey = generating?.let { "${it.moduleId}:${it.topicId}" } ?: "none"
            val scrollTargets = remember(generatingKey) { ScrollTargets(generatingKey) }
            // Created once and handed to the LazyColumn below, so the scroll effects move the same
            // list the user sees.
            val listState = rememberLazyListState()
            // Reruns when either the key or the module row target changes; a null target scrolls
            // nowhere.
            LaunchedEffect(generatingKey, scrollTargets.moduleRow.current()) {
                scrollTargets.moduleRow.current()?.let { listState.animateScrollToItem(it) }
            }
            // Keyed only on the topic row target, so it reruns whenever that target changes,
            // independently of the module scroll above.
            LaunchedEffect(scrollTargets.topicRow.current()) {
                scrollTargets.topicRow.current()?.let { listState.animateScrollToItem(it) }
            }

            // A roadmap that has not loaded yet is not treated as building, so back still works
            // while loading. Only a loaded roadmap whose status is neither ready nor failed counts
            // as building.
            val building = roadmap != null && roadmap.status != "ready" && roadmap.status != "failed"
            // While building, this handler is off and leaving goes through BusyExitGuard, which
            // receives the same flag.
            BackHandler(enabled = !building) { onBack() }
            // Falls back to a fixed title while the roadmap is null; the top bar uses the same
            // fallback.
            val title = roadmap?.title ?: "Your roadmap"
            val message = "\u201c" + title +
                "\u201d is still being written. Leaving is safe: it keeps building in the background and will be waiting in your list."
            // Gets the same onBack callback as the BackHandler, so both exits end in the same
            // navigation.
            BusyExitGuard(building, "Your roadmap is still being built", message) { onBack() }

            // The Box lets the floating button, dialogs and sheets below sit on top of the column.
            Box(Modifier.fillMaxSize()) {
                Column(Modifier.fillMaxSize()) {
                    TopBarHost(null) {
                        TextButton(onClick = onBack) { Text("Back") }
                        Text(roadmap?.title ?: "Your roadmap")
                        if (roadmap != null && !building) {
                            // Progress is offered only once the roadmap has loaded and is no
                            // longer building.
                            TextButton(onClick = { showProgress.value = true }) { Text("Progress") }
                        }
                    }
                    if (roadmap != null) {
                        val modules = roadmap.modules
                        // Build stage: 1 brief, 2 modules, 3 topics, 4 complete outline.
                        val stage = when {
                            // The checks run in order, so the first missing piece decides the
                            // stage. For example, a brief with two modules, one of them without
                            // topics, gives 3.
                            roadmap.brief == null -> 1
                            modules.isEmpty() -> 2
                            modules.any { it.topics.isEmpty() } -> 3
                            else -> 4
                        }
                        // Modules still pending are left out of both counts, so the "ready /
                        // total" figure covers only modules that have started.
                        val totalTopics = modules.filter { it.status != "pending" }.sumOf { it.topics.size }
                        // Example: a started module with 4 topics, 2 of them ready, plus a pending
                        // module with 3 topics gives "2 / 4".
                        val readyTopics = modules.filter { it.status != "pending" }
                            .sumOf { module -> module.topics.count { it.status == "ready" } }
                        // This is -1 when no module is current, and then no row is highlighted.
                        val currentModule = modules.indexOfFirst { it.current }
                        // weight(1f) gives the list the height left under the top bar; the 140 dp
                        // bottom padding leaves room below the last row, where the Ask button
                        // sits.
                        LazyColumn(
                            modifier = Modifier.weight(1f).fillMaxWidth(),
                            state = listState,
                            contentPadding = PaddingValues(20.dp, 16.dp, 20.dp, 140.dp),
                            verticalArrangement = Arrangement.spacedBy(14.dp)
                        ) {
                            // The step header appears only while building; a ready or failed
                            // roadmap shows only the module rows.
                            if (building) {
                                item {
                                    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                                        // stage is passed as completedCount, so earlier steps show
                                        // as done, the matching step as current and later ones as
                                        // pending. At stage 4 all three show as done.
                                        StepRow(1, stage, "Brief", null)
                                        StepRow(2, stage, "Modules", null)
                                        // Only the Topics step has a subtitle, the ready and total
                                        // counts worked out above.
                                        StepRow(3, stage, "Topics", "$readyTopics / $totalTopics")
                                    }
                                }
                            }
                            // When a module has no index of its own, its 1-based list position is
                            // used; the row equal to currentModule is drawn in the accent color.
                            itemsIndexed(modules) { index, module ->
                                Text(
                                    text = "Module ${module.index ?: (index + 1)} \u00b7 ${module.topics.size} topics",
                                    color = if (index == currentModule) AppColors.accent else MaterialTheme.colorScheme.onSurface
                                )
                            }
                        }
                    } else {
                        // Shown while the roadmap is null, with either the load error or
                        // placeholder skeletons.
                        Column(Modifier.padding(20.dp)) {
                            // An error takes the place of the skeletons, so the placeholders stop
                            // showing once the state reports an error.
                            if (state.value.error != null) {
                                Text(state.value.error!!, color = MaterialTheme.colorScheme.error)
                            } else {
                                SkeletonBlock(Modifier.fillMaxWidth().height(120.dp))
                                Spacer(Modifier.height(12.dp))
                                SkeletonBlock(Modifier.fillMaxWidth().height(220.dp))
                            }
                        }
                    }
                }
                // The Ask button is hidden while a question is being answered, and also while the
                // roadmap is loading or building.
                if (roadmap != null && !building && state.value.activity !is Asking) {
                    // Tapping only opens the sheet; the question itself reaches the view model
                    // through AskSheet.
                    FloatingActionButton(
                        onClick = { showAsk.value = true },
                        modifier = Modifier.align(Alignment.BottomEnd).padding(end = 16.dp, bottom = 128.dp),
                        containerColor = AppColors.accent,
                        contentColor = Color.White
                    ) {
                        Text("Ask")
                    }
                }
                // Copied into a local so the null check can smart-cast; a State's value property
                // cannot be smart-cast directly.
                val topic = openTopic.value
                if (topic != null) {
                    TopicDialog(topic.first, topic.second) { openTopic.value = null }
                }
                val video = videoId.value
                if (video != null) {
                    VideoDialog(video) { videoId.value = null }
                }
                // The roadmap is checked again because the sheet receives it directly as its first
                // argument.
                if (showProgress.value && roadmap != null) {
                    // The sheet is closed before the topic is opened, so the two do not overlap.
                    ProgressSheet(roadmap, { showProgress.value = false }) { moduleIndex, stub ->
                        showProgress.value = false
                        // Receives the module index and topic stub that the sheet reports.
                        viewModel.openTopic(moduleIndex, stub)
                    }
                }
                if (showAsk.value) {
                    // Gets the whole current state and a reference to the view model's ask
                    // function; dismissing only clears the local flag.
                    AskSheet(state.value, viewModel::ask) { showAsk.value = false }
                }
            }
        }

        /**
         * A ByteArray compares by identity, so as a key a new array with the same contents still
         * counts as a new document.
         */
        @Composable
        fun PdfPreview(name: String, bytes: ByteArray) {
            val context = LocalContext.current
            // All three states are keyed on bytes, so a new document clears the old pages, failure
            // and expanded flag.
            val pages = remember(bytes) { mutableStateOf<List<Bitmap>?>(null) }
            val failure = remember(bytes) { mutableStateOf<String?>(null) }
            val expanded = remember(bytes) { mutableStateOf(false) }
            // Keyed on bytes, so a new document cancels any render still running for the old one
            // and starts again.
            LaunchedEffect(bytes) {
                try {
                    // The render runs on the IO dispatcher, and the result is assigned once
                    // withContext returns to the effect's coroutine.
                    pages.value = withContext(Dispatchers.IO) { renderPdfPreviews(context.cacheDir, bytes) }
                } catch (error: Exception) {
                    // A failure with no message leaves failure null, so nothing is shown, just as
                    // while loading or when there are no pages.
                    failure.value = error.message
                }
            }
            // Null while rendering or after a failure; an empty list is handled the same way.
            val value = pages.value
            if (value == null || value.isEmpty()) {
                val message = failure.value
                if (message != null) {
                    Text(
                        message,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // Returns early, so no card is drawn until at least one page exists.
                return
            }
            PreviewCard {
                Text(name, style = MaterialTheme.typography.bodySmall)
                // When collapsed, only the first page shows. Tapping any page toggles between one
                // page and all pages.
                val shown = if (expanded.value) value else value.take(1)
                shown.forEach { page ->
                    Image(
                        bitmap = page.asImageBitmap(),
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth().clickable { expanded.value = !expanded.value }
                    )
                }
            }
        }

        /**
         * signedIn comes from the caller; the screen never checks sign-in itself and asks for it
         * through onNeedSignIn.
         */
        @Composable
        fun PortfolioScreen(
            signedIn: Boolean,
            onNeedSignIn: () -> Unit,
            onBack: () -> Unit,
            viewModel: PortfolioViewModel = viewModel()
        ) {
            val state = viewModel.state.collectAsState()
            // Loading runs only while signed in, and again each time signedIn becomes true.
            LaunchedEffect(signedIn) {
                if (signedIn) viewModel.load()
            }
            val portfolio = state.value.portfolio
            // Unlike in RoadmapScreen, this handler is registered without an enabled flag, so it
            // stays active while busy as well.
            BackHandler { onBack() }
            // The busy flag from the state drives the guard and also disables Save below.
            BusyExitGuard(
                state.value.busy,
                "Your portfolio is being worked on",
                "A draft or diagram is still being created. Going back stops waiting for it; nothing is saved until you press Save."
            ) { onBack() }
            Column(Modifier.fillMaxSize()) {
                TopBarHost(null) {
                    TextButton(onClick = onBack) { Text("Back") }
                    Text("Portfolio")
                }
                // Three cases in order: a sign-in prompt when signed out, a message while no
                // portfolio is loaded yet, and otherwise the content list.
                if (!signedIn) {
                    Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        Text("Sign in to build your portfolio.")
                        Button(onClick = onNeedSignIn) { Text("Sign in") }
                    }
                } else if (portfolio == null) {
                    // Any message from the state replaces the loading text in the same place.
                    Text(state.value.message ?: "Loading\u2026", Modifier.padding(20.dp))
                } else {
                    val data = portfolio.data
                    LazyColumn(
                        modifier = Modifier.weight(1f).fillMaxWidth(),
                        contentPadding = PaddingValues(20.dp, 16.dp, 20.dp, 120.dp),
                        verticalArrangement = Arrangement.spacedBy(14.dp)
                    ) {
                        // The data is shown as its toString output in a single text block.
                        item { Text(data.toString(), style = MaterialTheme.typography.bodySmall) }
                        item {
                            // Saves the portfolio read in this composition; while busy the button
                            // is disabled, so no second save can start.
                            Button(onClick = { viewModel.save(portfolio) }, enabled = !state.value.busy) {
                                Text("Save")
                            }
                        }
                    }
                }
            }
        }

        /**
         * completedCount is the current stage number. For example, with completedCount 2, step 1
         * is done, step 2 is current and step 3 is pending.
         */
        @Composable
        fun StepRow(number: Int, completedCount: Int, title: String, subtitle: String?) {
            val done = completedCount > number
            val current = completedCount == number
            Row(
                modifier = if (!done && !current) Modifier.background(Color.Transparent) else Modifier,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val circleColor = if (done) {
                    AppColors.accent
                } else if (current) {
                    AppColors.surfaceColor()
                } else {
                    MaterialTheme.colorScheme.surfaceVariant
                }
                Box(
                    modifier = Modifier.size(30.dp).clip(CircleShape).background(circleColor),
                    contentAlignment = Alignment.Center
                ) {
                    // A done step shows a white check mark on the accent circle; any other step
                    // shows its number.
                    Text(
                        text = if (done) "\u2713" else number.toString(),
                        color = if (done) Color.White else BrandColors.stepNumberColor(),
                        fontSize = 13.sp,
                        fontWeight = G0.k_2.k
                    )
                }
                Column {
                    // Pending titles are dimmed, while done and current titles use the normal text
                    // color.
                    val titleColor = if (!done && !current) {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    } else {
                        MaterialTheme.colorScheme.onSurface
                    }
                    Text(title, color = titleColor, fontWeight = G0.k_2.i_3)
                    if (subtitle != null) {
                        Text(
                            subtitle,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
        }

        /**
         * The URL is rebuilt only when videoId, start or end changes. For example, start 30 with
         * end 90 adds both parameters, and start null with end 0 adds neither.
         */
        @Composable
        fun VideoEmbed(videoId: String, start: Int?, end: Int?, modifier: Modifier = Modifier) {
            val context = LocalContext.current
            // start is added only when it is positive. end is added only when it is after the
            // effective start. For example, start 30 with end 20 sends no end.
            val url = remember(videoId, start, end) {
                "https://app.example".trimEnd('/') + "/embed/yt?v=" + videoId +
                    (if ((start ?: 0) > 0) "&start=$start" else "") +
                    (if (end != null && end > (start ?: 0)) "&end=$end" else "")
            }
            // The WebView is built and loaded in factory, and onRelease destroys it when the view
            // leaves composition.
            AndroidView(
                factory = { _ ->
                    WebView(context).apply {
                        // JavaScript is turned on before loadUrl, so scripts on the embed page run
                        // from the first load.
                        settings.javaScriptEnabled = true
                        loadUrl(url)
                    }
                },
                modifier = androidx.compose.foundation.layout.a_2.d(modifier.fillMaxWidth())
                    .clip(RoundedCornerShape(14.dp))
                    .background(Color.Black),
                onRelease = { it.destroy() }
            )
        }
    }
}

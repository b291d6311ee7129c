/*
 * Holds Compose bottom sheets and plain helpers in a companion object with no shared state.
 * AskSheet keeps the typed question in local state, passes it to onAsk and clears it, and scrolls
 * to the newest message whenever the message count or the asking flag changes. ProgressSheet
 * derives its counts, hours and day estimate from the roadmap on each composition and hands the
 * first ready, unfinished topic to onOpen. renderPdfPreviews turns PDF bytes into at most six
 * bitmaps through a temporary file, which it deletes afterwards.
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
import app.telmetia.ui.LearnUiState

// The app part of CareerUi: the roadmap Ask and Progress sheets, an m:ss time format and PDF page rendering. Its library copies are in src/left-out (CareerUiLibrary.kt), its unbuilt screens in CareerUiOther.kt.
abstract class CareerUi {

    companion object {
        @OptIn(ExperimentalMaterial3Api::class)
        @Composable
        fun AskSheet(state: LearnUiState, onAsk: (String) -> Unit, onDismiss: () -> Unit) {
            // The draft lives only while AskSheet stays in composition.
            val question = remember { mutableStateOf("") }
            val listState = rememberLazyListState()
            // Keyed on the count and the asking flag, so a new message or a change in asking
            // restarts the scroll. The isNotEmpty check avoids scrolling to index -1 on an empty
            // list.
            LaunchedEffect(state.messages.size, state.asking) {
                if (state.messages.isNotEmpty()) listState.animateScrollToItem(state.messages.size - 1)
            }
            // skipPartiallyExpanded opens the sheet straight to full height.
            ModalBottomSheet(
                onDismissRequest = onDismiss,
                sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            ) {
                Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    LazyColumn(state = listState) {
                        items(state.messages) { message -> Text(message.toString()) }
                    }
                    OutlinedTextField(
                        value = question.value,
                        onValueChange = { question.value = it },
                        modifier = Modifier.fillMaxWidth()
                    )
                    // The field is cleared right after onAsk. The button stays disabled for blank
                    // text and while state.asking is true.
                    Button(
                        onClick = {
                            onAsk(question.value)
                            question.value = ""
                        },
                        enabled = question.value.isNotBlank() && !state.asking
                    ) {
                        Text("Ask")
                    }
                }
            }
        }

        @OptIn(ExperimentalMaterial3Api::class)
        @Composable
        fun ProgressSheet(roadmap: RoadmapDto, onDismiss: () -> Unit, onOpen: (Int?, TopicStub) -> Unit) {
            // Each topic is paired with its module's position so that onOpen receives both.
            val allTopics = roadmap.modules.flatMap { module -> module.topics.map { topic -> module.position to topic } }
            val completedCount = allTopics.count { it.second.done }
            val completedMinutes = allTopics.filter { it.second.done }.sumOf { it.second.estMinutes }
            val remainingMinutes = allTopics.filter { !it.second.done }.sumOf { it.second.estMinutes }
            // A missing, zero or negative hoursPerWeek falls back to 5, which keeps the division
            // below finite.
            val hoursPerWeek = roadmap.brief?.hoursPerWeek?.takeIf { it > 0 } ?: 5
            // Remaining hours divided by weekly hours gives weeks, and times 7 gives days, rounded
            // up. For example, 90 remaining minutes at 5 h per week is 1.5 / 5 * 7 = 2.1, shown as
            // 3 days; nothing remaining shows 0.
            val daysLeft = ceil(remainingMinutes / 60.0 / hoursPerWeek * 7).toInt()
            // Topics that are not done but whose status is not "ready" are passed over. When none
            // qualify, the Continue button is left out.
            val nextTopic = allTopics.firstOrNull { !it.second.done && it.second.status == "ready" }
            ModalBottomSheet(onDismissRequest = onDismiss) {
                Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text(roadmap.title ?: "Your roadmap", style = MaterialTheme.typography.titleLarge)
                    // completedMinutes / 60 is integer division, so 150 minutes shows as 2 h.
                    Text("$completedCount of ${allTopics.size} topics done \u00b7 ${completedMinutes / 60} h")
                    Text("About $daysLeft days left at $hoursPerWeek h per week")
                    if (nextTopic != null) {
                        Button(onClick = { onOpen(nextTopic.first, nextTopic.second) }) { Text("Continue") }
                    }
                }
            }
        }

        /**
         * 125 gives "2:05". Minutes are not wrapped into hours, so 3725 gives "62:05".
         */
        fun formatMinutesSeconds(totalSeconds: Int): String {
            val minutes = totalSeconds / 60
            val seconds = totalSeconds % 60
            return "$minutes:${seconds.toString().padStart(2, '0')}"
        }

        @Throws(IOException::class)
        fun renderPdfPreviews(dir: File, bytes: ByteArray): ArrayList<android.graphics.Bitmap> {
            // The bytes go to a file because PdfRenderer reads from a ParcelFileDescriptor rather
            // than from memory.
            val file = File.createTempFile("resume-preview", ".pdf", dir)
            file.outputStream().use { it.write(bytes) }
            val result = ArrayList<android.graphics.Bitmap>()
            try {
                val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
                descriptor.use {
                    // Only the first 6 pages at most are rendered.
                    PdfRenderer(it).use { renderer ->
                        val pageCount = if (renderer.pageCount > 6) 6 else renderer.pageCount
                        for (index in 0 until pageCount) {
                            // use closes each page before the next one opens, since PdfRenderer
                            // allows only one open page at a time. Width is fixed at 1000 px and
                            // the height keeps the page's aspect ratio, so a 612 by 792 page gives
                            // a 1000 by 1294 bitmap.
                            renderer.openPage(index).use { page ->
                                val bitmap = android.graphics.Bitmap.createBitmap(
                                    1000,
                                    (1000f * page.height / page.width).toInt(),
                                    android.graphics.Bitmap.Config.ARGB_8888
                                )
                                // A new ARGB_8888 bitmap starts transparent. Filling it white
                                // first means areas where the PDF draws nothing show as white, not
                                // transparent.
                                bitmap.eraseColor(android.graphics.Color.WHITE)
                                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                                result.add(bitmap)
                            }
                        }
                    }
                }
            } finally {
                // Runs in finally, so the file is removed even when opening or rendering throws.
                // The returned bitmaps do not depend on it.
                file.delete()
            }
            return result
        }
    }
}

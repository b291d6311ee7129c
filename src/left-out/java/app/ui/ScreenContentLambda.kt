/*
 * Implements a one-argument function whose body is picked by kind. The bodies are a VideoView
 * factory, builders that add rows to a LazyListScope for the resume editor, an exam result, a
 * roadmap and the learning flow, and a handler that launches a PDF save for a chosen Uri. The
 * untyped data, extra and handler fields are cast per kind, so a caller must pass the types that
 * branch expects or invoke throws ClassCastException. Only kind 0 returns a value, the built view;
 * every other branch returns Unit.
 */
package app.ui

import android.content.Context
import android.net.Uri
import android.widget.MediaController
import android.widget.VideoView
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.telmetia.ui.BuilderUiState
import app.telmetia.ui.JobSearchViewModel
import app.telmetia.ui.LearnPhase
import app.telmetia.ui.LearnUiState
import app.telmetia.ui.ResumeViewModel
import app.telmetia.ui.RoadmapViewModel
import app.portfolio.ItemKeyProvider
import app.screens.CheckpointItems
import app.screens.ComposableSlots
import app.screens.ContentLambda3
import app.screens.DetailListItemContent
import app.screens.DtoFieldMapper
import app.screens.ExamResultItems
import app.screens.IntakeContent
import app.screens.IntakeResultContent
import app.screens.ListIndexLambda
import app.screens.MotionSpecs
import app.screens.ResumeEditorContent
import app.screens.ResumeInputContent
import app.screens.RoadmapItemContent
import app.screens.RoadmapLoadingItem
import app.screens.SavePdfCoroutine
import com.meltalia.telmetia.data.ExamResult
import com.meltalia.telmetia.data.RoadmapDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// kind selects which of the merged lambda bodies this instance runs
class ScreenContentLambda(
    private val kind: Int,
    private val data: Any?,
    private val extra: Any?,
    private val handler: Any?,
) : Function1<Any?, Any?> {
    /**
     * Takes kind last and reorders into the primary constructor, the form ComposeBlockLambda uses
     * for its video factory.
     */
    constructor(data: Any?, handler: Any?, extra: Any?, kind: Int) : this(kind, data, extra, handler)

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val ctx = p1 as Context
            val videoView = VideoView(ctx)
            // Anchoring the controller to the view it drives places its playback bar over the
            // video.
            val controller = MediaController(ctx).apply { setAnchorView(videoView) }
            videoView.setMediaController(controller)
            videoView.setVideoURI(Uri.parse(data as String))
            videoView.setOnPreparedListener(VideoPreparedListener(videoView))
            // The completion and error listeners receive the same handler and flag.
            videoView.setOnCompletionListener(VideoCompletionListener(handler as () -> Unit, extra as MutableState<Boolean>))
            videoView.setOnErrorListener(VideoErrorListener(handler, extra))
            videoView
        }
        1 -> {
            val scope = p1 as LazyListScope
            val builder = data as BuilderUiState
            val vm = handler as ResumeViewModel
            val showDocs = extra as MutableState<Boolean>
            // Input and editor rows come first, then the optional header, then one row per
            // document.
            scope.item { ResumeInputContent(builder, showDocs, vm, 1) }
            scope.item { ResumeEditorContent(builder, vm, 2) }
            // The header row is added only when there is at least one document, so an empty list
            // shows no header.
            if (builder.docs.isNotEmpty()) {
                scope.item(content = ComposableSlots.composableSlot05)
            }
            // Each document row gets a key from ItemKeyProvider over builder.docs, so Compose
            // keeps a row's state when documents are added, removed or reordered.
            scope.items(
                builder.docs.size,
                key = ItemKeyProvider(ItemKeySelector(9), 9, builder.docs),
                contentType = ListIndexLambda(2, builder.docs),
                itemContent = DetailListItemContent(builder.docs, vm, 1),
            )
            Unit
        }
        2 -> {
            val scope = p1 as LazyListScope
            val r = data as ExamResult
            // Two header rows from ExamResultItems variants 0 and 2 come before one row per review
            // entry, and a final row receives handler.
            scope.item { ExamResultItems(r, 0) }
            scope.item { ExamResultItems(r, 2) }
            val review = r.review
            scope.items(review.size, contentType = ListIndexLambda(13, review), itemContent = DetailListItemContent(review, extra as CoroutineScope, 4))
            scope.item { ContentLambda3(handler as () -> Unit, 1) }
            Unit
        }
        3 -> {
            // A null Uri launches nothing; otherwise the save is launched on the scope held in
            // data and invoke does not wait for it.
            val uri = p1 as Uri?
            if (uri != null) {
                (data as CoroutineScope).launch(
                    block = SavePdfCoroutine(uri, handler as JobSearchViewModel, extra as Context),
                )
            }
            Unit
        }
        4 -> {
            val scope = p1 as LazyListScope
            val modules = (data as RoadmapDto).modules
            // Modules are keyed through DtoFieldMapper, so each row keeps its state when the
            // module list changes.
            scope.items(
                modules.size,
                key = ItemKeyProvider(DtoFieldMapper(8), 19, modules),
                contentType = ListIndexLambda(20, modules),
                itemContent = RoadmapItemContent(
                    modules,
                    handler as LearnUiState,
                    extra as RoadmapViewModel,
                    0,
                ),
            )
        }
        else -> {
            val scope = p1 as LazyListScope
            val learn = data as LearnUiState
            val vm = handler as RoadmapViewModel
            // Each learning phase adds a different set of rows. For example, CHECKPOINTS adds two
            // rows when intake is present with valid false, and one row when intake is valid or
            // null.
            when (learn.phase) {
                LearnPhase.CHECKPOINTS -> {
                    scope.item {
                        CheckpointItems(learn, vm, 3)
                    }
                    val intake = learn.intake
                    if (intake != null && !intake.valid) {
                        scope.item { IntakeContent(intake, vm, 1) }
                    }
                }
                // The !! throws NullPointerException if the FORM phase is reached with no intake.
                LearnPhase.FORM -> scope.item { IntakeResultContent(learn.intake!!, learn, vm, extra as (Any) -> Unit) }
                LearnPhase.GENERATING -> scope.item { RoadmapLoadingItem(learn, 1) }
                // READY adds two fixed rows from MotionSpecs and reads nothing from learn.
                LearnPhase.READY -> {
                    scope.item(content = MotionSpecs.toolbarSpec)
                    scope.item(content = MotionSpecs.contentSpec)
                }
            }
        }
    }
}

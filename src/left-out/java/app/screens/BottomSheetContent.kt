/*
 * Draws one of six Compose screens from a single function object: a mentor chat sheet, a menu
 * sheet with site links, an animated step-progress view, a jobs header, an ad-free job preview and
 * a resume list. Each constructor stores four untyped values and a mode number, and Content casts
 * those values back to concrete types in the branch chosen by that mode. Compose calls invoke,
 * which either skips the group or runs the stored content lambda. The caller must pass values
 * whose types match what the chosen branch casts; state objects such as MutableState are read and
 * written in place, so edits show up at the caller.
 */
package app.screens

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.telmetia.ui.CareerUiState
import app.telmetia.ui.ProfileUi
import app.telmetia.ui.ProfileViewModel
import app.ui.AppColors
import com.meltalia.telmetia.data.JobDto
import com.meltalia.telmetia.data.JobPreviewResponse
import com.meltalia.telmetia.data.PreviewBlock
import com.meltalia.telmetia.data.ResumeDocRow

/**
 * Content of several sheets, cards and list items; [mode] picks which one is drawn.
 */
internal class BottomSheetContent : (Any?, Composer, Int) -> Unit {
    /**
     * Picks the branch in Content: 0 to 4 are named branches, and any other value, negative ones
     * included, falls to the resume list.
     */
    private val mode: Int
    /**
     * These four fields are untyped because their meaning depends on mode. Each branch casts them
     * at draw time, so a value of the wrong type throws ClassCastException only when that branch
     * composes.
     */
    private val stateHolder: Any?
    private val payload: Any?
    private val argument: Any?
    private val onAction: Any?

    constructor(
        stateHolder: Function1<*, *>,
        payload: Function1<*, *>,
        argument: Function0<*>,
        onAction: Function1<*, *>,
    ) {
        // This constructor always builds the jobs header (mode 3); its four arguments are the
        // callbacks that branch passes on.
        mode = 3
        this.stateHolder = stateHolder
        this.payload = payload
        this.argument = argument
        this.onAction = onAction
    }

    /**
     * This constructor's only typed slot is onAction, a MutableState. Modes 0, 4 and the resume
     * branch read onAction as a MutableState, so they fit this signature.
     */
    constructor(
        payload: Any?,
        argument: Any?,
        onAction: MutableState<*>,
        stateHolder: Any?,
        mode: Int,
    ) {
        this.mode = mode
        this.payload = payload
        this.argument = argument
        this.onAction = onAction
        this.stateHolder = stateHolder
    }

    /**
     * This is the general form: every slot is Any?, and the mode given decides how each one is
     * cast later.
     */
    constructor(
        payload: Any?,
        argument: Any?,
        stateHolder: Any?,
        onAction: Any?,
        mode: Int,
    ) {
        this.mode = mode
        this.payload = payload
        this.argument = argument
        this.stateHolder = stateHolder
        this.onAction = onAction
    }

    /**
     * The lambda is built once per instance and wraps Content, so invoke can run it without
     * rebuilding anything.
     */
    private val content: @Composable () -> Unit = { Content() }

    /**
     * This is the entry point Compose calls with the group's changed flags in any1. The first
     * argument is ignored.
     */
    override fun invoke(any: Any?, p1: Composer, any1: Int) {
        // Skips only when the flags masked with 0x11 equal 16 (bit 4 set, bit 0 clear) and the
        // composer says it can skip. For example, flags 16 while skipping return at once, but
        // flags 17 always recompose.
        if ((any1 and 0x11) == 16 && p1.skipping) {
            p1.skipToGroupEnd()
            return
        }
        // A compiled composable lambda takes the composer and the change flags.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(p1, 0)
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun Content() {
        when (mode) {
            // Mentor chat: payload is the list scroll state, argument the career UI snapshot,
            // stateHolder the send callback, and onAction the draft text state.
            0 -> {
                val listState = payload as LazyListState
                val snapshot_ui = argument as CareerUiState
                val onBubble = stateHolder as (String) -> Unit
                val name_ui = onAction as MutableState<String>

                Column(
                    Modifier.fillMaxWidth().fillMaxHeight(0.85f).padding(horizontal = 16.dp).imePadding()
                ) {
                    Text("Your mentor", style = MaterialTheme.typography.titleLarge)
                    Text(
                        "It knows what you've covered so far.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )

                    LazyColumn(
                        modifier = Modifier.weight(1f).fillMaxWidth(),
                        state = listState,
                        contentPadding = PaddingValues(vertical = 10.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // One bubble per message, in list order; the column takes the leftover
                        // height through weight(1f), so the input row stays visible above the
                        // keyboard.
                        items(snapshot_ui.messages) { message -> ChatBubble(message) }
                    }

                    // Shows at most the first three suggestions; tapping one sends it straight
                    // through the same callback as typed text, and the chips are disabled while a
                    // reply is loading.
                    SuggestionChips(
                        snapshot_ui.suggestions.take(3),
                        enabled = !snapshot_ui.loading,
                        onPick = { onBubble(it) }
                    )

                    Row(
                        Modifier.padding(vertical = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        OutlinedTextField(
                            value = name_ui.value,
                            onValueChange = { name_ui.value = it },
                            modifier = Modifier.weight(1f),
                            label = { Text("Ask") },
                            maxLines = 3,
                            shape = RoundedCornerShape(12.dp)
                        )
                        // Send stays disabled while loading or until the trimmed draft has at
                        // least two characters; " a " trims to "a" (length 1) and stays disabled.
                        // The untrimmed draft is sent, then the field is cleared.
                        Button(
                            onClick = {
                                onBubble(name_ui.value)
                                name_ui.value = ""
                            },
                            enabled = !snapshot_ui.loading && name_ui.value.trim().length >= 2
                        ) { Text("Send") }
                    }
                }
            }
            // Menu sheet: payload holds the entries, argument toggles the sheet, stateHolder opens
            // sharing for an entry, and onAction is the Context used for site links.
            1 -> {
                val entries = payload as List<MenuEntry>
                val toggleSheet = argument as () -> Unit
                val openShare = stateHolder as (MenuEntry) -> Unit
                val context = onAction as Context

                Column(Modifier.padding(horizontal = 12.dp).padding(bottom = 28.dp)) {
                    for (entry in entries) {
                        Row(
                            Modifier.fillMaxWidth()
                                .clip(RoundedCornerShape(12.dp))
                                .clickable {
                                    // The sheet is toggled before the entry's action runs, so the
                                    // action starts after the sheet has been asked to close.
                                    toggleSheet()
                                    openShare(entry)
                                }
                                .padding(12.dp),
                            horizontalArrangement = Arrangement.spacedBy(14.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Box(
                                Modifier.size(40.dp).clip(RoundedCornerShape(12.dp)).background(AppColors.surfaceColor()),
                                contentAlignment = Alignment.Center
                            ) {
                                Icon(entry.icon, contentDescription = null, tint = AppColors.accent)
                            }
                            Column {
                                Text(entry.title, fontWeight = FontWeight.SemiBold)
                                Text(
                                    entry.subtitle,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodySmall
                                )
                            }
                        }
                    }

                    HorizontalDivider(Modifier.padding(vertical = 8.dp))

                    Row(Modifier.padding(horizontal = 12.dp), horizontalArrangement = Arrangement.spacedBy(18.dp)) {
                        // Each pair is a visible label and the site path handed to openSitePage,
                        // for example "Privacy" opens "legal/privacy".
                        for ((label, path) in listOf(
                            "FAQ" to "faq",
                            "About" to "about",
                            "Privacy" to "legal/privacy",
                            "Terms" to "legal/terms"
                        )) {
                            Text(
                                label,
                                Modifier.clickable {
                                    toggleSheet()
                                    openSitePage(context, path)
                                },
                                color = AppColors.accent,
                                fontWeight = FontWeight.Medium
                            )
                        }
                    }
                }
            }
            // Step progress: payload is the title, argument the step texts, stateHolder the index
            // of the current step, and onAction an alpha value that animates the bar fill.
            2 -> {
                val title = payload as String
                val steps = argument as List<String>
                val progress = stateHolder as IntState
                val pulse = onAction as State<Float>

                Text(title, style = MaterialTheme.typography.titleMedium)
                // Only steps up to and including the current index are drawn, so a progress of 1
                // shows steps 0 and 1; a negative progress shows none.
                steps.forEachIndexed { index, step ->
                    if (index <= progress.intValue) {
                        // The transition state starts hidden and targets visible, so each step
                        // fades in and slides up from half its height over 450 ms when it first
                        // appears. It is remembered with the index as key, so a step already shown
                        // does not animate again.
                        AnimatedVisibility(
                            visibleState = remember(index) { MutableTransitionState(false).apply { targetState = true } },
                            enter = fadeIn(animationSpec = tween(450)) +
                                slideInVertically(animationSpec = tween(450)) { it / 2 }
                        ) {
                            // The current step is semi-bold and earlier steps are normal weight.
                            Text(
                                step,
                                style = MaterialTheme.typography.bodyMedium,
                                fontWeight = if (index == progress.intValue) FontWeight.SemiBold else FontWeight.Normal
                            )
                        }
                    }
                }

                Box(
                    Modifier.fillMaxWidth()
                        .height(6.dp)
                        .clip(RoundedCornerShape(3.dp))
                        .background(MaterialTheme.colorScheme.surfaceVariant)
                ) {
                    // The fill width is (progress + 1) / (steps + 1), capped at 0.92. With 3 steps
                    // and progress 1 it is 2/4 = 0.5; at progress 3 it would be 1.0, so it is held
                    // at 0.92 and never quite fills.
                    Box(
                        Modifier.fillMaxWidth(((progress.intValue + 1f) / (steps.size + 1f)).coerceAtMost(0.92f))
                            .fillMaxHeight()
                            .alpha(pulse.value)
                            .clip(RoundedCornerShape(3.dp))
                            .background(AppColors.accent)
                    )
                }
                // The footer is drawn after the bar, outside any layout of its own, so its
                // placement depends on the caller's container.
                ProgressFooter()
            }
            // The stored callbacks go to JobsHeader in the order stateHolder, payload, argument,
            // onAction, which differs from the constructor's parameter order.
            3 -> {
                JobsHeader(
                    stateHolder as (String) -> Unit,
                    payload as (String) -> Unit,
                    argument as () -> Unit,
                    onAction as (String) -> Unit
                )
            }
            // Job preview: payload is the job, argument the Context, stateHolder a failure flag,
            // and onAction the preview response state, which stays null until it is loaded.
            4 -> {
                val bureau_job = payload as JobDto
                val context = argument as Context
                val failed = stateHolder as MutableState<Boolean>
                val args = onAction as MutableState<JobPreviewResponse?>

                Column(Modifier.fillMaxWidth().fillMaxHeight(0.75f)) {
                    Column(Modifier.padding(horizontal = 20.dp, vertical = 4.dp)) {
                        Text(
                            "Ad-free preview",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                        // Uses the preview's title when it is non-blank, otherwise the job's own
                        // title.
                        Text(
                            args.value?.title?.takeIf { it.isNotBlank() } ?: bureau_job.title,
                            maxLines = 3,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                    HorizontalDivider(Modifier.padding(top = 8.dp), color = MaterialTheme.colorScheme.outline)

                    Column(
                        Modifier.weight(1f)
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState())
                            .padding(horizontal = 20.dp, vertical = 14.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // The response is read once here, so all three branches below decide from
                        // the same value.
                        val response = args.value
                        // While no response has arrived and nothing has failed, six placeholder
                        // lines are drawn; even indexes are full width and odd ones 70%.
                        if (response == null && !failed.value) {
                            for (i in 0 until 6) {
                                SkeletonLine(Modifier.fillMaxWidth(if (i % 2 == 0) 1f else 0.7f).height(16.dp))
                            }
                        } else if (!failed.value && (response == null || response.blocks.isNotEmpty())) {
                            if (response != null) {
                                // Blocks are drawn in order by type. Null text or item lists
                                // become empty, "ol" items are numbered from 1, "ul" items get a
                                // bullet, and unknown types draw nothing. In a table each row's
                                // cells are joined with "  |  " and the first row is semi-bold, so
                                // ["Role", "Pay"] shows as "Role  |  Pay".
                                for (block: PreviewBlock in response.blocks) {
                                    when (block.type) {
                                        "h" -> Text(
                                            block.text ?: "",
                                            Modifier.padding(top = 8.dp),
                                            style = MaterialTheme.typography.titleSmall
                                        )
                                        "p" -> Text(block.text ?: "", style = MaterialTheme.typography.bodyMedium)
                                        "ul", "ol" -> (block.items ?: emptyList()).forEachIndexed { index, item ->
                                            Text(
                                                (if (block.type == "ol") "${index + 1}. " else "\u2022  ") + item,
                                                style = MaterialTheme.typography.bodyMedium
                                            )
                                        }
                                        "table" -> Column(
                                            Modifier.fillMaxWidth()
                                                .clip(RoundedCornerShape(12.dp))
                                                .background(MaterialTheme.colorScheme.surfaceVariant)
                                                .padding(10.dp),
                                            verticalArrangement = Arrangement.spacedBy(4.dp)
                                        ) {
                                            (block.rows ?: emptyList()).forEachIndexed { index, cells ->
                                                Text(
                                                    cells.joinToString("  |  "),
                                                    fontWeight = if (index == 0) FontWeight.SemiBold else FontWeight.Normal,
                                                    style = MaterialTheme.typography.bodySmall
                                                )
                                            }
                                        }
                                        else -> {}
                                    }
                                }
                                // The disclaimer follows the blocks only when a response was
                                // drawn.
                                Text(
                                    "This is a filtered preview of the original post. Always confirm details at the source.",
                                    Modifier.padding(top = 10.dp),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodySmall
                                )
                            }
                        } else {
                            // Reached when loading failed or when a response arrived with no
                            // blocks; in both cases the user is pointed to the source button
                            // below.
                            Text(
                                "We couldn't load a preview right now. You can still open the original post below.",
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        }
                    }

                    // The source button sits outside the scrolling column, so it stays at the
                    // bottom whatever the preview's length or state. It opens the job's own page
                    // through openJobSource.
                    Box(
                        Modifier.fillMaxWidth()
                            .background(Color(0xFF2563EB))
                            .clickable { openJobSource(context, bureau_job) }
                            .padding(vertical = 18.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            "Click here for the source page \u2197",
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
            else -> {
                // Resume list, used for every mode outside 0 to 4: payload is the add callback,
                // argument the button shape, stateHolder the profile view model, and onAction the
                // profile UI state.
                val onAdd = payload as () -> Unit
                val shape = argument as Shape
                val viewModel = stateHolder as ProfileViewModel
                val resumes1 = onAction as MutableState<ProfileUi>

                Text("Your resumes", style = MaterialTheme.typography.titleMedium)
                // The hint appears only for an empty list; the add button below is always shown.
                if (resumes1.value.resumes.isEmpty()) {
                    Text(
                        "No resume yet. Add one and the rest of the app starts from it.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                for (doc: ResumeDocRow in resumes1.value.resumes) {
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(Modifier.weight(1f)) {
                            // A blank title shows as "Untitled resume", and long titles are cut to
                            // one line.
                            Text(doc.title.ifBlank { "Untitled resume" }, fontWeight = FontWeight.Medium, maxLines = 1)
                            if (doc.isPrimary) Text(
                                "Primary: used everywhere by default",
                                color = AppColors.accent,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                        // Only non-primary resumes get the button, so the current primary cannot
                        // be chosen again from here; the view model handles the change.
                        if (!doc.isPrimary) {
                            TextButton(onClick = { viewModel.setPrimary(doc) }) { Text("Make primary") }
                        }
                    }
                }
                // Tapping calls the add callback directly; this code does not change the list
                // itself.
                OutlinedButton(
                    onClick = onAdd,
                    modifier = Modifier.fillMaxWidth().height(46.dp),
                    shape = shape
                ) { Text("Add resume") }
            }
        }
    }
}

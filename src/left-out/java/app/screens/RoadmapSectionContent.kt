/*
 * Each composable reads the one shared stateHolder, casts its value to the type that item expects
 * (a UI state object, Boolean, Int, String or nullable String) and draws a label, message or
 * placeholder from it. Only content7 and content18 write to the holder: content7 sets it to true
 * and content18 sets it to false. The casts are not checked at compile time. The caller must store
 * the matching type before a function composes, or the cast throws ClassCastException.
 */
package app.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.telmetia.ui.InterviewUiState
import app.telmetia.ui.PagedListUiState
import app.telmetia.ui.ResumeUiState
import app.telmetia.ui.RoadmapSetupUiState
import app.telmetia.ui.SearchUiState

// Each function is the content of one button or list item; stateHolder holds that item's state.
private class RoadmapSectionContent(private val stateHolder: MutableState<Any?>) {
    @Composable
    fun content1() {
        // The holder must hold a SearchUiState, and its busy flag picks the label.
        Text(if ((stateHolder.value as SearchUiState).busy) "Loading…" else "Search")
    }

    @Composable
    fun content2() {
        Text(if (stateHolder.value as Boolean) "Scoring…" else "Finish")
    }

    @Composable
    fun content3() {
        Text(if (stateHolder.value as Boolean) "Hide" else "Show")
    }

    @Composable
    fun content4() {
        Text(
            "Map your path",
            fontSize = 26.sp,
            fontWeight = FontWeight.Bold
        )
        Text("A few questions, then the shape of your roadmap.",
            color = MaterialTheme.colorScheme.onSurfaceVariant, modifier = Modifier.padding(bottom = 10.dp))
        // Only the setup field of the RoadmapSetupUiState reaches the card; the heading and
        // subtitle above it are fixed text.
        RoadmapSetupCard((stateHolder.value as RoadmapSetupUiState).setup)
    }

    @Composable
    fun content5() {
        // The goal is placed between left and right curly double quotes in the title.
        LoadingMessage(
            title = "Understanding \u201c${(stateHolder.value as RoadmapSetupUiState).goal}\u201d",
            items = listOf("Reading your goal", "Checking it against IT careers", "Writing questions that fit you")
        )
    }

    @Composable
    fun content6() {
        // The count is the number of past interview entries, so three entries in history pass 3.
        UsageNotice("interview", (stateHolder.value as InterviewUiState).history.size)
    }

    @Composable
    fun content7() {
        // The tap writes true into the same holder the other functions read. Because the holder is
        // typed Any?, this replaces whatever value was there.
        IconButton(onClick = { stateHolder.value = true }) {
            Icon(Icons.Filled.FilterList, null)
        }
    }

    @Composable
    fun content8() {
        // The holder is an Int countdown: 5 shows "Skip in 5s", and 0 or a negative value shows
        // "Skip".
        Text(
            if ((stateHolder.value as Int) > 0) "Skip in ${stateHolder.value as Int}s" else "Skip"
        )
    }

    @Composable
    fun content9() {
        // The !! throws on null, so this item may only compose once a message has been stored.
        Text((stateHolder.value as String?)!!, color = MaterialTheme.colorScheme.error)
    }

    @Composable
    fun content10() {
        Text(if ((stateHolder.value as PagedListUiState).loadingMore) "Loading…" else "Show more")
    }

    @Composable
    fun content12() {
        // Null means nothing has failed yet, and a full-width 120dp shimmer is shown. A non-null
        // value is shown as error text.
        if ((stateHolder.value as String?) != null)
            Text(
                (stateHolder.value as String?)!!,
                color = MaterialTheme.colorScheme.error
            )
        else shimmerPlaceholder(
            Modifier
                .fillMaxWidth(1f)
                .height(120.dp)
        )
    }

    @Composable
    fun content15() {
        // Icon, spacer and text are emitted one after another, so the caller's layout scope
        // decides how they line up.
        Icon(
            Icons.Filled.AttachFile, null, Modifier.size(18.dp)
        )
        Spacer(Modifier.width(6.dp))
        Text(
            if (stateHolder.value as Boolean) "Reading…" else "Upload a file"
        )
    }

    @Composable
    fun content18() {
        // The dismiss callback stores false, which any reader of this holder as a Boolean sees on
        // the next recomposition.
        DismissibleBanner { stateHolder.value = false }
    }

    @Composable
    fun content20() {
        Text(if ((stateHolder.value as ResumeUiState).busy) "Working…" else "Check my resume")
    }

    @Composable
    fun content21() {
        Text(if (stateHolder.value as Boolean) "Copied ✓" else "Copy all")
    }

    @Composable
    fun content22() {
        // This uses == rather than a cast, so any value other than the string "pdf", null
        // included, gives the idle label.
        Text(if (stateHolder.value == "pdf") "Making PDF…" else "Download PDF")
    }

    @Composable
    fun content23() {
        // With "pdf" stored, this label stays idle. Only "docx" switches it.
        Text(if (stateHolder.value == "docx") "Making Word file…" else "Download Word")
    }

    @Composable
    fun content24() {
        // While true, only an ellipsis replaces the label.
        Text(if (stateHolder.value as Boolean) "…" else "Fetch")
    }

    @Composable
    fun content25() {
        Text(if (stateHolder.value as Boolean) "Copied ✓" else "Copy all")
    }

    @Composable
    fun content26() {
        Text(if (stateHolder.value == "pdf") "Making PDF…" else "Download PDF")
    }

    @Composable
    fun content27() {
        Text(if (stateHolder.value == "docx") "Making Word file…" else "Download Word")
    }
}

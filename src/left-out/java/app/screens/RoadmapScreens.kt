/*
 * Renders the roadmap screen from the view model's collected uiState, with a top bar above a
 * weighted lazy list whose items are built by roadmapItems. AnimatedOverlay staggers entrance
 * animations by index, so items with higher indexes appear later. presetGoals holds fixed sample
 * goal texts.
 */
package app.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.telmetia.ui.CareerPathViewModel
import app.telmetia.ui.PathUiState
import kotlinx.coroutines.delay

/** Example career goals. */
val presetGoals: List<String> = listOf(
    "A stable, well-paying tech job without a CS degree",
    "I love design and want product companies",
    "Earn well quickly and move to Bengaluru",
    "Work remotely and keep learning",
)

/**
 * The view model defaults to the one scoped to the current owner, so callers may pass their own
 * for tests or sharing.
 */
@Composable
fun RoadmapScreen(
    isSignedIn: Boolean,
    onNeedSignIn: () -> Unit,
    onBack: () -> Unit,
    onBuildRoadmap: (PathUiState) -> Unit,
    viewModel: CareerPathViewModel = viewModel(),
) {
    // collectAsState recomposes on every new state, and view is read from that same snapshot.
    val state by viewModel.uiState.collectAsState()
    val view = state.view
    // BackHandler routes the system back gesture to onBack instead of the default back behaviour.
    BackHandler { onBack() }
    Column(modifier = Modifier.fillMaxSize()) {
        TopBar(null) {
            RoadmapTopBarContent(onBack, view)
        }
        // weight(1f) gives the list all the height below the top bar, and the 120dp bottom padding
        // leaves empty space after the last item.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 120.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // The same state snapshot and its view go to both the top bar content and the item
            // builder, so the two stay consistent.
            roadmapItems(view, state, viewModel, isSignedIn, onNeedSignIn, onBuildRoadmap)
        }
    }
}

/**
 * Shows [content] with a fade and vertical slide once the entrance effect
 * for [index] has run.
 */
@Composable
fun AnimatedOverlay(
    index: Int,
    content: @Composable () -> Unit,
) {
    // Visibility starts false, so the first frame shows nothing until the effect flips it.
    var visible by remember { mutableStateOf(false) }
    // Keyed on Unit, the effect runs once per entry into composition and is not restarted if index
    // changes later.
    LaunchedEffect(Unit) {
        // Each index adds 60 ms of delay, so index 3 waits 180 ms before its 450 ms fade and slide
        // begin.
        delay(index * 60L)
        visible = true
    }
    // The slide starts a quarter of the content height lower, so a 200 px item rises from 50 px
    // below.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(tween(450)) +
            slideInVertically(tween(450)) { fullHeight -> fullHeight / 4 },
    ) {
        content()
    }
}

/*
 * Builds the roadmap screens. RoadmapScreen reads the view model's UI state and picks one body to
 * draw, while RoadmapContent and RoadmapHeader lay out the goal form and an opened roadmap as a
 * top bar over a scrolling list. Flags for the account, help, saved-roadmaps and error layers live
 * as local state in RoadmapScreen. Child callbacks set those flags, the if-chain draws the first
 * one that is set, and the back handler closes them in the same order. The building dialog sits
 * outside that chain and shows whenever the phase is Building.
 */
package app.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.telmetia.ui.BuildStage
import app.telmetia.ui.LearnUiState
import app.telmetia.ui.RoadmapViewModel
import com.meltalia.telmetia.data.RoadmapDto

/**
 * Sample goal titles as plain strings, kept in display order.
 */
val goalExamples = listOf(
    "Junior backend developer",
    "Data analyst",
    "Software tester (QA)",
    "Frontend developer with React",
    "Cloud and DevOps engineer",
)

/**
 * Each pair holds a short heading first and its longer description second.
 */
val features = listOf(
    "Built around your goal" to "We check your goal, ask a few smart questions and design the path for where you are today.",
    "One step at a time" to "Each module unlocks after a short checkpoint, so you never skip ahead.",
    "A mentor in every module" to "Ask for practice, a simpler explanation or an example. It knows what you've learned.",
    "Saved and reusable" to "Your roadmap is saved, and modules are shared so common topics are ready instantly.",
)

/**
 * Goal-entry layout: a title bar above a list that takes all remaining height. The callbacks are
 * passed unchanged to goalFormItems.
 */
@Composable
fun RoadmapContent(
    state: LearnUiState,
    viewModel: RoadmapViewModel,
    signedIn: Boolean,
    onNeedSignIn: () -> Unit,
    onModuleSelected: (String) -> Unit,
    onBack: () -> Unit,
    onStepSelected: (String) -> Unit,
    onDismissDetail: () -> Unit,
    onDismissWizard: () -> Unit,
    onDismissPending: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TopBar(null) { RoadmapTitle() }
        // weight(1f) lets the list fill the space under the top bar. The 120dp bottom padding
        // leaves room below the last item when the list is scrolled to the end.
        LazyColumn(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            contentPadding = PaddingValues(20.dp, 16.dp, 20.dp, 120.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            goalFormItems(
                signedIn = signedIn,
                state = state,
                viewModel = viewModel,
                onModuleSelected = onModuleSelected,
                onBack = onBack,
                onStepSelected = onStepSelected,
                onDismissDetail = onDismissDetail,
                onDismissWizard = onDismissWizard,
                onDismissPending = onDismissPending,
            )
        }
    }
}

/**
 * Screen entry point: combines view-model state with local overlay flags to draw exactly one body,
 * with the building dialog on top.
 */
@Composable
fun RoadmapScreen(
    signedIn: Boolean,
    onNeedSignIn: () -> Unit,
    onOpen: (String) -> Unit,
    onBack: () -> Unit,
    viewModel: RoadmapViewModel,
) {
    val state by viewModel.uiState.collectAsState()
    // Keyed on signedIn, so the view model is told again each time the sign-in status changes, not
    // on every recomposition.
    LaunchedEffect(signedIn) {
        viewModel.setSignedIn(signedIn)
    }
    var errorText by remember { mutableStateOf<String?>(null) }
    var showSaved by remember { mutableStateOf(false) }
    var showInfo by remember { mutableStateOf(false) }
    var showAccount by remember { mutableStateOf(false) }
    val leave = LocalOnLeave.current
    // Copies a view-model error into errorText and then clears it in the view model, so the same
    // error is not picked up again. A new non-null error runs this effect again.
    LaunchedEffect(state.error) {
        state.error?.let {
            errorText = it
            viewModel.clearError()
        }
    }
    // Back closes the topmost open layer first.
    BackHandler(enabled = showAccount || showInfo || showSaved || errorText != null || state.detailOpen) {
        when {
            showAccount -> showAccount = false
            showInfo -> showInfo = false
            showSaved -> showSaved = false
            errorText != null -> errorText = null
            else -> viewModel.closeRoadmap()
        }
    }
    val building = state.phase == BuildStage.Building
    // ifBlank also catches goals made only of whitespace, so "  " becomes "your goal".
    val shownGoal = state.goal.ifBlank { "your goal" }
    val message =
        "“" +
            shownGoal +
            "” is being turned into sections right now. Leaving is safe: it keeps building and will be in your list. You just will not see it appear."
    // Drawn apart from the chain below, so it appears over whatever body is showing while the
    // phase is Building.
    BuildingDialog(
        visible = building,
        title = "Your roadmap is being designed",
        message = message,
        onLeave = { leave() },
    )
    // Only the first true condition is drawn, in this order: account, help, saved list, questions,
    // error, open roadmap, goal form.
    if (showAccount) {
        AccountDialog(signedIn, onNeedSignIn, { showAccount = false }, null)
    } else if (showInfo) {
        HelpSheet({ showInfo = false }, null)
    } else if (showSaved) {
        SavedRoadmapsSheet(
            signedIn,
            onNeedSignIn,
            { showSaved = false },
            { id ->
                showSaved = false
                // The sheet is closed before the roadmap is opened in the view model, and then
                // onOpen passes the id to the caller.
                viewModel.openRoadmap(id, signedIn)
                onOpen(id)
            },
            null,
        )
    } else if (state.phase == BuildStage.Questions) {
        // Errors reported by the questions go to errorText. Because this branch comes before the
        // error branch, the error dialog shows only after the phase leaves Questions.
        ClarifyingQuestions(state, viewModel, {}, { errorText = it })
    } else if (errorText != null) {
        // The !! holds because this branch is reached only when errorText is non-null. The first
        // action clears the error and calls retry; the second only dismisses it.
        ErrorDialog(
            errorText!!,
            {
                errorText = null
                viewModel.retry()
            },
            { errorText = null },
        )
    } else if (state.detailOpen) {
        RoadmapHeader(state, viewModel)
    } else {
        // The child callbacks set local state. onStepSelected shows its text as an error,
        // onDismissDetail opens the saved list, onDismissWizard opens the help sheet and
        // onDismissPending opens the account dialog. Module picks go straight to onOpen.
        RoadmapContent(
            state = state,
            viewModel = viewModel,
            signedIn = signedIn,
            onNeedSignIn = onNeedSignIn,
            onModuleSelected = onOpen,
            onBack = onBack,
            onStepSelected = { errorText = it },
            onDismissDetail = { showSaved = true },
            onDismissWizard = { showInfo = true },
            onDismissPending = { showAccount = true },
        )
    }
}

/**
 * Layout for an opened roadmap: a top bar plus a list that roadmapItems builds from state.roadmap,
 * which may be null.
 */
@Composable
fun RoadmapHeader(
    state: LearnUiState,
    viewModel: RoadmapViewModel,
) {
    val roadmap: RoadmapDto? = state.roadmap
    // query and expanded are remembered without keys. They last while this header stays composed
    // and start fresh each time it is shown again. Both are handed to roadmapItems.
    val query = remember { mutableStateOf("") }
    val expanded = remember { mutableStateMapOf<String, Boolean>() }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TopBar(null) { RoadmapTopBar(viewModel, roadmap, state) }
        LazyColumn(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            contentPadding = PaddingValues(20.dp, 16.dp, 20.dp, 120.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            roadmapItems(roadmap, state, viewModel, expanded, query)
        }
    }
}

/**
 * Wraps RoadmapPageBody in AppSurface and passes it state, viewModel, onOpen and signedIn.
 */
@Composable
fun RoadmapPage(
    state: LearnUiState,
    viewModel: RoadmapViewModel,
    signedIn: Boolean,
    onOpen: (String) -> Unit,
    onStepSelected: (String) -> Unit,
) {
    AppSurface {
        RoadmapPageBody(state, viewModel, onOpen, signedIn)
    }
}

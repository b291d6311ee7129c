/*
 * Builds the home screen from state holders owned by the caller. A header sits above one weighted
 * Box that stacks an animated tab page, a crossfaded overlay page and, on wide layouts, a
 * full-screen help panel. A second full-size layer then adds a bottom gradient, toasts, a loading
 * pill and the bottom navigation bar. Nearly every callback only writes one of the passed
 * MutableState values, so screen switching is driven by currentTab, overlayTab and a few Boolean
 * flags that later calls read back. Dialogs, sheets and notices are emitted afterwards, so they
 * draw above everything declared earlier.
 */
package app.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.telmetia.ui.AccountState
import app.telmetia.ui.AuthViewModel
import app.telmetia.ui.RoadmapViewModel
import app.home.HomeDialog
import app.home.HomeHeader
import app.home.LoadingPill
import app.home.MoreSheet
import app.ui.AppColors

/**
 * The caller must keep every MutableState alive across recompositions, since this function holds
 * no state of its own; loading is only read here, while visible is read and also handed to
 * StartupOverlay.
 */
@Composable
fun HomeTabsContent(
    compact: Boolean,
    userState: State<AccountState>,
    showDialog: MutableState<Boolean>,
    overlayTab: MutableState<Section?>,
    showSheet: MutableState<Boolean>,
    currentTab: MutableState<MainTab>,
    showLabel: MutableState<Boolean>,
    listState: LazyListState,
    viewModel: RoadmapViewModel,
    filter: MutableState<String>,
    showBanner: MutableState<Boolean>,
    navigator: AuthViewModel,
    isGuest: Boolean,
    onAction: (RoadmapItems) -> Unit,
    loading: MutableState<Boolean>,
    visible: MutableState<Boolean>
) {
    // Delegated read, so accountState reflects the latest AccountState on each recomposition; it
    // feeds the header and panel and the verification check near the end.
    val accountState by userState
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        // Header callbacks in order open the dialog, clear the overlay, open the More sheet, go
        // home, and open the context help.
        HomeHeader(
            accountState,
            { showDialog.value = true },
            { overlayTab.value = null },
            { showSheet.value = true },
            {
                // Going home clears the overlay and selects the first declared MainTab constant,
                // so reordering the enum changes where this lands.
                overlayTab.value = null
                currentTab.value = MainTab.values().first()
            },
            { showLabel.value = true }
        )

        // weight(1f) lets this area take the height left under the header; the layers inside draw
        // in declaration order, so the overlay page paints over the tab page and the banner panel
        // over both.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
        ) {
            // Each tab change fades the old page out while the new one fades in; the same
            // listState is handed to whichever page is shown.
            AnimatedContent(
                targetState = currentTab.value,
                modifier = Modifier.fillMaxSize(),
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "tab"
            ) { tab ->
                HomeTabPage(
                    tab,
                    listState,
                    viewModel,
                    compact,
                    userState,
                    currentTab,
                    overlayTab,
                    filter,
                    showBanner,
                    showLabel
                )
            }
            // OverlayPage is called even when overlayTab is null, so it receives the null screen
            // itself; setting overlayTab back to null fades the overlay away.
            Crossfade(
                targetState = overlayTab.value,
                modifier = Modifier.fillMaxSize(),
                label = "overlay"
            ) { screen ->
                OverlayPage(
                    screen,
                    navigator,
                    isGuest,
                    onAction,
                    compact,
                    viewModel,
                    overlayTab,
                    showBanner,
                    userState,
                    currentTab,
                    filter
                )
            }

            // Compact layouts never show this panel, even when showBanner is true.
            if (showBanner.value && !compact) {
                // Registered only while the panel is composed, so system back closes the panel
                // first instead of leaving the screen.
                BackHandler { showBanner.value = false }
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.background)
                ) {
                    Text(
                        "\u2190 Back to what I was doing",
                        modifier = Modifier
                            .tappable(true) { showBanner.value = false }
                            .padding(horizontal = 20.dp, vertical = 12.dp),
                        color = AppColors.accent,
                        fontWeight = FontWeight.SemiBold
                    )
                    Box(modifier = Modifier.weight(1f)) {
                        // Closing from inside the panel also clears any overlay, whereas the back
                        // link above and system back only hide the panel.
                        OverlayPanel(accountState, navigator, isGuest, onAction) {
                            showBanner.value = false
                            overlayTab.value = null
                        }
                    }
                }
            }
        }
    }

    // Read outside the Brush so the gradient's end colors follow the theme background.
    val background = MaterialTheme.colorScheme.background
    // A second full-size Box drawn after the Column, so these elements float over the content.
    Box(modifier = Modifier.fillMaxSize()) {
        // Fade from transparent into the background behind the bottom bar
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(130.dp)
                .background(
                    Brush.verticalGradient(
                        listOf(Color.Transparent, background.copy(alpha = 0.92f), background)
                    )
                )
        )
        // Offset 64dp below the status bar, placing toasts under the header region.
        ToastHost(
            Modifier
                .align(Alignment.TopCenter)
                .statusBarsPadding()
                .padding(top = 64.dp)
        )
        // 88dp of bottom padding lifts the pill above the navigation bar aligned at the same edge.
        LoadingPill(
            loading.value,
            Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .padding(bottom = 88.dp)
        )
        BottomNavBar(
            currentTab.value,
            { tab ->
                currentTab.value = tab
                // Picking any tab, including the current one, closes an open overlay.
                overlayTab.value = null
            },
            Modifier.align(Alignment.BottomCenter)
        )
    }

    // MoreSheet's second callback only sets the overlay; closing the sheet is left to its first
    // callback.
    if (showSheet.value) {
        MoreSheet(
            { showSheet.value = false },
            { screen -> overlayTab.value = screen }
        )
    }

    if (showDialog.value) {
        // Confirming opens the Account section as an overlay.
        HomeDialog({ showDialog.value = false }) { overlayTab.value = Section.Account }
    }

    if (showLabel.value) {
        // Example: with overlayTab null and a tab named Home, screenName becomes "home"; with an
        // overlay set, its toString() is lowercased instead of an enum name.
        val screenName = (if (overlayTab.value != null) overlayTab.value.toString() else currentTab.value.name).lowercase()
        ContextHelpDialog(
            compact,
            screenName,
            { showLabel.value = false },
            {
                // The second action swaps the help dialog for the banner panel, which appears only
                // when compact is false.
                showLabel.value = false
                showBanner.value = true
            }
        )
    }

    val me = accountState.me
    // Shown whenever accountState has a me value that is not verified, alongside any other
    // dialogs.
    if (me != null && !me.verified) {
        // Cannot be dismissed from outside; only its buttons act
        AlertDialog(
            onDismissRequest = {},
            confirmButton = { AccountNoticeConfirm(navigator) },
            dismissButton = { AccountNoticeDismiss(navigator) },
            title = { AccountNoticeTitle() },
            text = { AccountNoticeText() }
        )
    }

    // pendingNotice is not a parameter, so any code writing it can raise this overlay; dismissing
    // sets it back to null.
    val notice = pendingNotice.value
    if (notice != null) {
        Box(modifier = Modifier.fillMaxSize()) {
            NoticeOverlay(notice) { pendingNotice.value = null }
        }
    }

    // Declared last so it covers everything; when visible turns false it fades out rather than
    // vanishing.
    AnimatedVisibility(
        visible = visible.value,
        modifier = Modifier.fillMaxSize(),
        exit = fadeOut()
    ) {
        StartupOverlay(visible)
    }
}

package app.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.api.ApiHolder
import app.api.PlanQuotaRepository
import app.telmetia.ui.AccountState
import app.telmetia.ui.AuthViewModel
import app.telmetia.ui.ProfileViewModel
import app.telmetia.ui.ResendVerificationLoader
import app.telmetia.ui.RoadmapViewModel
import career.reply.OpenScreen
import kotlinx.coroutines.launch

/** The dark-theme switch for the menus: whether dark is on, and the handler that stores it. */
val LocalThemeSwitch = compositionLocalOf<Pair<Boolean, (Boolean) -> Unit>> { false to {} }

/** What a section hands to the shell: a roadmap toward [goal], which the Learn tab builds. */
data class RoadmapItems(val goal: String)

/** A notice shown over everything until dismissed, or null. */
val pendingNotice = mutableStateOf<String?>(null)

/** The shell's body: MainContent's state laid out by HomeTabsContent. */
@Composable
fun MainBody(
    isDark: Boolean, onDark: (Boolean) -> Unit, loggedIn: Boolean, account: AuthViewModel, info: AppInfo,
    tab: MutableState<MainTab>, overlay: MutableState<Section?>, listState: LazyListState,
    pendingPush: MutableState<String?>, loginPrompt: MutableState<Boolean>, showDialog: MutableState<Boolean>,
    showBanner: MutableState<Boolean>, showError: MutableState<Boolean>, exitPending: MutableState<Boolean>,
    showSetup: MutableState<Boolean>,
) {
    val accountState = account.state.collectAsState()
    val roadmaps: RoadmapViewModel = viewModel()
    val compact = LocalConfiguration.current.screenWidthDp < 600
    val showSheet = remember { mutableStateOf(false) }
    val showLabel = remember { mutableStateOf(false) }
    val filter = remember { mutableStateOf("") }
    val loading = remember { mutableStateOf(false) }
    val starting = remember { mutableStateOf(true) }
    val busy = accountState.value.busy
    SideEffect { loading.value = busy }
    // The start-up cover lifts once the stored session has been restored (or there was none).
    LaunchedEffect(busy) { if (!busy) starting.value = false }
    // "See plans" opens the plans, in the Rewards section.
    LaunchedEffect(PlanQuotaRepository.plansRequested.value) { if (PlanQuotaRepository.plansRequested.value) overlay.value = Section.Rewards }
    // A request to sign in opens the account section.
    LaunchedEffect(loginPrompt.value) {
        if (loginPrompt.value) {
            overlay.value = Section.Account
            loginPrompt.value = false
        }
    }
    // Link tokens act at start: a verify, e-mail change or newsletter link runs at once, and a
    // reset link opens the account section, whose sign-in shows the new-password form (unless a
    // later link has opened another section).
    val pendingLink = TokenHolder.pending()
    val profiles: ProfileViewModel = viewModel()
    LaunchedEffect(pendingLink) {
        VerifyTokenCoroutine(account)()
        PendingActionHandler(profiles, account).run()
        if (pendingLink == "reset" && overlay.value == null) overlay.value = Section.Account
    }
    // The consent gate: a signed-in account that has not accepted the terms is shown them.
    val me = accountState.value.me
    LaunchedEffect(me?.id, me?.consented) { if (me != null && !me.consented) overlay.value = Section.Account }
    LaunchedEffect(exitPending.value) {
        if (exitPending.value) {
            Toasts.message.value = "Press back again to close the app"
            Toasts.shownAt.value = System.currentTimeMillis()
        }
    }
    // A chat action (a chip, or the chat's own first action) opens its tab or section, one at a time.
    LaunchedEffect(loggedIn) {
        snapshotFlow { StateDefaults.defaultStateHolder.value }.collect { NavEventHandler(loggedIn, overlay, tab, loginPrompt, roadmaps, pendingPlanGoal).run() }
    }
    CompositionLocalProvider(LocalThemeSwitch provides (isDark to onDark)) {
        HomeTabsContent(
            compact, accountState, showDialog, overlay, showSheet, tab, showLabel, listState, roadmaps, filter,
            showBanner, account, !loggedIn, { roadmaps.setGoal(it.goal); tab.value = MainTab.Learn; overlay.value = null }, loading, starting,
        )
    }
    if (showSetup.value) {
        AlertDialog(
            onDismissRequest = { showSetup.value = false },
            confirmButton = { TextButton(onClick = { showSetup.value = false }) { Text("OK") } },
            title = { Text("No server set") },
            text = { Text("This build has no backend address. Set cloud_base and start the app again.") },
        )
    }
}

/** The page of one tab. */
@Composable
fun HomeTabPage(
    tab: MainTab, listState: LazyListState, viewModel: RoadmapViewModel, compact: Boolean,
    userState: State<AccountState>, currentTab: MutableState<MainTab>, overlayTab: MutableState<Section?>,
    filter: MutableState<String>, showBanner: MutableState<Boolean>, showLabel: MutableState<Boolean>,
) {
    // Each tab's page; a tab whose screens are not in the build yet shows its title.
    when (tab) {
        MainTab.Home -> HomePage(listState, userState.value, currentTab, overlayTab, filter)

        MainTab.Learn -> LearnTab(viewModel, userState.value.me != null, { overlayTab.value = Section.Account }, { currentTab.value = MainTab.Home })

        MainTab.Mpi -> InterviewScreen(tab.label, userState, overlayTab)

        MainTab.RocketCv -> ResumeScoreScreen(userState.value.me != null, { overlayTab.value = Section.Account })

        MainTab.Studio -> Column { PageTitle(tab.label); CompositionLocalProvider(LocalNavigateBack provides { currentTab.value = MainTab.Home }) { app.resume.ui.ResumeComposeUtils.ResumeScreenContent(userState.value.me != null, { overlayTab.value = Section.Account }) } }
    }
}

/** The page of the open section, drawn over the tab; nothing while no section is open. */
@Composable
fun OverlayPage(
    screen: Section?, navigator: AuthViewModel, isGuest: Boolean, onAction: (RoadmapItems) -> Unit,
    compact: Boolean, viewModel: RoadmapViewModel, overlayTab: MutableState<Section?>,
    showBanner: MutableState<Boolean>, userState: State<AccountState>, currentTab: MutableState<MainTab>,
    filter: MutableState<String>,
) {
    if (screen == null) return
    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        // Each section's page; a section whose screens are not in the build yet shows its title.
        when (screen) {
            Section.Account -> AccountPage(navigator, userState.value)

            Section.Jobs -> JobsScreen(screen.title, filter, navigator, overlayTab)

            Section.Careers -> CareersPage(screen.title, onAction, overlayTab)

            Section.Certs -> CertsPage(screen.title, isGuest) { overlayTab.value = Section.Account }

            Section.Plan -> goalIntakeScreen(true, "", { overlayTab.value = null }, { overlayTab.value = Section.Account }, { goal, _, _ -> onAction(RoadmapItems(goal)) }, signedIn = !isGuest)

            Section.Tracks -> TracksScreen(userState.value.me != null, { id -> viewModel.applyUpdate { it.copy(pendingOpen = id) }; currentTab.value = MainTab.Learn; overlayTab.value = null }, { overlayTab.value = Section.Account })

            Section.Rewards -> RewardsPage(userState.value.me) { overlayTab.value = Section.Account }

            Section.Start -> OnboardingContent(userState.value, { r -> if (r == null) overlayTab.value = null else onAction(RoadmapItems(r.goal.ifBlank { r.roles.firstOrNull().orEmpty() })) }, { overlayTab.value = Section.Account })

            Section.Gap -> SkillGapScreen(userState.value.me != null, { overlayTab.value = Section.Account }, { overlayTab.value = null }, onAction, { currentTab.value = MainTab.RocketCv; overlayTab.value = null }, { currentTab.value = MainTab.Mpi; overlayTab.value = null })

            Section.Notes -> NotesScreen()

            Section.Portfolio -> PortfolioScreen(userState.value.me != null, { overlayTab.value = Section.Account })

            Section.CareerPath -> CareerPathPage(screen.title, isGuest, { overlayTab.value = Section.Account }, onAction)

            Section.Labs -> PracticeLabs()
        }
    }
}

/** The side panel that the help dialog opens on wide screens. */
@Composable
fun OverlayPanel(
    accountState: AccountState, navigator: AuthViewModel, isGuest: Boolean,
    onAction: (RoadmapItems) -> Unit, onClose: () -> Unit,
) {
    Column(Modifier.padding(20.dp)) {
        Text("Where to next", style = MaterialTheme.typography.titleMedium)
        Text(
            "Open any section from the More menu, or pick a tab below.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/** A page heading for a tab or section. */
@Composable
private fun PageTitle(title: String) {
    Text(title, Modifier.fillMaxWidth().padding(20.dp).semantics { heading() }, style = MaterialTheme.typography.headlineMedium)
}

/** Help about the current screen; [onMore] opens the side panel, and "Ask the guide" turns the dialog into the chat sheet. */
@Composable
fun ContextHelpDialog(compact: Boolean, screenName: String, onDismiss: () -> Unit, onMore: () -> Unit) {
    val chat = remember { mutableStateOf(false) }
    if (chat.value) {
        // Closing the chat closes the help; asking to sign in opens the account section.
        ChatSheet(ApiHolder.accessToken != null, screenName, onDismiss) { StateDefaults.defaultStateHolder.value = OpenScreen("account"); onDismiss() }
        return
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("Got it") } },
        dismissButton = {
            Row {
                if (!compact) TextButton(onClick = onMore) { Text("More help") }
                TextButton(onClick = { chat.value = true }) { Text("Ask the guide") }
            }
        },
        title = { Text("About this screen") },
        text = { Text(helpTexts[screenName] ?: "Pick a tab below, or open More for every section.") },
    )
}

private val helpTexts = mapOf(
    "home" to "Your starting point: what to continue, what the market wants, and your progress.",
    "learn" to "Roadmaps built for your goal, with lessons, checkpoints and a mentor to ask.",
    "mpi" to "Mock interviews that adapt to your answers, by voice or by text.",
    "rocketcv" to "Score your resume against a job post and tailor it.",
    "studio" to "Build a resume from scratch or switch its template.",
)

/** Title of the dialog that asks an unconfirmed account to confirm its e-mail. */
@Composable
fun AccountNoticeTitle() {
    Text("Confirm your e-mail")
}

@Composable
fun AccountNoticeText() {
    Text("We sent you a confirmation link. Open it on this phone to finish setting up your account.")
}

/** Sends a new confirmation link. */
@Composable
fun AccountNoticeConfirm(navigator: AuthViewModel) {
    val scope = rememberCoroutineScope()
    val email = navigator.state.value.me?.email.orEmpty()
    TextButton(onClick = { scope.launch { ResendVerificationLoader(navigator, email)() } }) { Text("Send a new link") }
}

/** Signs out, which closes the dialog. */
@Composable
fun AccountNoticeDismiss(navigator: AuthViewModel) {
    TextButton(onClick = { navigator.logout() }) { Text("Sign out") }
}

/** A notice over everything until the user dismisses it. */
@Composable
fun NoticeOverlay(notice: String, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("OK") } },
        text = { Text(notice) },
    )
}

/** The cover shown while the app starts; it fades out once [visible] turns false. */
@Composable
fun StartupOverlay(visible: MutableState<Boolean>) {
    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background), contentAlignment = Alignment.Center) {
        Text("Telmetia", style = MaterialTheme.typography.headlineMedium, color = MaterialTheme.colorScheme.primary)
    }
}

/*
 * Builds the main screen and keeps its state: the tab, the overlay section, the login prompt and
 * several dialog flags, each held in remembered MutableStates. MainContent reacts to deep links,
 * pushes, lab links, app events, feature pairs and sign-in through LaunchedEffects, then hands all
 * of that state to MainBody. System back presses and the appLocal callback both run handleBack,
 * which first closes the overlay, then returns to Home, then scrolls to the top, and only then
 * allows a two-press exit. BottomNavBar draws one animated pill for each MainTab entry, and
 * ToastHost shows Toasts.message and hides it after 2.5 seconds.
 */
package app.screens

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.api.ApiHolder
import app.telmetia.ui.AuthViewModel
import app.ui.AppColors
import com.meltalia.telmetia.data.LabRefDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** 하위 화면에서 뒤로 가기 동작을 호출할 수 있도록 제공하는 로컬. */
val appLocal = staticCompositionLocalOf<() -> Unit> { error("no app locals") }

@Composable
fun MainContent(
    isDark: Boolean, onDark: (Boolean) -> Unit, initialTab: MainTab = MainTab.Home,
    features: Pair<*, *>?, onFeaturesUsed: () -> Unit = {},
) {
    val account: AuthViewModel = viewModel()
    val info: AppInfo = viewModel()
    val accountState by account.state.collectAsState()
    val me = accountState.me
    // Both a user and consent are required, so a signed-in user who has not consented is treated
    // as logged out everywhere below.
    val loggedIn = me != null && me.consented
    val activity = LocalContext.current as? Activity
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    val tab = remember { mutableStateOf(initialTab) }
    val overlay = remember { mutableStateOf<Section?>(null) }
    val pendingPush = remember { mutableStateOf<String?>(null) }
    val loginPrompt = remember { mutableStateOf(false) }
    LaunchedEffect(loggedIn) { if (loggedIn) loginPrompt.value = false }
    val showDialog = remember { mutableStateOf(false) }
    val showBanner = remember { mutableStateOf(false) }
    val exitPending = remember { mutableStateOf(false) }
    val showError = remember { mutableStateOf(false) }
    // 서버 주소가 비어 있고 로컬 모드도 아니면 설정 안내를 띄운다.
    val showSetup = remember { mutableStateOf(Deployment.cloudBase.isNullOrBlank() && !LocalMode.enabled) }
    val deepLink = pendingDeepLink()
    // Each change of the pending deep link closes any open section so the link's target is not
    // hidden under it.
    LaunchedEffect(deepLink) { overlay.value = null }
    val pushId = PushRouter.pendingId()
    LaunchedEffect(pushId) {
        // The effect reads PushRouter again instead of using the captured pushId. A pending push
        // closes the overlay when logged in and otherwise asks the user to log in.
        if (PushRouter.pendingId() != null) {
            if (loggedIn) overlay.value = null else loginPrompt.value = true
        }
    }
    val labRef: LabRefDto? = LabLinks.pending.value
    LaunchedEffect(labRef) { overlay.value = null }
    val appEvent = AppEvents.latest.value
    LaunchedEffect(appEvent) {
        if (AppEvents.latest.value != null) {
            if (!loggedIn) {
                loginPrompt.value = true
            } else {
                overlay.value = null
                tab.value = MainTab.Home
                // The result of info.takePending() is stored so MainBody can act on it after the
                // switch to Home.
                pendingPush.value = info.takePending()
            }
        }
    }
    // A non-null features pair from a link or shortcut selects its tab (Home when it names none)
    // and opens its section, then is cleared so it applies once. A null key leaves the current
    // tab alone.
    LaunchedEffect(features) {
        if (features != null) {
            // The pair is star-projected, so these casts throw if a caller passes anything other
            // than a Section and a MainTab.
            overlay.value = features.second as Section?
            tab.value = features.first as MainTab? ?: MainTab.Home
            onFeaturesUsed()
        }
    }
    val notice = SessionNotice.message.value
    // The session stored at launch: its restore is no new sign-in, so the tab or section a link
    // opened meanwhile stays.
    val storedToken = remember { mutableStateOf(ApiHolder.accessToken) }
    LaunchedEffect(loggedIn, notice) {
        if (loggedIn) {
            info.reload()
            // Suppose the app launches with stored token T. On the first logged-in run the token
            // is still T, so the tab is kept. The slot then becomes null, so a later sign-in or a
            // notice change while logged in finds a non-null token that differs from null and
            // resets to Home.
            if (storedToken.value != ApiHolder.accessToken) {
                overlay.value = null
                tab.value = MainTab.Home
            }
            storedToken.value = null
        }
    }
    // The handler is always enabled, so system back never leaves the app directly; the app can
    // only close through handleBack's finish call.
    BackHandler(true) { handleBack(listState, scope, activity, overlay, tab, exitPending) }
    // Child screens receive the same lambda, so their back buttons follow the same order as the
    // system back press.
    CompositionLocalProvider(appLocal provides { handleBack(listState, scope, activity, overlay, tab, exitPending) }) {
        MainBody(
            isDark = isDark, onDark = onDark, loggedIn = loggedIn, account = account, info = info,
            tab = tab, overlay = overlay, listState = listState, pendingPush = pendingPush,
            loginPrompt = loginPrompt, showDialog = showDialog, showBanner = showBanner,
            showError = showError, exitPending = exitPending, showSetup = showSetup,
        )
    }
}

/** 뒤로 가기: 오버레이 닫기 → 홈 탭으로 → 목록 맨 위로 → 두 번 눌러 종료. */
fun handleBack(
    listState: LazyListState, scope: CoroutineScope, activity: Activity?,
    overlay: MutableState<Section?>, tab: MutableState<MainTab>, exitPending: MutableState<Boolean>,
) {
    if (overlay.value != null) {
        overlay.value = null
    } else {
        val home = MainTab.Home
        if (tab.value != home) {
            tab.value = home
        } else if (listState.firstVisibleItemIndex <= 0 && listState.firstVisibleItemScrollOffset <= 0) {
            if (exitPending.value) {
                // When the context is not an Activity, activity is null and the second press does
                // nothing.
                activity?.finish()
            } else {
                // The first press at the top arms the exit for 2000 ms. A second press inside that
                // window finishes the activity, and after the delay the flag clears, so a later
                // press starts the count again.
                exitPending.value = true
                scope.launch {
                    delay(2000)
                    exitPending.value = false
                }
            }
        } else {
            // When the list is scrolled, a press only animates back to item 0 and does not arm the
            // exit.
            scope.launch { listState.animateScrollToItem(0) }
        }
    }
}

@Composable
fun BottomNavBar(selected: MainTab, onSelect: (MainTab) -> Unit, modifier: Modifier) {
    Row(
        modifier = modifier
            .navigationBarsPadding()
            .padding(horizontal = 14.dp, vertical = 10.dp)
            .fillMaxWidth()
            .softShadow()
            .clip(RoundedCornerShape(16.dp))
            .background(MaterialTheme.colorScheme.surface, RectangleShape)
            .padding(6.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Pills appear in MainTab declaration order, and each one animates its own colors and
        // width when the selection changes.
        MainTab.entries.forEach { screen ->
            val isSelected = screen == selected
            val bg by animateColorAsState(if (isSelected) AppColors.accent else Color.Transparent, label = "navbg")
            val fg by animateColorAsState(
                if (isSelected) Color.White else MaterialTheme.colorScheme.onSurfaceVariant,
                label = "navfg",
            )
            // The selected pill grows to 96 dp and the others shrink to 56 dp. A damping ratio of
            // 0.7 lets the width overshoot slightly before it settles.
            val width by animateDpAsState(
                if (isSelected) 96.dp else 56.dp,
                spring(dampingRatio = 0.7f, stiffness = 500f),
                label = "navw",
            )
            Box(
                modifier = Modifier
                    .width(width)
                    .height(52.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(bg, RectangleShape)
                    .clickableNoRipple(true) { onSelect(screen) },
                contentAlignment = Alignment.Center,
            ) {
                // 선택된 탭은 아이콘과 이름을 가로로, 나머지는 작은 글씨로 세로 배치한다.
                if (isSelected) {
                    Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                        Icon(screen.icon, screen.label, Modifier.size(22.dp), tint = fg)
                        Spacer(Modifier.width(5.dp))
                        Text(
                            screen.label, color = fg, fontWeight = FontWeight.SemiBold, maxLines = 1,
                            style = MaterialTheme.typography.labelLarge,
                        )
                    }
                } else {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(1.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Icon(screen.icon, screen.label, Modifier.size(22.dp), tint = fg)
                        Text(screen.label, color = fg, fontSize = 10.sp, maxLines = 1)
                    }
                }
            }
        }
    }
}

@Composable
fun ToastHost(modifier: Modifier) {
    val message = Toasts.message.value
    val shownAt = Toasts.shownAt.value.toLong()
    // The effect is keyed on shownAt rather than the text, so showing the same message again with
    // a new shownAt restarts the 2500 ms timer.
    LaunchedEffect(shownAt) {
        if (message != null) {
            delay(2500)
            Toasts.message.value = null
        }
    }
    AnimatedVisibility(
        visible = message != null,
        modifier = modifier,
        enter = fadeIn() + slideInVertically { -it },
        exit = fadeOut(),
    ) {
        Text(text = message.orEmpty())
    }
}

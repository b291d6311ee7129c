/*
 * The paywall screens in Jetpack Compose: PaywallScreen lists the features with today's free
 * tries, lets the user pick one of the packs in planPacks, and asks BillingRepository for a
 * checkout URL. While that URL is set, the whole screen is replaced by CheckoutPanel, an embedded
 * WebView. Closing the panel, by back or by its close text, clears the URL and fetches the orders
 * again. QuotaSection reads and writes the shared QuotaStore to choose whether the next try uses
 * the free allowance or premium. PlanCard is the selectable card both of them draw.
 */
@file:JvmName("PaywallKt")

package app.screens

import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.api.PlanQuotaRepository
import app.billing.BillingRepository
import app.quota.QuotaStore
import app.ui.AppColors
import com.meltalia.telmetia.data.OrdersResponse
import kotlinx.coroutines.launch

/**
 * Each pair is a feature key and its display label; the paywall lists the label with today's free tries.
 */
val featureList = listOf(
    "resume" to "RocketCV (resume score and tailoring)",
    "interview" to "MPI (mock interviews)",
    "roadmap" to "Roadmaps",
    "portfolio" to "Portfolio"
)

/** The packs on sale: product id, title and what it gives. */
val planPacks = listOf(
    Triple("tokens_10", "10 premium tokens", "One try each with the premium AI"),
    Triple("pass_30", "30-day pass", "All your tries for 30 days"),
)

/**
 * Shows the checkout page full-screen under a close bar. The WebView is kept in state so that back
 * can walk the page's own history before onClose is called.
 */
@Composable
fun CheckoutPanel(checkoutUrl: String, onClose: () -> Unit) {
    val context = LocalContext.current
    // The page's load percentage, 0 to 100. The WebChromeClient callback writes it, and each write
    // recomposes the progress bar.
    var progress by remember { mutableIntStateOf(0) }
    var webView by remember { mutableStateOf<WebView?>(null) }

    // Back navigates inside the checkout page first, then closes the panel
    BackHandler {
        // Copied into a local because a delegated var can't be smart-cast, so the null check and
        // the calls must use the same reference.
        val view = webView
        if (view != null && view.canGoBack()) view.goBack() else onClose()
    }

    Column(modifier = Modifier
        .fillMaxSize()
        .background(MaterialTheme.colorScheme.background)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "✕ Close",
                modifier = Modifier.enabledClickable(true, onClose).padding(8.dp),
                color = AppColors.accentColor(),
                fontWeight = FontWeight.SemiBold
            )
            Spacer(Modifier.weight(1f))
            Text(
                text = "🔒 Secure checkout",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }

        // The bar shows only while a load is under way. At 0 (nothing reported yet) and at 100
        // (done) it is hidden; a value of 40 draws a bar filled to 0.4.
        if (progress in 1..99) {
            LinearProgressIndicator(
                progress = { progress / 100f },
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.accent
            )
        }

        // The factory runs when the view is created, so the URL is loaded there and not on every
        // recomposition. onRelease destroys the WebView when it leaves composition.
        AndroidView(
            factory = {
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    webChromeClient = object : WebChromeClient() {
                        override fun onProgressChanged(view: WebView, newProgress: Int) {
                            progress = newProgress
                        }
                    }
                    // Publishing the view to state is what lets the BackHandler above reach its
                    // history.
                    webView = this
                    loadUrl(checkoutUrl)
                }
            },
            modifier = Modifier.weight(1f).fillMaxWidth(),
            onRelease = { it.destroy() }
        )
    }
}

/**
 * A card that can be tapped. Selected cards get a 2dp accent border and accent text, and others
 * get a 1dp outline. The caller decides what selection means through selected and onClick.
 */
@Composable
fun PlanCard(title: String, subtitle: String, selected: Boolean, modifier: Modifier, onClick: () -> Unit) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(if (selected) AppColors.surfaceColor() else MaterialTheme.colorScheme.surface)
            .border(
                width = if (selected) 2.dp else 1.dp,
                color = if (selected) AppColors.accent else MaterialTheme.colorScheme.outline,
                shape = RoundedCornerShape(14.dp)
            )
            .enabledClickable(true, onClick)
            .padding(horizontal = 12.dp, vertical = 9.dp)
    ) {
        Text(
            text = title,
            color = if (selected) AppColors.accentColor() else MaterialTheme.colorScheme.onSurface,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold
        )
        Text(
            text = subtitle,
            color = if (selected) AppColors.accentColor() else MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Lets the user choose whether the next try of feature uses the free allowance or premium, storing
 * the choice in QuotaStore.mode, which other code can read.
 */
@Composable
fun QuotaSection(feature: String, planState: Any? = null, modifier: Modifier = Modifier) {
    // Refreshes this feature's quota on entry and again whenever the caller passes a different
    // planState.
    LaunchedEffect(planState) { QuotaStore.refresh(feature) }
    // Keyed on Unit, so the dispose runs once, when the section leaves composition. Resetting to
    // "free" keeps a premium choice from outlasting this section.
    DisposableEffect(Unit) {
        onDispose { QuotaStore.mode.value = "free" }
    }

    // Nothing to show until quotas are loaded, or when this feature is unlimited
    if (QuotaStore.quotas == null) return
    // A feature missing from the list gives null and still shows the cards. Only an entry marked
    // unlimited hides the section.
    val quota = QuotaStore.quotas?.quotas?.firstOrNull { it.feature == feature }
    if (quota != null && quota.unlimited) return

    val remaining = QuotaStore.remaining(feature)
    val tokens = QuotaStore.quotas?.premium?.tokens ?: 0
    val passDays = QuotaStore.quotas?.premium?.passDaysLeft ?: 0
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(
            "This try will use",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium
        )
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            PlanCard(
                title = "Free allowance",
                subtitle = "${remaining} left today",
                selected = QuotaStore.mode.value == "free",
                modifier = Modifier.weight(1f),
                onClick = { QuotaStore.mode.value = "free" }
            )
            // A pass takes precedence over tokens. With passDays 5 and tokens 3 the card reads
            // "Premium pass", "5 days left". With both at 0 it reads "Premium token", "none yet ·
            // get some", and it can still be selected.
            val premiumTitle = if (passDays > 0) "Premium pass" else "Premium token"
            val premiumSubtitle = when {
                passDays > 0 -> "$passDays days left"
                tokens <= 0 -> "none yet · get some"
                else -> "$tokens left"
            }
            PlanCard(
                title = premiumTitle,
                subtitle = premiumSubtitle,
                selected = QuotaStore.mode.value == "premium",
                modifier = Modifier.weight(1f),
                onClick = { QuotaStore.mode.value = "premium" }
            )
        }
        // Warns only when free is chosen and remaining is 0 or below. Premium counts as available
        // when either the token count or the pass days are above zero, and that picks which
        // message is shown.
        if (QuotaStore.mode.value == "free" && remaining <= 0) {
            val hasPremium = (QuotaStore.quotas?.premium?.tokens ?: 0) > 0 ||
                (QuotaStore.quotas?.premium?.passDaysLeft ?: 0) > 0
            Text(
                if (hasPremium) "Today's free tries are used. Switch to premium to continue."
                else "Today's free tries are used. They reset at midnight (IST).",
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * The purchase screen. All of its state is remembered here, and every orders fetch sets
 * ordersFailed to whether the result was null.
 */
@Composable
fun PaywallScreen(onClose: () -> Unit, onSignedOutNeed: () -> Unit) {
    var orders by remember { mutableStateOf<OrdersResponse?>(null) }
    // Set when the last fetch of the orders failed: the list shows the error and a retry then.
    var ordersFailed by remember { mutableStateOf(false) }
    var checkoutUrl by remember { mutableStateOf<String?>(null) }
    var busy by remember { mutableStateOf(false) }
    var errorMessage by remember { mutableStateOf<String?>(null) }
    // Starts on the first pack's product id, "tokens_10".
    var pack by remember { mutableStateOf(planPacks[0].first) }
    val scope = rememberCoroutineScope()

    // Runs once when the screen enters composition. runCatching turns any thrown exception into
    // null, which the list then shows as the error state.
    LaunchedEffect(Unit) {
        // A failed fetch leaves orders null and sets ordersFailed.
        orders = runCatching { BillingRepository.orders() }.getOrNull().also { ordersFailed = it == null }
    }

    BackHandler {
        // Back first closes an open checkout and refetches the orders so the list reflects
        // whatever happened in the page. Only with no checkout open does it leave the screen.
        if (checkoutUrl != null) {
            checkoutUrl = null
            scope.launch { orders = runCatching { BillingRepository.orders() }.getOrNull().also { ordersFailed = it == null } }
        } else {
            onClose()
        }
    }

    // An open checkout replaces the whole screen
    if (checkoutUrl != null) {
        // The !! holds because the null check just above is made in the same composition. Its
        // close action mirrors the back path.
        CheckoutPanel(checkoutUrl!!, onClose = {
            checkoutUrl = null
            scope.launch { orders = runCatching { BillingRepository.orders() }.getOrNull().also { ordersFailed = it == null } }
        })
        // Returning here keeps the list from being composed under the checkout.
        return
    }

    // Read once into a val so the LazyColumn builder sees one consistent value and can smart-cast
    // it.
    val currentOrders = orders
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.padding(horizontal = 8.dp)) {
            TextButton(onClick = onClose) { Text("Back") }
        }
        LazyColumn(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            contentPadding = PaddingValues(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 120.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // With no orders yet, a progress bar shows while a fetch runs, or ErrorBox shows after
            // a failure. Retry clears ordersFailed first so the bar comes back during the new
            // fetch.
            if (currentOrders == null) {
                item {
                    if (!ordersFailed) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                    else ErrorBox("Your orders couldn't be loaded.") {
                        ordersFailed = false
                        scope.launch { orders = runCatching { BillingRepository.orders() }.getOrNull().also { ordersFailed = it == null } }
                    }
                }
            }
            ordersBalanceItem(currentOrders)
            item { Text("Free tries today", style = MaterialTheme.typography.titleMedium) }
            // Each feature's label is followed by the text PlanQuotaRepository.quotaLabel gives
            // for its key.
            items(featureList) { (feature, label) ->
                Text("$label · ${PlanQuotaRepository.quotaLabel(feature)}", style = MaterialTheme.typography.bodyMedium)
            }
            item {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // A card is selected when its product id equals pack, and tapping it makes
                    // that id the pack sent to createCheckout.
                    for ((id, title, subtitle) in planPacks) PlanCard(title, subtitle, pack == id, Modifier.weight(1f)) { pack = id }
                }
            }
            errorMessage?.let { message ->
                item {
                    Text(
                        message,
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            item {
                // busy disables the button until the coroutine ends, so a second checkout can't be
                // requested while one is in flight. A returned URL swaps the screen to
                // CheckoutPanel on the next recomposition. A failure shows the exception's
                // message, and nothing is shown when that message is null.
                Button(
                    onClick = {
                        busy = true
                        errorMessage = null
                        scope.launch {
                            try {
                                checkoutUrl = BillingRepository.createCheckout(pack)
                            } catch (e: Exception) {
                                errorMessage = e.message
                            } finally {
                                // Every attempt reloads the orders: an unpaid one is listed, a
                                // granted one changes what the account has.
                                orders = runCatching { BillingRepository.orders() }.getOrNull().also { ordersFailed = it == null }
                                // Clearing busy in finally re-enables the button whether
                                // createCheckout succeeded or threw.
                                busy = false
                            }
                        }
                    },
                    enabled = !busy,
                    modifier = Modifier.fillMaxWidth()
                ) { Text("Continue to checkout") }
            }
            // The orders section appears only once a fetch has succeeded.
            currentOrders?.let { o ->
                item { Text("Your orders", style = MaterialTheme.typography.titleMedium) }
                if (o.orders.isEmpty()) item { TextCaption("No purchases yet.") }
                // Keying rows by order id keeps each row tied to its order when a reload changes
                // the list.
                items(o.orders, key = { it.id }) { OrderRow(it) }
                // The used entries are added only when the response has any.
                if (o.used.isNotEmpty()) ordersUsedItem(o)
            }
        }
    }
}

/*
 * Draws the bar above each page and the two menus it opens. The header only forwards taps to the
 * callbacks it is given, so the caller owns what shows and what hides. The "More" sheet and the
 * account dialog both call onDismiss before their action, so the menu is gone before a section or
 * page opens. Both menus read the same siteLinks list and open each entry through openSitePage.
 * That page lives in a platform WebView inside a platform Dialog, outside Compose, so no Compose
 * state tracks it.
 */
package app.home

import android.app.Dialog
import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.HelpOutline
import androidx.compose.material.icons.outlined.Apps
import androidx.compose.material.icons.outlined.PersonOutline
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.screens.LocalThemeSwitch
import app.screens.Section
import app.screens.WebPageClient
import app.telmetia.ui.AccountState
import app.ui.AppColors
import app.ui3.TelmeTiaScreens
import com.meltalia.telmetia.R

/**
 * The bar above every page: the app name (back to Home), help, the "More" sheet and the account
 * menu.
 */
@Composable
fun HomeHeader(
    account: AccountState,
    onMenu: () -> Unit,
    onCloseOverlay: () -> Unit,
    onMore: () -> Unit,
    onHome: () -> Unit,
    onHelp: () -> Unit,
) {
    // The title takes weight 1f, so it fills all the spare width and pushes the three icon buttons
    // to the end of the row.
    Row(
        Modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Because clickable comes before padding, the 8dp padding is inside the tap area, which
        // makes the title easier to hit than its text alone.
        Text(
            "Telmetia",
            Modifier.weight(1f).clickable { onHome() }.padding(8.dp),
            style = MaterialTheme.typography.titleLarge,
            color = AppColors.accent,
        )
        IconButton(onClick = onHelp) { Icon(Icons.AutoMirrored.Outlined.HelpOutline, "Help") }
        IconButton(onClick = onMore) { Icon(Icons.Outlined.Apps, "More") }
        IconButton(onClick = onMenu) {
            // A null me means no signed-in user, and the button shows a generic person icon.
            val me = account.me
            if (me == null) {
                Icon(Icons.Outlined.PersonOutline, "Account")
            } else {
                // The signed-in user's initial, on the accent colour.
                Box(Modifier.size(30.dp).clip(CircleShape).background(AppColors.accent), contentAlignment = Alignment.Center) {
                    // The name is used when it is not null, and the e-mail otherwise. For example,
                    // the name " ada" trims to "ada", takes "a" and shows "A". A name that is
                    // empty after trimming shows no letter, because the e-mail is not used as a
                    // fallback in that case.
                    Text((me.name ?: me.email).trim().take(1).uppercase(), color = MaterialTheme.colorScheme.onPrimary, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}

/** A small "Working…" pill shown while the account is busy. */
@Composable
fun LoadingPill(loading: Boolean, modifier: Modifier) {
    // When loading is false nothing is emitted, so the modifier takes no space in the layout.
    if (loading) {
        // The order is clip, then background, then padding. The fill is cut to the pill shape, and
        // the padding sits inside the coloured area. A corner of 50 percent makes both ends fully
        // round.
        Text(
            "Working\u2026",
            modifier.clip(RoundedCornerShape(50)).background(MaterialTheme.colorScheme.surfaceVariant).padding(horizontal = 14.dp, vertical = 6.dp),
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/** The "More" sheet: every section, then the site links (FAQ, About, Privacy, Terms). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MoreSheet(onDismiss: () -> Unit, onOpen: (Section) -> Unit) {
    val context = LocalContext.current
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(Modifier.padding(horizontal = 12.dp).padding(bottom = 28.dp)) {
            // Sections are listed in their enum declaration order.
            for (section in Section.entries) {
                // The sheet closes before the section opens.
                Text(
                    section.title,
                    Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).clickable { onDismiss(); onOpen(section) }.padding(12.dp),
                    fontWeight = FontWeight.SemiBold,
                )
            }
            HorizontalDivider(Modifier.padding(vertical = 8.dp))
            Row(Modifier.padding(horizontal = 12.dp), horizontalArrangement = Arrangement.spacedBy(18.dp)) {
                for ((label, path) in siteLinks) {
                    // Each link closes the sheet and then opens the page at the link's path.
                    Text(label, Modifier.clickable { onDismiss(); openSitePage(context, path) }, color = AppColors.accent, fontWeight = FontWeight.Medium)
                }
            }
        }
    }
}

/** The account menu: the account section, the dark-theme switch, the alert switches and the site links. */
@Composable
fun HomeDialog(onDismiss: () -> Unit, onAccount: () -> Unit) {
    val context = LocalContext.current
    // theme is a pair: its first value is whether dark theme is on, and its second is the function
    // that sets it.
    val theme = LocalThemeSwitch.current
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("Done") } },
        title = { Text("Settings") },
        text = {
            Column {
                // Sign-in, or the signed-in account's settings.
                Text("Your account", Modifier.fillMaxWidth().clickable { onDismiss(); onAccount() }.padding(vertical = 10.dp), fontWeight = FontWeight.SemiBold)
                // The whole row is toggleable, and the Switch gets a null onCheckedChange. The row
                // handles the tap and the switch only shows the state, so one tap changes the
                // theme once.
                Row(Modifier.toggleable(theme.first, onValueChange = theme.second), verticalAlignment = Alignment.CenterVertically) {
                    Text("Dark theme", Modifier.weight(1f))
                    Switch(checked = theme.first, onCheckedChange = null)
                }
                // The study reminder and the walk-in alerts, each with its notification permission.
                TelmeTiaScreens.AlertSwitch(0)
                TelmeTiaScreens.AlertSwitch(1)
                for ((label, path) in siteLinks) {
                    Text(label, Modifier.fillMaxWidth().clickable { onDismiss(); openSitePage(context, path) }.padding(vertical = 10.dp), color = AppColors.accent)
                }
            }
        },
    )
}

private val siteLinks = listOf("FAQ" to "faq", "About" to "about", "Privacy" to "legal/privacy", "Terms" to "legal/terms")

/** Opens a page of the app's web site in an in-app web view, full screen. */
fun openSitePage(context: Context, path: String) {
    // The view is built directly from the given context, so no composition lifecycle disposes of
    // it.
    val web = WebView(context).apply {
        settings.javaScriptEnabled = true
        webViewClient = WebPageClient(context, 1)
        // The host comes from a string resource, and the path is joined to it with a single slash.
        loadUrl("https://" + context.getString(R.string.app_link_host) + "/" + path)
    }
    // The theme has no action bar, so the web view fills the dialog. The dialog is shown at once
    // and stays until the user dismisses it.
    Dialog(context, android.R.style.Theme_Material_Light_NoActionBar).apply { setContentView(web); show() }
}

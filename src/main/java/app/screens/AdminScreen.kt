/*
 * Admin screen: AdminScreen asks AdminViewModel to refresh once, then draws everything from its
 * state flow: a message line, the overview cards once loaded, a search row and one card per found
 * account. Searches go through vm.search with the field's text. Each account card keeps its own
 * chosen feature and typed limit, and sends changes through AdminUserActions or vm.applyPatch.
 * Results come back only through the view model's state.
 */
package app.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.telmetia.ui.AdminViewModel
import app.ui.AppColors
import com.meltalia.telmetia.data.AdminPatch
import com.meltalia.telmetia.data.AdminUserRow

/**
 * The admin tools: the overview (people, AI usage, content), the account search, and each found
 * account's controls. The server refuses anyone who is not an admin; its message is shown.
 */
@Composable
fun AdminScreen(onBack: () -> Unit) {
    val vm: AdminViewModel = viewModel()
    val ui by vm.state.collectAsState()
    // Seeded once from the view model's last query, and kept across configuration changes; later
    // changes to ui.q do not overwrite what is typed.
    val query = rememberSaveable { mutableStateOf(ui.q) }
    // Keyed on Unit, so it runs when the screen enters the composition, not on each recomposition.
    LaunchedEffect(Unit) { vm.refresh() }
    BackHandler(onBack = onBack)
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(20.dp, 8.dp, 20.dp, 130.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
        item { ScreenHeader("Admin", "Platform analytics and account controls.") }
        // Only a message starting with "Applied" uses the accent colour; any other, such as the
        // server's refusal, uses the error colour.
        ui.message?.let { item { Text(it, color = if (it.startsWith("Applied")) AppColors.accent else AppColors.errorColor) } }
        // The placeholder shows only while nothing has loaded yet; a later refresh keeps the old
        // overview cards visible.
        if (ui.busy && ui.overview == null) item { LoadingBlock(Modifier.fillMaxWidth().height(80.dp)) }
        ui.overview?.let { o ->
            val cards = AdminOverviewContent(o)
            item { cards.UsersItem() }
            item { cards.AiUsageItem() }
            item { cards.ContentItem() }
        }
        item {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Text is cut to 80 characters as typed; nothing is searched until the button is
                // pressed.
                OutlinedTextField(query.value, { query.value = it.take(80) }, Modifier.weight(1f), label = { Text("Search accounts") }, singleLine = true)
                TextButton(onClick = { vm.search(query.value) }) { Text("Search") }
            }
        }
        ui.users?.let { u ->
            item { TextCaption("${u.total} accounts") }
            // Keying by id keeps each card's remembered feature and limit with its own account
            // when the results change.
            items(u.users, key = { it.id }) { AdminUserCard(vm, it) }
        }
    }
}

/**
 * One account: who it is, its status and usage, and its controls: suspend or reactivate, force
 * logout, and its plan (a daily limit of tries for one feature, or back to the plan's default).
 */
@Composable
private fun AdminUserCard(vm: AdminViewModel, row: AdminUserRow) {
    // Plain remember, so both values reset when the card leaves the composition, for example when
    // scrolled out of the list.
    val feature = remember { mutableStateOf(featureList[0].first) }
    val limit = remember { mutableStateOf("") }
    SoftCard {
        Text(row.name ?: row.email, fontWeight = FontWeight.SemiBold)
        TextCaption("${row.email} · ${row.role} · ${row.status}")
        TextCaption("AI today ${row.aiToday} · roadmaps ${row.roadmaps} · resume runs ${row.resumeRuns} · interviews ${row.interviews} · limits ${row.overrides}")
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Any status other than "suspended" offers Suspend instead.
            if (row.status == "suspended") SecondaryButton("Reactivate", Modifier.weight(1f), onClick = AdminUserActions(vm, row, 1))
            else SecondaryButton("Suspend", Modifier.weight(1f), onClick = AdminUserActions(vm, row, 0))
            SecondaryButton("Force logout", Modifier.weight(1f), onClick = AdminUserActions(vm, row, 2))
        }
        optionChips(featureList.map { it.first }, feature.value) { feature.value = it }
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Only digits are kept, at most three, e.g. "12a45" becomes "124", so the limit is 0
            // to 999.
            OutlinedTextField(limit.value, { limit.value = it.filter(Char::isDigit).take(3) }, Modifier.weight(1f), label = { Text("Tries a day") }, singleLine = true)
            // The button is off while the field is empty, so toInt always gets one to three
            // digits.
            TextButton(enabled = limit.value.isNotEmpty(), onClick = { vm.applyPatch(row.id, AdminPatch(feature = feature.value, limit = limit.value.toInt())) }) { Text("Set limit") }
            // A limit of -1 returns this feature to the plan's default.
            TextButton(onClick = { vm.applyPatch(row.id, AdminPatch(feature = feature.value, limit = -1)) }) { Text("Plan default") }
        }
    }
}

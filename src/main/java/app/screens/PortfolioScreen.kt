package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.telmetia.ui.PortfolioUi
import app.telmetia.ui.PortfolioViewModel2
import app.telmetia.ui.pfStatsOf
import app.ui.AppColors
import com.meltalia.telmetia.data.PfProject
import com.meltalia.telmetia.data.PortfolioDto
import kotlinx.coroutines.CoroutineScope

/**
 * The portfolio page. Signed in, it loads the page (`portfolio`, as PrefetchCoroutine2 starts it);
 * the resume card asks what a draft would lack (`portfolio/check`) and then makes it
 * (`portfolio/import`); address, theme, basics and projects are edited locally until Save or
 * Publish (`PUT portfolio`). The latest message stays above the list.
 */
@Composable
fun PortfolioScreen(signedIn: Boolean, onNeedSignIn: () -> Unit, viewModel: PortfolioViewModel2 = viewModel()) {
    val ui = viewModel.state.collectAsState()
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(signedIn, block = PrefetchCoroutine2(signedIn, viewModel, null) as suspend CoroutineScope.() -> Unit)
    val portfolio = ui.value.p
    Column(Modifier.fillMaxSize()) {
        ui.value.msg?.takeIf { portfolio != null }?.let { Text(it, Modifier.padding(20.dp, 12.dp, 20.dp, 0.dp), color = AppColors.accent) }
        LazyColumn(Modifier.weight(1f).fillMaxWidth(), contentPadding = PaddingValues(20.dp, 16.dp, 20.dp, 120.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
            item {
                Column {
                    Text("Your portfolio", style = MaterialTheme.typography.headlineSmall)
                    TextCaption("Turn your resume into a public portfolio page you can share.")
                }
            }
            when {
                !signedIn -> item {
                    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        Text("Sign in to build your portfolio.")
                        PrimaryButton("Sign in", onClick = onNeedSignIn)
                    }
                }
                portfolio == null -> item { Text(ui.value.msg ?: "Loading\u2026") }
                else -> portfolioItems(portfolio, viewModel, ui)
            }
        }
    }
}

/** The editor: resume card, missing items, address and theme, basics, tagline and stats, projects, Save and Publish. */
private fun LazyListScope.portfolioItems(p: PortfolioDto, vm: PortfolioViewModel2, ui: State<PortfolioUi>) {
    val busy = ui.value.busy
    item {
        SoftCard {
            Text("Start from your resume", style = MaterialTheme.typography.titleMedium)
            OutlinedTextField(ui.value.resumeText, vm::setResume, Modifier.fillMaxWidth().heightIn(min = 110.dp), label = { Text("Paste your resume text") })
            PrimaryButton("Create my portfolio", enabled = !busy && ui.value.resumeText.isNotBlank()) { vm.check() }
        }
    }
    ui.value.missing?.let { missing -> item { MissingItemsContent(missing, vm, ui, 1) } }
    item { PortfolioPageScreen(p, vm).item(this) }
    // Whether the typed address is free, with free alternatives when it is not.
    val avail = ui.value.avail
    if (avail.checking || avail.msg.isNotEmpty()) item {
        Column {
            Text(if (avail.checking) "Checking\u2026" else avail.msg, color = if (avail.ok == false) AppColors.errorColor else AppColors.accent)
            if (avail.suggestions.isNotEmpty()) optionChips(avail.suggestions, onSelect = vm::onUsernameChange)
        }
    }
    PortfolioImport(p.data, vm)
    item { SoftCard { TaglineAndStats(p, vm) } }
    itemsIndexed(p.data.projects) { i, project -> SoftCard { ProjectCard(project, i, vm, busy) } }
    item { SecondaryButton("Add project", enabled = !busy) { vm.addProject() } }
    item {
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            PrimaryButton("Save", Modifier.weight(1f), enabled = !busy) { vm.save() }
            SecondaryButton(if (p.published) "Unpublish" else "Publish", Modifier.weight(1f), enabled = !busy && p.username.length >= 3) { vm.publish(p) }
        }
    }
}

/**
 * The tagline (at most 60 characters) and up to four stats, one "label|value" per line. The stats
 * text is kept as typed and is replaced only when the stats change elsewhere (a new draft).
 */
@Composable
private fun TaglineAndStats(p: PortfolioDto, vm: PortfolioViewModel2) {
    val stats = p.data.stats
    val text = remember { mutableStateOf(stats.joinToString("\n") { "${it.label}|${it.value}" }) }
    LaunchedEffect(stats) { if (pfStatsOf(text.value) != stats) text.value = stats.joinToString("\n") { "${it.label}|${it.value}" } }
    OutlinedTextField(p.data.kicker, PortfolioFieldHandler(vm, 3), Modifier.fillMaxWidth(), label = { Text("Tagline") }, singleLine = true)
    OutlinedTextField(text.value, { text.value = it; vm.updateStats(it) }, Modifier.fillMaxWidth(), label = { Text("Stats, one per line as label|value") })
}

/** One project: title, description, highlights, its diagram and the diagram buttons. */
@Composable
private fun ProjectCard(project: PfProject, index: Int, vm: PortfolioViewModel2, busy: Boolean) {
    OutlinedTextField(project.title, { vm.updateTitle(index, it) }, Modifier.fillMaxWidth(), label = { Text("Title") }, singleLine = true)
    OutlinedTextField(project.description, { vm.updateDescription(index, it) }, Modifier.fillMaxWidth(), label = { Text("Description") })
    if (project.highlights.isNotEmpty()) Text(project.highlights.joinToString("\n") { "\u2022 $it" }, style = MaterialTheme.typography.bodySmall)
    project.diagramId?.let { ProjectDiagram(it) }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedButton({ vm.generateDiagram(index) }, enabled = !busy && project.title.isNotBlank()) {
            Text(if (project.diagramId == null) "Generate diagram" else "Regenerate diagram")
        }
        if (project.diagramId != null) TextButton({ vm.clearDiagram(index) }) { Text("Remove diagram") }
    }
}

package app.screens

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.resume.ui.ResumeComposeUtils
import app.telmetia.ui.BuilderUiState
import app.telmetia.ui.ResumeViewModel
import app.ui.AppColors
import com.meltalia.telmetia.data.ResumeDocData

/** What "go back" means for the page being drawn (the shell provides it; nothing by default). */
val LocalNavigateBack = staticCompositionLocalOf<() -> Unit> { {} }

/** One-line picker: shows [label] of [selected] and opens a menu of [items]; [onSelect] gets the chosen item. */
@Composable
fun dropdownPicker(items: List<String>, selected: String, label: (String) -> String, onSelect: (String) -> Unit) {
    val open = remember { mutableStateOf(false) }
    Box {
        OutlinedButton(onClick = { open.value = true }, modifier = Modifier.fillMaxWidth()) { Text("Template: " + label(selected)) }
        DropdownMenu(expanded = open.value, onDismissRequest = { open.value = false }) {
            items.forEach { DropdownMenuItem(text = { Text(label(it)) }, onClick = { open.value = false; onSelect(it) }) }
        }
    }
}

/**
 * The open document's editor: back to the list, save status, preview, export and share, then the
 * seven section cards (contact, summary, experience, education, skills, projects, certifications).
 */
fun LazyListScope.resumeEditorItems(
    viewModel: ResumeViewModel, state: BuilderUiState, context: Context, clipboardManager: ClipboardManager, doc: ResumeDocData,
) {
    // Multi-line fields keep their own text until the document or its entry count changes.
    val key = state.openId + "/" + doc.experience.size + "/" + doc.education.size + "/" + doc.projects.size
    item {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            // Unsaved edits are saved before going back to the list.
            TextButton(enabled = !state.busy, onClick = { if (state.dirty) viewModel.saveDoc(onSaved = { viewModel.closeDoc() }) else viewModel.closeDoc() }) { Text("\u2190 All resumes") }
            Text(state.title, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f, false))
        }
        ResumeEditorContent(viewModel, state).renderSection(this)
        state.error?.let { ErrorBox(it) }
    }
    item {
        SoftCard {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                FieldLabel("Preview")
                TextButton(enabled = !state.busy, onClick = { viewModel.previewDoc() }) { Text("Refresh preview") }
            }
            if (state.previewing) resumePreview(state.preview, doc) else TextCaption("Save to see how the document looks.")
        }
    }
    item {
        SoftCard {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(enabled = !state.busy, onClick = { ExportAction(viewModel, context, 1).invoke() }) { Text("Share PDF") }
                OutlinedButton(enabled = !state.busy, onClick = { ExportAction(viewModel, context, 2).invoke() }) { Text("Share Word") }
            }
            TextButton(enabled = !state.busy, onClick = ReviewClickAction(viewModel, 4)) { Text("Get a share link") }
            val url = state.shareUrl
            if (url != null) {
                Text(url, color = AppColors.accent)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    TextButton(onClick = { clipboardManager.setText(AnnotatedString(url)) }) { Text("Copy link") }
                    TextButton(onClick = {
                        context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url), "Share link"))
                    }) { Text("Share link") }
                }
            }
        }
    }
    item {
        SoftCard {
            FieldLabel("Contact")
            ResumeComposeUtils.singleLineField("Name", doc.contact.name, StringValueSetter(viewModel, 1))
            ResumeComposeUtils.singleLineField("Headline", doc.contact.headline, StringValueSetter(viewModel, 2))
            ResumeComposeUtils.singleLineField("Email", doc.contact.email, StringValueSetter(viewModel, 3))
            ResumeComposeUtils.singleLineField("Phone", doc.contact.phone, StringValueSetter(viewModel, 4))
            ResumeComposeUtils.singleLineField("Location", doc.contact.location, StringValueSetter(viewModel, 5))
            ResumeComposeUtils.multiLineField("Links (label | url, one per line)", doc.contact.links.joinToString("\n") { it.label + (if (it.url.isNotBlank()) " | " + it.url else "") }, key, StringValueSetter(viewModel, 6))
        }
    }
    item {
        SoftCard {
            FieldLabel("Summary")
            ResumeComposeUtils.multiLineField("Summary", doc.summary, key, StringValueSetter(viewModel, 7))
        }
    }
    item {
        SoftCard {
            FieldLabel("Experience")
            doc.experience.forEachIndexed { i, e ->
                ResumeComposeUtils.singleLineField("Role", e.role) { viewModel.updateResume(ResumeDocEditor(i, 0, it)) }
                ResumeComposeUtils.singleLineField("Company", e.company) { viewModel.updateResume(ResumeDocEditor(i, 1, it)) }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Column(Modifier.weight(1f)) { ResumeComposeUtils.singleLineField("Start", e.start) { viewModel.updateResume(ResumeDocEditor(i, 2, it)) } }
                    Column(Modifier.weight(1f)) { ResumeComposeUtils.singleLineField("End", e.end) { viewModel.updateResume(ResumeDocEditor(i, 3, it)) } }
                }
                ResumeComposeUtils.multiLineField("Bullets (one per line)", e.bullets.joinToString("\n"), key) { viewModel.updateResume(ResumeDocEditor(i, 4, it)) }
                TextButton(onClick = { viewModel.updateResume(ResumeItemRemover(i, 0)) }) { Text("Remove this role", color = AppColors.errorColor) }
            }
            OutlinedButton(onClick = ReviewClickAction(viewModel, 5)) { Text("Add experience") }
        }
    }
    item {
        SoftCard {
            FieldLabel("Education")
            doc.education.forEachIndexed { i, e ->
                ResumeComposeUtils.singleLineField("Degree", e.degree) { viewModel.updateResume(ResumeDocEditor(i, 5, it)) }
                ResumeComposeUtils.singleLineField("School", e.school) { viewModel.updateResume(ResumeDocEditor(i, 6, it)) }
                ResumeComposeUtils.singleLineField("Year", e.year) { viewModel.updateResume(ResumeDocEditor(i, 7, it)) }
                TextButton(onClick = { viewModel.updateResume(ResumeItemRemover(i, 1)) }) { Text("Remove", color = AppColors.errorColor) }
            }
            OutlinedButton(onClick = ReviewClickAction(viewModel, 6)) { Text("Add education") }
        }
    }
    item {
        SoftCard {
            FieldLabel("Skills")
            ResumeComposeUtils.multiLineField("Group: skill, skill (one group per line)", doc.skills.joinToString("\n") { (if (it.group.isNotBlank()) it.group + ": " else "") + it.items.joinToString(", ") }, key, StringValueSetter(viewModel, 8))
        }
    }
    item {
        SoftCard {
            FieldLabel("Projects")
            doc.projects.forEachIndexed { i, p ->
                ResumeComposeUtils.singleLineField("Project", p.name) { viewModel.updateResume(ResumeDocEditor(i, 8, it)) }
                ResumeComposeUtils.singleLineField("Link", p.link) { viewModel.updateResume(ResumeDocEditor(i, 9, it)) }
                ResumeComposeUtils.multiLineField("Bullets (one per line)", p.bullets.joinToString("\n"), key) { viewModel.updateResume(ResumeDocEditor(i, 10, it)) }
                TextButton(onClick = { viewModel.updateResume(ResumeItemRemover(i, 2)) }) { Text("Remove", color = AppColors.errorColor) }
            }
            OutlinedButton(onClick = ReviewClickAction(viewModel, 7)) { Text("Add project") }
        }
    }
    item {
        SoftCard {
            FieldLabel("Certifications")
            ResumeComposeUtils.multiLineField("One per line", doc.certifications.joinToString("\n"), key, StringValueSetter(viewModel, 0))
        }
    }
}

/** The saved document as laid out with its design: name and section titles in the accent colour, in its font and spacing. */
@Composable
private fun resumePreview(lines: List<String>, doc: ResumeDocData) {
    val accent = runCatching { Color(android.graphics.Color.parseColor(doc.style.accent)) }.getOrDefault(AppColors.accent)
    val family = when (doc.style.font) { "Times-Roman" -> FontFamily.Serif; "Courier" -> FontFamily.Monospace; else -> FontFamily.SansSerif }
    val gap = when (doc.style.density) { "compact" -> 0.dp; "relaxed" -> 6.dp; else -> 2.dp }
    Column(verticalArrangement = Arrangement.spacedBy(gap)) {
        lines.forEachIndexed { i, line ->
            // The first line is the name; all-capital lines are section titles.
            val heading = i == 0 || (line == line.uppercase() && line.any(Char::isLetter))
            Text(line, fontFamily = family, color = if (heading) accent else MaterialTheme.colorScheme.onSurface,
                fontWeight = if (heading) FontWeight.Bold else FontWeight.Normal, style = MaterialTheme.typography.bodySmall)
        }
    }
}

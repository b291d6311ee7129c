/*
 * Adds the editable basics of a portfolio as a single lazy list item. Every field is controlled:
 * it displays the value from data and sends each keystroke to the matching PortfolioViewModel2
 * update. Typed text therefore appears only once the caller passes back updated data.
 */
package app.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.telmetia.ui.PortfolioViewModel2
import com.meltalia.telmetia.data.PortfolioData

// Editable portfolio basics; experience, projects and education come from the resume.
internal fun LazyListScope.PortfolioImport(data: PortfolioData, viewModel: PortfolioViewModel2) {
    item {
        SoftCard {
            Text("Basics", style = MaterialTheme.typography.titleMedium)
            OutlinedTextField(
                data.name,
                { viewModel.updateName(it) },
                Modifier.fillMaxWidth(),
                label = { Text("Name") },
                singleLine = true,
            )
            OutlinedTextField(
                data.headline,
                { viewModel.updateHeadline(it) },
                Modifier.fillMaxWidth(),
                label = { Text("Headline") },
                singleLine = true,
            )
            OutlinedTextField(
                data.email,
                { viewModel.updateEmail(it) },
                Modifier.fillMaxWidth(),
                label = { Text("Email") },
                singleLine = true,
            )
            OutlinedTextField(
                data.location,
                { viewModel.updateLocation(it) },
                Modifier.fillMaxWidth(),
                label = { Text("Location") },
                singleLine = true,
            )
            // The Summary field edits data.about through updateSummary; heightIn keeps the field
            // at least 100 dp tall and lets it grow.
            OutlinedTextField(
                data.about,
                { viewModel.updateSummary(it) },
                Modifier.fillMaxWidth().heightIn(min = 100.dp),
                label = { Text("Summary") },
            )
            // Skills are shown joined with ", ", and the whole edited string goes to updateSkills,
            // so any splitting back into a list happens outside this code.
            OutlinedTextField(
                data.skills.joinToString(", "),
                { viewModel.updateSkills(it) },
                Modifier.fillMaxWidth(),
                label = { Text("Skills") },
            )
            // Only counts of the imported experience, project and education entries are shown;
            // none of those entries can be edited here.
            Text(
                "${data.experience.size} experience, ${data.projects.size} projects, ${data.education.size} education entries are imported from your resume. Fine-tune them on the web editor.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

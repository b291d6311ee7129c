package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.telmetia.ui.PortfolioUi
import app.telmetia.ui.PortfolioViewModel2
import com.meltalia.telmetia.data.PfMissing

/**
 * Variant 0 is the card body that lists what the resume lacks; any other variant
 * wraps that body in a [SoftCard].
 */
@Composable
fun MissingItemsContent(
    missingItems: List<PfMissing>,
    viewModel: PortfolioViewModel2,
    uiState: State<PortfolioUi>,
    variant: Int
) {
    // Any nonzero variant recurses once with variant 0 inside SoftCard, so the body is built in
    // one place and the recursion stops after one level.
    if (variant != 0) {
        SoftCard {
            MissingItemsContent(missingItems, viewModel, uiState, 0)
        }
        return
    }
    val items = missingItems
    val typography = MaterialTheme.typography

    Text(
        text = "Before we create it",
        style = typography.titleMedium
    )

    // With no items only this line shows; both filters below come out empty, but the Create and
    // Cancel row still renders.
    if (items.isEmpty()) {
        Text(
            text = "Everything a recruiter expects is there.",
            style = typography.bodySmall
        )
    } else {
        Text(
            text = "These are missing from your resume. Add what you can; it only goes into your portfolio.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = typography.bodySmall
        )
    }

    // Contact details get an input field each; the rest is only listed below
    val coreKeys = listOf("name", "email", "phone", "linkedin", "github", "location")
    // Only the six contact keys get an input. The field shows extra for that key, or empty
    // text if it has none. Typing reaches the screen only after updateNote changes uiState.
    items.filter { it.key in coreKeys }.forEach { missing ->
        OutlinedTextField(
            value = uiState.value.extra[missing.key].orEmpty(),
            onValueChange = { viewModel.updateNote(missing, it) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(missing.label + if (missing.severity == "required") " *" else "") },
            supportingText = { Text(missing.why) },
            singleLine = true
        )
    }
    // Other items are only listed. For example, labels "Awards" and "Talks" give "Also worth
    // adding to your resume: Awards, Talks."
    val optionalItems = items.filter { it.key !in coreKeys }
    if (optionalItems.isNotEmpty()) {

        Text(
            text = "Also worth adding to your resume: ${optionalItems.joinToString(", ") { it.label }}.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = typography.bodySmall
        )
    }

    Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Create and Cancel depend only on busy.
        Button(
            onClick = viewModel::draft,
            enabled = !uiState.value.busy
        ) {
            Text("Create")
        }
        OutlinedButton(
            onClick = viewModel::cancelCheck,
            enabled = !uiState.value.busy
        ) {
            Text("Cancel")
        }
    }
}

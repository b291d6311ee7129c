package app.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.telmetia.ui.CareerPathViewModel
import app.telmetia.ui.PathUiState

// Card asking the user to describe the career they have in mind.
fun LazyListScope.visionQuestionItem(
    model: CareerPathViewModel,
    visionState: State<PathUiState>
                                    ) {
    item {
        SoftCard {
            Text(
                text = "What will be the best career path for me?",
                style = MaterialTheme.typography.titleMedium
                )
            Text(
                text = "Tell us your vision in your own words. We'll ask about money, location and what you enjoy.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
                )
            // Text shown comes from visionState and edits go to model.setVision, so the field only
            // changes when the view model state does.
            OutlinedTextField(
                value = visionState.value.vision,
                onValueChange = model::setVision,
                modifier = Modifier.fillMaxWidth().heightIn(min = 100.dp),
                label = { Text(text = "Your vision") },
                shape = RoundedCornerShape(10.dp)
                             )
            // A tapped suggestion goes through the same setVision call as typing, replacing the
            // text with the suggestion.
            ListSection(
                items = visionSuggestions,
                onItemClick = { suggestion: String ->
                    model.setVision(suggestion)
                }
                       )
        }
    }
}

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
import app.telmetia.ui.PathUi

/** Example visions; a tap puts one in the field. */
val visionSuggestions: List<String> = listOf(
    "A stable, well-paying tech job without a CS degree",
    "I love design and want product companies",
    "Earn well quickly and move to Bengaluru",
    "Work remotely and keep learning",
)

// Card asking the user to describe the career they have in mind.
fun LazyListScope.visionQuestionItem(
    model: CareerPathViewModel,
    visionState: State<PathUi>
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
            // Text shown comes from visionState and edits go to model.setFreeText, so the field only
            // changes when the view model state does.
            OutlinedTextField(
                value = visionState.value.vision,
                onValueChange = model::setFreeText,
                modifier = Modifier.fillMaxWidth().heightIn(min = 100.dp),
                label = { Text(text = "Your vision") },
                shape = RoundedCornerShape(10.dp)
                             )
            // A tapped suggestion goes through the same setFreeText call as typing, replacing the
            // text with the suggestion.
            ListSection(
                items = visionSuggestions,
                onItemClick = { suggestion: String ->
                    model.setFreeText(suggestion)
                }
                       )
        }
    }
}

/*
 * Renders one of three form inputs chosen by kind, and all three report through the same
 * onValueChange callback. The two text fields pass along whatever the user typed. The chip variant
 * sends a whole option string instead, so the caller receives either free text or a picked role
 * through one path and decides how to store it.
 */
package app.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.AppColors

/** Role field (0), job description field (1) and role chips (other kinds). */
@Composable
internal fun FormFieldContent(
    kind: Int,
    text: String,
    onValueChange: (String) -> kotlin.Unit,
) {
    when (kind) {
        0 -> {
            // singleLine keeps the role to one line.
            OutlinedTextField(
                value = text,
                onValueChange = { onValueChange(it) },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text("e.g. Junior Cloud Engineer") },
                singleLine = true,
                shape = RoundedCornerShape(10.dp),
            )
        }

        1 -> {
            // Without singleLine and with only a 110dp minimum height, pasted multi-line
            // descriptions fit, and the field can grow taller as text is added.
            OutlinedTextField(
                value = text,
                onValueChange = { onValueChange(it) },
                modifier = Modifier.fillMaxWidth().heightIn(min = 110.dp),
                placeholder = { Text("Optional — paste the job description") },
                shape = RoundedCornerShape(10.dp),
            )
        }

        else -> {
            for (option in roles) {
                // A chip counts as active when its option occurs anywhere in text as a substring.
                // If an option were "Cloud Engineer", the text "Junior Cloud Engineer" would mark
                // it active, and several chips can be active at once.
                val active = text.contains(option)
                Text(
                    text = option,
                    modifier = Modifier.clip(RoundedCornerShape(50))
                        .background(if (active) AppColors.accent else MaterialTheme.colorScheme.surfaceVariant)
                        .tappable(true) { onValueChange(option) }
                        .padding(horizontal = 12.dp, vertical = 7.dp),
                    color = if (active) Color.White else MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        }
    }
}

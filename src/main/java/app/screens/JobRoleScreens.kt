/*
 * Builds the target-role and job-description form. RoleAndJdInputs puts both fields in one
 * SoftCard split by OrDivider, and each field sits in a FormSection box. The caller owns the field
 * values: it passes role and jd in and receives edits through onRole and onJd. The composable
 * itself only remembers the last typed role text and whether the suggestion list is open.
 * Suggestions come from the fixed roles list, filtered by a case-insensitive prefix match.
 */
package app.screens

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.AppColors

/**
 * Fixed suggestions for the role field; their order here is the order in which they are listed.
 */
val roles: List<String> =
    listOf(
        "Software Developer",
        "Full Stack Developer",
        "Frontend Developer",
        "Backend Developer",
        "DevOps Engineer",
        "Cloud Engineer",
        "Data Analyst",
        "Data Engineer",
        "QA / Test Engineer",
        "Cybersecurity Analyst",
        "Site Reliability Engineer",
        "Machine Learning Engineer"
          )

// Outlined block with a small heading above its content.
@Composable
fun FormSection(title: String, content: @Composable ColumnScope.() -> Unit) {
    // Clip and border share one 14dp rounded shape so the outline follows the clipped corners;
    // padding comes last so the content sits 12dp inside the border.
    Column(
        Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(14.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(space = 6.dp)
          ) {
        Text(
            text = title,
            color = AppColors.textColor,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelLarge
            )
        // Content runs in this Column's ColumnScope, below the title and spaced 6dp like it.
        content()
    }
}

@Composable
fun RoleAndJdInputs(
    role: String,
    onRole: (String) -> Unit,
    jd: String,
    onJd: (String) -> Unit
                   ) {
    // Holds the last typed text and is used only for filtering; picking a suggestion changes role
    // through onRole but leaves this value as typed.
    val roleText = remember { mutableStateOf("") }
    val showRoles = remember { mutableStateOf(value = false) }
    val jdText = remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()

    SoftCard {
        FormSection(title = "Target role") {
            // Each keystroke is reported upward first. The list then opens for non-empty text and
            // closes when the field is cleared.
            OutlinedTextField(
                value = role,
                onValueChange = { text: String ->
                    onRole(text)
                    roleText.value = text
                    showRoles.value = text.isNotEmpty()
                },
                modifier = Modifier.fillMaxWidth()
                             )
            if (showRoles.value) {
                // Case-insensitive prefix match, e.g. typing "da" keeps Data Analyst and Data
                // Engineer; text that matches no role gives an empty list.
                val filtered = roles.filter { it.lowercase().startsWith(prefix = roleText.value.lowercase()) }
                // Picking a role passes it to onRole and hides the list until the next edit.
                ListSection(
                    items = filtered,
                    onItemClick = { picked: String ->
                        onRole(picked)
                        showRoles.value = false
                    }
                           )
            }
        }
        OrDivider()
        FormSection(title = "Job description") {
            // Each edit clears the message under the field before passing the text to onJd.
            OutlinedTextField(
                value = jd,
                onValueChange = { text: String ->
                    jdText.value = null
                    onJd(text)
                },
                modifier = Modifier.fillMaxWidth()
                             )
            // The message line is composed only while jdText is non-null.
            jdText.value?.let { message -> Text(text = message) }
        }
    }
}

@Composable
fun OrDivider() {
    // Both dividers have weight 1f, so they split the width left beside the OR label evenly and
    // keep the label centred.
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(space = 10.dp),
        verticalAlignment = Alignment.CenterVertically
       ) {
        Divider(modifier = Modifier.weight(1f), color = MaterialTheme.colorScheme.outline)
        Text(
            text = "OR",
            color = AppColors.textColor,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelMedium
            )
        Divider(modifier = Modifier.weight(1f), color = MaterialTheme.colorScheme.outline)
    }
}

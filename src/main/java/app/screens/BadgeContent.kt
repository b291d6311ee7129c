/*
 * Shows a Material 3 badge with the count as its text, and draws nothing when the count is zero or
 * negative.
 */
package app.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Badge
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BoxScope.BadgeContent(count: Int) {
    if (count > 0) {
        Badge { Text(count.toString()) }
    }
}

/*
 * Supplies the plain "Skip" text for a Row-scoped content slot.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object SkipButtonContent {
    @Composable
    operator fun RowScope.invoke() {
        Text("Skip")
    }
}

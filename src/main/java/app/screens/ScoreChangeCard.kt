/*
 * Shows one score's value before and after as truncated whole numbers, optionally with percent
 * signs, followed by the signed change.
 */
package app.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.ui.AppColors

@Composable
fun ScoreChangeCard(
    label: kotlin.String,
    before: Double,
    showPercent: Boolean,
    after: Double,
) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f), fontWeight = FontWeight.Medium)
        Text("${before.toInt()}${if (showPercent) "%" else ""} → ${after.toInt()}${if (showPercent) "%" else ""}", fontWeight = FontWeight.Bold)
        val d = after - before
        // The change is truncated from the exact difference: 72.6 → 80.9 shows "72 → 80" and "+8".
        // A change of −0.5 shows "0" with no plus sign, in the highlight colour.
        Text("  ${if (d >= 0) "+" else ""}${d.toInt()}", color = if (d >= 0) AppColors.success else AppColors.colorHighlight, fontWeight = FontWeight.Bold)
    }
}

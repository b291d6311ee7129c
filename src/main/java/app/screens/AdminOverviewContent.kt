/*
 * Renders an admin summary as three text blocks, for user counts, per-feature AI usage over seven
 * days and content totals, all read from the one AdminOverview given at construction. The private
 * card composables build the text. The internal Item composables are the entry points, and each
 * places one card inside SoftCard, so callers can lay the three out separately.
 */
package app.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.meltalia.telmetia.data.AdminOverview

internal class AdminOverviewContent(
    private val overview: AdminOverview,
) {
    @Composable
    private fun UsersCard() {
        Text(text = "People", style = MaterialTheme.typography.titleMedium)
        Text(
            text = buildString {
                append("${overview.users.total} users · ")
                append("${overview.users.d1} new today · ")
                append("${overview.users.d7} this week · ")
                append("${overview.users.active24} active 24h · ")
                append("${overview.users.suspended} suspended")
            },
            style = MaterialTheme.typography.bodyMedium,
        )
    }

    @Composable
    private fun AiUsageCard() {
        Text(text = "AI usage (7 days)", style = MaterialTheme.typography.titleMedium)
        // An empty AI list shows a placeholder line, so the heading never stands alone.
        if (overview.ai.isEmpty()) {
            Text(
                text = "No AI requests yet.",
                style = MaterialTheme.typography.bodySmall,
            )
        } else {
            overview.ai.forEach { row ->
                Text(
                    text = "${row.feature}: ${row.today} today · ${row.week} week · ${row.failed} failed",
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }

    @Composable
    private fun ContentCard() {
        Text(text = "Content", style = MaterialTheme.typography.titleMedium)
        // Each map entry becomes "key value", joined by " · ". For example, entries a→3 and b→5
        // give "a 3 · b 5", and an empty map gives an empty string.
        Text(
            text = overview.content.entries.joinToString(separator = " · ") { entry ->
                "${entry.key} ${entry.value}"
            },
            style = MaterialTheme.typography.bodySmall,
        )
    }
    @Composable
    internal fun UsersItem() {
        SoftCard { UsersCard() }
    }

    @Composable
    internal fun AiUsageItem() {
        SoftCard { AiUsageCard() }
    }

    @Composable
    internal fun ContentItem() {
        SoftCard { ContentCard() }
    }

}

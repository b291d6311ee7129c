/*
 * Renders the overview for one topic part. Kind 0 draws a lead-in label and up to four bullet
 * lines, and any other kind wraps a kind-0 instance of the same class in a SoftCard. The bullets
 * come from the objectives of the subtopic found by index in the response.
 */
package app.screens

import com.meltalia.telmetia.data.SubtopicDto
import com.meltalia.telmetia.data.TopicPart
import com.meltalia.telmetia.data.TopicResponse
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.AppColors

// kind 0: body of the part overview card, else: that card itself
class TopicPartContent(
    private val response: TopicResponse,
    private val index: Int,
    private val part: TopicPart,
    private val items: List<TopicItem>,
    private val kind: Int,
) {
    @Composable
    fun renderTopicPart(scope: Any) {
        when (kind) {
            0 -> {
                val leadIn = "In this part you'll learn"
                Text(leadIn, color = AppColors.accentColor(), style = MaterialTheme.typography.labelMedium)

                // getOrNull gives null when index is past the end of subtopics, which leaves
                // outcomes empty instead of throwing.
                val subtopic: SubtopicDto? = response.topic.subtopics.getOrNull(index)
                val outcomes = subtopic?.objectives
                    .orEmpty()
                    .filterNot { it.isBlank() }
                // Falls back to the item titles, then to the part title.
                val headingBullets = if (outcomes.isNotEmpty()) {
                    outcomes.take(4)
                } else {
                    val packedBullets = items
                        .mapNotNull { item -> item.title }
                        .distinct()
                    // A single distinct item title is not used. For example, items titled A, A and
                    // null give [A], so the part title is shown instead, while titles A, B, C, D
                    // and E give A to D.
                    if (packedBullets.size >= 2) packedBullets.take(4) else listOf(part.title)
                }

                headingBullets.forEach { bullet ->
                    Text(
                        "\u2022  $bullet",
                        color = AppColors.accentColor(),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
            else -> {
                Components.SoftCard(color = AppColors.surfaceColor()) {
                    TopicPartContent(response, index, part, items, 0).renderTopicPart(this)
                }
            }
        }
    }
}

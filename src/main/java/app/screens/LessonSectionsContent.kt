/*
 * Adds a topic reader's four cards to a lazy list in a fixed order: what the topic covers with its
 * estimated minutes, the intro text, common mistakes, and a recap. Each card is a separate item,
 * so the list composes a card only as it scrolls into view.
 */
package app.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import app.ui.AppColors
import com.meltalia.telmetia.data.TopicResponse

// The topic reader's cards, each added as its own lazy list item.
internal fun LazyListScope.LessonSections(response: TopicResponse) {
    item {
        SoftCard(color = AppColors.surfaceColor()) {
            Text("In this topic you'll learn", color = AppColors.accentColor(), style = MaterialTheme.typography.labelMedium)
            // One bullet per subtopic; an empty list leaves only the heading and the time line.
            for (subtopic in response.topic.subtopics) {
                Text(
                    "•  ${subtopic.title}",
                    color = AppColors.accentColor(),
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // estMinutes is printed as given, so 15 gives "About 15 minutes, one small step at a
            // time."
            Text(
                "About ${response.topic.estMinutes} minutes, one small step at a time.",
                color = AppColors.accentColor(),
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
    item {
        SoftCard {
            Text(response.content.intro)
        }
    }
    item {
        SoftCard(color = AppColors.highlightColor()) {
            Text("Common mistakes", color = AppColors.highlightTextColor(), style = MaterialTheme.typography.titleMedium)
            // Pitfalls, and the recap below, print as plain bullets; an empty list shows only the
            // card's title.
            for (mistake in response.content.pitfalls) {
                Text("•  $mistake", color = AppColors.highlightTextColor())
            }
        }
    }
    item {
        SoftCard(color = AppColors.surfaceColor()) {
            Text("What you've learned", color = AppColors.accentColor(), style = MaterialTheme.typography.titleMedium)
            for (takeaway in response.content.recap) {
                Text("•  $takeaway", color = AppColors.accentColor())
            }
        }
    }
}

package app.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.meltalia.telmetia.data.ResumeScores

/**
 * Renders the resume keyword details: keywords already present and keywords to work in.
 */
@Composable
fun ColumnScope.ResumeScoresContent(scores: ResumeScores) {
    Text("Keywords", style = MaterialTheme.typography.titleMedium)
    // Each subheading and its tags appear only when that list has entries; with both lists empty
    // only the title shows.
    if (!scores.matchedKeywords.isEmpty()) {
        Text("You already have", style = MaterialTheme.typography.bodySmall)
        // The boolean marks these as keywords already present; the missing list below passes
        // false.
        wordTags(scores.matchedKeywords.take(14), true)
    }

    val missingKeywords = scores.missingKeywords
    if (!missingKeywords.isEmpty()) {
        Text("Work in, if true for you", style = MaterialTheme.typography.bodySmall)
        wordTags(missingKeywords.take(14), false)
    }
}

/**
 * List item showing the keyword details inside a soft card.
 */
@Composable
fun LazyItemScope.ResumeScoresItem(scores: ResumeScores) {
    SoftCard { ResumeScoresContent(scores) }
}

/*
 * Draws a status row for a roadmap list from a learn state captured when the item is created. It
 * chooses by kind between an error or spinner row and a staged loading message.
 */
package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.telmetia.ui.LearnUiState

/** Loading row inside a roadmap list. [kind]: 0 = error or spinner, otherwise loading message. */
class RoadmapLoadingItem(private val state: LearnUiState, private val kind: Int) :
    @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Kind 0 covers a failure or an initial wait. Every other kind shows the goal in curly
        // quotes, so a goal of Android dev gives Understanding “Android dev”, followed by three
        // fixed step lines.
        when (kind) {
            0 -> {
                // The let block returns Unit rather than null, so the spinner branch runs only
                // when error is null.
                state.error?.let { err ->
                    Text(
                        err,
                        color = MaterialTheme.colorScheme.error,
                    )
                } ?: run {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        CircularProgressIndicator(Modifier.size(24.dp))
                        Text("Loading your roadmap…")
                    }
                }
            }
            else -> LoadingMessage(
                "Understanding “${state.goal}”",
                listOf(
                    "Reading your goal",
                    "Checking it against IT careers",
                    "Writing questions that fit you",
                ),
            )
        }
    }
}

/*
 * Renders the notes of a ResumeImproveResponse as a titled bullet list. Variant 0 draws the
 * heading and one bullet line per note. Any other variant wraps that same output in a SoftCard by
 * building a variant 0 renderer and invoking it.
 */
package app.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.screens.Components
import com.meltalia.telmetia.data.ResumeImproveResponse

class ChangeSummaryRenderer(
    private val response: ResumeImproveResponse,
    private val variant: Int,
) {
    @Composable
    operator fun invoke(scope: Any) {
        when (variant) {
            0 -> {
                Text(
                    text = "What changed",
                    style = MaterialTheme.typography.titleMedium,
                )
                // An empty notes list leaves only the heading.
                response.notes.forEach { change: String ->
                    Text(
                        text = "•  $change",
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }

            else ->
                Components.SoftCard {
                    // Variant 0 never reads scope, so passing the card's receiver is harmless.
                    ChangeSummaryRenderer(response, 0)(this)
                }
        }
    }
}

package app.screens

import app.api.ApiHolder
import com.meltalia.telmetia.data.ReviewItem

/**
 * Flags a review item by its id and returns no result to the caller.
 */
class FlagQuestionCoroutine(private val item: ReviewItem) {
    suspend fun run() {
        // Failures are ignored
        runCatching {
            ApiHolder.api.flagQuestion(item.id)
        }
    }
}

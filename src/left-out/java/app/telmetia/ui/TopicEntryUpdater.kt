/*
 * Returns a transform that, when applied to a CareerUiState, shows a freshly loaded topic, ends
 * the loading and asking flags and replaces the chat with the given system messages.
 */
package app.telmetia.ui

import com.meltalia.telmetia.data.ChatMessage
import com.meltalia.telmetia.data.TopicResponse

// Applies a loaded topic to the UI state.
internal class TopicEntryUpdater(
    private val moduleIndex: Int,
    private val topicIndex: Int,
    private val response: TopicResponse,
    private val systemMessages: List<ChatMessage>,
) : (CareerUiState) -> CareerUiState {
    override fun invoke(state: CareerUiState): CareerUiState {
        // The key has the form "2:5" for module 2, topic 5; adding it to recaps replaces any
        // earlier entry for that pair.
        val key = "$moduleIndex:$topicIndex"
        return state.copy(
            loadingTopic = false,
            topic = response,
            messages = systemMessages,
            asking = false,
            recaps = state.recaps + (key to response.content.items),
        )
    }
}

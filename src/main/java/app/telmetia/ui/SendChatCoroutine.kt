package app.telmetia.ui

import app.api.ApiHolder
import com.meltalia.telmetia.data.ChatBody
import com.meltalia.telmetia.data.ChatMessage
import com.meltalia.telmetia.data.RoadmapDto

class SendChatCoroutine(
    private val roadmap: RoadmapDto,
    private val text: String,
    private val depth: Int,
    private val viewModel: RoadmapViewModel,
    private val message: ChatMessage
) {
    suspend operator fun invoke() {
        val flow = viewModel.uiState
        runCatching {
            // Surrounding whitespace is trimmed before sending.
            val body = ChatBody(message = text.trim(), position = depth)
            ApiHolder.api.chat(roadmap.id, body)
        }.onSuccess { response ->
            // The reply is appended under a local id; an empty chip list falls back to the defaults.
            val reply = ChatMessage(id = "a${System.nanoTime()}", role = "assistant", content = response.reply)
            viewModel.applyUpdate { it.copy(messages = it.messages + reply, chips = response.chips.ifEmpty { LearnUiState.defaultChips }, asking = false) }
        }.onFailure { throwable ->
            val baseState = flow.value
            // On failure the message stays in the list (appended only if sendMessage has not shown
            // it already); asking is reset to false.
            val newMessages = if (message in baseState.messages) baseState.messages else baseState.messages + message
            val errorMessage = viewModel.extractErrorMessage(throwable)
            flow.value = baseState.copy(messages = newMessages, asking = false, error = errorMessage)
        }
    }
}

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
            val body = ChatBody(message = text.trim(), apiDepth = depth)
            ApiHolder.api.chat(roadmap.id, body)
        }.onSuccess { response ->
            viewModel.applyUpdate(ChatEvent(response = response, desc = 1))
        }.onFailure { throwable ->
            val baseState = flow.value
            // On failure the message is still appended, so its text stays in the list; asking is
            // reset to false.
            val newMessages = baseState.messages + message
            val errorMessage = viewModel.extractErrorMessage(throwable)
            flow.value = baseState.copy(messages = newMessages, asking = false, error = errorMessage)
        }
    }
}

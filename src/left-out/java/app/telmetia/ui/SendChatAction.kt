/*
 * Sends one chat message for a session and folds the outcome into the coach view model's state.
 * Request errors are caught by runCatching and turned into state.
 */
package app.telmetia.ui

import app.api.ApiHolder
import com.meltalia.telmetia.data.ChatBody
import com.meltalia.telmetia.data.ChatMessage

internal suspend fun sendChatAction(sessionId: String, messageText: String, contextIndex: Int, viewModel: CoachViewModel, userMessage: ChatMessage) {
    // The text is trimmed before sending, and contextIndex is passed unchanged as
    // timezoneOffsetMin.
    val result = runCatching { ApiHolder.api.chat(sessionId, ChatBody(messageText = messageText.trim(), timezoneOffsetMin = contextIndex)) }
    result.onSuccess { response ->
            viewModel.updateState(ChatAppender(response, 0))
    }
    // On failure, userMessage is still appended to the list and sending is cleared, so the message
    // stays visible next to the error.
    result.onFailure { error ->
            viewModel.state.value = viewModel.state.value.copy(messages = viewModel.state.value.messages + userMessage, sending = false, error = viewModel.errorMessage(error))
    }
}

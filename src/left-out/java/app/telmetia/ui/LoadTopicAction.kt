package app.telmetia.ui

import app.api.ApiHolder
import kotlin.coroutines.cancellation.CancellationException

/** Load one topic and its module's chat history; a failed history load falls back to an empty list. */
internal suspend fun loadTopicAction(slug: String, moduleIndex: Int, topicIndex: Int, viewModel: CoachViewModel) {
    runCatching {
        // If the topic fails to load, history is never requested and onFailure runs.
        val topic = ApiHolder.api.topic(slug, moduleIndex, topicIndex)
        // Caught on its own, so a history failure still opens the topic with no messages.
        val history = runCatching { ApiHolder.api.chatHistory(slug, moduleIndex).messages }
            .getOrElse { if (it is CancellationException) throw it else emptyList() }
        topic to history
    }
        .onSuccess { (topic, history) ->
            viewModel.openTopic(TopicOpen(moduleIndex, topicIndex, topic, history))
        }
        .onFailure { e ->
            if (e is CancellationException) throw e
            viewModel.state.value = viewModel.state.value.copy(loading = false, error = viewModel.errorMessage(e))
        }
}

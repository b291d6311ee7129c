package app.telmetia.ui

import com.meltalia.telmetia.data.ChatMessage
import com.meltalia.telmetia.data.CheckpointResponse
import com.meltalia.telmetia.data.RoadmapDto
import com.meltalia.telmetia.data.SectionQuizResponse
import com.meltalia.telmetia.data.TopicResponse

/**
 * IndexReplacer edits sel one position at a time and never changes its length, so sel must already
 * hold an entry for every position. chips start from LearnUiState.defaultChips.
 */
data class CareerUiState(
    val roadmap: RoadmapDto? = null,
    val view: CareerView = CareerView.NoCareerView,
    val topic: TopicResponse? = null,
    val loadingTopic: Boolean = false,
    val quiz: SectionQuizResponse? = null,
    val sel: List<Int> = emptyList(),
    val result: CheckpointResponse? = null,
    val messages: List<ChatMessage> = emptyList(),
    val chips: List<String> = LearnUiState.defaultChips,
    val asking: Boolean = false,
    val recaps: Map<Int, String> = emptyMap(),
    val error: String? = null,
    /** True until the first fetch of the roadmap answers. */
    val loading: Boolean = true,
    /** True once the roadmap is built far enough for the mentor chat. */
    val chatReady: Boolean = false,
    /** Completed topics, keyed "section:topic". */
    val completed: Set<String> = emptySet(),
) {
    // String form is labelled "CareerUi"
    override fun toString(): String =
        "CareerUi(roadmap=$roadmap, view=$view, topic=$topic, loadingTopic=$loadingTopic, quiz=$quiz, sel=$sel, " +
            "result=$result, messages=$messages, chips=$chips, asking=$asking, recaps=$recaps, error=$error, " +
            "loading=$loading, chatReady=$chatReady, completed=$completed)"
}

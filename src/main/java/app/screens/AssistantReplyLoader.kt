/*
 * Sends the user's text to the assistant endpoint together with the most recent chat turns, then
 * appends one reply to the shared message list. A successful reply carries its actions translated
 * into app commands. On any failure, a locally built answer is added instead: an explanation of
 * the error plus up to three close matches from the on-device career search. The `loading` flag is
 * cleared last, after whichever outcome occurred.
 */
package app.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.api.ApiHolder
import app.api.ErrorMapper
import career.reply.CareerSearch
import career.reply.OpenCareer
import career.reply.OpenCert
import career.reply.OpenRoadmap
import career.reply.OpenScreen
import career.reply.OpenTrack
import career.reply.SearchJobs
import career.reply.StartExam
import com.meltalia.telmetia.assistant.normalize
import com.meltalia.telmetia.data.AssistantBody
import com.meltalia.telmetia.data.AssistantTurn
import kotlinx.coroutines.CoroutineScope

internal class AssistantReplyLoader(
    private val text: String,
    private val list: SnapshotStateList<ChatMessage2>,
    private val mode: String,
    private val search: CareerSearch,
    private val loading: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // `runCatching` turns any exception from the call into a failure result, so the failure
        // branch always adds a message.
        val reply = runCatching {
            ApiHolder.api.assistant(
                AssistantBody(
                    text.trim(),
                    list.takeLast(5).map {
                        AssistantTurn(if (it.mine) "user" else "assistant", it.text)
                    },
                    mode,
                )
            )
        }
        reply.onSuccess {
            list.add(
                ChatMessage2(
                    false,
                    it.reply,
                    it.actions.mapNotNull { a ->
                        when (a.type) {
                            "screen" -> a.screen?.let { s -> OpenScreen(s) }
                            "jobs" -> SearchJobs(a.query)
                            "exam" -> a.cert?.let { s ->
                                StartExam(s, a.mode == "drill")
                            }

                            "cert" -> a.slug?.let(::OpenCert)
                            "track" -> a.slug?.let(::OpenTrack)
                            "career" -> a.slug?.let(::OpenCareer)
                            "roadmap" -> a.goal?.let(::OpenRoadmap)
                            else -> null
                        }
                    },
                    "online guide",
                )
            )
        }
        reply.onFailure {
            val error = ErrorMapper.toApiException(it)
            val normalized = CareerSearch.normalize(text)
            // One-letter words are discarded, and `compact` gives the search a spaceless form as
            // well, so `a w s` can still be matched as `aws`.
            val words = normalized.split(' ').filter { word -> word.length > 1 }
            val compact = normalized.replace(" ", "")
            // The top three scores are taken first and only then filtered by 0.8, so at most three
            // names appear. Each is shown by its first token, or by its id when it has no tokens.
            val nearest = search.items
                .map { item -> item to search.scoreItem(item, normalized, words, compact) }
                .sortedByDescending { (_, score) -> score }
                .take(3)
                .filter { (_, score) -> score > 0.8 }
                .map { (item) -> item.tokens.firstOrNull() ?: item.id }
            // Sign-in and offline failures get fixed wording. Any other error shows its mapped
            // message followed by a space, before the suggestion.
            val head = when (error.code) {
                "unauthorized", "guest_limit" -> "Sign in to ask the online guide more. "
                "network" -> "I'm offline, so I can only use what is on this phone. "
                else -> "${error.message} "
            }
            list.add(
                ChatMessage2(
                    false,
                    head + if (nearest.isNotEmpty()) "Did you mean: ${nearest.joinToString(", ")}?"
                    else "Try a name, like a certificate code, a track, or a role.",
                )
            )
        }
        // This runs after both result branches, so the spinner clears whether or not the request
        // succeeded.
        loading.value = false
    }
}

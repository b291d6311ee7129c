/*
 * Drives a roadmap screen through one CareerUiState held in a MutableStateFlow. It polls the
 * roadmap until its phase settles, then loads topics and quizzes and sends chat messages tied to
 * the current step. Each network call runs in viewModelScope and is wrapped in a Result, with
 * cancellation rethrown or ending the coroutine. The outcome is written back with copy.
 * loadRoadmap must run first, because every other loader returns early while roadmapId is null.
 * Only the polling coroutine is kept in job; the other launches run on their own, and loadTopic
 * drops responses whose view is no longer shown.
 */
package app.telmetia.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiHolder
import com.meltalia.telmetia.data.ApiErrorBody
import com.meltalia.telmetia.data.ChatBody
import com.meltalia.telmetia.data.ChatMessage
import com.meltalia.telmetia.data.RoadmapDto
import com.meltalia.telmetia.data.TopicPractice
import com.meltalia.telmetia.data.TopicResponse
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import retrofit2.HttpException

class CoachViewModel : ViewModel() {
    private val uiState = MutableStateFlow(CareerUiState())
    /**
     * Exposes the same flow object as uiState, so a write through either is seen by both.
     */
    val state: MutableStateFlow<CareerUiState> = uiState
    /**
     * Holds only the polling coroutine started by loadRoadmap, so that a restart or onCleared can
     * stop it.
     */
    private var job: Job? = null
    /**
     * Set only by loadRoadmap; while it is null, retry, loadTopic, sendMessage, checkPractice,
     * finishTopic and loadQuiz do nothing.
     */
    var roadmapId: String? = null
        private set

    /**
     * Tolerant parser for error bodies: unknown keys are ignored, and invalid or null values fall
     * back to defaults, so a slightly different error shape still decodes.
     */
    private val json =
        kotlinx.serialization.json.Json {
            ignoreUnknownKeys = true
            coerceInputValues = true
            isLenient = true
        }

    /**
     * Stops any polling loop still waiting between requests.
     */
    override fun onCleared() {
        job?.cancel()
    }

    // Prefers the server's error message from the HTTP error body, then the exception message.
    internal fun errorMessage(e: Throwable): String {
        // A non-HTTP failure gives a null response, so the code falls through to the exception
        // message.
        val resp = (e as? HttpException)?.response()
        // Reading the error body consumes it, so this method reads it once and parses from the
        // string.
        val raw = resp?.errorBody()?.string()
        val parsed = raw?.let {
            // Malformed JSON or a missing error message yields null here rather than throwing.
            runCatching {
                json.decodeFromString(ApiErrorBody.serializer(), it).error?.message
            }.getOrNull()
        }
        // Example: an HTTP error whose body holds error.message "Quota exceeded" returns that
        // text; an exception with no message and no body returns "Something went wrong".
        return parsed ?: e.message ?: "Something went wrong"
    }

    /**
     * Polls the roadmap every 3 seconds until it reaches a settled phase or a request fails.
     */
    fun loadRoadmap(id: String) {
        roadmapId = id
        // Cancels any earlier poll so that two loops never write state, possibly for different
        // ids.
        job?.cancel()
        // Resets the whole UI state, including messages, topic and completion marks, for the new
        // roadmap.
        uiState.value = CareerUiState()
        job = viewModelScope.launch {
            while (isActive) {
                var result: Result<RoadmapDto>? = null
                try {
                    result = Result.success(ApiHolder.api.roadmap(id))
                } catch (e: CancellationException) {
                    // Cancellation ends the loop quietly instead of being recorded as an error.
                    return@launch
                } catch (e: Throwable) {
                    result = Result.failure(e)
                }
                val r = result
                if (r?.isSuccess == true) {
                    val roadmap = r.getOrNull()!!
                    val current = uiState.value
                    uiState.value = current.copy(
                        loading = false,
                        error = null,
                        roadmap = roadmap,
                        chatReady = roadmap.phase == "ready" || roadmap.phase == "enriching",
                    )
                    // "ready", "enriching", "error" and "failed" end polling; any other phase
                    // waits 3 seconds and fetches again.
                    when (roadmap.phase) {
                        "ready", "enriching", "error", "failed" -> return@launch
                    }
                } else {
                    // A failed request stops polling for good; retry is the way to restart it.
                    uiState.value = uiState.value.copy(loading = false, error = errorMessage(r?.exceptionOrNull()!!))
                    return@launch
                }
                delay(3000)
            }
        }
    }

    /**
     * Asks the server to rebuild the roadmap, and on success restarts polling from a fresh state.
     */
    fun retry() {
        val id = roadmapId ?: return
        viewModelScope.launch {
            uiState.value = uiState.value.copy(loading = true, error = null)
            val result = try {
                Result.success(ApiHolder.api.retryRoadmap(id))
            } catch (c: CancellationException) {
                // Rethrown so that leaving the screen is not shown as an error.
                throw c
            } catch (e: Throwable) {
                Result.failure(e)
            }
            if (result.isSuccess) {
                loadRoadmap(id)
            } else {
                uiState.value = uiState.value.copy(loading = false, error = errorMessage(result.exceptionOrNull()!!))
            }
        }
    }

    fun setSelected(index: Int) {
        // Clears topic, quiz, result and error so nothing from the previous view shows under the
        // new summary step.
        uiState.value = uiState.value.copy(view = SummaryStep(index), topic = null, quiz = null, result = null, error = null)
    }

    fun loadTopic(sectionIndex: Int, courseIndex: Int) {
        val id = roadmapId ?: return
        // A fresh object is made on each call; the reference is compared after the response
        // arrives.
        val step = TopicStep(sectionIndex, courseIndex)
        uiState.value = uiState.value.copy(
            view = step,
            topic = null,
            loadingTopic = true,
            result = null,
            error = null,
        )
        viewModelScope.launch {
            val result = try {
                Result.success(ApiHolder.api.topic(id, sectionIndex, courseIndex))
            } catch (c: CancellationException) {
                throw c
            } catch (e: Throwable) {
                Result.failure(e)
            }
            // A response for a topic that is no longer shown is dropped.
            if (uiState.value.view !== step) {
                // If another topic is now shown, its own load owns loadingTopic, so the flag is
                // left alone; otherwise the flag is cleared.
                if (uiState.value.view !is TopicStep) uiState.value = uiState.value.copy(loadingTopic = false)
                return@launch
            }
            if (result.isSuccess) {
                val dto = result.getOrNull()!!
                uiState.value = uiState.value.copy(
                    loadingTopic = false,
                    topic = dto,
                    completed = if (dto.topic.completed) {
                        // Completion keys take the form "section:course"; for example, section 2,
                        // course 0 adds "2:0".
                        uiState.value.completed + "$sectionIndex:$courseIndex"
                    } else {
                        uiState.value.completed
                    },
                )
            } else {
                uiState.value = uiState.value.copy(loadingTopic = false, error = errorMessage(result.exceptionOrNull()!!))
            }
        }
    }

    fun clearSelection() {
        uiState.value = uiState.value.copy(view = CareerView.NoCareerView, topic = null, quiz = null, error = null)
    }

    /**
     * Appends the user's message at once, then appends the mentor's reply, or sets error if the
     * request fails.
     */
    fun sendMessage(text: String) {
        val id = roadmapId ?: return
        val s = uiState.value
        // The chat is tied to the step currently shown, falling back to the roadmap's current step.
        val currentStep = when (val sel = s.view) {
            is TopicStep -> sel.sectionIndex
            is QuizStep -> sel.step
            else -> s.roadmap?.currentIndex ?: 0
        }
        // Needs at least two words and no request already in flight: "hi" or "" are rejected,
        // while "help me" passes.
        if (text.trim().split(Regex("\\s+")).size < 2 || s.asking) return
        val user = ChatMessage(
            id = "tmp" + System.nanoTime(),
            role = "user",
            content = text.trim(),
        )
        // The user's message shows before the server answers, and asking blocks a second send.
        uiState.value = s
            .copy(asking = true, messages = s.messages + user, error = null)

        viewModelScope.launch {
            val result = try {
                // Sends the untrimmed text, with the step captured before the launch.
                Result.success(ApiHolder.api.chat(id, ChatBody(text, currentStep)))
            } catch (c: kotlinx.coroutines.CancellationException) {
                throw c
            } catch (e: Throwable) {
                Result.failure(e)
            }
            if (result.isSuccess) {
                val dto = result.getOrNull()!!
                // Appends to the latest messages rather than to s, so changes made during the
                // request are kept.
                uiState.value = uiState.value.copy(
                    asking = false,
                    messages = uiState.value.messages + ChatMessage(
                        id = "tmp" + System.nanoTime(),
                        role = "assistant",
                        content = dto.reply,
                    ),
                )
            } else {
                // A failure shows once, in error; the user's message stays in the thread.
                uiState.value = uiState.value.copy(asking = false, error = errorMessage(result.exceptionOrNull()!!))
            }
        }
    }

    /** Asks the mentor for help with practice task [index] of the open topic, quoting [draft]. */
    fun ask(index: Int, draft: String) {
        // Without an open topic there is nothing to quote, so no message is sent.
        val title = uiState.value.topic?.topic?.title ?: return
        // Shows the task number 1-based (index 0 becomes "task 1") and cuts the draft to 160
        // characters; the two-word and in-flight rules of sendMessage still apply.
        sendMessage("I'm stuck on task ${index + 1} of \"$title\": ${draft.take(160)} Can you guide me?")
    }

    /**
     * Checks practice task [idx] of [response]: the mentor is asked to review it and its reply
     * lands in [feedback].
     */
    fun checkPractice(idx: Int, response: TopicResponse, practice: TopicPractice, feedback: MutableState<String?>) {
        val id = roadmapId ?: return
        // The placeholder shows at once and is replaced by the reply or the error text.
        feedback.value = "Checking…"
        viewModelScope.launch {
            val text = "Please check my work on task ${idx + 1} of \"${response.topic.title}\": ${practice.task.take(160)}"
            // Bypasses sendMessage, so the chat thread, asking and error stay unchanged; a failure
            // lands in feedback instead.
            feedback.value = runCatching { ApiHolder.api.chat(id, ChatBody(text, response.section.position)).reply }
                .getOrElse { errorMessage(it) }
        }
    }

    /** Marks [topic] complete, then opens the next topic of its section or returns to the section. */
    fun finishTopic(topic: TopicResponse) {
        val id = roadmapId ?: return
        // Runs in viewModelScope, so the completion stops if the view model is cleared.
        viewModelScope.launch { completeTopicAction(id, topic.section.position, topic.topic.pos, this@CoachViewModel, topic.hasNext) }
    }

    /** Shows the quiz of section [step] and loads its questions. */
    fun loadQuiz(step: Int) {
        val id = roadmapId ?: return
        // Empties the answers and the result first, so an earlier attempt never shows against the
        // new questions.
        uiState.value = uiState.value.copy(view = QuizStep(step), quiz = null, sel = emptyList(), result = null, error = null)
        // The loader is built and invoked at once, inside the same coroutine.
        viewModelScope.launch { SectionQuizLoader(id, step, this@CoachViewModel)() }
    }

    /** Picks [option] for quiz question [question]. */
    fun selectAnswer(question: Int, option: Int) {
        // The replacer's result is cast back to CareerUiState; any other type would throw
        // ClassCastException.
        updateState { IndexReplacer(question, option, 0)(it) as CareerUiState }
    }

    /** Clears the quiz answers (one -1 per question), its result and error, for another try. */
    fun resetQuiz() = updateState { it.copy(sel = List(it.quiz?.questions?.size ?: 0) { -1 }, result = null, error = null) }

    /**
     * Reads the current snapshot, applies transform and publishes the result as one replacement.
     */
    fun updateState(transform: (CareerUiState) -> CareerUiState) {
        uiState.value = transform(uiState.value)
    }
}

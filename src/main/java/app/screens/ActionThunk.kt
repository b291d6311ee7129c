/*
 * Packs one of four deferred actions into a no-argument function, and kind picks which one runs: a
 * topic callback, sending a coach question, reading a question aloud, or building serial
 * descriptors. The constructor takes untyped payload and source and casts them inside invoke, so
 * each kind needs its own concrete types there. A mismatch fails with a ClassCastException only
 * when the thunk is invoked. The secondary constructor fixes kind to 3, which falls into the else
 * branch.
 */
package app.screens

import android.speech.tts.TextToSpeech
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.telmetia.ui.CoachAnswerContinuation
import app.telmetia.ui.InterviewUi
import app.telmetia.ui.InterviewViewModel
import com.meltalia.telmetia.data.InterviewTurn
import com.meltalia.telmetia.data.TopicStub
import kotlinx.coroutines.launch
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal class ActionThunk(
    private val index: Int,
    private val kind: Int,
    private val payload: Any?,
    private val source: Any?,
) : () -> Any {
    /**
     * In this form, index is the number of descriptors to build, so 2 builds names for elements 0
     * and 1 of the source descriptor.
     */
    constructor(index: Int, payload: String, source: SerialDescriptor) : this(index, 3, payload, source)

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val i = index
                // The payload callback receives this thunk's index together with the topic's
                // position.
                val qi = (source as TopicStub).pos
                (payload as (Int, Int?) -> Unit).invoke(i, qi)
            }
            1 -> {
                val questionState = source as MutableState<String>
                val text = questionState.value
                val viewModel = payload as InterviewViewModel
                val iv = (viewModel.state.value as InterviewUi).interview
                if (iv != null) {
                    viewModel.updateEntry(index) { it.copy(busy = true, error = null) }
                    // The entry is marked busy before the launch so the UI reacts at once, and the
                    // continuation runs later with the text read above.
                    viewModel.viewModelScope.launch { CoachAnswerContinuation(iv, text, index, viewModel)() }
                }
                // The input field is cleared whether or not an interview exists.
                questionState.value = ""
                Unit
            }
            // With no engine in the state nothing is spoken; QUEUE_FLUSH drops queued speech, and
            // the utterance id is q plus the index, such as q3.
            2 -> {
                (source as MutableState<TextToSpeech?>).value
                    ?.speak((payload as InterviewTurn).question, TextToSpeech.QUEUE_FLUSH, null, "q" + index)
                Unit
            }
            else -> {
                val i = index
                // One object descriptor per element, named "<serialName>.<elementName>".
                Array<SerialDescriptor>(i) { ch ->
                    buildSerialDescriptor(
                        (payload as String) + "." + (source as SerialDescriptor).getElementName(ch),
                        StructureKind.OBJECT,
                    )
                }
            }
        }
    }
}

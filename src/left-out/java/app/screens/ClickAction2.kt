/*
 * Packs many screens' click behaviours into one callable. A constructor stores an action code and
 * three untyped slots. invoke switches on the code and casts each slot to what that branch
 * expects. Slot meanings change from branch to branch, so each caller must pair a code with
 * matching slot contents, and a mismatch shows up only when the click runs.
 */
package app.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.viewModelScope
import app.viewmodel.AssistantViewModel
import app.viewmodel.FeedViewModel
import app.viewmodel.FinishedStage
import app.viewmodel.SendMessageJob
import app.viewmodel.SessionState
import app.viewmodel.SessionViewModel
import com.meltalia.telmetia.data.IntakeQuestion
import com.meltalia.telmetia.data.JobPrefDto
import com.meltalia.telmetia.data.ResumeImproveResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Click handler shared by several screens; [kind] picks the action to run. */
class ClickAction2 : () -> Unit {
    /**
     * Any value outside 0 to 8 falls through to the intake-answer branch at the end of invoke.
     */
    val kind: Int
    val second: Any?
    val third: Any?
    val first: Any?

    constructor(viewModel: AssistantViewModel, pref: JobPrefDto, onDone: () -> Unit) {
        kind = 3
        second = viewModel
        third = pref
        first = onDone
    }

    /**
     * Fills the slots in a different order from the other constructors: the state to clear goes in
     * third, the scope in first and the reload target in second, which is how branch 6 reads them.
     */
    constructor(state: MutableState<*>, scope: CoroutineScope, reloadTarget: MutableState<*>) {
        kind = 6
        third = state
        first = scope
        second = reloadTarget
    }

    constructor(first: Any?, third: MutableState<*>, second: MutableState<*>, kind: Int) {
        this.kind = kind
        this.first = first
        this.third = third
        this.second = second
    }

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                // Once the stage is finished, the click runs the first callback instead of
                // stopping the session.
                if ((third as MutableState<SessionState>).value.stage is FinishedStage) {
                    (first as () -> Unit)()
                } else {
                    (second as SessionViewModel).stop()
                }
            }
            1 -> {
                (first as () -> Unit)()
                val picked = (second as PickerState).picked
                if (picked != null) {
                    (third as (PickerChoice) -> Unit)(picked)
                }
            }
            2 -> {
                (first as () -> Unit)()
                val path = third as String
                (second as Context).startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("${"https://app.example".trimEnd('/')}/$path")))
            }
            3 -> {
                val viewModel = second as AssistantViewModel
                val pref = third as JobPrefDto
                viewModel.selectTopic(pref.title)
                (first as () -> Unit)()
            }
            4 -> {
                val input = third as MutableState<String>
                // The text is read before the field is cleared below, so the job gets what was
                // typed, and sending is marked true before the job starts.
                val text = input.value
                val viewModel = first as AssistantViewModel
                val state = viewModel.state
                state.value = state.value.copy(sending = true)
                viewModel.viewModelScope.launch(block = SendMessageJob(viewModel, text))
                input.value = ""
                (second as MutableState<Boolean>).value = false
            }
            5 -> {
                val history = first as SnapshotStateList<String>
                if (!history.isEmpty()) {
                    val index = third as MutableState<Int>
                    val next = index.value + 1
                    val last = history.size - 1
                    // Steps one entry further back and stops at the oldest. With three entries,
                    // index 1 becomes 2 and shows history[0], while index 2 stays 2. An empty
                    // history changes nothing.
                    index.value = if (next > last) last else next
                    // History is stored oldest first, so count back from the end
                    (second as MutableState<String>).value = history[history.size - 1 - index.value]
                }
            }
            // The state is cleared before the reload job launches.
            6 -> {
                (third as MutableState<Any?>).value = null
                (first as CoroutineScope).launch(block = ReloadJob(second as MutableState<*>))
            }
            7 -> {
                (first as FeedViewModel).refresh()
                val job = ScrollToTopJob(third as LazyListState)
                (second as CoroutineScope).launch(block = job)
            }
            8 -> {
                val text = AnnotatedString((second as ResumeImproveResponse).improved)
                (first as ClipboardManager).setText(text)
                (third as MutableState<Boolean>).value = true
            }
            else -> {
                intakeQuestions
                val answer = third as MutableState<String>
                // Blank answers are skipped. Otherwise the answer is trimmed and cut to 80
                // characters, so "  yes  " is sent as "yes", along with the question id and false.
                if (!answer.value.isBlank()) {
                    val id = (second as IntakeQuestion).id
                    val value = answer.value.trim().take(80)
                    (first as (String, String, Boolean) -> Unit)(id, value, false)
                }
            }
        }
    }
}

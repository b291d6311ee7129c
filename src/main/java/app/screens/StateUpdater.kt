/*
 * Writes a callback's value into a shared MutableState, with kind choosing the cast and any limit
 * applied first. Most kinds cast to String and cut it to a fixed number of characters. Others set
 * a fixed boolean, store an ExamResult, append recognized speech, or toggle a tag in a set. Kind
 * 23 instead reads the state as a list and emits its items into a LazyListScope passed as the
 * value. The state must already hold the type that the chosen kind reads, or the cast throws.
 */
package app.screens

import android.app.Activity
import android.speech.RecognizerIntent
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.meltalia.telmetia.data.ExamResult

/**
 * Callback that writes an incoming value into [state]; [kind] selects
 * how the value is limited or transformed first.
 */
class StateUpdater(
    private val state: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Unit {
    /**
     * Kinds 15 and 23 cast the state to Set and List, whose element types cannot be checked at
     * runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> state.value = (value as String).take(300)
            1 -> state.value = value as String
            2 -> state.value = (value as String).take(60000)
            3 -> state.value = (value as String).take(1200)
            4 -> state.value = value as ExamResult
            // Kinds 5 and 13 ignore the value and set true, and kind 6 sets false.
            5 -> state.value = true
            6 -> state.value = false
            7 -> state.value = (value as String).take(80)
            8 -> state.value = (value as String).trim()
            9 -> state.value = value as String
            10 -> state.value = value as String
            11 -> state.value = (value as String).take(120)
            12 -> {
                // Appends the first speech recognition result to the current text
                val result = value as ActivityResult
                // A cancelled or failed recognition leaves the text unchanged.
                if (result.resultCode == Activity.RESULT_OK) {
                    val spoken = result.data
                        ?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                        ?.firstOrNull()
                    if (spoken != null) {
                        state.value = ((state.value as String) + " " + spoken).trim().take(6000)
                    }
                }
            }
            13 -> state.value = true
            14 -> state.value = (value as String).take(1500)
            15 -> {
                // Toggles a tag, allowing at most 8 selected tags
                val tag = value as String
                val tags = state.value as Set<String>
                // With {"a","b"}, passing "a" removes it. With 8 tags already selected, a new tag
                // is ignored and the same set is stored again.
                state.value = if (tags.contains(tag)) tags - tag else if (tags.size < 8) tags + tag else tags
            }
            16 -> state.value = (value as String).take(8000)
            17 -> state.value = (value as String).take(20000)
            18 -> state.value = (value as String).take(20000)
            19 -> state.value = (value as String).take(6000)
            20 -> state.value = (value as String).take(40)
            21 -> state.value = (value as String).take(20000)
            22 -> state.value = (value as String).take(20000)
            23 -> {
                // Kind 23 leaves the state untouched and draws each entry as a ListEntry row.
                val entries = state.value as List<Any?>
                (value as LazyListScope).items(entries) { item -> ListEntry(item) }
            }
            24 -> state.value = value as String
            25 -> state.value = value as String
            26 -> state.value = value as String
            27 -> state.value = (value as String).take(1200)
            28 -> state.value = value as String
            else -> state.value = value as String
        }
    }
}

/** One row of a plain list, as kind 23 emits them: a bullet and the entry's text. */
@Composable
fun ListEntry(item: Any?) {
    Text("\u2022  " + item, Modifier.padding(vertical = 4.dp), style = MaterialTheme.typography.bodyMedium)
}

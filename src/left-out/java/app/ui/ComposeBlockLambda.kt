/*
 * Renders one of three Compose controls: a full-size video with a bottom button, a text button, or
 * an outlined text field. Which one is fixed by the public constructor used, since the
 * constructors differ only in parameter order. So the unchecked casts in invoke match the types
 * that constructor accepted.
 */
package app.ui

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.screens.ResumeTextContent
import app.screens.ValueLabelContent

// kind selects which of the merged composable blocks this instance renders
class ComposeBlockLambda private constructor(
    private val kind: Int,
    private val callback: Function<*>,
    private val state: Any?,
    private val label: String,
) {
    /**
     * Label first selects kind 0, the video screen; label is the video URI string and state the
     * flag shared with the button and video listeners.
     */
    constructor(label: String, callback: () -> Unit, state: MutableState<Boolean>) : this(0, callback, state, label)
    /**
     * Callback first and label last selects kind 1, the text button.
     */
    constructor(callback: () -> Unit, state: MutableState<Boolean>, label: String) : this(1, callback, state, label)
    /**
     * A String-taking callback selects kind 2; state here is the field's label text and label its
     * starting value.
     */
    constructor(callback: (String) -> Unit, label: String, state: String) : this(2, callback, state, label)

    @Composable
    operator fun invoke() = when (kind) {
        0 -> {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // Keyed on label and callback only, so the VideoView factory is rebuilt when
                // either changes but not when state does.
                val factory = remember(label, callback) { ScreenContentLambda(label, callback, state, 0) }
                AndroidView(factory = factory as (Context) -> View, modifier = Modifier.fillMaxSize())
                val onClick = remember(callback) {
                    ToggleAction(callback as () -> Unit, state as MutableState<Boolean>, 1)
                }
                // Aligned inside the full-size Box, so the button floats over the bottom of the
                // video.
                Button(
                    onClick = onClick,
                    modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp),
                    content = ComposableHolder.cachedLambda,
                )
            }
        }
        1 -> {
            val onClick = remember(callback) {
                ToggleAction(callback as () -> Unit, state as MutableState<Boolean>, 3)
            }
            TextButton(onClick = onClick) {
                ResumeTextContent(label, 7)
            }
        }
        else -> {
            // Remembered without keys, so the text starts from label and a later label change does
            // not reset it.
            val expanded = remember { mutableStateOf(label) }
            val onValueChange = remember(callback) { ActionHandler(callback as (String) -> Unit, 3, expanded) }
            // An Int passed to RoundedCornerShape is a percent of the shorter side, not dp;
            // heightIn sets a 90dp floor but lets the field grow.
            OutlinedTextField(
                value = expanded.value,
                onValueChange = onValueChange,
                modifier = Modifier.fillMaxWidth().heightIn(min = 90.dp),
                label = { ValueLabelContent(state as String, 0) },
                shape = RoundedCornerShape(10),
            )
        }
    }
}

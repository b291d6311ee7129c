/*
 * Routes one input change to two Compose states: the kind fixed at construction picks how the
 * value is cast and truncated, and what the second state becomes. A value of the wrong type makes
 * the cast throw before either state is written.
 */
package app.screens

import androidx.compose.runtime.MutableState

internal class InputChangeLambda(
    val textState: MutableState<Any?>,
    val stageState: MutableState<Any?>,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // A 150-character paste keeps only its first 120 characters.
                textState.value = (p1 as String).take(120)
                stageState.value = S2.w_2.e
            }
            1 -> {
                textState.value = p1 as String
                stageState.value = S2.w_2.e
            }
            2 -> {
                textState.value = p1 as Choice
                stageState.value = null
            }
            3 -> {
                textState.value = p1 as Choice
                stageState.value = null
            }
            4 -> {
                textState.value = p1 as String
                stageState.value = Screen.Plan
            }
            5 -> {
                textState.value = p1 as String?
                stageState.value = Screen.Plan
            }
            6 -> {
                val text = p1 as String?
                if (text != null) {
                    textState.value = text
                    stageState.value = Screen.Plan
                } else {
                    // Null leaves the stored text unchanged and only clears the stage.
                    stageState.value = null
                }
            }
            else -> {
                // Every other kind, negatives included, caps the text at 500 characters.
                val cleaned = (p1 as String).take(500)
                textState.value = cleaned
                stageState.value = null
            }
        }
    }
}

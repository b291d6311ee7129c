/*
 * Advances a typing cursor through text two characters per delay step, then calls onDone; when
 * skipped, the cursor is left untouched.
 */
package app.screens

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

private suspend fun typingAnimationCoroutine(
    animate: Boolean,
    instant: Boolean,
    text: String,
    delayMillis: Long,
    onDone: () -> Unit,
    cursor: MutableIntState,
) {
    val skip = !animate || instant

    if (!skip) {
        // Reveal two characters per tick until the whole text is shown.
        while (cursor.intValue < text.length) {
            cursor.intValue = cursor.intValue + 2
            delay(delayMillis)
        }
        // Odd lengths overshoot by one (5 ends at 6), so the cursor is clamped to the text length.
        cursor.intValue = text.length
    }

    // onDone runs even when instant skipped the reveal, but not when animate is false.
    if (animate) {
        onDone()
    }
}

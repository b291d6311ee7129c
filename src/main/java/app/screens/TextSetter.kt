/*
 * Stores a value in one Compose state after a cleanup picked by the kind fixed at construction,
 * such as a length cap, trimming or a code filter.
 */
package app.screens

import androidx.compose.runtime.MutableState
import java.util.Locale

internal class TextSetter(
    val state: MutableState<Any?>,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val cleaned: Any = when (kind) {
            0 -> (p1 as String).take(80)
            1 -> (p1 as String).take(200)
            2 -> (p1 as String).take(4000)
            3 -> (p1 as String).trim()
            4 -> p1 as String
            5 -> p1 as String
            6 -> {
                // upper-cased, letters and digits only, at most 10 characters
                val upper = (p1 as String).uppercase(Locale.ROOT)
                // For example ab-12c becomes AB12C; the ten-character cap is applied after
                // filtering, so dropped symbols do not count toward it.
                buildString {
                    for (ch in upper) {
                        if (Character.isLetterOrDigit(ch)) {
                            append(ch)
                        }
                    }
                }.take(10)
            }
            7 -> p1 as Section
            8 -> {
                // Kind 8 also writes the text to the shared default style state and stores
                // Section.Certs rather than the text.
                ExamThemeTokens.defaultTextStyle.value = p1 as String
                Section.Certs
            }
            9 -> (p1 as String).take(20000)
            10 -> (p1 as String).take(20000)
            11 -> p1 as String
            12 -> p1 as String
            13 -> p1 as String
            else -> p1 as String
        }
        state.value = cleaned
    }
}

package app.screens

import androidx.compose.runtime.MutableState

/**
 * Mode 0 sets text, mode 1 sets digits only, and any other mode, including the default 2, sets
 * LocalMode.enabled.
 */
internal class FieldUpdateLambda(
    private val mode: Int = 2,
    private val target: Any? = null,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (mode) {
            // Mismatched target or p1 types throw ClassCastException here.
            0 -> (target as MutableState<String>).value = p1 as String
            // Keeps only digits, at most six of them.
            1 -> (target as MutableState<String>).value =
                (p1 as String).filter { it.isDigit() }.take(6)
            else -> (target as? LocalMode)?.enabled = p1 as Boolean
        }
    }
}

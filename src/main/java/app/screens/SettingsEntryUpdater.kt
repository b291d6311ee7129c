/*
 * Acts as a three-argument callback over an IntakeViewModel held as receiver, taking a key, a text
 * and a choice flag. A plain answer is merged into answers and advances qi, while a choice is
 * passed through StateReducer. Both paths replace mutableState.value with a new state object, and
 * the callback returns Unit.
 */
package app.screens

import app.telmetia.ui.GuestUiState
import app.telmetia.ui.IntakeViewModel
import app.telmetia.ui.StateReducer

/**
 * Records an intake answer on [receiver]: either stores it and moves on to the
 * next question, or applies it through a [StateReducer].
 */
class SettingsEntryUpdater(
    private val receiver: Any,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * variant is fixed at 0, so invoke always takes the first branch.
     */
    private val variant: Int = 0

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (variant) {
            0 -> {
                val key = p1 as String
                val text = p2 as String
                val isChoice = p3 as Boolean
                val vm = receiver as IntakeViewModel
                // A false flag records the answer directly and moves on, so for example qi 2
                // becomes 3.
                if (!isChoice) {
                    vm.mutableState.value = vm.mutableState.value.let { s ->
                        val updated = if (s.answers.isEmpty())
                            // A first answer becomes a one-entry map, while later answers are
                            // copied into a LinkedHashMap that keeps insertion order and
                            // overwrites a repeated key.
                            java.util.Collections.singletonMap(key, text)
                        else LinkedHashMap(s.answers).also { it[key] = text }
                        s.copy(qi = s.qi + 1, answers = updated)
                    }
                } else {
                    // Choices go through StateReducer with key, 0 and text, and its result must be
                    // a GuestUiState or the cast throws.
                    val reducer = StateReducer(key, 0, text)
                    vm.mutableState.value = reducer(vm.mutableState.value) as GuestUiState
                }
            }
        }
        return Unit
    }
}

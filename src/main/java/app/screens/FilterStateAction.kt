/*
 * Cancels owner.dataSource if one is set, updates the state by mode and always calls onDone with
 * null.
 */
package app.screens

class FilterStateAction(
    private val owner: app.telmetia.ui.GapViewModel,
    private val onDone: (Any?) -> Unit,
    private val mode: Int
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        // Mode 0 replaces the whole state with a fresh OnboardUiState; any other value keeps it
        // and only clears busy and slow.
        when (mode) {
            0 -> {
                owner.dataSource?.cancel()
                owner.mutableState.value = app.telmetia.ui.OnboardUiState()
                onDone(null)
            }
            else -> {
                owner.dataSource?.cancel()
                val state = owner.mutableState
                val current = state.value
                state.value = current.copy(busy = false, slow = false)
                onDone(null)
            }
        }
    }
}

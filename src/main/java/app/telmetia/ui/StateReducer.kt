package app.telmetia.ui

/**
 * State transitions for answering a question with [value] under [key]:
 * mode 0 toggles a pick on a guest screen, mode 1 records a single answer and moves on,
 * any other mode toggles a pick on a learn screen.
 */
class StateReducer(
    private val key: String,
    private val mode: Int,
    private val value: String,
) : (Any) -> Any {
    /**
     * The cast throws ClassCastException if state does not match the mode: mode 0 needs
     * GuestUiState, any other mode LearnUiState.
     */
    override fun invoke(state: Any): Any = when (mode) {
            0 -> {
                state as GuestUiState
                val cur = state.picked[key].orEmpty()
                // Picking a chosen value removes it: with ["a"], picking "b" stores "a, b";
                // picking "a" again stores "".
                val next = if (value in cur) cur - value else cur + value
                val picked = state.picked + (key to next)
                state.copy(
                    picked = picked,
                    answers = state.answers + (key to next.joinToString(", ")),
                )
            }

            1 -> {
                // Unlike the pick modes, this mode advances index by one.
                state as LearnUiState
                // A single answer is stored as is and the next question shows.
                state.copy(answers = state.answers + (key to value), questionIndex = state.questionIndex + 1)
            }

            else -> {
                state as LearnUiState
                val cur = state.picked[key].orEmpty()
                val next = if (value in cur) cur - value else cur + value
                val picked = state.picked + (key to next)
                // Multi-select commits its slot on every pick; the index does not advance.
                state.copy(
                    picked = picked,
                    answers = state.answers + (key to next.joinToString(", ")),
                )
            }
        }
}

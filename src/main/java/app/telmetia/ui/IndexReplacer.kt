/*
 * Returns a copy of a UI state with one list position replaced by value: kind 0 edits
 * CareerUiState.sel, and any other kind edits LearnUiState.selected. The list keeps its length,
 * and an index outside it changes nothing.
 */
package app.telmetia.ui

class IndexReplacer(
    private val index: Int,
    private val value: Int,
    private val kind: Int
) : (Any) -> Any {
    override fun invoke(obj: Any): Any {
        return when (kind) {
            0 -> {
                val state = obj as CareerUiState
                val newSel = state.sel.mapIndexed { i, item ->
                    if (i == index) value else item
                }
                state.copy(sel = newSel)
            }
            else -> {
                val state = obj as LearnUiState
                val newSelected = state.selected.mapIndexed { i, item ->
                    if (i == index) value else item
                }
                state.copy(selected = newSelected)
            }
        }
    }
}

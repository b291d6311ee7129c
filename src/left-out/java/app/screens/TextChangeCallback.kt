package app.screens

import app.viewmodels.SearchViewModel2

// Передаёт введённый текст в модель поиска
class TextChangeCallback(
    private val aId: SearchViewModel2,
    private val mode: Int) : (String) -> Unit {
    override fun invoke(it: String) = when (mode) {
        // Both modes pass the text to setInput unchanged.
        0 -> aId.setInput((it))
        else -> aId.setInput((it))
    }
}

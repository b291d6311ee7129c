package app.screens

import app.telmetia.ui.JobSearchViewModel

// Передаёт введённый текст в модель поиска
class TextChangeCallback(
    private val aId: JobSearchViewModel,
    private val mode: Int) : (String) -> Unit {
    override fun invoke(it: String) = when (mode) {
        // Both modes pass the text to updateQuery unchanged.
        0 -> aId.updateQuery((it))
        else -> aId.updateQuery((it))
    }
}

package app.screens

import app.telmetia.ui.ResumeViewModel

/**
 * Text field onChange handlers.
 */
class TextChangeHandler(
    @JvmField val handler: ResumeViewModel,
    @JvmField val i: Int,
    @JvmField val mode: Int,
) : Function1<String, Unit> {

    override fun invoke(v: String) {
        // The mode is not the field code. Modes 0 and 2 swap, 3 and 4 swap, 8 and 9 swap, 5 to 7
        // rotate, and anything above 9 sends 10. Example: mode 3 with i = 2 sends FieldUpdate(2,
        // 4, v).
        when (mode) {
            0 -> handler.update(FieldUpdate(i, 2, v))
            1 -> handler.update(FieldUpdate(i, 1, v))
            2 -> handler.update(FieldUpdate(i, 0, v))
            3 -> handler.update(FieldUpdate(i, 4, v))
            4 -> handler.update(FieldUpdate(i, 3, v))
            5 -> handler.update(FieldUpdate(i, 7, v))
            6 -> handler.update(FieldUpdate(i, 5, v))
            7 -> handler.update(FieldUpdate(i, 6, v))
            8 -> handler.update(FieldUpdate(i, 9, v))
            9 -> handler.update(FieldUpdate(i, 8, v))
            else -> handler.update(FieldUpdate(i, 10, v))
        }
    }
}

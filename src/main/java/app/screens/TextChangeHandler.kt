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
        // rotate, and anything above 9 sends 10. Example: mode 3 with i = 2 sends ResumeDocEditor(2,
        // 4, v).
        when (mode) {
            0 -> handler.updateResume(ResumeDocEditor(i, 2, v))
            1 -> handler.updateResume(ResumeDocEditor(i, 1, v))
            2 -> handler.updateResume(ResumeDocEditor(i, 0, v))
            3 -> handler.updateResume(ResumeDocEditor(i, 4, v))
            4 -> handler.updateResume(ResumeDocEditor(i, 3, v))
            5 -> handler.updateResume(ResumeDocEditor(i, 7, v))
            6 -> handler.updateResume(ResumeDocEditor(i, 5, v))
            7 -> handler.updateResume(ResumeDocEditor(i, 6, v))
            8 -> handler.updateResume(ResumeDocEditor(i, 9, v))
            9 -> handler.updateResume(ResumeDocEditor(i, 8, v))
            else -> handler.updateResume(ResumeDocEditor(i, 10, v))
        }
    }
}

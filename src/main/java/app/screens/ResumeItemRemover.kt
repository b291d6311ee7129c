package app.screens

import com.meltalia.telmetia.data.ResumeDocData

// Returns a copy of the resume with the entry at [index] removed from the list selected by [mode]
class ResumeItemRemover(
    val index: Int,
    val mode: Int,
) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        // A null or any type other than ResumeDocData throws here.
        val data = p1 as ResumeDocData
        // Mode 0 is experience, 1 is education, and any other value is projects. An out-of-range
        // index removes nothing. For example, index 5 on three entries returns an equal copy.
        return when (this.mode) {
            0 ->
                data.copy(
                    experience = data.experience.filterIndexed { i, _ -> i != index },
                )
            1 ->
                data.copy(
                    education = data.education.filterIndexed { i, _ -> i != index },
                )
            else ->
                data.copy(
                    projects = data.projects.filterIndexed { i, _ -> i != index },
                )
        }
    }
}

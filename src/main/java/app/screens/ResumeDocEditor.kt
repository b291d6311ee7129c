package app.screens

import app.resume.ui.ResumeComposeUtils
import com.meltalia.telmetia.data.ResumeDocData

/**
 * Returns a copy of the data with one field of one list entry replaced. Mode 0–4 edits experience
 * (role, company, start, end, bullets), 5–7 education (degree, school, year), 8–9 projects (name,
 * link), and any other value edits project bullets. An index outside the
 * list changes nothing, and entries at other indices keep their values.
 */
internal class ResumeDocEditor(
    private val targetIndex: Int,
    private val mode: Int,
    private val newValue: String,
) : (ResumeDocData) -> ResumeDocData {
    override fun invoke(data: ResumeDocData): ResumeDocData {
        return when (mode) {
            0 -> data.copy(experience = data.experience.mapIndexed { i, e ->
                if (i == targetIndex) e.copy(role = newValue) else e
            })
            1 -> data.copy(experience = data.experience.mapIndexed { i, e ->
                if (i == targetIndex) e.copy(company = newValue) else e
            })
            2 -> data.copy(experience = data.experience.mapIndexed { i, e ->
                if (i == targetIndex) e.copy(start = newValue) else e
            })
            3 -> data.copy(experience = data.experience.mapIndexed { i, e ->
                if (i == targetIndex) e.copy(end = newValue) else e
            })
            4 -> data.copy(experience = data.experience.mapIndexed { i, e ->
                if (i == targetIndex) e.copy(bullets = ResumeComposeUtils.splitNonBlankLines(newValue)) else e
            })
            5 -> data.copy(education = data.education.mapIndexed { i, e ->
                if (i == targetIndex) e.copy(degree = newValue) else e
            })
            6 -> data.copy(education = data.education.mapIndexed { i, e ->
                if (i == targetIndex) e.copy(school = newValue) else e
            })
            7 -> data.copy(education = data.education.mapIndexed { i, e ->
                if (i == targetIndex) e.copy(year = newValue) else e
            })
            8 -> data.copy(projects = data.projects.mapIndexed { i, p ->
                if (i == targetIndex) p.copy(name = newValue) else p
            })
            9 -> data.copy(projects = data.projects.mapIndexed { i, p ->
                if (i == targetIndex) p.copy(link = newValue) else p
            })
            else -> data.copy(projects = data.projects.mapIndexed { i, p ->
                if (i == targetIndex) p.copy(bullets = ResumeComposeUtils.splitNonBlankLines(newValue)) else p
            })
        }
    }
}

package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/**
 * Structured resume document data.
 */
@Serializable
data class ResumeDocData(
    val contact: DocContact = DocContact(),
    val summary: String = "",
    val experience: List<DocExperience> = emptyList(),
    val education: List<DocEducation> = emptyList(),
    val skills: List<DocSkillGroup> = emptyList(),
    val projects: List<DocProject> = emptyList(),
    val certifications: List<String> = emptyList(),
    val achievements: List<String> = emptyList(),
    /** Ordered section names. */
    val sectionOrder: List<String> = emptyList(),
    val style: DocStyle = DocStyle(),
)

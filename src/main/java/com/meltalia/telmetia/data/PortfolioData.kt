package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/** Full portfolio content. */
@Serializable
data class PortfolioData(
    val name: String = "",
    val headline: String = "",
    val about: String = "",
    val location: String = "",
    val email: String = "",
    val phone: String = "",
    val links: List<PfLink> = emptyList(),
    val skills: List<String> = emptyList(),
    val experience: List<PfExperience> = emptyList(),
    val projects: List<PfProject> = emptyList(),
    val education: List<PfEducation> = emptyList(),
    val kicker: String = "",
    val stats: List<PfStat> = emptyList(),
    val skillGroups: List<PfSkillGroup> = emptyList(),
    val certifications: List<String> = emptyList(),
)

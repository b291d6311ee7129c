/*
 * Holds one module's serializable lesson content; every field has a default, so absent keys decode
 * as empty text or empty lists.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class ModuleContentDto(
    val overview: String = "",
    val sections: List<LessonSection> = emptyList(),
    val practice: List<PracticeItem> = emptyList(),
    val takeaways: List<String> = emptyList(),
    val checkpoint: List<CheckpointQuestion> = emptyList(),
    val summary: String = "",
)

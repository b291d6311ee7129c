/*
 * Serializable intake question where only id and text are required, and the secondary constructor
 * fixes the id to "study" with single choice.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class IntakeQuestion(
    val id: String,
    val text: String,
    val multi: Boolean = false,
    val options: List<String> = emptyList(),
    val recommended: List<String> = emptyList()
) {
    /** Weekly study-time question with the given options. */
    constructor(options: List<String>, recommended: List<String>) : this(
        "study",
        "How much time can you give it each week?",
        false,
        options,
        recommended
    )
}

/*
 * Immutable state holder with defaults: empty vision, no view, empty answers and picks, idle, no
 * error.
 */
package app.telmetia.ui

import com.meltalia.telmetia.data.CareerPathView

data class PathUi(
    val vision: String = "",
    val view: CareerPathView? = null,
    val answers: Map<String, String> = emptyMap(),
    val picked: Map<String, List<String>> = emptyMap(),
    val busy: Boolean = false,
    val error: String? = null,
)

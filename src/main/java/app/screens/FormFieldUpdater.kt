/*
 * Routes one form callback to one field of the gap-analysis view model, chosen by the caseIndex
 * fixed at construction. Each branch casts the untyped argument to the type that case expects and
 * replaces the whole state value with a modified copy. The last two cases hand off to view model
 * methods instead.
 */
package app.screens

import app.telmetia.ui.GapAnalysisViewModel

internal class FormFieldUpdater(
    private val viewModel: GapAnalysisViewModel,
    val caseIndex: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (caseIndex) {
            0 -> {
                val mode = p1 as String
                // Any label other than the two listed maps to "jd".
                val k = when (mode) {
                    "A job link" -> "url"
                    "Describe the role" -> "role"
                    else -> "jd"
                }
                viewModel.mutableState.value = viewModel.mutableState.value.copy(kind = k)
            }
            1 -> {
                viewModel.mutableState.value = viewModel.mutableState.value.copy(
                    level = p1 as String,
                )
            }
            2 -> {
                viewModel.mutableState.value = viewModel.mutableState.value.copy(
                    years = p1 as String,
                )
            }
            3 -> {
                // Strips the check-mark prefix so a selected chip's label matches the stored skill
                // name; an existing name is removed and a new one added.
                val name = (p1 as String).removePrefix("✓ ")
                viewModel.mutableState.value = viewModel.mutableState.value.let { state ->
                    state.copy(
                        skills = if (name in state.skills) {
                            // When adding, the new name sits last and take(30) caps the size; with
                            // 30 skills already stored, the newcomer is dropped and nothing
                            // changes.
                            state.skills - name
                        } else {
                            (state.skills + name).take(30).toSet()
                        },
                    )
                }
            }
            4 -> {
                // The slider value is truncated, then clamped: 1.7 becomes 1 then 2, and 31.9
                // becomes 31 then 30.
                viewModel.mutableState.value = viewModel.mutableState.value.copy(
                    hours = (p1 as Float).toInt().coerceIn(2, 30),
                )
            }
            5 -> viewModel.setLoading(p1 as Boolean)
            else -> viewModel.setBusy(p1 as String)
        }
    }
}

/*
 * Writes one text-field value into the GapViewModel's onboarding draft, with mode choosing the
 * target field.
 */
package app.screens

import app.telmetia.ui.GapViewModel
import app.telmetia.ui.OnboardDraft

internal class ResumeFieldHandler(
    private val viewModel: GapViewModel,
    private val mode: Int,
) : (String) -> Unit {

    override fun invoke(v: String) {
        // Modes 1 and 0 cap the about text at 4,000 characters and linkedin at 200; mode 2 and all
        // other values go through ResumeDocUpdate with 13 or 12.
        when (mode) {
            2 -> viewModel.updateState { ResumeDocUpdate(v, 13)(it) as OnboardDraft }
            1 -> viewModel.mutableState.value = viewModel.mutableState.value.let { it.copy(draft = it.draft.copy(about = v.take(4_000))) }
            0 -> viewModel.mutableState.value = viewModel.mutableState.value.let { it.copy(draft = it.draft.copy(linkedin = v.take(200))) }
            else -> viewModel.updateState { ResumeDocUpdate(v, 12)(it) as OnboardDraft }
        }
    }
}

package app.telmetia.ui

import app.api.ApiHolder
import com.meltalia.telmetia.data.GapTargetBody

internal class AddGapTargetAction(
    private val form: GapUiState,
    private val viewModel: GapAnalysisViewModel,
) {
    suspend operator fun invoke() {
        runCatching {
            // A url target sends only the trimmed url, and any other kind sends trimmed text.
            val body = if (form.kind == "url") {
                GapTargetBody(kind = "url", url = form.url.trim())
            } else {
                GapTargetBody(kind = form.kind, text = form.text.trim())
            }
            // On success the target is appended (once, should a reload have brought it already) and
            // selected only when none was, and the form, snapshot and answers reset.
            ApiHolder.api.addGapTarget(body)
        }.onSuccess { target ->
            viewModel.update { current ->
                current.copy(
                    targets = current.targets.filterNot { it.id == target.id } + target,
                    targetId = current.targetId.ifEmpty { target.id },
                    kind = "role",
                    text = "",
                    url = "",
                    snap = null,
                    answers = emptyMap(),
                )
            }
        }.onFailure {
            // Failure clears busy but keeps the typed input for a retry.
            viewModel.mutableState.value = viewModel.mutableState.value.copy(
                busy = "",
                error = viewModel.errorMessage(it),
            )
        }
    }
}

package app.telmetia.ui

import app.api.ApiHolder
import com.meltalia.telmetia.data.RoadmapDto

internal suspend fun openModuleAction(roadmap: RoadmapDto, moduleIndex: Int, viewModel: RoadmapViewModel) {
    val result = runCatching {
        val api = ApiHolder.api
        val module = api.openModule(roadmap.id, moduleIndex)
        // A failing history request falls back to an empty list.
        val messages = runCatching { api.chatHistory(roadmap.id, moduleIndex).messages }.getOrElse { emptyList() }
        module to messages
    }
    result.onSuccess { (module, messages) ->
            // The history replaces the previous messages; each checkpoint question gets a -1 slot.
            viewModel.applyUpdate { it.copy(module = module, loadingModule = false, selected = List(module.content.checkpoint.size) { -1 }, messages = messages) }
    }
    // Only a failed module request lands here, because history errors are absorbed above;
    // loadingModule is cleared and other state is kept.
    result.onFailure { error ->
            viewModel.uiState.value = viewModel.uiState.value.copy(loadingModule = false, error = viewModel.extractErrorMessage(error))
    }
}

/*
 * Fetches the portfolio into the state's p. On failure the previous portfolio stays and a mapped
 * message is shown.
 */
package app.telmetia.ui

import app.api.ApiHolder
import app.api.ErrorMapper

suspend fun LoadPortfolioAction(viewModel: PortfolioViewModel2) {
    val state = viewModel.state
    runCatching { ApiHolder.api.portfolio() }
        .onSuccess { dto -> state.value = state.value.copy(p = dto) }
        .onFailure { throwable ->
            state.value = state.value.copy(msg = ErrorMapper.getErrorMessage(throwable))
        }
}

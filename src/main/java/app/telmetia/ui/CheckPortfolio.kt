package app.telmetia.ui

import app.api.ApiHolder
import app.api.ErrorMapper
import com.meltalia.telmetia.data.PfCheckBody

/** Checks the portfolio and stores what the API reports as missing. */
suspend fun checkPortfolio(url: String, vm: PortfolioViewModel2) {
    // Busy is cleared on both paths, and any failure becomes msg through ErrorMapper.
    runCatching {
        ApiHolder.api.checkPortfolio(PfCheckBody(url))
    }.onSuccess { web ->
        vm.state.value = vm.state.value.copy(busy = false, msg = null, missing = web.missing, extra = emptyMap())
    }.onFailure { e ->
        vm.state.value = vm.state.value.copy(busy = false, msg = ErrorMapper.getErrorMessage(e))
    }
}

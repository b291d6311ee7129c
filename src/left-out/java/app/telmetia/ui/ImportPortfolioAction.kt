package app.telmetia.ui

import app.api.ApiHolder
import app.api.ErrorMapper
import app.api.SessionTokenProvider
import com.meltalia.telmetia.data.PfExtra
import com.meltalia.telmetia.data.PortfolioImportBody

/**
 * Contact keys that are absent are sent as empty strings. On success the draft replaces only the
 * data of an existing portfolio; if none is loaded, portfolio stays null.
 */
suspend fun ImportPortfolioAction(
    personName: String,
    contact:    Map<String, String>,
    links:      List<String>,
    viewModel:  PortfolioViewModel,
) {
    val state = viewModel.state
    // Both outcomes clear busy.
    runCatching {
        // AI consent is sent as true only when a session token is present.
        ApiHolder.api.importPortfolio(
            PortfolioImportBody(
                personFullName = personName,
                extra          = PfExtra(
                    name     = contact["name"].orEmpty(),
                    email    = contact["email"].orEmpty(),
                    phone    = contact["phone"].orEmpty(),
                    location = contact["location"].orEmpty(),
                    linkUrls = links,
                ),
                aiConsent = SessionTokenProvider.hasToken(),
            )
        )
    }.onSuccess { importResponse ->
        state.value = state.value.copy(
            portfolio = state.value.portfolio?.copy(data = importResponse.data),
            busy      = false,
            message   = "Draft ready — review, then save.",
            missing   = null,
        )
    }.onFailure { throwable ->
        state.value = state.value.copy(
            busy    = false,
            message = ErrorMapper.getErrorMessage(throwable),
        )
    }
}

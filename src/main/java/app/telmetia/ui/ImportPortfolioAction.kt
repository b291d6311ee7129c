/*
 * Sends pasted text, contact fields and links to the server's portfolio import, and writes the
 * result into the view model's state. On success the returned data replaces the loaded portfolio's
 * data and clears busy and missing. On failure only busy and the message change.
 */
package app.telmetia.ui

import app.api.ApiHolder
import app.api.ErrorMapper
import app.api.SessionTokenProvider
import com.meltalia.telmetia.data.PfExtra
import com.meltalia.telmetia.data.PfLink
import com.meltalia.telmetia.data.PortfolioImportBody

suspend fun ImportPortfolioAction(
    text:       String,
    contact:    Map<String, String>,
    links:      List<String>,
    viewModel:  PortfolioViewModel2,
) {
    // If no portfolio is loaded yet (p is null), p stays null and the imported data is not kept.
    val state = viewModel.state
    runCatching {
        // Missing contact keys become empty strings, and each link becomes a PfLink holding only
        // its URL.
        ApiHolder.api.importPortfolio(
            PortfolioImportBody(
                text           = text,
                extra          = PfExtra(
                    name     = contact["name"].orEmpty(),
                    email    = contact["email"].orEmpty(),
                    phone    = contact["phone"].orEmpty(),
                    location = contact["location"].orEmpty(),
                    links    = links.map { PfLink(url = it) },
                ),
                aiConsent = SessionTokenProvider.hasToken(),
            )
        )
    }.onSuccess { importResponse ->
        state.value = state.value.copy(
            p         = state.value.p?.copy(data = importResponse.data),
            busy      = false,
            msg       = "Draft ready — review, then save.",
            missing   = null,
        )
    }.onFailure { throwable ->
        state.value = state.value.copy(
            busy    = false,
            msg     = ErrorMapper.getErrorMessage(throwable),
        )
    }
}

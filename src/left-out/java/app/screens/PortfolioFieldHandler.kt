package app.screens

import app.telmetia.ui.PortfolioViewModel

/**
 * Text-field callbacks of the portfolio editor. Variant 1 sets the portfolio theme in the
 * view model's state; the other variants pass the value on as a [ResumeDocUpdate].
 */
class PortfolioFieldHandler(private val viewModel: PortfolioViewModel, private val variant: Int) : (String) -> Unit {
  override fun invoke(v: String) {
    when (variant) {
      // Variants 0, 2 to 6 and the default differ only in the number passed along with the text.
      0 -> viewModel.updatePortfolio(ResumeDocUpdate(v, 14))
      1 -> {
        val portfolioState = viewModel.portfolioState
        val current = portfolioState.value.portfolio
        // With no portfolio loaded, the theme edit is dropped and the state stays unchanged.
        if (current != null) {
          // Setting the theme also resets busy to false.
          portfolioState.value = portfolioState.value.copy(portfolio = current.copy(theme = v), busy = false)
        }
      }
      2 -> viewModel.updatePortfolio(ResumeDocUpdate(v, 20))
      3 -> viewModel.updatePortfolio(ResumeDocUpdate(v, 15))
      4 -> viewModel.updatePortfolio(ResumeDocUpdate(v, 19))
      5 -> viewModel.updatePortfolio(ResumeDocUpdate(v, 18))
      6 -> viewModel.updatePortfolio(ResumeDocUpdate(v, 17))
      else -> viewModel.updatePortfolio(ResumeDocUpdate(v, 16))
    }
  }
}

package app.screens

import app.telmetia.ui.PortfolioViewModel2

/**
 * Text-field callbacks of the portfolio editor. Variant 1 sets the portfolio theme in the
 * view model's state; the other variants pass the value to the view model's field setter.
 */
class PortfolioFieldHandler(private val viewModel: PortfolioViewModel2, private val variant: Int) : (String) -> Unit {
  override fun invoke(v: String) {
    when (variant) {
      // Variants 0, 2 to 6 and the default each set one field.
      0 -> viewModel.onUsernameChange(v)
      1 -> {
        val portfolioState = viewModel.state
        val current = portfolioState.value.p
        // With no portfolio loaded, the theme edit is dropped and the state stays unchanged.
        if (current != null) {
          // Setting the theme also resets busy to false.
          portfolioState.value = portfolioState.value.copy(p = current.copy(theme = v), busy = false)
        }
      }
      2 -> viewModel.updateName(v)
      3 -> viewModel.updateKicker(v)
      4 -> viewModel.updateHeadline(v)
      5 -> viewModel.updateLocation(v)
      6 -> viewModel.updateSummary(v)
      else -> viewModel.updateSkills(v)
    }
  }
}

/*
 * Turns edited text into a PortfolioProjectUpdater for the project at index and sends it to the
 * portfolio view model.
 */
package app.screens

import app.telmetia.ui.PortfolioViewModel2

class StringEventCallback(private val sink: PortfolioViewModel2, private val index: Int, private val kind: Int): (String) -> Unit {
    override fun invoke(v: String) {
        // Kind 0 passes 0 as the updater's second argument; any other kind, such as 3, passes 1.
        val msg = when (kind) {
            0 -> PortfolioProjectUpdater(index, 0, v)
            else -> PortfolioProjectUpdater(index, 1, v)
        }
        sink.updatePortfolio(msg)
    }
}

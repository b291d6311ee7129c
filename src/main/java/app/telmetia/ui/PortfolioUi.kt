/*
 * Immutable portfolio screen state; p and missing may be null, and avail defaults to a new
 * AvailState.
 */
package app.telmetia.ui

import com.meltalia.telmetia.data.PortfolioDto
import com.meltalia.telmetia.data.PfMissing

data class PortfolioUi(
    val p: PortfolioDto?,
    val busy: Boolean,
    val msg: String?,
    val resumeText: String,
    val missing: List<PfMissing>?,
    val extra: Map<String, String>,
    val avail: AvailState = AvailState(),
)

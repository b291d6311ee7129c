package app.telmetia.ui

import com.meltalia.telmetia.data.PortfolioDto
import kotlinx.serialization.json.JsonElement

/**
 * Every field is a val, so updates replace the whole value through copy.
 */
data class PortfolioUi(
    val p: PortfolioDto?,
    val busy: Boolean,
    val msg: String?,
    val resumeText: String,
    val missing: List<Map<String, JsonElement>>?,
    val extra: Map<String, String>,
)

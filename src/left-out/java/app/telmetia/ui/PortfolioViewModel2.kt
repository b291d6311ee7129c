package app.telmetia.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiHolder
import app.api.ErrorMapper
import com.meltalia.telmetia.data.PortfolioDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * Portfolio editing: local edits to the loaded page, the pasted resume text,
 * and saving (optionally publishing) the page.
 */
class PortfolioViewModel : ViewModel() {
    private val _state = MutableStateFlow(PortfolioUi(null, false, null, "", null, emptyMap()))
    val state: StateFlow<PortfolioUi> = _state

    init {
        Json {
            ignoreUnknownKeys = true
            explicitNulls = false
            encodeDefaults = true
        }
    }

    /** Apply a local edit to the loaded portfolio (clears the message); no-op until one is loaded. */
    fun update(transform: (PortfolioDto) -> PortfolioDto) {
        val portfolio = _state.value.portfolio
        if (portfolio != null) {
            _state.value = _state.value.copy(portfolio = transform(portfolio), message = null)
        }
    }

    /** Save the loaded portfolio; a non-null [publish] overrides its published flag. */
    fun save(publish: Boolean?) {
        // Nothing to save until a portfolio is loaded.
        val portfolio = _state.value.portfolio ?: return
        _state.value = _state.value.copy(busy = true, message = null)
        viewModelScope.launch {
            // The snapshot taken above is what gets sent; on success the server's copy replaces
            // any edits made while the save was in flight.
            runCatching {
                // A null publish keeps the current flag; for example, save(true) sends published =
                // true whatever the loaded value is.
                ApiHolder.api.savePortfolio(portfolio.copy(published = publish ?: portfolio.published))
            }.onSuccess { saved ->
                _state.value = _state.value.copy(
                    portfolio = saved,
                    busy = false,
                    message = if (saved.published) "Saved and live." else "Saved."
                )
            }.onFailure { e ->
                _state.value = _state.value.copy(busy = false, message = ErrorMapper.messageFor(e))
            }
        }
    }

    /** Set the pasted resume text, capped at 60000 characters. */
    fun setResumeText(t: String) {
        // Longer text is truncated silently; 70000 characters keep the first 60000.
        _state.value = _state.value.copy(resumeText = t.take(60000))
    }
}

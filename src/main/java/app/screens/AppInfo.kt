package app.screens

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiHolder
import com.meltalia.telmetia.data.AdConfig
import com.meltalia.telmetia.data.AppConfig
import com.meltalia.telmetia.data.QuotasResponse
import kotlinx.coroutines.launch

/** What the app loads at start and after each sign-in: the server config, the ads config and the plan quotas. */
class AppInfo : ViewModel() {
    val config = mutableStateOf<AppConfig?>(null)
    val ads = mutableStateOf<AdConfig?>(null)
    val quotas = mutableStateOf<QuotasResponse?>(null)

    init {
        reload()
    }

    /** Each call is best-effort: a failure keeps the earlier value. Quotas need a session. */
    fun reload() {
        viewModelScope.launch {
            runCatching { ApiHolder.api.config() }.onSuccess { config.value = it }
            runCatching { ApiHolder.api.ads() }.onSuccess { ads.value = it }
            if (ApiHolder.accessToken != null) runCatching { ApiHolder.api.quotas() }.onSuccess { quotas.value = it }
        }
    }

    /** Takes the notification item waiting to be opened, once. */
    fun takePending(): String? = PushRouter.pending.value.also { PushRouter.pending.value = null }
}

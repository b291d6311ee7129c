package app.api

import androidx.compose.runtime.mutableStateOf
import com.meltalia.telmetia.data.QuotasResponse

/** The signed-in user's quotas as the server last sent them, and the request to show the plans. */
object PlanQuotaRepository {
    private val quotas = mutableStateOf<QuotasResponse?>(null)

    /** Set by "See plans"; the screen that shows the plans clears it when it opens. */
    val plansRequested = mutableStateOf(false)

    /** Fetches the quotas again; a failure keeps the last ones. */
    suspend fun refresh() {
        runCatching { ApiHolder.api.quotas() }.onSuccess { quotas.value = it }
    }

    fun current(): QuotasResponse? = quotas.value

    fun openPlans() {
        plansRequested.value = true
    }
}

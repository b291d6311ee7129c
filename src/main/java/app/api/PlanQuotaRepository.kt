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

    /** The plan ("free" or "premium") last derived from the quotas by PlanStatusUpdater; null before that. */
    var lastPlan: String? = null

    /** Free tries of [feature] left today; 0 when the feature is not listed or nothing has loaded. */
    fun remainingFor(feature: String): Int {
        val q = current()?.quotas?.firstOrNull { it.feature == feature } ?: return 0
        return if (q.left >= 0) q.left else maxOf(0, q.limit - q.used)
    }

    /** The free tries of [feature] today for display: "2 of 3", "unlimited", or "…" before the quotas load. */
    fun quotaLabel(feature: String): String {
        val q = current()?.quotas?.firstOrNull { it.feature == feature } ?: return "…"
        return if (q.unlimited) "unlimited" else "${remainingFor(feature)} of ${q.limit}"
    }

    fun openPlans() {
        plansRequested.value = true
    }
}

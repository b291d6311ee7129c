package app.quota

import androidx.compose.runtime.mutableStateOf
import app.api.PlanQuotaRepository
import com.meltalia.telmetia.data.QuotasResponse

/** What the next metered try uses (the free allowance or premium), over the quotas PlanQuotaRepository keeps. */
object QuotaStore {
    /** "free" or "premium". */
    val mode = mutableStateOf("free")

    /** The quotas as last loaded, or null before the first load. */
    val quotas: QuotasResponse? get() = PlanQuotaRepository.current()

    /** Loads the quotas again; one answer carries every feature, [feature] included. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun refresh(feature: String) = PlanQuotaRepository.refresh()

    /** Free tries of [feature] left today. */
    fun remaining(feature: String): Int = PlanQuotaRepository.remainingFor(feature)
}

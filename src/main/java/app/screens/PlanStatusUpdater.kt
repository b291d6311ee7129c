/*
 * Refreshes quotas, then re-derives the stored plan mode when it disagrees, writing it to
 * QuotaStore and the repository.
 */
package app.screens

import app.api.PlanQuotaRepository
import app.quota.QuotaStore

internal class PlanStatusUpdater(
    private val source: String,
) {
    suspend fun update() {
        PlanQuotaRepository.refresh()
        val remaining = PlanQuotaRepository.remainingFor(source)
        // Either tokens or pass days above zero entitle premium; a missing plan counts as zero.
        val premiumEntitled = (PlanQuotaRepository.current()?.premium?.tokens ?: 0) > 0 ||
            (PlanQuotaRepository.current()?.premium?.passDaysLeft ?: 0) > 0
        val stored = QuotaStore.mode.value
        // The stored plan is only re-derived when it is unset or disagrees with the quotas.
        if (
            stored == null ||
            (stored == "free" && remaining <= 0 && premiumEntitled) ||
            (stored == "premium" && !premiumEntitled)
        ) {
            // Remaining 3, tokens 5 gives free; remaining 0, tokens 5 gives premium.
            val cached = if (remaining > 0 || !premiumEntitled) "free" else "premium"

            QuotaStore.mode.value = cached
            PlanQuotaRepository.lastPlan = cached
        }
    }
}

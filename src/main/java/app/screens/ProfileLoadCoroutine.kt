package app.screens

import app.api.PlanQuotaRepository
import kotlinx.coroutines.CoroutineScope

/** Refreshes the plan only when none is cached yet. */
suspend fun ProfileLoadCoroutine(scope: CoroutineScope) {
  // Any cached plan skips the refresh, however old it is.
  if (PlanQuotaRepository.current() == null) {
    PlanQuotaRepository.refresh()
  }
}

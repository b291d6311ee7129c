/*
 * Loads orders, leaving null in ordersState if the request fails, then refreshes the plan quota
 * regardless of that outcome.
 */
package app.screens

import androidx.compose.runtime.MutableState
import app.api.ApiHolder
import app.api.PlanQuotaRepository
import com.meltalia.telmetia.data.OrdersResponse

internal suspend fun OrdersLoadJob(ordersState: MutableState<OrdersResponse?>) {
    ordersState.value = runCatching { ApiHolder.api.orders() }.getOrNull()
    PlanQuotaRepository.refresh()
}

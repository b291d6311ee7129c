package app.billing

import androidx.compose.runtime.mutableStateOf
import app.api.ApiHolder
import app.api.ErrorMapper
import app.api.PlanQuotaRepository
import app.screens.OrdersLoadJob
import com.meltalia.telmetia.data.OrdersResponse
import com.meltalia.telmetia.data.PlayVerifyBody
import java.util.UUID

/**
 * Buying: the account's orders, and the checkout of one pack. The billing service takes the
 * payment and the server confirms it (billing/play); only a purchase the server grants changes
 * the plan, so the app itself grants nothing.
 */
object BillingRepository {
    /** The orders, what the account has and its premium uses (null when they can't be read); the quotas reload too. */
    suspend fun orders(): OrdersResponse? = mutableStateOf<OrdersResponse?>(null).also { OrdersLoadJob(it) }.value

    /**
     * Checks out [pack] under a new purchase token. Answers a page to finish the payment on, or
     * null when the billing service settled it; a purchase that is not granted stays unpaid and is
     * an error with the reason to show.
     */
    suspend fun createCheckout(pack: String): String? {
        val result = runCatching { ApiHolder.api.playVerify(PlayVerifyBody(pack, UUID.randomUUID().toString())) }
            .getOrElse { throw IllegalStateException(ErrorMapper.getErrorMessage(it)) }
        if (!result.granted) throw IllegalStateException("The payment was not completed, so your plan is unchanged. The order stays unpaid.")
        PlanQuotaRepository.refresh()
        return null
    }
}

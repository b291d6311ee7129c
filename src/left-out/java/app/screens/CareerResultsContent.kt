/*
 * Turns three different callbacks into one function object, with the secondary constructor
 * choosing the variant and deciding what payload and extraState hold. Variant 0 starts
 * ResumeUploader in a coroutine when a document is picked. Variants 1 and 2 append items to a
 * LazyListScope, and the order of the item calls sets the order on screen. The same rewards,
 * subtitle and title states are passed down to the uploader and to the item renderers.
 */
package app.screens

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.meltalia.telmetia.data.OrdersResponse
import com.meltalia.telmetia.data.RewardsDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shared body of three callbacks: variant 0 handles a picked document [Uri],
 * variant 1 fills the orders list and variant 2 fills the rewards list.
 */
class CareerResultsContent private constructor(
    private val variant: Int,
    private val scope: CoroutineScope,
    private val rewardsState: MutableState<*>,
    private val subtitleState: MutableState<*>,
    private val titleState: MutableState<*>,
    /** Context for variants 0 and 2, the orders response for variant 1. */
    private val payload: Any?,
    /** Result callback for variant 0, a further state for variants 1 and 2. */
    private val extraState: Any?,
) : (Any?) -> Unit {

    /**
     * Selects variant 2: the Context is kept as payload for the balance item, and extraState is
     * handed to the referral item.
     */
    constructor(
        rewardsState: MutableState<*>,
        subtitleState: MutableState<*>,
        scope: CoroutineScope,
        titleState: MutableState<*>,
        context: Context,
        extraState: MutableState<*>,
    ) : this(2, scope, rewardsState, subtitleState, titleState, context, extraState)

    /**
     * Selects variant 1, keeping the possibly null orders response as payload.
     */
    constructor(
        orders: OrdersResponse?,
        scope: CoroutineScope,
        rewardsState: MutableState<*>,
        subtitleState: MutableState<*>,
        titleState: MutableState<*>,
        extraState: MutableState<*>,
    ) : this(1, scope, rewardsState, subtitleState, titleState, orders, extraState)

    /**
     * Selects variant 0, keeping onResult as extraState so invoke can cast it back to a String
     * callback.
     */
    constructor(
        scope: CoroutineScope,
        context: Context,
        rewardsState: MutableState<*>,
        subtitleState: MutableState<*>,
        titleState: MutableState<*>,
        onResult: Function1<*, *>,
    ) : this(0, scope, rewardsState, subtitleState, titleState, context, onResult)

    /**
     * The argument is cast per variant: a nullable Uri for variant 0, a LazyListScope otherwise.
     * An argument of any other type throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (variant) {
            0 -> {
                // A null Uri launches nothing.
                val uri = p1 as Uri?
                if (uri != null) {
                    val callback = extraState as ((String) -> Unit)
                    val context = payload as Context
                    // The upload runs in a coroutine so invoke returns at once, and ResumeUploader
                    // reports through the three states and the callback.
                    scope.launch {
                        ResumeUploader(
                            context = context,
                            uri = uri,
                            r = rewardsState,
                            s = subtitleState,
                            t = titleState,
                            cb = callback,
                        )
                    }
                }
            }
            1 -> {
                val lazyScope = p1 as LazyListScope
                val orders = payload as OrdersResponse?
                lazyScope.item { renderOrdersHeader(orders) }

                // The admin item is added whenever admin is not true, which includes a null
                // response.
                if (orders?.admin != true) {
                    val extra = extraState as MutableState<*>
                    lazyScope.item {
                        renderOrdersAdmin(scope, rewardsState, subtitleState, titleState, extra)
                    }
                }

                // The section title and the empty notice are always added, whatever the data
                // holds.
                lazyScope.item { renderOrdersSectionTitle() }
                lazyScope.item { renderOrdersEmptyNotice() }

                // The empty-state item appears only for a loaded response with zero orders, while
                // a null response adds neither it nor any order rows.
                if (orders != null && orders.orders.isEmpty()) {
                    lazyScope.item { renderOrdersEmptyState() }
                }

                // Rows are keyed by order.id so Compose keeps each row's identity across updates,
                // which means ids must be unique because duplicate keys are rejected.
                orders?.orders?.forEach { order ->
                    lazyScope.item(key = order.id) { renderOrderItem(order) }
                }

                // The used section, a header plus one list item, is added only when at least one
                // used entry exists.
                if (orders != null && orders.used.isNotEmpty()) {
                    lazyScope.item { renderUsedHeader() }
                    lazyScope.item { renderUsedList(orders) }
                }
            }
            else -> {
                val lazyScope = p1 as LazyListScope
                // rewardsState is read at invoke time, not at construction, so each call shows the
                // current value.
                val value = rewardsState.value as RewardsDto?
                lazyScope.item { renderRewardsHeader() }

                // With nothing loaded, the list holds only the header and the empty item.
                if (value == null) {
                    lazyScope.item { renderRewardsEmpty(subtitleState) }
                } else {
                    lazyScope.item { renderRewardsSummary(value) }
                    lazyScope.item {
                        renderRewardsActions(value, scope, titleState, subtitleState, rewardsState)
                    }
                    lazyScope.item { renderRewardsDetails(value) }
                    val context = payload as Context
                    lazyScope.item { renderRewardsBalance(value, context) }
                    val extra = extraState as MutableState<*>
                    // The title and subtitle lines that follow are added only when their states
                    // are non-null.
                    lazyScope.item {
                        renderRewardsReferral(scope, extra, titleState, subtitleState, rewardsState)
                    }
                    (titleState.value as String?)?.let { title ->
                        lazyScope.item { renderTitleLine(title) }
                    }
                    (subtitleState.value as String?)?.let { subtitle ->
                        lazyScope.item { renderSubtitleLine(subtitle) }
                    }
                    // History gets a header and one list item only when it is non-empty.
                    if (value.history.isNotEmpty()) {
                        lazyScope.item { renderHistoryHeader() }
                        lazyScope.item { renderHistoryList(value) }
                    }
                }
            }
        }
    }
}

package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.AppColors
import com.meltalia.telmetia.data.OrderDto
import com.meltalia.telmetia.data.OrdersResponse

/** Balance card: premium tokens and pass days left, or a placeholder while the orders are loading. */
internal fun LazyListScope.ordersBalanceItem(orders: OrdersResponse?) {
    // The balance card is always added, so its slot exists even while orders load.
    item {
        SoftCard(color = AppColors.cardColor) {
            Text(
                "What you have",
                color = AppColors.textColor,
                style = MaterialTheme.typography.labelMedium,
            )
            // A null orders value means not read yet (loading, or failed with the error above); the
            // 40dp placeholder stands in for the value row.
            if (orders == null) {
                LoadingBlock(Modifier.fillMaxWidth().height(40.dp))
            } else {
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val balance = orders.balance
                    // Both values take weight 1f, so they split the row evenly.
                    labeledValue(balance.tokens.toString(), "premium tokens", AppColors.textColor, Modifier.weight(1f))
                    val passDays = balance.passDaysLeft
                    // Zero or negative days show a dash instead of "0d".
                    labeledValue(if (passDays > 0) "${passDays}d" else "–", "pass left", AppColors.textColor, Modifier.weight(1f))
                }
                Text(
                    "A token pays for one try with the premium AI. A pass covers your tries for 30 days (fair use applies).",
                    color = AppColors.textColor,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

/** Up to ten used orders, each shown as its date and pack name. */
internal fun LazyListScope.ordersUsedItem(orders: OrdersResponse) {
    item {
        SoftCard {
            // Only the first ten entries are shown, in the order the response lists them.
            orders.used.take(10).forEach { used ->
                val day = used.at.take(10)
                // Pack label without its parenthesised details; falls back to the raw kind.
                val pack = featureList.firstOrNull { it.first == used.feature }
                    ?.second?.substringBefore(" (") ?: used.feature
                Text("$day · $pack", style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}

/** One order: its label (or id), day, price in ₹ or $, and status; "paid" in the accent color. */
@Composable
fun OrderRow(order: OrderDto) {
    SoftCard {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(order.label.ifBlank { order.id }, fontWeight = FontWeight.SemiBold)
                TextCaption(order.at.take(10))
            }
            Column(horizontalAlignment = Alignment.End) {
                val amount = order.amount
                val price = if (amount % 1.0 == 0.0) amount.toInt().toString() else String.format("%.2f", amount)
                Text((if (order.currency == "INR") "\u20b9" else "$") + price, fontWeight = FontWeight.SemiBold)
                Text(order.status, color = if (order.status == "paid") AppColors.accent else AppColors.colorSecondaryValue(), style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

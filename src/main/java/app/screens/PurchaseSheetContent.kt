/*
 * Shows a purchase card whose button sends the user to the plans page through
 * PlanQuotaRepository.openPlans. isLoading and errorMessage are shared with the caller. A click
 * sets loading and clears the previous error, and nothing here sets loading back to false.
 * ItemContent wraps the same content in a SoftCard.
 */
package app.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.api.PlanQuotaRepository
import kotlinx.coroutines.CoroutineScope

internal class PurchaseSheetContent(
    private val scope: CoroutineScope,
    private val isLoading: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val purchaseState: MutableState<*>,
) {
    @Composable
    fun SoftCardContent() {
        Text("Get more", style = MaterialTheme.typography.titleMedium)
        Text(
            "One-off purchases. No subscription, nothing renews.",
            style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant
        )

        // The label and the enabled flag both come from isLoading, so once tapped the button stays
        // disabled until the caller resets it.
        PrimaryButton(
            text = if (isLoading.value) "Opening secure checkout…" else "Choose a pack",
            enabled = !isLoading.value,
            onClick = {
                isLoading.value = true
                errorMessage.value = null
                // The packs and the checkout are on the plans page.
                PlanQuotaRepository.openPlans()
            },
        )
        // The error line shows only while errorMessage is non-null. A tap clears it, so an old
        // message disappears at once.
        errorMessage.value?.let {
            Text(it, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.error)
        }
    }

    @Composable
    fun ItemContent() {
        SoftCard {
            SoftCardContent()
        }
    }
}

/*
 * Immutable snapshot of account-screen state, updated by copying. The defaults describe an idle
 * screen with no user, quotas or messages loaded, and with byokEnabled on.
 */
package app.telmetia.ui

import com.meltalia.telmetia.data.MeDto
import com.meltalia.telmetia.data.ProfileSummary
import com.meltalia.telmetia.data.QuotaDto

data class AccountState(
    val me: MeDto? = null,
    val saved: Set<String> = emptySet(),
    val quotas: List<QuotaDto> = emptyList(),
    val busy: Boolean = false,
    val error: String? = null,
    val notice: String? = null,
    val errorCode: String? = null,
    val emailSignIn: Boolean = false,
    val summary: ProfileSummary? = null,
    val byokEnabled: Boolean = true,
)

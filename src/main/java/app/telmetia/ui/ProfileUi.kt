/*
 * One immutable snapshot of the profile screen, which changeEmail and savePrefs replace by copying
 * it with new busy, note, error or prefs values.
 */
package app.telmetia.ui

import com.meltalia.telmetia.data.PrefsDto
import com.meltalia.telmetia.data.ProfileDto
import com.meltalia.telmetia.data.ResumeDocRow

data class ProfileUi(
    val profile: ProfileDto,
    val docs: List<ResumeDocRow>,
    val prefs: PrefsDto?,
    val avail: AvailState,
    val busy: Boolean,
    val note: String?,
    val error: String?,
    val loaded: Boolean,
)

package app.telmetia.ui

import com.meltalia.telmetia.data.DocumentDto
import com.meltalia.telmetia.data.PrefsDto
import com.meltalia.telmetia.data.ProfileDto

/**
 * Fields are read-only, so each update swaps in a new copy.
 */
data class ProfileUi(
    val profile: ProfileDto,
    val docs: List<DocumentDto>,
    val prefs: PrefsDto?,
    val avail: AvailState,
    val busy: Boolean,
    val note: String?,
    val error: String?,
    val loaded: Boolean,
)

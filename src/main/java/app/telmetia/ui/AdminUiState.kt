package app.telmetia.ui

import com.meltalia.telmetia.data.AdminOverview
import com.meltalia.telmetia.data.AdminUsers

/** Admin console state: operator overview, the user directory, the search query, and the last result message. */
data class AdminUiState(
    val overview: AdminOverview? = null,
    val users: AdminUsers? = null,
    val q: String = "",
    val busy: Boolean = false,
    val message: String? = null,
)

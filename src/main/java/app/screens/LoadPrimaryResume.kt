package app.screens

import androidx.compose.runtime.MutableState
import app.api.ApiHolder

/** Loads the primary resume into the given states and, if asked, fills a blank field with its text. */
internal suspend fun loadPrimaryResume(
    autoFill: Boolean,
    existing: String,
    onFilled: (String) -> Unit,
    resumeId: MutableState<String?>,
    resumeTitle: MutableState<String?>,
) {
    // Any failure is swallowed and leaves both states as they were. Text fills the field only when
    // it is blank, so typed input is never replaced.
    runCatching { ApiHolder.api.primaryResume() }.onSuccess { r ->
        resumeId.value = r.id
        resumeTitle.value = r.title
        if (autoFill && existing.isBlank()) onFilled(r.text)
    }
}

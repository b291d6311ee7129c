package app.screens

import androidx.compose.runtime.mutableStateOf

/** What the Certs section should open next: a certificate slug, or a (cert, drill) exam to start. */
object ExamThemeTokens {
    val defaultTextStyle = mutableStateOf<String?>(null)
    val titleTextStyle = mutableStateOf<Pair<String, Boolean>?>(null)
}

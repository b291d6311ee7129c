package app.screens

import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import com.meltalia.telmetia.data.LabRefDto

/** Whether the app runs without a backend; the setup notice shows only when this is off and no backend is set. */
object LocalMode {
    var enabled = false
}

/** The kind of deep link whose token waits for its screen (see TokenHolder), or null. */
fun pendingDeepLink(): String? = TokenHolder.pending()

/** The id of a notification item waiting to be opened once signed in, or null. */
object PushRouter {
    val pending = mutableStateOf<String?>(null)

    fun pendingId(): String? = pending.value
}

/** A lab that a link asked to open, or null. */
object LabLinks {
    val pending = mutableStateOf<LabRefDto?>(null)
}

/** The latest app-wide event that sends the user Home (signed in) or to sign-in, or null. */
object AppEvents {
    val latest = mutableStateOf<String?>(null)
}

/** A notice about the session (for example, signed out elsewhere), or null. */
object SessionNotice {
    val message = mutableStateOf<String?>(null)
}

/** The short message that ToastHost shows, and when it was shown. */
object Toasts {
    val message = mutableStateOf<String?>(null)
    val shownAt = mutableLongStateOf(0L)
}

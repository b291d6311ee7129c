/*
 * Starts the system speech recognizer with a free-form language model and an on-screen prompt. The
 * transcript comes back through the callback the launcher was registered with. When no app can
 * handle the intent, the exception is caught and a message is written to errorState instead.
 */
package app.screens

import android.content.ActivityNotFoundException
import android.content.Intent
import android.speech.RecognizerIntent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

class SpeechLauncher(
    private val speechLauncher: ManagedActivityResultLauncher<Intent, *>,
    private val errorState: MutableState<String?>
) {
    fun listen() {
        try {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_PROMPT, "Say your answer")
            speechLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            errorState.value = "Speech input is not available on this device."
        }
    }
}

package app.screens

import android.content.Context
import android.os.Build
import android.speech.tts.TextToSpeech
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import app.ui.ReminderScheduler
import app.ui3.TelmeTiaScreens

class TtsSetupCallback(private val context: Context, private val state: MutableState<Any?>, private val kind: Int): (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> {
                // Before Android 13 no notification permission is needed
                val ok = arg as Boolean || Build.VERSION.SDK_INT < 33
                state.value = ok
                ReminderScheduler.scheduleReminder(context, state.value as Boolean)
                return Unit
            }
            1 -> {
                val ok = arg as Boolean || Build.VERSION.SDK_INT < 33
                state.value = ok
                TelmeTiaScreens.setWalkInAlerts(context, state.value as Boolean)
                return Unit
            }
            else -> {
                // Any kind other than 0 or 1 builds the engine. The returned SpeechDisposer holds
                // it, while kinds 0 and 1 return Unit.
                val tts = TextToSpeech(context, TtsInitListener(state))
                state.value = tts
                return SpeechDisposer(tts)
            }
        }
    }
}

/** Drops the engine from [state] when it fails to start, so nothing offers to read aloud. */
class TtsInitListener(private val state: MutableState<Any?>) : TextToSpeech.OnInitListener {
    override fun onInit(status: Int) {
        if (status != TextToSpeech.SUCCESS) state.value = null
    }
}

/** Stops and releases the text-to-speech engine when the screen that made it leaves. */
class SpeechDisposer(private val tts: TextToSpeech) : DisposableEffectResult {
    override fun dispose() {
        tts.stop()
        tts.shutdown()
    }
}

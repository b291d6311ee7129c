/*
 * Single activity that turns launch and deep-link intents into either a saved token or a pending
 * tab selection, then hosts the Compose root. handleIntent runs from both onCreate and
 * onNewIntent: verification paths write TokenHolder and stop, while other paths or a "tab" extra
 * set tabState as a (tab, target) pair.
 */
package com.meltalia.telmetia

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.mutableStateOf
import app.screens.MainTab
import app.screens.Section
import app.screens.TokenHolder
import com.meltalia.telmetia.ui.TelmeTiaApp

class MainActivity : ComponentActivity() {
    // Pending cross-tab open: (tab, target). Survives recomposition.
    val tabState = mutableStateOf<Pair<MainTab?, Section?>?>(null)

    /** Route app-link + launcher-shortcut entry points to a main tab. */
    fun handleIntent(intent: Intent?) {
        intent ?: return
        val path = intent.data?.path.orEmpty()
        // On /verify, an email_change token is checked before a newsletter token; each is saved
        // under its own key and ends handling.
        if (path == "/verify") {
            // Tokens shorter than 20 characters are ignored.
            val emailToken = intent.data?.getQueryParameter("email_change")
                ?.takeIf { it.length >= 20 }
            if (!emailToken.isNullOrEmpty()) {
                TokenHolder.state.value = emailToken
                TokenHolder.save("email_change"); return
            }
            val newsletterToken = intent.data?.getQueryParameter("newsletter")
                ?.takeIf { it.length >= 20 }
            if (!newsletterToken.isNullOrEmpty()) {
                TokenHolder.state.value = newsletterToken
                TokenHolder.save("newsletter"); return
            }
        }
        // Reached on /reset, or on /verify with no usable email_change or newsletter token. A
        // valid token is saved under the path without its slash, so /reset saves as "reset", and
        // the method returns even when no token qualifies.
        if (path == "/verify" || path == "/reset") {
            val token = intent.data?.getQueryParameter("token")?.takeIf { it.length >= 20 }
            if (!token.isNullOrEmpty()) {
                TokenHolder.state.value = token
                TokenHolder.save(path.removePrefix("/"))
            }
            return
        }
        // An explicit "tab" extra overrides the path. Path checks run in order, so /resume/builder
        // maps to studio before the broader /resume test, and unknown paths return without
        // touching tabState.
        val tab = intent.getStringExtra("tab") ?: when {
            path.startsWith("/resume/builder") -> "studio"
            path.startsWith("/resume") -> "rocketcv"
            path.startsWith("/interview") -> "mpi"
            path.startsWith("/career-path") -> "path"
            path.startsWith("/jobs") -> "jobs"
            path.startsWith("/learn") -> "learn"
            else -> return
        }
        // Jobs and career path set only a target and leave the tab null. The studio extra picks
        // Mpi, Studio or RocketCv, and unknown tab names fall back to Home.
        tabState.value = when (tab) {
            "studio" -> when (intent.getStringExtra("studio") ?: "builder".takeIf { path.startsWith("/resume/builder") }) {
                    "interview" -> MainTab.Mpi
                    "builder" -> MainTab.Studio
                    else -> MainTab.RocketCv
                } to null
            "rocketcv" -> MainTab.RocketCv to null
            "mpi" -> MainTab.Mpi to null
            "jobs" -> null to Section.Jobs
            "path" -> null to Section.CareerPath
            "learn" -> MainTab.Learn to null
            else -> MainTab.Home to null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draw behind the system bars with the default transparent/scrim styles.
        enableEdgeToEdge()
        // Handled before setContent, so tabState already holds any pending selection on the first
        // composition.
        handleIntent(intent)
        val prefs = getSharedPreferences("telmetia_prefs", Context.MODE_PRIVATE)
        // Single-Activity app: the Compose root gets the prefs and this Activity.
        setContent {
            TelmeTiaApp(prefs, this)
        }
    }

    // Deep link or launcher shortcut arriving while the Activity is already alive.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }
}

package com.meltalia.telmetia

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.api.ApiHolder
import app.screens.Deployment
import app.telmetia.ui.AuthViewModel
import org.junit.rules.ExternalResource
import stubs.StubServer

/**
 * Each test starts with the stand-in running and the intro seen; the session and switches of a
 * test must not reach the next one.
 */
class TestPhone : ExternalResource() {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs get() = app.getSharedPreferences("telmetia_prefs", Context.MODE_PRIVATE)

    /** The app's account holder of a signed-in test. */
    var session: AuthViewModel? = null

    override fun before() {
        StubServer.ensureStarted(app.getString(R.string.cloud_base))
        Deployment.load(app)
        prefs.edit().putBoolean("intro_seen", true).commit()
    }

    override fun after() {
        prefs.edit().clear().commit()
        // The view model may hold an earlier test's Application, and so other preferences.
        session?.tokenStore?.prefs?.edit()?.remove("token")?.commit()
        ApiHolder.accessToken = null
    }
}

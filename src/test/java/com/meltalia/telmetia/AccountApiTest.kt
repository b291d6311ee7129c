/*
 * Drives email registration and login through AuthViewModel against the StubServer at the
 * cloud_base URL under Robolectric, with no screens involved. Each test registers an account and
 * then logs in. The success test pumps the main looper until a user appears in state, then checks
 * that the token in ApiHolder matches the one in the token store. The failure test checks that the
 * server's error text and code reach the state and no user is set.
 */
package com.meltalia.telmetia

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.api.ApiHolder
import app.screens.Deployment
import app.telmetia.ui.AuthViewModel
import app.telmetia.ui.login
import app.telmetia.ui.registerWithEmail
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

@RunWith(AndroidJUnit4::class)
class AccountApiTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun startStandIn() {
        // Every test talks to this server over HTTP, so it is started before the deployment
        // settings are loaded.
        StubServer.ensureStarted(app.getString(R.string.cloud_base))
        Deployment.load(app)
    }

    /** Runs the main looper until [done] holds, while the calls cross HTTP. */
    private fun idleUntil(done: () -> Boolean) {
        // Gives up after 10 seconds without failing, so the assertions that follow report a
        // missing result. Each pass idles the main looper so posted work can run, then sleeps 10
        // ms.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
    }

    @Test
    fun registerThenLogIn() {
        val vm = AuthViewModel(app)
        runBlocking { registerWithEmail(vm, "asha@example.com", "secret-pass", "Asha") }
        runBlocking { vm.login("asha@example.com", "secret-pass") }
        // Waits up to 10 seconds for the signed-in user before reading its email.
        idleUntil { vm.state.value.me != null }
        assertEquals("asha@example.com", vm.state.value.me?.email)
        assertNotNull(ApiHolder.accessToken)
        assertEquals(ApiHolder.accessToken, vm.tokenStore.prefs.getString("token", null))
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        val vm = AuthViewModel(app)
        runBlocking { registerWithEmail(vm, "ravi@example.com", "right-pass", "Ravi") }
        runBlocking { vm.login("ravi@example.com", "wrong-pass") }
        // Read straight after login returns, with no looper pumping, unlike the success test.
        assertEquals("Wrong e-mail or password.", vm.state.value.error)
        assertEquals("invalid_credentials", vm.state.value.errorCode)
        assertNull(vm.state.value.me)
    }
}

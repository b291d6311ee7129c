/*
 * Tests the skill-gap screen as a freshly registered, signed-in user against StubServer, on a
 * 411dp by 2400dp screen. openGap launches MainActivity and registers and logs in a new account
 * over the API. It passes the result to the activity's AuthViewModel, waits until the session
 * shows that account, then opens Skill gap and waits for the form. addRole and analyze fill in and
 * submit the form. Each test closes the returned scenario with use. The helpers never scroll, so
 * what they look for must fit on that tall screen.
 */
package com.meltalia.telmetia

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.api.ApiHolder
import app.screens.Deployment
import app.telmetia.ui.AuthViewModel
import com.meltalia.telmetia.data.LoginBody
import com.meltalia.telmetia.data.RegisterBody
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StubServer

/** The skill-gap job driven from the More sheet as a signed-in user, against the stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2400dp")
class GapTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun pastTheIntro() {
        StubServer.ensureStarted(app.getString(R.string.cloud_base))
        Deployment.load(app)
        app.getSharedPreferences("telmetia_prefs", Context.MODE_PRIVATE).edit().putBoolean("intro_seen", true).commit()
    }

    /**
     * Returns as soon as any node contains the text, and fails after 30 seconds.
     */
    private fun waitFor(text: String) =
        rule.waitUntil(30_000) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Launches the app, signs in a fresh account (the shell's AuthViewModel takes the sign-in
     * result), then opens "Skill gap" from the More sheet and waits for the form.
     */
    private fun openGap(): ActivityScenario<MainActivity> {
        val scenario = ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java))
        // nanoTime gives each test its own address, so registrations against the same running
        // StubServer do not collide.
        val email = "gap${System.nanoTime()}@example.com"
        val auth = runBlocking {
            ApiHolder.api.registerEmail(RegisterBody(email, "secret-pass", "Gita"))
            ApiHolder.api.loginEmail(LoginBody(email, "secret-pass"))
        }
        lateinit var account: AuthViewModel
        // ViewModelProvider on the activity returns its activity-scoped AuthViewModel, which
        // receives the login result directly.
        scenario.onActivity { account = ViewModelProvider(it)[AuthViewModel::class.java]; account.onLoginSuccess(auth) }
        // The session refresh crosses HTTP; the main looper runs until it lands.
        val end = System.currentTimeMillis() + 10_000
        // Polls about every 10 ms for up to 10 seconds until the session's account carries the new
        // address. On timeout the loop just ends, and the More click below runs anyway.
        while (account.state.value.me?.email != email && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        rule.onNodeWithContentDescription("More").performClick()
        rule.onNodeWithText("Skill gap").performClick()
        waitFor("1. The target")
        return scenario
    }

    /** Adds a role as a target and waits for its chip. */
    private fun addRole(role: String) {
        rule.onNodeWithText("Describe the role").performClick()
        // onNode requires exactly one text field on screen when the role is typed.
        rule.onNode(hasSetTextAction()).performTextInput(role)
        rule.onNodeWithText("Add this target").performClick()
        // Waiting for the targets header lets the next step run only after the added target has
        // rendered.
        waitFor("Your targets (up to 3)")
    }

    /** Ticks SQL and runs the analysis of the selected target. */
    private fun analyze() {
        rule.onNodeWithText("SQL").performClick()
        rule.onNodeWithText("Show my gap").performClick()
        waitFor("What the job asks for")
    }

    @Test
    fun analyzeThenSeeTheSnapshot() {
        openGap().use {
            addRole("Junior Data Analyst")
            analyze()
            rule.onNodeWithText("Junior Data Analyst").assertExists()
            rule.onNodeWithText("match").assertExists()
            // SQL was ticked, so it counts as held; Python was not.
            rule.onNodeWithText("Because: In the skills you listed.").assertExists()
            rule.onNodeWithText("Start with").assertExists()
        }
    }

    @Test
    fun refineWithAnswers() {
        openGap().use {
            addRole("Junior Data Analyst")
            analyze()
            // The update button starts disabled while no question has been answered.
            rule.onNodeWithText("Update my gap").assertIsNotEnabled()
            rule.onAllNodesWithText("I use it often")[0].performClick()
            rule.onNodeWithText("Update my gap").performClick()
            waitFor("Because: From your answers.")
        }
    }

    @Test
    fun addATargetThenDeleteIt() {
        openGap().use {
            addRole("Site Support Analyst")
            rule.onNodeWithText("Site Support Analyst").assertExists()
            rule.onNodeWithText("Remove").performClick()
            // The chip's disappearance is awaited before checking the empty-state text.
            rule.waitUntil(30_000) { rule.onAllNodesWithText("Site Support Analyst").fetchSemanticsNodes().isEmpty() }
            rule.onNodeWithText("Add a target first").assertExists()
            // Confirms removal on the server as well: gapTargets through ApiHolder must return no
            // targets.
            assertTrue(runBlocking { ApiHolder.api.gapTargets() }.targets.isEmpty())
        }
    }

    @Test
    fun aFailedLinkFetchShowsTheAppsMessage() {
        openGap().use {
            rule.onNodeWithText("A job link").performClick()
            // The typed link has no scheme, and the test expects only the app's own failure
            // message after the fetch attempt.
            rule.onNode(hasSetTextAction()).performTextInput("jobs.example/post/77")
            rule.onNodeWithText("Fetch the job post instead").performClick()
            waitFor("Fetching failed. Please paste the job description or the role instead.")
        }
    }
}

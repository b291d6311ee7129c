/*
 * Robolectric Compose tests check MainActivity's shell: links that open a tab or section, a link
 * kept while a stored session loads, the bottom bar, the order of back presses, the dark switch
 * and the home screen's roles. Before each test StubServer is started at the app's cloud_base
 * address and the intro is marked seen. launch builds either a plain intent or an ACTION_VIEW
 * intent for a path under the app's link host. Screens are told apart by heading nodes, matched
 * with isHeading so that plain text with the same words does not count.
 */
package com.meltalia.telmetia

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isHeading
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.api.ApiHolder
import app.screens.Deployment
import app.telmetia.ui.AuthViewModel
import app.ui.AppColors
import com.meltalia.telmetia.data.DevBody
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import stubs.StubServer

@RunWith(AndroidJUnit4::class)
class ShellTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs get() = app.getSharedPreferences("telmetia_prefs", Context.MODE_PRIVATE)

    @Before
    fun pastTheIntro() {
        StubServer.ensureStarted(app.getString(R.string.cloud_base))
        Deployment.load(app)
        prefs.edit().putBoolean("intro_seen", true).commit()
    }

    /**
     * setClass sends the intent straight to MainActivity; [link] is a path such as /jobs.
     */
    private fun launch(link: String? = null): ActivityScenario<MainActivity> = ActivityScenario.launch(
        if (link == null) Intent(app, MainActivity::class.java)
        else Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example$link")).setClass(app, MainActivity::class.java),
    )

    @Test
    fun deepLinksOpenTheirTabOrSection() {
        // Each pair is a path and the heading its screen shows; /resume/builder opens Studio, not
        // RocketCV.
        for ((link, heading) in listOf("/learn" to "Learn", "/interview" to "MPI", "/resume" to "RocketCV", "/resume/builder" to "Studio", "/jobs" to "Jobs", "/career-path" to "Career path")) {
            launch(link).use {
                rule.waitForIdle()
                // waitForIdle above lets the link's tab compose before the heading is looked up.
                rule.onNode(hasText(heading) and isHeading()).assertExists()
                // The link applies once: the activity's pending pair is cleared.
                it.onActivity { a -> assertEquals(null, a.tabState.value) }
            }
        }
    }

    @Test
    fun aSignedInUsersLinkKeepsItsTabOnceTheStoredSessionLoads() {
        // The shell's view models come from the factory of the run's first Application, whose prefs hold the token.
        val store = ViewModelProvider.AndroidViewModelFactory.getInstance(app).create(AuthViewModel::class.java).tokenStore.prefs
        // A dev sign-in with a fresh address makes a new account; consent is posted with its
        // token.
        val auth = runBlocking { ApiHolder.api.dev(DevBody("link${System.nanoTime()}@example.com")).also { ApiHolder.accessToken = it.token; ApiHolder.api.consent() } }
        // The token is stored before launch, so the activity starts signed in from storage rather
        // than through onLoginSuccess.
        store.edit().putString("token", auth.token).commit()
        try {
            launch("/interview").use {
                // Waits until the stored session has loaded the account; the /interview tab must
                // still be showing after that.
                rule.waitUntil(30_000) { var me: Any? = null; it.onActivity { a -> me = ViewModelProvider(a)[AuthViewModel::class.java].state.value.me }; me != null }
                rule.waitForIdle()
                rule.onNode(hasText("MPI") and isHeading()).assertExists()
            }
        } finally {
            // finally removes the token even when an assertion fails, as this class has no @After.
            store.edit().remove("token").commit()
            ApiHolder.accessToken = null
        }
    }

    @Test
    fun bottomBarSwitchesTabs() {
        launch().use {
            rule.onNodeWithContentDescription("Learn").performClick()
            rule.onNode(hasText("Learn") and isHeading()).assertExists()
            // The home greeting is gone, so the tap left home.
            rule.onNodeWithText("Hi there").assertDoesNotExist()
        }
    }

    @Test
    fun backClosesTheSectionThenGoesHomeThenExitsOnTheSecondPress() {
        launch("/jobs").use {
            rule.waitForIdle()
            // The first press closes the Jobs section and shows home.
            Espresso.pressBack()
            rule.onNodeWithText("Hi there").assertExists()
            Espresso.pressBack()
            // The second press leaves the activity running.
            it.onActivity { a -> assertFalse(a.isFinishing) }
            // pressBackUnconditionally does not throw when the press finishes the activity, as
            // pressBack would.
            Espresso.pressBackUnconditionally()
            rule.waitForIdle()
            it.onActivity { a -> assertTrue(a.isFinishing) }
        }
    }

    @Test
    fun darkSwitchPersistsAndRethemes() {
        launch().use {
            rule.onNodeWithContentDescription("Account").performClick()
            rule.onNodeWithText("Dark theme").performClick()
            rule.waitForIdle()
            // The stored flag and the app's colors are both checked, so the switch is saved and
            // also applied.
            assertTrue(prefs.getBoolean("dark", false))
            assertTrue(AppColors.isDarkMode())
        }
    }

    @Test
    fun homeShowsMarketRolesFromTheStandIn() {
        launch().use {
            // The roles come from a server call, so the test polls instead of asserting once.
            rule.waitUntil(30_000) { rule.onAllNodesWithText("Roles in demand").fetchSemanticsNodes().isNotEmpty() }
        }
    }
}

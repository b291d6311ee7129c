/*
 * Exercises the Portfolio section as a signed-in user. openPortfolio launches MainActivity,
 * registers and logs in a fresh email account through ApiHolder, and hands the auth to the
 * activity's AuthViewModel. It then runs the main looper until that session shows the email, and
 * opens Portfolio from the More sheet. The tests save and publish an address, import pasted resume
 * text and add a diagram, supply an item the text lacked, and try an address already held by
 * another account. Where it matters, they also check the server's stored portfolio.
 */
package com.meltalia.telmetia

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.api.ApiHolder
import app.telmetia.ui.AuthViewModel
import com.meltalia.telmetia.data.LoginBody
import com.meltalia.telmetia.data.PortfolioData
import com.meltalia.telmetia.data.PortfolioDto
import com.meltalia.telmetia.data.RegisterBody
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The portfolio job driven from the More sheet as a signed-in user, against the stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2400dp")
class PortfolioTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs get() = app.getSharedPreferences("telmetia_prefs", Context.MODE_PRIVATE)
    /**
     * The signed-in view model is kept in this second rule's session.
     */
    @get:Rule
    val phone = TestPhone()

    private fun waitFor(text: String) =
        rule.waitUntil(30_000) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /** The text field labelled [label]. */
    private fun field(label: String): SemanticsNodeInteraction =
        rule.onNode(hasSetTextAction() and hasAnyDescendant(hasText(label)), useUnmergedTree = true)

    /** Signs in a fresh account (the shell's AuthViewModel takes the sign-in) and opens Portfolio from the More sheet. */
    private fun openPortfolio(): ActivityScenario<MainActivity> {
        // The activity is launched before the account exists; the sign-in is handed over
        // afterwards.
        val scenario = ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java))
        val email = "pf${System.nanoTime()}@example.com"
        val auth = runBlocking {
            // Registers first, then logs in, which yields the auth the view model takes.
            ApiHolder.api.registerEmail(RegisterBody(email, "secret-pass", "Pia"))
            ApiHolder.api.loginEmail(LoginBody(email, "secret-pass"))
        }
        // Keeps the view model in phone.session, so the loop below can watch its state.
        scenario.onActivity { phone.session = ViewModelProvider(it)[AuthViewModel::class.java].apply { onLoginSuccess(auth) } }
        val end = System.currentTimeMillis() + 10_000
        // Idles the main looper in 10 ms steps until me carries this email or 10 seconds pass.
        // Only the More sheet's later taps would fail if the time runs out.
        while (phone.session?.state?.value?.me?.email != email && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        rule.onNodeWithContentDescription("More").performClick()
        rule.onNodeWithText("Portfolio").performClick()
        waitFor("Start from your resume")
        return scenario
    }

    /** Types a page address and lets the 350 ms pause before the availability check pass. */
    private fun typeAddress(text: String) {
        field("Username").performTextReplacement(text)
        // 400 ms is past the 350 ms pause, so the availability check fires while the looper idles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    private val resume = "Ravi Kumar\nravi@example.com | Pune\nSummary: Junior developer who builds web apps.\n" +
        "Skills: Python, SQL, React\nProjects:\nShop Tracker\n- Orders app with a React front end and a Python API\n- Stores orders in SQL"

    @Test
    fun loadEditAndPublish() {
        openPortfolio().use {
            // The remainder by 100000 keeps the suffix to at most five digits.
            val address = "pia${System.nanoTime() % 100000}"
            typeAddress(address)
            waitFor("Available")
            field("Headline").performTextInput("Data analyst")
            rule.onNodeWithText("Save").performClick()
            // Save must finish before Publish; Publish then has its own message confirming the
            // page went live.
            waitFor("Saved.")
            rule.onNodeWithText("Publish").performClick()
            waitFor("Saved and live.")
            // The server's copy must hold the address, the headline and the published flag.
            val saved = runBlocking { ApiHolder.api.portfolio() }
            assertEquals(address, saved.username)
            assertEquals("Data analyst", saved.data.headline)
            assertTrue(saved.published)
        }
    }

    @Test
    fun importFromPastedTextThenDrawAProjectDiagram() {
        openPortfolio().use {
            field("Paste your resume text").performTextInput(resume)
            rule.onNodeWithText("Create my portfolio").performClick()
            // A confirm step comes before the draft is made.
            waitFor("Before we create it")
            rule.onNodeWithText("Create").performClick()
            waitFor("Draft ready")
            // The draft must show the name and the project read from the pasted text.
            rule.onNodeWithText("Ravi Kumar").assertExists()
            rule.onNodeWithText("Shop Tracker").assertExists()
            rule.onNodeWithText("Generate diagram").performClick()
            waitFor("Diagram added.")
            waitFor("Open diagram")
        }
    }

    @Test
    fun missingItemsAreAskedForAndGoIntoTheDraft() {
        openPortfolio().use {
            // Strips the email and its separator from the contact line, so the import lacks an
            // email and asks for one.
            field("Paste your resume text").performTextInput(resume.replace("ravi@example.com | ", ""))
            rule.onNodeWithText("Create my portfolio").performClick()
            waitFor("E-mail address *")
            field("E-mail address *").performTextInput("ravi.k@example.com")
            rule.onNodeWithText("Create").performClick()
            waitFor("Draft ready")
            // The typed email is carried into the draft.
            rule.onNodeWithText("ravi.k@example.com").assertExists()
        }
    }

    @Test
    fun aTakenAddressIsShownAndRefusedOnSave() {
        val taken = "taken${System.nanoTime() % 100000}"
        // Another account claims the address first. Its token is set only for that save and
        // cleared after, so no session is left before openPortfolio.
        runBlocking {
            val email = "other${System.nanoTime()}@example.com"
            ApiHolder.api.registerEmail(RegisterBody(email, "secret-pass", "Omar"))
            ApiHolder.accessToken = ApiHolder.api.loginEmail(LoginBody(email, "secret-pass")).token
            ApiHolder.api.savePortfolio(PortfolioDto(taken, data = PortfolioData(name = "Omar")))
            ApiHolder.accessToken = null
        }
        openPortfolio().use {
            typeAddress(taken)
            waitFor("Taken")
            // A node shows the address with -dev appended.
            rule.onNodeWithText("$taken-dev").assertExists()
            rule.onNodeWithText("Save").performClick()
            // Saving anyway is refused with the taken message.
            waitFor("That username is taken.")
        }
    }
}

/*
 * Drives onboarding and the guest planning flow through MainActivity under Robolectric, with API
 * calls going to the server that StubServer starts. Each test starts signed out and past the
 * intro. signIn creates a confirmed, consented account directly through ApiHolder and hands the
 * auth to an AuthViewModel, so the app gets a session without using the sign-in screen. The
 * helpers open a section from the More sheet, wait up to 30 seconds for text, and scroll the last
 * scrollable list to a node before tapping it. One test drives IntakeViewModel alone to check the
 * back step from the outline.
 */
package com.meltalia.telmetia

import android.app.Application
import android.content.Context
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isHeading
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.api.ApiHolder
import app.screens.Deployment
import app.telmetia.ui.AuthViewModel
import app.telmetia.ui.GuestUiState
import app.telmetia.ui.IntakeViewModel
import app.telmetia.ui.PlanStage
import com.meltalia.telmetia.data.DevBody
import com.meltalia.telmetia.data.IntakeQuestion
import com.meltalia.telmetia.data.IntakeResponse
import com.meltalia.telmetia.data.PreviewOutlineBody
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import stubs.StubServer

/** Onboarding and the guest plan, driven from MainActivity against the stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h900dp")
class OnboardingPlanTest {
    /**
     * The empty rule launches no activity; each test launches MainActivity itself through
     * ActivityScenario, and the rule finds whatever Compose content is shown.
     */
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs get() = app.getSharedPreferences("telmetia_prefs", Context.MODE_PRIVATE)

    /**
     * A view model from the factory the shell's view models come from. That factory keeps the
     * Application of the first test of the run, so the session token must be stored in its prefs.
     */
    private fun sessionVm() = ViewModelProvider.AndroidViewModelFactory.getInstance(app).create(AuthViewModel::class.java)

    @Before
    fun guestPastTheIntro() {
        // Passes the cloud_base resource as the server's base address; it is started only if it is
        // not already running.
        StubServer.ensureStarted(app.getString(R.string.cloud_base))
        Deployment.load(app)
        // commit writes synchronously, so the flag is in place before any activity is launched and
        // the shell skips the intro.
        prefs.edit().putBoolean("intro_seen", true).commit()
        // Clears any session a previous test left behind, before this one starts.
        signOut()
    }

    /** No session is left for the next test. */
    @After
    fun signOut() {
        // Removes the token from the prefs of the factory-made view model's token store, which, as
        // the sessionVm note says, may belong to an earlier test's Application.
        sessionVm().tokenStore.prefs.edit().remove("token").commit()
        // Also clears the in-memory token, so direct API calls go out without a session.
        ApiHolder.accessToken = null
    }

    /** Signs [email] in through [vm] (developer sign-in: a confirmed account) and gives consent; the token is stored. */
    private fun signIn(email: String, vm: AuthViewModel = sessionVm()) = runBlocking {
        // The dev endpoint returns an auth with a token. Setting that token on ApiHolder before
        // consent() makes the consent call as this account.
        val auth = ApiHolder.api.dev(DevBody(email))
        ApiHolder.accessToken = auth.token
        ApiHolder.api.consent()
        // Handing the auth to the view model is what marks the app as signed in, as a successful
        // login screen would.
        vm.onLoginSuccess(auth)
    }

    private fun launch() = ActivityScenario.launch(MainActivity::class.java)

    private fun open(section: String) {
        // Sections are reached through the sheet behind the More button, which is found by its
        // content description.
        rule.onNodeWithContentDescription("More").performClick()
        rule.onNodeWithText(section).performClick()
    }

    private fun waitFor(text: String) =
        rule.waitUntil(30_000) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /** Scrolls the open section's list to [text] and taps it. */
    private fun tap(text: String) {
        // The last node with a scroll-to-node action is taken as the open section's list.
        // Scrolling first brings off-screen items into view, so the click can reach them.
        rule.onAllNodes(hasScrollToNodeAction()).onLast().performScrollToNode(hasText(text))
        rule.onNodeWithText(text).performClick()
    }

    private fun askAbout(goal: String) {
        open("Plan my path")
        waitFor("Target role")
        // The field is matched by its label together with the set-text action, so plain text with
        // the same words is not picked.
        rule.onNode(hasSetTextAction() and hasText("Target role")).performTextInput(goal)
        tap("Ask me the right questions")
        // The first question's text shows that the goal was accepted and the questions have
        // loaded.
        waitFor("How much do you already know")
    }

    private fun sketch() {
        // Taps past the questions before the sketch is asked for.
        rule.onNodeWithText("Skip").performClick()
        rule.onNodeWithText("Skip the rest").performClick()
        tap("Sketch my path")
    }

    @Test
    fun onboardingKeepsTheDraftThenShowsWhatWasRead() {
        // nanoTime makes the email unique, so each run signs in a fresh account.
        signIn("meera${System.nanoTime()}@example.com")
        launch().use {
            open("Get started")
            waitFor("About you")
            rule.onNode(hasSetTextAction() and hasText("About you")).performTextInput("I work with SQL, Excel and Power BI for 2 years.")
            // Leaving and coming back keeps what was typed.
            Espresso.pressBack()
            open("Get started")
            rule.onNodeWithText("I work with SQL, Excel and Power BI for 2 years.").assertExists()
            // 6-10 is one of the answer options. Continue is taken from the last match, since more
            // than one node carries that text.
            rule.onNodeWithText("6-10").performScrollTo().performClick()
            rule.onAllNodesWithText("Continue").onLast().performScrollTo().performClick()
            waitFor("Here is what we found")
            // The summary must name the role read from the typed experience.
            rule.onNodeWithText("Data analyst", substring = true).assertExists()
            rule.onNodeWithText("See my roadmap").performScrollTo().performClick()
            // A Learn heading marks the roadmap screen.
            rule.onNode(hasText("Learn") and isHeading()).assertExists()
        }
    }

    @Test
    fun guestPlanReachesTheOutlineAndIsSavedOnceSignedIn() {
        // There is no signIn here, so the plan starts as a guest.
        launch().use {
            askAbout("Become a data analyst")
            sketch()
            waitFor("Your path is ready")
            // Brings the locked-outline note into view ahead of the unlock button below it.
            rule.onAllNodes(hasScrollToNodeAction()).onLast().performScrollToNode(hasText("sign in to see what it covers", substring = true))
            tap("Sign in to unlock it")
            // The sign-in page opens; once signed in, the kept outline can be built.
            it.onActivity { a -> ViewModelProvider(a)[AuthViewModel::class.java].let { vm -> signIn("kiran${System.nanoTime()}@example.com", vm) } }
            // Polls the activity's AuthViewModel until its me reports consent, so the sign-in has
            // reached the app before the plan section is reopened.
            rule.waitUntil(30_000) {
                var consented = false
                it.onActivity { a -> consented = ViewModelProvider(a)[AuthViewModel::class.java].state.value.me?.consented == true }
                consented
            }
            open("Plan my path")
            tap("Build my roadmap")
            rule.waitUntil(30_000) { rule.onAllNodes(hasText("Learn") and isHeading()).fetchSemanticsNodes().isNotEmpty() }
            // The roadmap must also exist on the server, with a goal containing data analyst in
            // any letter case.
            assertTrue(runBlocking { ApiHolder.api.roadmaps() }.roadmaps.any { "data analyst" in it.goal.lowercase() })
        }
    }

    @Test
    fun backFromTheFirstQuestionReturnsToTheGoal() {
        launch().use {
            askAbout("Become a cloud engineer")
            // Back on the first question must return to the goal step and keep the typed goal.
            Espresso.pressBack()
            rule.onNodeWithText("What do you want to become?").assertExists()
            rule.onNodeWithText("Become a cloud engineer").assertExists()
        }
    }

    @Test
    fun backFromTheOutlineShowsTheLastQuestionNotOnePastIt() {
        // Drives the view model alone, with no activity, by setting its state directly.
        val vm = IntakeViewModel()
        val questions = List(4) { IntakeQuestion("q$it", "Question $it") }
        // qi = 4 is one past the last index of the four questions (0 to 3). goBack must land on
        // index 3, not on 4.
        vm.mutableState.value = GuestUiState(goal = "Cloud", step = PlanStage.Outline, intake = IntakeResponse(true, questions = questions), qi = 4)
        vm.goBack()
        assertEquals(PlanStage.Questions, vm.uiState.value.step)
        assertEquals(3, vm.uiState.value.qi)
    }

    @Test
    fun aGoalWithoutMeaningIsNotSent() {
        launch().use {
            open("Plan my path")
            // Only spaces and punctuation, with no letters or digits.
            rule.onNode(hasSetTextAction() and hasText("Target role")).performTextInput(" ?! ")
            rule.onNodeWithText("Ask me the right questions").assertIsNotEnabled()
            // Nor does the view model send it: the goal step stays, with no check started.
            it.onActivity { a ->
                val vm = ViewModelProvider(a)[IntakeViewModel::class.java]
                vm.submitGoal(" ?! ")
                assertEquals(PlanStage.Goal, vm.uiState.value.step)
            }
        }
    }

    @Test
    fun theQuotaGateShowsOnceTheFreePreviewsAreUsedUp() {
        signIn("previews${System.nanoTime()}@example.com")
        // Three preview outlines are asked for in advance, so the free previews are used up before
        // the app asks for another.
        runBlocking { repeat(3) { ApiHolder.api.previewOutline(PreviewOutlineBody("Become a tester", "", emptyMap())) } }
        launch().use {
            askAbout("Become a QA engineer")
            sketch()
            waitFor("free previews are used. They reset at midnight")
            // Retries the scroll until See plans is in the list; the scroll throws while that node
            // is not there yet, and runCatching turns that into another try.
            rule.waitUntil(30_000) { runCatching { rule.onAllNodes(hasScrollToNodeAction()).onLast().performScrollToNode(hasText("See plans")) }.isSuccess }
            // The quota gate shows in place of the outline.
            rule.onNodeWithText("Your path is ready").assertDoesNotExist()
        }
    }
}

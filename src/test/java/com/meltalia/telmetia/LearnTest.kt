/*
 * Covers the Learn area: building a roadmap from a goal, working through topics and section
 * quizzes, the roadmap's mentor chat, checkpoints, progress, tracks and notes. Each test calls
 * signIn, which makes an account over the API and stores its token as a returning user would. It
 * then calls launch, which opens MainActivity, hands the account to AuthViewModel and opens the
 * Learn tab. Some steps drive view models reached through vm instead of tapping, and rightAnswers
 * reads a quiz over the API to pick the correct options. After each test the app logs the account
 * out and the cached token is cleared.
 */
package com.meltalia.telmetia

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.api.ApiHolder
import app.screens.Deployment
import app.telmetia.ui.AuthViewModel
import app.telmetia.ui.CoachViewModel
import com.meltalia.telmetia.data.AuthResponse
import app.telmetia.ui.RoadmapViewModel
import com.meltalia.telmetia.data.CreateRoadmapBody
import com.meltalia.telmetia.data.DevBody
import com.meltalia.telmetia.data.RoadmapDto
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import stubs.StubServer
import java.time.Duration

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h1400dp")
class LearnTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() {
        // Every test starts the server at the cloud_base address and loads Deployment before any
        // API call.
        StubServer.ensureStarted(app.getString(R.string.cloud_base))
        Deployment.load(app)
    }

    /** Signs out through the app (the token is revoked), so later tests start as a guest. */
    @After
    fun signOut() {
        // A new activity is launched only to reach AuthViewModel and log out. waitForIdle lets the
        // logout finish before the scenario closes.
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).use { s ->
            s.onActivity { a -> ViewModelProvider(a)[AuthViewModel::class.java].logout() }
            rule.waitForIdle()
        }
        // Cleared so that the next test's signIn creates a new account.
        shared = null
    }

    /** Signs in through the stand-in and stores the token, as a returning user has. */
    private fun signIn() {
        // Reuses shared if it is set; otherwise it makes a new account with a nanoTime address.
        // The token is committed with intro_seen, so the app starts signed in and past the intro.
        val token = shared ?: runBlocking { ApiHolder.api.dev(DevBody("learner${System.nanoTime()}@example.com")) }.token.also { shared = it }
        ApiHolder.accessToken = token
        app.getSharedPreferences("telmetia_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("intro_seen", true).putString("token", token).commit()
    }

    /**
     * Holds the token between signIn and launch. launch fails when it is null, so signIn must run
     * first.
     */
    companion object { var shared: String? = null }

    /**
     * Starts the app on Home signed in as the test's account (set again on the shell's session,
     * which an earlier test class may have left on another account), then opens [link]'s tab.
     */
    private fun launch(link: String = "/learn"): ActivityScenario<MainActivity> {
        val s = ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java))
        val token = shared!!
        ApiHolder.accessToken = token
        // me() uses the token set just before. Its name is the greeting awaited, falling back to
        // "Hi" when the name is null.
        val me = runBlocking { ApiHolder.api.me() }
        s.onActivity { a -> ViewModelProvider(a)[AuthViewModel::class.java].onLoginSuccess(AuthResponse(token, me)) }
        waitFor(me.name ?: "Hi")
        // Only the default link taps the Learn tab; any other value leaves the app on Home.
        if (link == "/learn") rule.onNodeWithContentDescription("Learn").performClick()
        return s
    }

    /** Waits (moving the clock on for the 3 s polls) until [text] shows. */
    private fun waitFor(text: String) {
        val shown = { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
        rule.waitUntil(30_000) {
            // Each check moves Robolectric's main-looper clock on by 500 ms, so a 3 s poll fires
            // within about six checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            // An item further down a list is scrolled to, since a list composes only what shows.
            if (!shown()) rule.onAllNodes(hasScrollAction()).fetchSemanticsNodes().indices.forEach { i ->
                runCatching { rule.onAllNodes(hasScrollAction())[i].performScrollToNode(hasText(text, substring = true)) }
            }
            shown()
        }
    }

    private fun scrollTo(text: String) {
        rule.onAllNodes(hasScrollAction())[0].performScrollToNode(hasText(text, substring = true))
    }

    private fun click(text: String) {
        waitFor(text)
        // When several nodes contain the text, the first match is clicked.
        rule.onAllNodesWithText(text, substring = true)[0].performClick()
    }

    private inline fun <reified T : androidx.lifecycle.ViewModel> vm(s: ActivityScenario<MainActivity>): T {
        var v: T? = null
        // onActivity runs the block before returning, so v is set by then, and the !! fails if it
        // was not.
        s.onActivity { v = ViewModelProvider(it)[T::class.java] }
        return v!!
    }

    /** The right option of each checkpoint question: the stand-in asks which sentence describes each topic. */
    private fun rightAnswers(r: RoadmapDto, section: Int): List<Int> {
        val quiz = runBlocking { ApiHolder.api.sectionQuiz(r.id, section) }
        // Question i is answered by topic i's summary. indexOf gives that option's index, or -1
        // when no option matches.
        return quiz.questions.mapIndexed { i, q -> q.options.indexOf(r.modules[section].topics[i].summary) }
    }

    private fun newRoadmap(goal: String): RoadmapDto =
        runBlocking { ApiHolder.api.createRoadmap(CreateRoadmapBody(goal, "", mapOf("level" to "Starting from zero"))) }

    @Test
    fun goalToRoadmapFailsToBuildThenRetryShowsItBuildingThenBuilt() {
        signIn()
        launch().use {
            // A goal that spans two fields: the stand-in's first build of it fails.
            waitFor("What do you want to become?")
            // The first build of this goal fails, showing the error message and "Try again".
            rule.onNodeWithText("Your goal").performTextInput("Data analyst then cloud engineer")
            click("Continue")
            waitFor("Question 1 of 4")
            // After the goal, the first Continue shows "Question 1 of 4", and three more reach the
            // build button.
            repeat(3) { click("Continue") }
            click("Build my roadmap")
            waitFor("Could not write the first section")
            click("Try again")
            // The retry first shows the writing state, then the built roadmap with its quiz
            // button.
            waitFor("Your roadmap is being written")
            waitFor("Take the section quiz")
        }
    }

    @Test
    fun topicMarkedCompleteThenSectionBuiltAndItsQuizPassed() {
        signIn()
        val r = newRoadmap("Become a web developer")
        launch().use {
            click(r.title)
            waitFor("Take the section quiz")
            click(r.modules[0].topics[0].title)
            waitFor("In this topic you'll learn")
            // The introduction reads before the common mistakes.
            val top = { text: String -> rule.onNodeWithText(text, substring = true).fetchSemanticsNode().boundsInRoot.top }
            // Compares top edges in root coordinates, where a smaller top is higher on screen.
            assertTrue(top("is part of \"${r.modules[0].title}\"") < top("Common mistakes"))
            scrollTo("Mark complete")
            click("Mark complete")
            // The next topic of the section opens, and the first is ticked in the section.
            waitFor(r.modules[0].topics[1].title)
            rule.onNodeWithText("← Back").performClick()
            // A tick appears on the finished topic in the section list.
            waitFor("✓ ")
            scrollTo("Build this section")
            click("Build this section")
            // Building the second section (index 1) shows its first topic.
            waitFor(r.modules[1].topics[0].title)
            val coach = vm<CoachViewModel>(it)
            // runOnIdle calls the view model on the UI thread once compose is idle.
            rule.runOnIdle { coach.loadQuiz(1) }
            // The questions have loaded once Submit shows; answers picked before that are dropped.
            waitFor("Submit answers")
            rule.runOnIdle { rightAnswers(r, 1).forEachIndexed { q, o -> coach.selectAnswer(q, o) } }
            click("Submit answers")
            waitFor("Passed with 100%")
        }
    }

    @Test
    fun theRoadmapsAskButtonOpensItsMentorAboveTheTabBar() {
        signIn()
        val r = newRoadmap("Become a QA tester")
        launch().use {
            click(r.title)
            waitFor("Take the section quiz")
            rule.waitUntil(30_000) { rule.onAllNodesWithText("Ask").fetchSemanticsNodes().isNotEmpty() }
            // A real tap at the button's place: the bottom bar must not take it. The chat is a dialog
            // with a text field, which never idles under Robolectric, so the dialog itself is checked.
            rule.onNodeWithText("Ask").performClick()
            // Moves the compose clock on instead of waiting for idle, which gives the dialog time
            // to open.
            rule.mainClock.advanceTimeBy(500)
            val chat = ShadowDialog.getLatestDialog()
            assertTrue(chat?.isShowing == true)
            // Dismissing the dialog lets the scenario close.
            chat.dismiss()
        }
    }

    @Test
    fun checkpointFailedThenPassed_mentorAnswers_progressShowsDaysLeft() {
        signIn()
        val r = newRoadmap("Become a QA tester")
        launch().use {
            click(r.title)
            waitFor("Take the section quiz")
            // Back from the viewer: the module view, on the first module.
            rule.onNodeWithText("← Back").performClick()
            waitFor("Checkpoint")
            val learn = vm<RoadmapViewModel>(it)
            val right = rightAnswers(r, 0)
            // Assumes three options per question, so (o + 1) % 3 picks a wrong one: right option 2
            // becomes 0, and 0 becomes 1. The check reports "not yet", and the right picks then
            // pass with 100%.
            rule.runOnIdle { right.forEachIndexed { q, o -> learn.selectQuizAnswer(q, (o + 1) % 3) } }
            scrollTo("Check my answers")
            click("Check my answers")
            waitFor("not yet")
            rule.runOnIdle { right.forEachIndexed { q, o -> learn.selectQuizAnswer(q, o) } }
            scrollTo("Check my answers")
            click("Check my answers")
            waitFor("Passed with 100%")
            scrollTo("Your question")
            rule.onNodeWithText("Your question").performTextInput("How long will this take?")
            click("Send")
            // The mentor's reply contains "takes about". Progress then shows a finish estimate and
            // the checkpoint scores.
            waitFor("takes about")
            click("Progress")
            waitFor("to finish at")
            waitFor("Checkpoint scores")
        }
    }

    @Test
    fun roadmapWithNoModulesOpensNoModule() {
        signIn()
        launch().use {
            val learn = vm<RoadmapViewModel>(it)
            // Forces the state to an open roadmap with no modules. The screen says there are no
            // sections, and neither a position nor a module is chosen.
            rule.runOnIdle { learn.applyUpdate { s -> s.copy(detailOpen = true, roadmapId = "rm-x", roadmap = RoadmapDto("rm-x", "Empty plan")) } }
            waitFor("No sections yet")
            assertEquals(null, learn.stateFlow.value.position)
            assertEquals(null, learn.stateFlow.value.module)
        }
    }

    @Test
    fun trackStartedOpensItsRoadmap() {
        signIn()
        // "/home" leaves the app on Home, where the More sheet offers Tracks.
        launch("/home").use {
            rule.onNodeWithContentDescription("More").performClick()
            click("Tracks")
            waitFor("Start this track")
            click("Start this track")
            waitFor("Take the section quiz")
            val coach = vm<CoachViewModel>(it)
            // Starting a track gives a roadmap in which every module is already built.
            assertTrue(coach.state.value.roadmap!!.modules.all { m -> m.build == "built" })
        }
    }

    @Test
    fun notesListedAndOneOpened() {
        signIn()
        launch("/home").use {
            rule.onNodeWithContentDescription("More").performClick()
            click("Notes")
            click("SQL JOINs in five minutes")
            waitFor("Close")
            rule.onNodeWithText("Close").performClick()
            rule.waitForIdle()
            // After Close, no node with that text remains, so the note view has closed.
            rule.onAllNodesWithText("Close").fetchSemanticsNodes().let { n -> assertTrue(n.isEmpty()) }
        }
    }
}

/*
 * Exercises the career path advisor, careers, certificates and timed mock exams through
 * MainActivity, signed in against StubServer. open gets a token from the dev endpoint and stores
 * it in ApiHolder. It then fetches the account, launches the activity, waits for any restored
 * session to settle, and hands token and account to the activity's AuthViewModel before opening
 * the section. until polls for text while idling the main looper and scrolling toward it, and tap
 * builds on until. Every test body runs inside open, which signs out afterwards.
 */
package com.meltalia.telmetia

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollAction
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
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.api.ApiHolder
import app.screens.Deployment
import app.telmetia.ui.AuthViewModel
import com.meltalia.telmetia.data.AuthResponse
import com.meltalia.telmetia.data.DevBody
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

/** The career path advisor, careers and certificates, and exams, driven through MainActivity. */
@RunWith(AndroidJUnit4::class)
class CareersTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    /**
     * A getter, so each use asks ApplicationProvider again rather than keeping the context from
     * construction.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun pastTheIntro() {
        StubServer.ensureStarted(app.getString(R.string.cloud_base))
        Deployment.load(app)
        app.getSharedPreferences("telmetia_prefs", Context.MODE_PRIVATE).edit().putBoolean("intro_seen", true).commit()
    }

    /**
     * Launches the app, signs [email] in (consented) as the sign-in form does on success, then
     * opens [section] from the More sheet, or as a link path.
     */
    private fun open(section: String, email: String, block: () -> Unit) {
        // The token is set in ApiHolder before consent and me run, so both calls are made as this
        // account.
        val token = runBlocking { ApiHolder.api.dev(DevBody(email)).token }
        ApiHolder.accessToken = token
        val me = runBlocking { ApiHolder.api.consent(); ApiHolder.api.me() }
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).use {
            lateinit var account: AuthViewModel
            it.onActivity { a -> account = ViewModelProvider(a)[AuthViewModel::class.java] }
            // After any session stored by an earlier test is restored, so it cannot replace this one.
            rule.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); !account.state.value.busy }
            it.onActivity { account.onLoginSuccess(AuthResponse(token, me)) }
            // Signing in resets the shell to Home, so the section opens after it.
            until("Hi " + email.substringBefore('@'))
            if (section.startsWith("/")) {
                // A section starting with '/' is appended to a fixed https origin and delivered as
                // an ACTION_VIEW intent, as a tapped link would be.
                it.onActivity { a -> a.handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example$section"))) }
            } else {
                rule.onNodeWithContentDescription("More").performClick()
                rule.onNodeWithText(section).performClick()
            }
            try {
                block()
            } finally {
                // Signed out again, so no stored session reaches the next test.
                it.onActivity { account.logout() }
            }
        }
    }

    /** Waits until [text] is on screen, scrolling the open page's list towards it meanwhile. */
    private fun until(text: String) = rule.waitUntil(30_000) {
        shadowOf(Looper.getMainLooper()).idle()
        // Any failure is swallowed, whether there is no scrollable node or no match. Polling then
        // goes on until the text appears or 30 seconds pass. onLast takes the scrollable node last
        // in tree order.
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() || runCatching {
            rule.onAllNodes(hasScrollAction()).onLast().performScrollToNode(hasText(text, substring = true))
        }.isSuccess
    }

    private fun tap(text: String) {
        until(text)
        // A click action rather than a touch: the bottom bar may cover a row scrolled to the edge.
        rule.onAllNodesWithText(text, substring = true).onLast().apply { runCatching { performScrollTo() } }
            .performSemanticsAction(SemanticsActions.OnClick)
    }

    private fun startPath() {
        until("Your vision")
        rule.onNodeWithText("Your vision").performTextInput("I like numbers and want a stable analytics job")
        tap("Find my path")
        // The advisor offers at most two rounds. The tests that follow go from here to round 2 and
        // then to the result.
        until("Round 1 of up to 2")
    }

    @Test
    fun careerPathSkipsARoundThenBuildsTheRoadmap() = open("/career-path", "path@example.com") {
        startPath()
        tap("Skip")
        tap("Skip anyway")
        until("Round 2 of up to 2")
        until("you skipped round 1")
        tap("Pay")
        tap("Continue")
        until("fits you best")
        tap("Build my career roadmap")
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("Learn") and isHeading()).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun anAnsweredRoundMovesToTheNextRound() = open("/career-path", "rounds@example.com") {
        startPath()
        tap("Finding patterns in data")
        // One answer out of three counts toward the round, and that is enough for Continue to move
        // on.
        until("1 of 3 answered")
        tap("Continue")
        until("Round 2 of up to 2")
        until("you said Finding patterns in data")
    }

    @Test
    fun careersOpenACareerThenItsCertificate() = open("Careers", "careers@example.com") {
        until("Roles the market keeps asking for")
        tap("Data Analyst")
        until("Typical job titles")
        until("Pay in India (rough)")
        tap("Practice ›")
        until("Exam domains")
        rule.onNode(hasText("Certificates") and isHeading()).assertExists()
    }

    @Test
    fun mockExamAnsweredFlaggedAndFinished() = open("Certificates", "exam@example.com") {
        tap("Azure Fundamentals")
        tap("Start a timed mock")
        until("Question 1 of 5")
        tap("Report a problem with this question")
        until("Reported")
        for (i in 1..5) {
            // Every option row contains this glyph, so each pass clicks the last option of the
            // current question.
            tap("○  ")
            // The fifth question is followed by Finish instead of Next.
            if (i < 5) tap("Next")
        }
        tap("Finish")
        until("By domain")
        until("of 5 correct")
    }

    @Test
    fun theTimerSubmitsWhenTimeRunsOut() = open("Certificates", "timer@example.com") {
        tap("Azure Fundamentals")
        tap("Start a timed mock")
        until("8:00 left")
        // Moves the Compose test clock 8 minutes and 2 seconds, 482,000 ms, just past the 8:00
        // shown, without real waiting. With nothing answered, the submitted result must read 0 of
        // 5.
        rule.mainClock.advanceTimeBy(8 * 60 * 1000L + 2000)
        until("0 of 5 correct")
    }

    @Test
    fun finishingWithUnansweredQuestionsAsksFirst() = open("Certificates", "blank@example.com") {
        tap("Azure Fundamentals")
        tap("Start a timed mock")
        // Only the first question is answered. After four Next taps, Finish must first report 4
        // unanswered before it submits.
        tap("○  ")
        repeat(4) { tap("Next") }
        tap("Finish")
        until("4 unanswered")
        tap("Finish anyway")
        until("By domain")
        until("Not answered")
    }
}

/*
 * Drives the interview practice tab end to end through MainActivity, with a new account created
 * over the API for each test. launchSignedIn creates and consents the account, optionally adds
 * data as that account, hands the session to AuthViewModel and then deep-links into the interview
 * tab. start fills in the role and begins. Tests wait on visible text for up to 30 s, because
 * questions, replies and evaluations arrive from the API asynchronously, and some tests also read
 * the server's copy of the interview. Voice mode is checked through Robolectric's text-to-speech
 * shadow and a faked speech-recognizer result.
 */
package com.meltalia.telmetia

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.speech.RecognizerIntent
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onFirst
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.api.ApiHolder
import app.telmetia.ui.AuthViewModel
import app.telmetia.ui.InterviewViewModel
import com.meltalia.telmetia.data.AnswerBody
import com.meltalia.telmetia.data.IdTokenBody
import com.meltalia.telmetia.data.InterviewDto
import com.meltalia.telmetia.data.StartInterviewBody
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech

// A tall phone, so the answer panel and the result fit on screen.
@Config(qualifiers = "w360dp-h900dp")
@RunWith(AndroidJUnit4::class)
class InterviewTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs get() = app.getSharedPreferences("telmetia_prefs", Context.MODE_PRIVATE)
    @get:Rule
    val phone = TestPhone()

    /**
     * The same answer is used for every question, both in the UI and in finishedInterview, so
     * every turn carries this text.
     */
    private val answer = "I built a sales dashboard because the team needed weekly numbers. First I cleaned the data, " +
        "then I used SQL and Python for example to join three sources. The result was 4 hours saved every week and I learned to test early."

    /** Signs a new account in through the API (with [before] done as that account), then opens the MPI tab. */
    private fun launchSignedIn(before: () -> Unit = {}): ActivityScenario<MainActivity> {
        // The address includes System.nanoTime(), so each call signs up a new account with no
        // earlier interviews. The token is stored on ApiHolder before consent() and before() run,
        // so both act as this account.
        val auth = runBlocking {
            ApiHolder.api.google(IdTokenBody("mpi${System.nanoTime()}@example.com")).also {
                ApiHolder.accessToken = it.token
                ApiHolder.api.consent()
            }
        }
        before()
        return ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).also {
            // onLoginSuccess moves the app to Home. Waiting for "Achievements" makes sure Home has
            // shown before handleIntent switches to the interview tab.
            it.onActivity { a -> phone.session = ViewModelProvider(a)[AuthViewModel::class.java].apply { onLoginSuccess(auth) } }
            waitFor("Achievements")
            it.onActivity { a -> a.handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/interview"))) }
        }
    }

    /** A finished interview of the signed-in account, answered through the API. */
    private fun finishedInterview(role: String): InterviewDto = runBlocking {
        var iv = ApiHolder.api.startInterview(StartInterviewBody(role, "fresher"))
        // Sends the answer until the status leaves "active", so it ends on a finished interview
        // however many questions are asked. The returned DTO holds the turns and finalScore used
        // by the tests.
        while (iv.status == "active") iv = ApiHolder.api.answer(iv.id, AnswerBody(answer))
        iv
    }

    /**
     * Matches by substring and fails the test once 30 s pass without a match.
     */
    private fun waitFor(text: String) = rule.waitUntil(30_000) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Text fields hold their label as a child node, so the match needs the unmerged tree and an
     * editable node with that label among its descendants.
     */
    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasAnyDescendant(hasText(label)), useUnmergedTree = true)

    /** Taps a button or row by its text; the bottom bar may cover the end of the list, so the tap goes to the node itself. */
    private fun tap(text: String) = rule.onNodeWithText(text).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)

    /** Types a role in the setup card and starts. */
    private fun start(role: String) {
        waitFor("Start interview")
        field("Role").performTextInput(role)
        tap("Start interview")
    }

    @Test
    fun startAnswerEveryQuestionAndSeeTheEvaluation() {
        launchSignedIn().use {
            start("Data Analyst")
            waitFor("Your answer to question 1")
            var answered = 0
            // The loop ends once the result screen's button shows. Each round waits for either
            // that button or the next question's number, so a new answer is never typed into the
            // old question. For example, after the third send it waits for "question 4".
            while (rule.onAllNodesWithText("Practise again").fetchSemanticsNodes().isEmpty()) {
                field("Your answer").performTextInput(answer)
                tap("Send answer")
                answered++
                rule.waitUntil(30_000) {
                    rule.onAllNodesWithText("Practise again").fetchSemanticsNodes().isNotEmpty() ||
                        rule.onAllNodesWithText("question ${answered + 1}", substring = true).fetchSemanticsNodes().isNotEmpty()
                }
            }
            // Exactly five questions must have been answered before the evaluation appeared.
            assertEquals(5, answered)
            rule.onNodeWithText("What to carry forward").assertExists()
            rule.onNodeWithText("Strong interview").assertExists()
            rule.onNodeWithText("You answered 5 questions well.").assertExists()
            tap("Practise again")
            waitFor("Earlier interviews")
        }
    }

    @Test
    fun theCoachAnswersAQuestionAboutTheCurrentOne() {
        launchSignedIn().use {
            start("QA Engineer")
            waitFor("Your answer to question 1")
            tap("Ask the coach")
            // The coach's input is found by the same label as the button that opened it.
            field("Ask the coach").performTextInput("How long should my answer be?")
            tap("Ask")
            waitFor("Aim for 60 to 120 words")
        }
    }

    @Test
    fun aPastInterviewOpensFromTheHistory() {
        lateinit var past: InterviewDto
        // The finished interview is made before the activity launches, so the history list already
        // holds it when the tab opens.
        launchSignedIn { past = finishedInterview("Cloud Engineer") }.use {
            waitFor("Earlier interviews")
            // The history row, not the role chip of the same name.
            rule.onNode(hasText("Cloud Engineer") and hasText("fresher \u00b7", substring = true)).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
            waitFor("Practise again")
            // Scrolls the evaluation to the first turn's question, so its feedback is composed
            // before it is asserted.
            rule.onNode(hasScrollAction()).performScrollToNode(hasText(past.turns[0].question))
            rule.onAllNodesWithText("Worked well", substring = true).onFirst().assertExists()
        }
    }

    @Test
    fun theSameRoleAgainAsksForABuild() {
        lateinit var past: InterviewDto
        launchSignedIn { past = finishedInterview("Web Developer") }.use {
            start("Web Developer")
            // Starting a role that already has a finished interview shows a prompt naming its last
            // score. "Start fresh" goes past it to question 1.
            waitFor("(last score ${past.finalScore}/10). Build on that evaluation")
            tap("Start fresh")
            waitFor("Your answer to question 1")
        }
    }

    @Test
    fun anEmptyAnswerIsNotSent() {
        launchSignedIn().use {
            start("Frontend Developer")
            waitFor("Your answer to question 1")
            // While the field is empty the button stays disabled; any text enables it.
            rule.onNodeWithText("Send answer").assertIsNotEnabled()
            field("Your answer").performTextInput("ok")
            rule.onNodeWithText("Send answer").assertIsEnabled()
            it.onActivity { a ->
                val vm = ViewModelProvider(a)[InterviewViewModel::class.java]
                // Calls the view model directly with only spaces, going around the button. busy
                // staying false shows that no request began.
                vm.sendAnswer("   ")
                assertFalse(vm.state.value.busy)
            }
            // The account is new, so its first listed interview is the one just started. Its only
            // turn must still have no stored answer.
            val id = runBlocking { ApiHolder.api.interviews().interviews.first().id }
            assertNull(runBlocking { ApiHolder.api.interview(id) }.turns.single().answer)
        }
    }

    @Test
    fun aSpokenInterviewReadsTheQuestionAndTakesTheSpokenAnswer() {
        launchSignedIn().use {
            waitFor("Start interview")
            // Spoken mode is picked before starting, so the first question is read aloud.
            tap("Speaking")
            start("Cloud Engineer")
            waitFor("Your answer to question 1")
            assertEquals("Tell me about yourself and why you want to work as a Cloud Engineer.", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)
            tap("Speak")
            it.onActivity { a ->
                val asked = shadowOf(a).nextStartedActivityForResult.intent
                assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.action)
                shadowOf(a).receiveResult(asked, Activity.RESULT_OK, Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(answer)))
            }
            tap("Send answer")
            // Sending the spoken answer moves the interview on to question 2.
            waitFor("Your answer to question 2")
        }
    }
}

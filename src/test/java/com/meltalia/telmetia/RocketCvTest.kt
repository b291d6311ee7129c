/*
 * Robolectric Compose tests drive the RocketCV tab of MainActivity end to end against StubServer:
 * scoring, tailoring to a job post, the run history, file uploads and exports. Signed-in tests
 * make a fresh account through ApiHolder.api and hand its AuthResponse to the activity's
 * AuthViewModel. They wait for the home screen, then open the tab with a /resume link. Helpers
 * find text fields by a label descendant, keep scrolling the lazy page until a node is composed,
 * and click through semantics actions. Assertions read the screen and also ask the API for the
 * saved runs.
 */
package com.meltalia.telmetia

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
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
import com.meltalia.telmetia.data.IdTokenBody
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StubServer
import java.io.File
import java.time.Duration
import java.util.zip.ZipFile

// A tall phone, so the score and the result fit on screen.
@Config(qualifiers = "w360dp-h900dp")
@RunWith(AndroidJUnit4::class)
class RocketCvTest {
    /**
     * An empty compose rule attaches to whatever activity each test launches through
     * ActivityScenario.
     */
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so each use opens the prefs again; pastTheIntro and signOut write the same file.
     */
    private val prefs get() = app.getSharedPreferences("telmetia_prefs", Context.MODE_PRIVATE)
    /**
     * Set by launchSignedIn so that signOut removes the token through the view model's own
     * tokenStore rather than through [prefs].
     */
    private var session: AuthViewModel? = null

    @Before
    fun pastTheIntro() {
        // Must come before any launch, since launchSignedIn calls ApiHolder.api right away;
        // commit() writes the intro flag synchronously, before the activity starts.
        StubServer.ensureStarted(app.getString(R.string.cloud_base))
        Deployment.load(app)
        prefs.edit().putBoolean("intro_seen", true).commit()
    }

    @After
    fun signOut() {
        // Clears every key, intro_seen included, which pastTheIntro sets again before the next
        // test.
        prefs.edit().clear().commit()
        // The safe calls skip this for tests that never signed in and left session null.
        session?.tokenStore?.prefs?.edit()?.remove("token")?.commit()
        // Resets the token set in launchSignedIn, so later API calls start without one.
        ApiHolder.accessToken = null
    }

    /**
     * Its skills share Java and Spring Boot with the job post typed below, and lack its
     * Microservices, Kafka and AWS.
     */
    private val resume = "Asha Rao\nasha.rao@example.com | +91 98765 43210\nSummary\nBackend developer building REST services in Java and Spring Boot.\n" +
        "Experience\nSoftware Engineer, Acme (Jun 2022 - Present)\nBuilt payment APIs with Spring Boot and MySQL, cut latency 30%. Wrote JUnit tests and ran Docker builds.\n" +
        "Education\nB.Tech Computer Science, 2022\nSkills\nJava, Spring Boot, MySQL, Git"

    /** Signs a new account in through the API, then opens the RocketCV tab by its /resume link. */
    private fun launchSignedIn(): ActivityScenario<MainActivity> {
        // runBlocking wraps the suspend API calls; nanoTime in the address makes each call a new
        // account, as the google route signs in the account an e-mail id token names.
        val auth = runBlocking {
            ApiHolder.api.google(IdTokenBody("cv${System.nanoTime()}@example.com")).also {
                // The token has to be set first: consent() acts on the signed-in user.
                ApiHolder.accessToken = it.token
                ApiHolder.api.consent()
            }
        }
        return ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).also {
            // onLoginSuccess signs the UI in without the sign-in screen; session keeps the view
            // model for signOut.
            it.onActivity { a -> session = ViewModelProvider(a)[AuthViewModel::class.java].apply { onLoginSuccess(auth) } }
            // The link is handled only after the signed-in home shows Achievements.
            waitFor("Achievements")
            // handleIntent gets the ACTION_VIEW link on the running activity instead of
            // relaunching it.
            it.onActivity { a -> a.handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/resume"))) }
            waitFor("Or paste your resume")
        }
    }

    /**
     * Polls for up to 30 s; substring lets a partial label such as "words · ready" match a longer
     * line.
     */
    private fun waitFor(text: String) = rule.waitUntil(30_000) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * useUnmergedTree keeps the label as a separate descendant of the editable node, so
     * hasAnyDescendant can see it.
     */
    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasAnyDescendant(hasText(label)), useUnmergedTree = true)

    /** Waits until the page can scroll to [text] (a lazy list composes only what is near the screen). */
    private fun scrollTo(text: String) = rule.waitUntil(30_000) {
        // performScrollToNode throws while no composed item matches, and runCatching turns that
        // into false so waitUntil retries; onNode also fails if more than one scrollable node is
        // on screen.
        runCatching { rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text, substring = true)) }.isSuccess
    }

    /** Scrolls the page to a button or row and taps it; the bottom bar may cover it, so the tap goes to the node itself. */
    private fun tap(text: String) {
        scrollTo(text)
        // onNodeWithText expects one match, so the text must be unique among the nodes on screen.
        rule.onNodeWithText(text, substring = true).performSemanticsAction(SemanticsActions.OnClick)
    }

    /** Pastes the resume and a job post, then tailors; waits for the before-and-after card. */
    private fun pasteAndTailor() {
        // The resume is pasted with no score step first, so the tailored card comes straight from
        // the paste.
        field("Or paste your resume").performTextInput(resume)
        field("Job description (optional)").performTextInput("Java Developer\nWe need Java, Spring Boot, Microservices, Kafka and AWS.")
        tap("Tailor my resume for this job")
        scrollTo("Before and after")
    }

    @Test
    fun pasteScoreTailorAndSeeTheHistory() {
        launchSignedIn().use {
            field("Or paste your resume").performTextInput(resume)
            // The word count shows that the pasted text was taken before scoring is tapped.
            waitFor("words · ready")
            tap("Score my resume")
            // Scoring waits 900 ms for typing to settle before it asks the server.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
            waitFor("Score my resume")
            scrollTo("Your score, live")
            scrollTo("Keywords")
            // single() holds because the account is new and has only this score; its scoreBefore
            // is the number the page must show.
            val score = runBlocking { ApiHolder.api.resumeHistory().runs.single().scoreBefore }
            scrollTo("Score $score")
            field("Target role (optional)").performTextInput("Backend Engineer")
            field("Job description (optional)").performTextInput("Java Developer\nWe need Java, Spring Boot, Microservices, Kafka and AWS.")
            tap("Tailor my resume for this job")
            scrollTo("Before and after")
            scrollTo("What changed")
            // first() is taken as the tailoring just made.
            val run = runBlocking { ApiHolder.api.resumeHistory().runs.first() }
            // The tailored run is listed under the typed role, not the job post's first line.
            assertEquals("Backend Engineer", run.role)
            // The history row's text: scores 62 and 81, for example, give "Tailored 62 → 81".
            val row = "Tailored ${run.scoreBefore} → ${run.scoreAfter}"
            tap(row)
            tap("Delete this run")
            // The delete is done once no node shows the row.
            rule.waitUntil(30_000) { rule.onAllNodesWithText(row, substring = true).fetchSemanticsNodes().isEmpty() }
            // Only the score run is left, so the tailored run was deleted on the server too.
            assertEquals(listOf("score"), runBlocking { ApiHolder.api.resumeHistory().runs.map { r -> r.kind } })
        }
    }

    @Test
    fun aFileOver4MbIsRefused() {
        // 4 * 1024 * 1024 + 1 = 4,194,305 zero bytes, one byte over 4 MB.
        val big = File(app.cacheDir, "big-resume.pdf").apply { writeBytes(ByteArray(4 * 1024 * 1024 + 1)) }
        launchSignedIn().use {
            pick(it, big)
            waitFor("too big (4 MB max)")
            // The refused file leaves the field as it was, so the length hint still asks for 80
            // characters.
            rule.onNodeWithText("80 more characters to start").assertExists()
        }
    }

    @Test
    fun anEmptyPasteIsNotSentAndAnUploadThatFillsTheFieldClearsTheError() {
        val txt = File(app.cacheDir, "resume.txt").apply { writeText(resume) }
        launchSignedIn().use {
            tap("Score my resume")
            waitFor("Paste your resume first")
            rule.onNodeWithText("Your score, live").assertDoesNotExist()
            // Nothing reached the server: the new account has no runs.
            assertTrue(runBlocking { ApiHolder.api.resumeHistory().runs.isEmpty() })
            pick(it, txt)
            waitFor("words · ready")
            // The earlier error goes away once the upload fills the field.
            rule.onNodeWithText("Paste your resume first", substring = true).assertDoesNotExist()
        }
    }

    /** Taps Upload and answers the file picker with [file]. */
    private fun pick(s: ActivityScenario<MainActivity>, file: File) {
        // Robolectric records startActivityForResult instead of showing a picker; the recorded
        // intent is answered with RESULT_OK and a file Uri.
        tap("Upload a file")
        s.onActivity { a ->
            val asked = shadowOf(a).nextStartedActivityForResult.intent
            shadowOf(a).receiveResult(asked, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
    }

    /**
     * The tailored resume exports as PDF, and a past run, opened, as PDF and as Word with its own
     * text. One test: the file provider keeps the first test's folders for the rest of the run.
     */
    @Test
    fun theTailoredResumeAndAnOpenedRunExportAndShare() {
        launchSignedIn().use {
            pasteAndTailor()
            tap("Download PDF")
            shareOf(it)
            val pdf = File(app.cacheDir, "exports/Tailored_resume.pdf")
            // copyOf(4) pads a shorter file with zero bytes, so a bad file fails the compare
            // rather than throwing.
            assertEquals("%PDF", String(pdf.readBytes().copyOf(4)))
            tap("Start over")
            val run = runBlocking { ApiHolder.api.resumeHistory().runs.first() }
            tap("Tailored ${run.scoreBefore} → ${run.scoreAfter}")
            // Each pair is a button label and the extension of the file it writes.
            for ((label, format) in listOf("Download PDF" to "pdf", "Download Word" to "docx")) {
                tap(label)
                shareOf(it)
                // Files of an opened run are named after its role with spaces as underscores; a
                // role "Data Analyst" gives exports/Data_Analyst.docx.
                val file = File(app.cacheDir, "exports/${run.role.replace(' ', '_')}.$format")
                // ISO-8859-1 maps each byte to one char, so the raw PDF can be searched as text; a
                // .docx is a zip with its body in word/document.xml.
                val text = if (format == "pdf") String(file.readBytes(), Charsets.ISO_8859_1)
                else ZipFile(file).use { z -> z.getInputStream(z.getEntry("word/document.xml")).reader().readText() }
                assertTrue(text.contains("Asha Rao"))
                // Waits for the button to show again before the next format.
                waitFor(label)
            }
        }
    }

    /** Waits for the share sheet that an export opens. */
    private fun shareOf(s: ActivityScenario<MainActivity>) {
        var shared: Intent? = null
        // nextStartedActivity removes the intent it returns, so `shared ?:` keeps the first one
        // found across polls.
        rule.waitUntil(30_000) { s.onActivity { a -> shared = shared ?: shadowOf(a).nextStartedActivity }; shared != null }
        // The export is offered through a chooser, not sent to one target.
        assertEquals(Intent.ACTION_CHOOSER, shared!!.action)
    }
}

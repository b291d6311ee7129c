/*
 * Robolectric Compose tests drive the resume Studio of MainActivity: making a resume from pasted
 * text, editing, choosing a style, saving, previewing, sharing, choosing the primary one,
 * deleting, and the signed-out prompt. The TestPhone rule starts StubServer and marks the intro
 * seen; afterwards it clears prefs and the session's token. launchSignedIn signs a new account in
 * through the API, gives it to the activity's AuthViewModel and then follows the /resume/builder
 * link. The Studio's lists are lazy, so helpers scroll each list until the wanted node is
 * composed. Results are checked on screen, through documents read back from the API, or in
 * ResumeViewModel's state.
 */
package com.meltalia.telmetia

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.api.ApiHolder
import app.telmetia.ui.AuthViewModel
import app.telmetia.ui.ResumeViewModel
import com.meltalia.telmetia.data.IdTokenBody
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// A tall phone, so the design panel and the bottom bar leave room for the editor.
@Config(qualifiers = "w360dp-h900dp")
@RunWith(AndroidJUnit4::class)
class StudioTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs get() = app.getSharedPreferences("telmetia_prefs", Context.MODE_PRIVATE)
    /**
     * phone.session is set at sign-in so that TestPhone's after() can remove that view model's
     * token.
     */
    @get:Rule
    val phone = TestPhone()

    private val pasted = "Asha Rao\nasha@example.com\n\nSummary\nBackend developer who builds payment services in Kotlin and keeps them fast.\n\n" +
        "Skills\nKotlin, SQL, Docker\n"

    /**
     * setClass sends the link straight to MainActivity; launched alone, it opens the Studio signed
     * out.
     */
    private fun studioLink() = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/resume/builder")).setClass(app, MainActivity::class.java)

    /** Signs a new consented account in as the sign-in screen does, then follows the builder link. */
    private fun launchSignedIn(): ActivityScenario<MainActivity> {
        val auth = runBlocking {
            ApiHolder.api.google(IdTokenBody("studio${System.nanoTime()}@example.com")).also {
                ApiHolder.accessToken = it.token
                ApiHolder.api.consent()
            }
        }
        return ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).also {
            // The session goes to phone so the rule can clear its token when the test ends.
            it.onActivity { a -> phone.session = ViewModelProvider(a)[AuthViewModel::class.java].apply { onLoginSuccess(auth) } }
            waitFor("Achievements")
            it.onActivity { a -> a.handleIntent(studioLink()) }
            // "Build a resume" shows that the Studio is open.
            waitFor("Build a resume")
        }
    }

    private fun waitFor(text: String) = rule.waitUntil(30_000) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /** Scrolls the Studio's list to the node, which a lazy list composes only when near. */
    private fun show(m: SemanticsMatcher) {
        // Every node with a scroll-to-index action is a candidate list.
        val lists = rule.onAllNodes(hasScrollToIndexAction())
        val n = lists.fetchSemanticsNodes().size
        // performScrollToNode throws on a list that has no match, and runCatching turns that into
        // false; with two lists and the node only in the second, the first try fails and the
        // second succeeds. check fails with the matcher's description if no list has the node.
        check((0 until n).any { runCatching { lists[it].performScrollToNode(m) }.isSuccess }) { "not found: " + m.description }
    }

    private fun tap(text: String, index: Int = 0) {
        // Scrolls only when no node with the exact text is composed yet; [index] picks among nodes
        // with the same label.
        if (rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()) show(hasText(text))
        rule.onAllNodesWithText(text)[index].performSemanticsAction(SemanticsActions.OnClick)
    }

    private fun field(label: String): SemanticsNodeInteraction {
        // Only an editable node carrying [label] among its texts matches, so plain text with the
        // same words is skipped.
        val m = hasSetTextAction() and hasText(label)
        show(m)
        return rule.onNode(m)
    }

    private fun create(): String {
        // performTextReplacement overwrites whatever the field already holds.
        field("Your resume text").performTextReplacement(pasted)
        tap("Create from text")
        waitFor("All resumes")
        // first() is taken as the document just made.
        return runBlocking { ApiHolder.api.resumeDocs().docs.first().id }
    }

    @Test
    fun createEditDesignSaveAndExport() {
        launchSignedIn().use {
            val id = create()
            field("Name").performTextReplacement("Asha R. Rao")
            tap("Add experience")
            field("Role").performTextReplacement("Backend developer")
            field("Company").performTextReplacement("Payly")
            field("Start").performTextReplacement("2021")
            field("End").performTextReplacement("2024")
            tap("Serif")
            tap("Roomy")
            tap("Save")
            waitFor("Saved")
            val doc = runBlocking { ApiHolder.api.resumeDoc(id).doc }
            assertEquals("Asha R. Rao", doc.contact.name)
            // single() also checks that only the one added entry was saved.
            assertEquals(listOf("Backend developer", "Payly", "2021", "2024"), doc.experience.single().let { listOf(it.role, it.company, it.start, it.end) })
            // Serif and Roomy are saved as font Times-Roman and density relaxed.
            assertEquals("Times-Roman" to "relaxed", doc.style.font to doc.style.density)
            tap("Refresh preview")
            // Waits until the refreshed preview shows the experience heading.
            waitFor("EXPERIENCE")
            tap("Share PDF")
            // Reading the screen lets the main thread run, where the share is started.
            rule.waitUntil(30_000) { rule.onAllNodesWithText("Share PDF").fetchSemanticsNodes().isNotEmpty() && shadowOf(app).peekNextStartedActivity() != null }
            // The started activity is a chooser wrapping the send intent in EXTRA_INTENT; that
            // intent must carry a PDF.
            val send = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("application/pdf", send.type)
            tap("Get a share link")
            // Only the link's prefix is checked, since its code differs each time.
            waitFor("https://share.example/r/")
        }
    }

    @Test
    fun setPrimaryThenDelete() {
        launchSignedIn().use {
            create()
            tap("\u2190 All resumes")
            // A second document with another name, so its row can be found by its text.
            field("Your resume text").performTextReplacement(pasted.replace("Asha Rao", "Second Copy"))
            tap("Create from text")
            waitFor("All resumes")
            tap("\u2190 All resumes")
            waitFor("Make primary")
            // The newest document comes first; with it at the top both rows are on screen.
            show(hasText("Second Copy resume"))
            // The new copy is the one that is not primary yet.
            val second = runBlocking { ApiHolder.api.resumeDocs().docs.first { !it.isPrimary } }
            tap("Make primary")
            // Polls the API until the server lists the second document as primary.
            rule.waitUntil(30_000) { runBlocking { ApiHolder.api.resumeDocs().docs.first { it.isPrimary }.id } == second.id }
            // Deleting the primary one (listed first, as the newest) makes the other one primary.
            tap("Delete")
            // With one document left, no row offers Make primary.
            rule.waitUntil(30_000) { rule.onAllNodesWithText("Make primary").fetchSemanticsNodes().isEmpty() }
            // One document is left, and it is primary.
            assertEquals(listOf(true), runBlocking { ApiHolder.api.resumeDocs().docs.map { it.isPrimary } })
        }
    }

    @Test
    fun signedOutStudioAsksToSignIn() {
        ActivityScenario.launch<MainActivity>(studioLink()).use {
            waitFor("Sign in to build and keep your resumes.")
            // Sign in is tapped by its click action, so the tap works wherever the button is
            // drawn.
            rule.onNodeWithText("Sign in").performSemanticsAction(SemanticsActions.OnClick)
            waitFor("Continue with Google")
        }
    }

    @Test
    fun eachContactFieldLandsInItsOwnField() {
        launchSignedIn().use { scenario ->
            create()
            // Short, distinct values, so a value written into the wrong field shows up in the
            // comparison.
            val values = listOf("Name" to "N", "Headline" to "H", "Email" to "e@x.io", "Phone" to "555", "Location" to "Pune")
            values.forEach { (label, v) -> field(label).performTextReplacement(v) }
            var contact: List<Any> = emptyList()
            // Reads the unsaved document from ResumeViewModel, not from the server; doc!! fails if
            // none is loaded, and dirty is read alongside.
            scenario.onActivity { a -> contact = ViewModelProvider(a)[ResumeViewModel::class.java].uiState.value.let { s -> s.doc!!.contact.let { listOf(it.name, it.headline, it.email, it.phone, it.location, s.dirty) } } }
            assertEquals(values.map { it.second } + true, contact)
        }
    }
}

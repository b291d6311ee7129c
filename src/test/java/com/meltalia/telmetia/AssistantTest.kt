/*
 * Drives the in-app guide chat through MainActivity with StubServer running. pastTheIntro stores
 * intro_seen before each test. openChat launches the app, opens the chat from the Help button and
 * waits for the greeting. Each test body then runs inside that scenario, which closes when the
 * body returns. ask types into the single text field and presses Send.
 */
package com.meltalia.telmetia

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isHeading
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import stubs.StubServer

@RunWith(AndroidJUnit4::class)
class AssistantTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun pastTheIntro() {
        StubServer.ensureStarted(app.getString(R.string.cloud_base))
        // commit is synchronous, so the flag is stored before openChat launches the activity.
        app.getSharedPreferences("telmetia_prefs", Context.MODE_PRIVATE).edit().putBoolean("intro_seen", true).commit()
    }

    /** Starts the app and opens the chat from the help button, as a user would. */
    private fun openChat(body: () -> Unit) = ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).use {
        rule.onNodeWithContentDescription("Help").performClick()
        rule.onNodeWithText("Ask the guide").performClick()
        // The body runs only after the greeting shows; after 30 seconds without it the test fails.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Hi! Ask me anything", substring = true).fetchSemanticsNodes().isNotEmpty() }
        body()
    }

    private fun ask(text: String) {
        // onNode fails unless exactly one node accepts text input, so the chat must show a single
        // field.
        rule.onNode(hasSetTextAction()).performTextInput(text)
        rule.onNodeWithText("Send").performClick()
    }

    @Test
    fun theCatalogAnswersOnThePhoneAndOpensTheScreen() = openChat {
        ask("Score my resume")
        rule.onNodeWithText("Opening RocketCV.").assertExists()
        // "on this phone" marks a reply produced on the device, unlike the "online guide" reply
        // the next test waits for.
        rule.onNodeWithText("on this phone").assertExists()
        // The first action runs by itself and the sheet closes.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Opening RocketCV.").fetchSemanticsNodes().isEmpty() }
        rule.onNode(hasText("RocketCV") and isHeading()).assertExists()
    }

    @Test
    fun anUnknownQuestionGoesToTheOnlineGuide() = openChat {
        ask("Is CCNA good for networking?")
        rule.waitUntil(30_000) { rule.onAllNodesWithText("online guide").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("CCNA: the certificate page", substring = true).assertExists()
        rule.onNodeWithText("About this certificate").assertExists()
    }

    @Test
    fun aSuggestionIsSentAndItsChipOpensTheSection() = openChat {
        rule.onNodeWithText("What do jobs pay?").performClick()
        rule.onNodeWithText("Pay depends on role", substring = true).assertExists()
        // The chip is scrolled into view first, since the reply above it may push it out of the
        // visible area.
        rule.onNodeWithText("Open Careers").performScrollTo().performClick()
        rule.onNode(hasText("Careers") and isHeading()).assertExists()
        // The greeting's absence shows the chat closed once the section opened.
        rule.onNodeWithText("Hi! Ask me anything", substring = true).assertDoesNotExist()
    }

    @Test
    fun anEmptyMessageSendsNothing() = openChat {
        // Only spaces are sent. The checks expect no local reply, no "…" placeholder, and the
        // spaces still in the field.
        ask("   ")
        rule.onNodeWithText("on this phone").assertDoesNotExist()
        rule.onNodeWithText("…").assertDoesNotExist()
        rule.onNode(hasSetTextAction() and hasText("   ")).assertExists()
    }
}

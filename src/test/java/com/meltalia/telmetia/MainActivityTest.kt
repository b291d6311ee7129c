/*
 * Checks two ways MainActivity reacts on start. First, the intro stays until Skip is tapped, and
 * that choice is stored as intro_seen in the telmetia_prefs file. Second, a deep link either
 * stores its token in TokenHolder or switches the shell to a tab.
 */
package com.meltalia.telmetia

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.screens.MainTab
import app.screens.TokenHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun firstRunShowsIntroUntilSkip() {
        rule.onNodeWithText("Skip").performClick()
        // Lets the click's work and recomposition settle before the flag and the screen are
        // checked.
        rule.waitForIdle()
        val prefs = rule.activity.getSharedPreferences("telmetia_prefs", Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean("intro_seen", false))
        rule.onNodeWithText("Skip").assertDoesNotExist()
    }

    @Test
    fun deepLinksSaveTokensAndPickTabs() {
        // Builds a VIEW intent for a path on the app's host, as a tapped link would deliver it.
        val link = { path: String -> Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example$path")) }
        // setup() takes the activity through create, start and resume, so the launch link is
        // handled before the asserts. The 22-character token passes the length check.
        val controller = Robolectric.buildActivity(MainActivity::class.java, link("/reset?token=abcdefghij0123456789xy")).setup()
        assertEquals("abcdefghij0123456789xy", TokenHolder.state.value)
        assertEquals("reset", TokenHolder.pending())

        // A token under 20 characters is ignored: the earlier one stays.
        controller.newIntent(link("/verify?token=short"))
        assertEquals("abcdefghij0123456789xy", TokenHolder.state.value)
        assertEquals("reset", TokenHolder.pending())

        // A link without a token switches the tab instead; tabState pairs the tab with a second
        // value, which is null here.
        controller.newIntent(link("/interview"))
        assertEquals(MainTab.Mpi to null, controller.get().tabState.value)
        controller.pause().stop().destroy()
    }
}

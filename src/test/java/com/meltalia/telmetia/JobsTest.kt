/*
 * Tests the jobs tab: search, filters, job detail, saved jobs and saved searches, resume matching,
 * and the market roles on Home. It also covers the walk-in and study-reminder alarms and
 * notifications. UI tests launch MainActivity either on Home or straight on a /jobs deep link,
 * wait on visible text for up to 30 s, and sign a new account in through the API first when an
 * account is needed. The alarm tests read the shared preferences and Robolectric's AlarmManager
 * and NotificationManager shadows. They call the broadcast receivers directly or by broadcast, so
 * scheduling and notifying are checked without the UI. Counts such as "2 openings" for "python"
 * are the listings these tests expect from the API.
 */
package com.meltalia.telmetia

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isHeading
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.api.ApiHolder
import app.telmetia.ui.AuthViewModel
import com.meltalia.telmetia.data.IdTokenBody
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// A tall phone, so the bottom bar never covers the first results.
@Config(qualifiers = "w360dp-h900dp")
@RunWith(AndroidJUnit4::class)
class JobsTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs get() = app.getSharedPreferences("telmetia_prefs", Context.MODE_PRIVATE)
    /**
     * These are getters, so each read takes the shadow of the current Application's service.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @get:Rule
    val phone = TestPhone()

    /**
     * A null link starts the plain launcher intent, which opens on Home. Any other path becomes a
     * VIEW intent on the app's host, made explicit with setClass, so MainActivity receives it as a
     * deep link.
     */
    private fun launch(link: String? = "/jobs"): ActivityScenario<MainActivity> = ActivityScenario.launch(
        if (link == null) Intent(app, MainActivity::class.java)
        else Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example$link")).setClass(app, MainActivity::class.java),
    )

    /**
     * Signs in a new consented account of the stand-in (Google sign-in makes it verified) as the
     * sign-in screen does, then follows a /jobs link, as the sign-in brings the app back to Home.
     */
    private fun launchSignedIn(): ActivityScenario<MainActivity> {
        val auth = runBlocking {
            ApiHolder.api.google(IdTokenBody("jobs${System.nanoTime()}@example.com")).also {
                ApiHolder.accessToken = it.token
                ApiHolder.api.consent()
            }
        }
        // Launched without a link; the /jobs link is sent only after Home shows "Achievements".
        return launch(null).also {
            it.onActivity { a -> phone.session = ViewModelProvider(a)[AuthViewModel::class.java].apply { onLoginSuccess(auth) } }
            waitFor("Achievements")
            it.onActivity { a -> a.handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/jobs"))) }
        }
    }

    private fun waitFor(text: String) = rule.waitUntil(30_000) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private fun search(query: String) {
        // Waits for the result count first, so the query is not typed into a screen that is still
        // loading. The search box is found by its placeholder child in the unmerged tree.
        waitFor("openings")
        rule.onNode(hasSetTextAction() and hasAnyDescendant(hasText("Role, company or skill")), useUnmergedTree = true).performTextInput(query)
    }

    @Test
    fun searchFilterPreviewAndOpenTheSource() {
        launch().use {
            search("python")
            waitFor("2 openings")
            rule.onNodeWithContentDescription("Filters").performClick()
            // The city filter's label carries its match count. Picking it changes the apply button
            // to "Show 1 openings".
            rule.onNodeWithText("Chennai (1)").performScrollTo().performClick()
            waitFor("Show 1 openings")
            rule.onNodeWithText("Show 1 openings").performScrollTo().performClick()
            waitFor("1 openings \u00b7")
            rule.onNodeWithText("Python Django Developer").performClick()
            waitFor("About the role")
            rule.onNodeWithText("Click here for the source page", substring = true).performClick()
            // The source link starts an outside activity. Robolectric records it, so its data URI
            // can be compared without leaving the app.
            assertEquals("https://jobs.example/edulane/django-developer", shadowOf(app).nextStartedActivity.data.toString())
        }
    }

    @Test
    fun aSearchWithNoResultsSaysSo() {
        launch().use {
            search("zzz")
            waitFor("No openings match")
            // The count line still reads "0 openings" beside the empty-state message.
            rule.onNodeWithText("0 openings", substring = true).assertExists()
        }
    }

    @Test
    fun saveThenUnsaveAJob() {
        launchSignedIn().use {
            search("selenium")
            waitFor("1 openings")
            // The save icon may appear after the count, so the test waits for its content
            // description before clicking.
            rule.waitUntil(30_000) { rule.onAllNodesWithContentDescription("Save Walk-in: QA Engineer (Manual + Selenium)").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithContentDescription("Save Walk-in: QA Engineer (Manual + Selenium)").performClick()
            waitFor("Saved (1)")
            // Checks the account's saved list on the server as well as the "Saved (1)" label.
            assertEquals(listOf("job4"), runBlocking { ApiHolder.api.saved().jobIds })
            rule.onNodeWithContentDescription("Unsave Walk-in: QA Engineer (Manual + Selenium)").performClick()
            // Unsaving removes the "Saved (1)" label and empties the server's list.
            rule.waitUntil(30_000) { rule.onAllNodesWithText("Saved (1)").fetchSemanticsNodes().isEmpty() }
            assertEquals(emptyList<String>(), runBlocking { ApiHolder.api.saved().jobIds })
        }
    }

    @Test
    fun saveAListAndDeleteASearch() {
        launchSignedIn().use {
            search("python")
            waitFor("2 openings")
            rule.onNodeWithContentDescription("Filters").performClick()
            // For a new account the saved-search counter starts at "0 of 5". It rises to "1 of 5"
            // after "Python jobs" is saved and returns to "0 of 5" once that search is deleted.
            waitFor("0 of 5")
            rule.onNode(hasSetTextAction() and hasAnyDescendant(hasText("Search name")), useUnmergedTree = true).performScrollTo().performTextInput("Python jobs")
            rule.onNodeWithText("Save current filters").performScrollTo().performClick()
            waitFor("1 of 5")
            rule.onNodeWithContentDescription("Delete Python jobs").performScrollTo().performClick()
            waitFor("0 of 5")
            rule.onNodeWithText("Python jobs").assertDoesNotExist()
        }
    }

    @Test
    fun matchingMyResumeSortsByFit() {
        launch().use {
            waitFor("openings")
            rule.onNodeWithContentDescription("Filters").performClick()
            rule.onNode(hasSetTextAction() and hasAnyDescendant(hasText("Paste your resume")), useUnmergedTree = true).performTextInput("Python developer: Django, SQL, Pandas. 2 years.")
            rule.onNodeWithText("Match to my resume").performScrollTo().performClick()
            // The button's count depends on the match, so only its prefix is awaited and clicked.
            waitFor("Show ")
            rule.onNodeWithText("Show", substring = true).performScrollTo().performClick()
            // After applying, rows show a match percentage and the list says it is sorted against
            // the resume.
            waitFor("% match with your resume")
            rule.onNodeWithText("Matched to your resume", substring = true).assertExists()
        }
    }

    @Test
    fun aMarketRoleOpensItsJobsWithTheMarketInsights() {
        launch(null).use {
            waitFor("Roles in demand")
            // Tapping a role on Home opens its jobs, together with market insights and the skills
            // its postings ask for.
            rule.onNodeWithText("Data Analyst").performClick()
            waitFor("On the Jobharbor job board")
            rule.onNodeWithText("Skills these postings ask for").assertExists()
        }
    }

    @Test
    fun walkInSwitchArmsAndCancelsTheAlarm() {
        // Granted before launch, so the test runs with notifications permitted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        launch().use {
            waitFor("openings")
            // The switch comes with the "Walk-ins only" filter.
            rule.onNodeWithText("Walk-ins only").performClick()
            rule.onNodeWithText("Walk-in alerts").performClick()
            // waitForIdle lets the click's work finish before the preference and alarms are read.
            rule.waitForIdle()
            assertTrue(prefs.getBoolean("walkin_alerts", false))
            // Turning the switch on stores the preference and schedules exactly one alarm, whose
            // PendingIntent targets WalkInReceiver. Turning it off clears both.
            assertEquals(WalkInReceiver::class.java.name, shadowOf(alarms.scheduledAlarms.single().operation).savedIntent.component?.className)
            rule.onNodeWithText("Walk-in alerts").performClick()
            rule.waitForIdle()
            assertFalse(prefs.getBoolean("walkin_alerts", true))
            assertTrue(alarms.scheduledAlarms.isEmpty())
        }
    }

    @Test
    fun studyReminderSwitchInSettingsSchedulesTheDailyAlarm() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        launch(null).use {
            rule.onNodeWithContentDescription("Account").performClick()
            rule.onNodeWithText("Daily study reminder").performClick()
            rule.waitForIdle()
            assertTrue(prefs.getBoolean("reminder", false))
            // Turning the reminder on without picking an hour stores hour 19.
            assertEquals(19, prefs.getInt("reminder_hour", 0))
            assertEquals(ReminderReceiver::class.java.name, shadowOf(alarms.scheduledAlarms.single().operation).savedIntent.component?.className)
        }
    }

    @Test
    fun reminderNotifiesOnlyWhenOnAndOpensLearn() {
        // With no "reminder" preference the receiver posts nothing. commit() writes synchronously,
        // so the second onReceive sees the reminder on.
        ReminderReceiver().onReceive(app, Intent())
        assertTrue(notifications.allNotifications.isEmpty())
        prefs.edit().putBoolean("reminder", true).commit()
        ReminderReceiver().onReceive(app, Intent())
        // The posted notification must use the "study" channel. Its content intent must open
        // MainActivity on the Learn heading.
        val n = notifications.getNotification(1001)
        assertEquals("study", n.channelId)
        ActivityScenario.launch<MainActivity>(shadowOf(n.contentIntent).savedIntent).use {
            rule.waitForIdle()
            rule.onNode(hasText("Learn") and isHeading()).assertExists()
        }
    }

    @Test
    fun walkInAlarmNotifiesNewDrivesOnceAndOnlyWhenOn() {
        // The first broadcast is sent with walk-in alerts off. Idling the main looper delivers it,
        // and the sleep gives any later work time to post, so the empty check is not just early.
        app.sendBroadcast(Intent(app, WalkInReceiver::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(300)
        assertTrue(notifications.allNotifications.isEmpty())
        prefs.edit().putBoolean("walkin_alerts", true).commit()
        app.sendBroadcast(Intent(app, WalkInReceiver::class.java))
        // Polls for up to 10 s, idling the main looper every 20 ms, because the notification can
        // be posted after the broadcast has been delivered.
        val end = System.currentTimeMillis() + 10_000
        while (notifications.getNotification(1002) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        // The title counts the new drives found in this run.
        assertEquals("3 new walk-in drives", shadowOf(notifications.getNotification(1002)).contentTitle)
        // Drives already shown are not announced again.
        app.getSystemService(NotificationManager::class.java)!!.cancelAll()
        app.sendBroadcast(Intent(app, WalkInReceiver::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(1_000)
        assertNull(notifications.getNotification(1002))
    }

    @Test
    fun bootRearmsOnlyWhatIsOn() {
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        // With nothing on, boot schedules no alarm. With both preferences on, it schedules one
        // alarm for each receiver, compared as a set so order does not matter.
        assertTrue(alarms.scheduledAlarms.isEmpty())
        prefs.edit().putBoolean("reminder", true).putBoolean("walkin_alerts", true).commit()
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        val targets = alarms.scheduledAlarms.map { shadowOf(it.operation).savedIntent.component?.className }.toSet()
        assertEquals(setOf(ReminderReceiver::class.java.name, WalkInReceiver::class.java.name), targets)
    }
}

/*
 * Covers the Rewards section, plans and orders, and the admin page as signed-in users of the
 * StubServer server. account signs in a new address through the google endpoint and gives consent.
 * It then lets the test change that account's record in StubState, and signs in again to return
 * the auth. openRewards hands that auth to the activity's AuthViewModel, opens Rewards from the
 * More sheet and runs the test body while the scenario is still open. Points, roles and account
 * status are set or read directly on StubState, which is reached by reflection.
 */
package com.meltalia.telmetia

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.api.ApiHolder
import app.telmetia.ui.AdminViewModel
import app.telmetia.ui.AuthViewModel
import com.meltalia.telmetia.data.IdTokenBody
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StubServer
import stubs.StubState
import stubs.award

// A tall phone, so the bottom bar never covers the cards.
@Config(qualifiers = "w360dp-h2000dp")
@RunWith(AndroidJUnit4::class)
class RewardsTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs get() = app.getSharedPreferences("telmetia_prefs", Context.MODE_PRIVATE)
    /**
     * The signed-in view model is kept in this rule's session.
     */
    @get:Rule
    val phone = TestPhone()

    /** The stand-in's state, for the setup that only test code may do (roles, points). */
    private val stub: StubState
        get() = (StubServer::class.java.getDeclaredField("running").apply { isAccessible = true }.get(null) as StubServer).state

    /** A new consented account of the stand-in; [setup] runs on it before the app signs in. */
    private fun account(name: String, setup: (stubs.Account) -> Unit = {}) = runBlocking {
        val email = "$name${System.nanoTime()}@example.com"
        // The first sign-in creates the account. Its token is kept on ApiHolder, so consent() is
        // given by that account.
        ApiHolder.api.google(IdTokenBody(email)).also { ApiHolder.accessToken = it.token; ApiHolder.api.consent() }
        // setup changes the stub's own record before the second sign-in, so that sign-in comes
        // after the change.
        setup(stub.accountByEmail(email)!!)
        // Signs in again; this auth is what runBlocking returns.
        ApiHolder.api.google(IdTokenBody(email))
    }

    /** Signs [name]'s new account in as the sign-in screen does and opens Rewards from the More sheet. */
    private fun openRewards(name: String, setup: (stubs.Account) -> Unit = {}, test: (ActivityScenario<MainActivity>) -> Unit) {
        val auth = account(name, setup)
        // use closes the scenario when the test body returns or throws.
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).use {
            it.onActivity { a -> phone.session = ViewModelProvider(a)[AuthViewModel::class.java].apply { onLoginSuccess(auth) } }
            // Waits for the signed-in main screen before More is opened.
            waitFor("Achievements")
            rule.onNodeWithContentDescription("More").performClick()
            rule.onNodeWithText("Rewards").performClick()
            waitFor("Bring a friend")
            test(it)
        }
    }

    private fun waitFor(text: String) = rule.waitUntil(30_000) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun claimAFriendsCodeAndShareMine() {
        // The friend's code is read with the friend's token. account for the claimer sets
        // ApiHolder's token again afterwards.
        val friend = runBlocking { account("friend").let { ApiHolder.accessToken = it.token; ApiHolder.api.rewards().referral.code } }
        openRewards("claimer") {
            // onNode requires exactly one set-text node, so the code field must be the only one on
            // the screen.
            rule.onNode(hasSetTextAction()).performScrollTo().performTextInput(friend)
            rule.onNodeWithText("Claim").performClick()
            waitFor("Welcome! +25 points.")
            waitFor("Welcome bonus")
            // The claimer's own code is read with the claimer's token, which account left on
            // ApiHolder.
            val code = runBlocking { ApiHolder.api.rewards().referral.code }
            rule.onNodeWithText("Share my code").performScrollTo().performClick()
            // Share starts a chooser; the send intent it wraps is read from EXTRA_INTENT.
            val shared = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, shared.action)
            assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains(code))
        }
    }

    @Test
    fun swapPointsForATry() = openRewards("swapper", { stub.award(it, "topic", 120) }) {
        rule.onNodeWithText("Swap 100 points").performScrollTo().performClick()
        waitFor("Done. You have one more try.")
        waitFor("Swapped for an extra try")
        // The swap must leave one extra try on the server.
        assertEquals(1, runBlocking { ApiHolder.api.me().turnBalance })
    }

    @Test
    fun tooFewPointsCannotBeSwapped() = openRewards("short", { stub.award(it, "topic", 30) }) {
        rule.onNodeWithText("70 more points to go").performScrollTo().assertIsNotEnabled()
    }

    @Test
    fun getMoreOpensThePlansWithTodaysQuotas() = openRewards("plans") {
        rule.onNodeWithText("Choose a pack").performScrollTo().performClick()
        // A new account's quota for the feature is checked as the plans screen prints it.
        waitFor("RocketCV (resume score and tailoring) · 3 of 3")
        waitFor("No purchases yet.")
        rule.onNodeWithText("premium tokens").assertExists()
    }

    @Test
    fun aPurchaseStaysUnpaid() = openRewards("buyer") {
        rule.onNodeWithText("Plans and orders").performClick()
        waitFor("No purchases yet.")
        rule.onNodeWithText("30-day pass").performClick()
        rule.onNodeWithText("Continue to checkout").performClick()
        waitFor("The payment was not completed")
        // The order is still listed, marked as unpaid.
        waitFor("unpaid")
        waitFor("Pass 30")
        val me = runBlocking { ApiHolder.api.me() }
        // Tier and balance are unchanged, because the unpaid order grants nothing.
        assertEquals("free" to 0, me.tier to me.turnBalance)
    }

    @Test
    fun ordersThatFailToLoadShowAnErrorAndLoadOnRetry() = openRewards("outage") {
        // The server refuses the requests while the session token is not one it knows.
        val token = ApiHolder.accessToken
        ApiHolder.accessToken = "lapsed"
        rule.onNodeWithText("Plans and orders").performClick()
        waitFor("Your orders couldn't be loaded.")
        // Restoring the real token before Try again lets the retry load the orders.
        ApiHolder.accessToken = token
        rule.onNodeWithText("Try again").performClick()
        waitFor("No purchases yet.")
    }

    @Test
    fun anAdminSuspendsAUser() {
        // The target is a separate account; only its email is kept, for the search.
        val target = account("target").user.email
        // The role is set on the stub before sign-in, so the admin entry appears for this user.
        openRewards("admin", { it.role = "admin" }) {
            rule.onNodeWithText("Admin").performClick()
            waitFor("AI usage (7 days)")
            rule.onNode(hasSetTextAction() and hasText("Search accounts")).performTextInput(target)
            rule.onNodeWithText("Search").performClick()
            // An exact text match, so it waits for the search to find just one account.
            rule.waitUntil(30_000) { rule.onAllNodesWithText("1 accounts").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("Suspend").performScrollTo().performClick()
            waitFor("Applied: status")
            waitFor("user · suspended")
            // The stub's record must show the new status, not just the screen.
            assertEquals("suspended", stub.accountByEmail(target)!!.status)
        }
    }

    @Test
    fun aUserWhoIsNotAnAdminIsRefused() = openRewards("plain") {
        // The Admin entry is absent for this user.
        assertTrue(rule.onAllNodesWithText("Admin").fetchSemanticsNodes().isEmpty())
        lateinit var vm: AdminViewModel
        // refresh is called directly, so the server's refusal can be checked even though the entry
        // is hidden.
        it.onActivity { a -> vm = ViewModelProvider(a)[AdminViewModel::class.java].apply { refresh() } }
        // Idles the main looper on each poll, so the refresh's result reaches the state.
        rule.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); vm.state.value.message != null }
        assertEquals("Only admins can do this.", vm.state.value.message)
    }
}

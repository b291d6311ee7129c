/*
 * Runs account flows end to end through MainActivity under Robolectric on a tall w411dp-h2400dp
 * screen: registering, confirming by link, sign-in surviving a restart, password reset, Google
 * sign-in, the terms gate, deletion, email and password change, and profile edits. Each test
 * launches the activity and drives Compose nodes found by text, role or set-text action, waiting
 * up to 30 seconds for each one to appear. Links that StubServer would mail are fetched from its
 * dev/mail endpoint and launched as VIEW intents, so they enter through the same activity. Before
 * and after each test, the stored token, ApiHolder.accessToken and TokenHolder are cleared and
 * intro_seen is set.
 */
package com.meltalia.telmetia

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.CancellationSignal
import android.os.Looper
import android.os.OutcomeReceiver
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.api.ApiHolder
import app.screens.Deployment
import app.screens.TokenHolder
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.meltalia.telmetia.data.LoginBody
import com.meltalia.telmetia.data.ProfilePatch
import com.meltalia.telmetia.data.RegisterBody
import com.meltalia.telmetia.data.TokenBody
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import retrofit2.HttpException
import stubs.StubServer
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import java.util.concurrent.Executor

/** The account jobs, driven through MainActivity and the account screens against the stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2400dp")
class AccountTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so each use opens the file afresh. The tests write token and intro_seen here and
     * read token back after sign-out, so this must be the file the app itself uses.
     */
    private val prefs get() = app.getSharedPreferences("telmetia_prefs", Context.MODE_PRIVATE)
    /**
     * The password that account() registers with. Closing login checks and the sign-in tests use
     * it.
     */
    private val pw = "first-pass1"

    @Before
    fun pastTheIntro() {
        StubServer.ensureStarted(app.getString(R.string.cloud_base))
        Deployment.load(app)
        // Statics outlive a test here: the shared view-model factory would keep handing view models
        // the first test's Application, and with it that test's stored session.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        // Calling the After hook here as well means each test starts with no session, even if the
        // previous test stopped before its cleanup ran.
        signedOut()
    }

    /** No stored session and no pending link, before and after each test. */
    @After
    fun signedOut() {
        // commit rather than apply, so the write is on disk before the next launch reads it.
        // intro_seen set to true keeps TelmeTiaApp's intro dialog from covering the screens the
        // tests drive.
        prefs.edit().remove("token").putBoolean("intro_seen", true).commit()
        ApiHolder.accessToken = null
        TokenHolder.clear()
    }

    /**
     * With a URL, the intent is ACTION_VIEW carrying that link, the way a mailed link arrives.
     * setClass pins it to MainActivity, so no intent-filter resolution is needed.
     */
    private fun launch(url: String? = null): ActivityScenario<MainActivity> = ActivityScenario.launch(
        if (url == null) Intent(app, MainActivity::class.java)
        else Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClass(app, MainActivity::class.java),
    )

    /**
     * nanoTime keeps every test's address distinct on the shared server, so registering never
     * collides with an account left by another test.
     */
    private fun unique(tag: String) = "$tag-${System.nanoTime()}@example.com"

    /** The link of the newest mail of [kind] that the stand-in would have sent to [to]. */
    private fun mail(to: String, kind: String) =
        URL(app.getString(R.string.cloud_base) + "dev/mail?to=" + URLEncoder.encode(to, "UTF-8") + "&kind=" + kind).readText()

    /** A confirmed account "Test User" made through the API (consented unless told not to); returns its session token. */
    private fun account(email: String, consent: Boolean = true): String = runBlocking {
        // Registers, then confirms with the text after token= in the verify mail's link; a link
        // ending in token=abc sends abc.
        ApiHolder.api.registerEmail(RegisterBody(email, pw, "Test User"))
        val token = ApiHolder.api.verifyEmailToken(TokenBody(mail(email, "verify").substringAfter("token="))).token
        if (consent) {
            // consent needs a session, so the token is set on ApiHolder only for that call and
            // cleared afterwards, leaving the caller signed out.
            ApiHolder.accessToken = token
            ApiHolder.api.consent()
            ApiHolder.accessToken = null
        }
        token
    }

    private fun waitText(text: String, substring: Boolean = false) {
        on(hasText(text, substring))
    }

    /** The text field labelled [label], once it is on screen. */
    private fun field(label: String): SemanticsNodeInteraction = on(hasSetTextAction() and hasText(label))

    /**
     * The Button role separates this from a tab with the same text. "Sign in" is both a tab and a
     * button.
     */
    private fun button(text: String) = on(hasText(text) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))

    /** The one node that [matcher] finds, waiting for it to appear. */
    private fun on(matcher: SemanticsMatcher): SemanticsNodeInteraction {
        // waitUntil fails the test after 30 seconds. Any action on the returned node fails if more
        // than one node matches.
        rule.waitUntil(30_000) { rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
        return rule.onNode(matcher)
    }

    private fun tab(text: String) = on(hasText(text) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))

    /** Accepts the terms, and waits for the gate to close (the shell then shows Home). */
    private fun agree() {
        // The gate counts as closed once its prompt text is gone from the tree.
        button("I agree").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Please review and accept the terms to continue.").fetchSemanticsNodes().isEmpty() }
    }

    /** Opens the account section from the More sheet. */
    private fun openAccount() {
        // The More icon opens a sheet that holds the Account entry.
        rule.onNodeWithContentDescription("More").performClick()
        rule.onNodeWithText("Account").performClick()
    }

    @Test
    fun registerThenResendThenVerifyByLink() {
        val email = unique("register")
        val first = launch().use {
            // Reaches the account screen through the Account icon and the Your account entry, not
            // through the More sheet that openAccount uses.
            rule.onNodeWithContentDescription("Account").performClick()
            rule.onNodeWithText("Your account").performClick()
            tab("Create account").performClick()
            field("Your name").performTextInput("Asha")
            field("Email").performTextInput(email)
            field("Password").performTextInput("good-pass1")
            button("Create my account").performClick()
            // substring, because the notice goes on after the address.
            waitText("We sent a confirmation link to $email", substring = true)
            // The first link is kept so that a later resend can be shown to produce a different
            // one.
            val first = mail(email, "verify")
            // Signing in before confirming brings up the confirmation dialog, which sends a new link.
            tab("Sign in").performClick()
            button("Sign in").performClick()
            waitText("Confirm your e-mail")
            on(hasText("Send a new link")).performClick()
            waitText("If that account is waiting for confirmation, a new link is on its way.")
            first
        }
        // Fetched after the first activity closes. If it differs from first, the resend issued a
        // new link.
        val second = mail(email, "verify")
        assertNotEquals(first, second)
        launch(second).use {
            waitText("Email confirmed. You are signed in.")
            // The confirmed account is reloaded after the notice; then the dialog closes.
            rule.waitUntil(30_000) { rule.onAllNodesWithText("Confirm your e-mail").fetchSemanticsNodes().isEmpty() }
        }
    }

    @Test
    fun signInRestoresAfterRestartThenSignOut() {
        val email = unique("signin")
        // The account is confirmed and has consented before launch, so signing in reaches Home
        // without the terms gate.
        account(email)
        launch().use {
            openAccount()
            field("Email").performTextInput(email)
            field("Password").performTextInput(pw)
            button("Sign in").performClick()
            waitText("Hi Test")
        }
        // A second launch on the same prefs with no sign-in, so the greeting appears only if the
        // stored token is restored.
        launch().use {
            // The stored session comes back after the restart.
            waitText("Hi Test")
            openAccount()
            waitText("Signed in as $email")
            button("Sign out").performClick()
            waitText("Continue with Google")
            // Sign-out must remove the stored token as well as the session in memory.
            assertNull(prefs.getString("token", null))
        }
    }

    @Test
    fun forgotPasswordThenResetLinkSetsANewOne() {
        val email = unique("reset")
        account(email)
        launch().use {
            openAccount()
            on(hasText("Forgot your password?")).performClick()
            field("Email").performTextInput(email)
            button("Email me a reset link").performClick()
            waitText("If that email has an account, a reset link is on its way.", substring = true)
        }
        // The reset mail's link, launched as a VIEW intent, opens the new-password form.
        launch(mail(email, "reset")).use {
            field("New password").performTextInput("brand-new9")
            button("Save new password").performClick()
            waitText("Hi Test")
        }
        // Throws, and so fails the test, unless the server accepts the new password.
        runBlocking { ApiHolder.api.loginEmail(LoginBody(email, "brand-new9")) }
    }

    @Test
    @Config(shadows = [GoogleAccountOnPhone::class])
    fun googleSignInThenWebHandOff() {
        // The GoogleAccountOnPhone shadow replaces the platform CredentialManager for this test
        // only, so the Google button gets an ID token from it.
        launch().use {
            openAccount()
            button("Continue with Google").performClick()
            // The stand-in makes the account of the Google ID token; a new account sees the terms first.
            waitText("Please review and accept the terms to continue.")
            agree()
            openAccount()
            // This email comes from the ID token that GoogleAccountOnPhone hands back.
            waitText("Signed in as mira@example.com")
            button("Open on the web").performClick()
            // Waits until the app starts some activity, then checks that its data is a handoff URL
            // carrying a code.
            rule.waitUntil(30_000) { shadowOf(app).peekNextStartedActivity() != null }
            assertTrue(shadowOf(app).nextStartedActivity.dataString!!.startsWith("https://app.example/handoff?code="))
        }
    }

    @Test
    fun googleThatNeverAnswersShowsTheAppsMessage() {
        // This test has no credential shadow, so the credential request is never answered.
        launch().use {
            openAccount()
            button("Continue with Google").performClick()
            // Nothing on this phone answers the credential request; after 45 s the app gives up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46))
            waitText("Google did not answer.", substring = true)
            // The button is still there, so the user can try again.
            button("Continue with Google").assertExists()
        }
    }

    @Test
    fun consentGateThenDeleteAccount() {
        val email = unique("consent")
        // account() with consent false leaves the terms unaccepted. Storing its token before
        // launch makes the app restore that session.
        prefs.edit().putString("token", account(email, consent = false)).commit()
        launch().use {
            // The restored session has not accepted the terms, so the gate opens by itself.
            waitText("Please review and accept the terms to continue.")
            agree()
            openAccount()
            on(hasText("Delete account")).performClick()
            // hasText matches whole text by default, so this finds the confirm button and not the
            // "Delete account" entry clicked just before.
            on(hasText("Delete")).performClick()
            waitText("Continue with Google")
            assertNull(prefs.getString("token", null))
        }
        // After deletion the old credentials must be refused with 401. The cast fails the test if
        // nothing was thrown or a different exception was.
        val refused = runCatching { runBlocking { ApiHolder.api.loginEmail(LoginBody(email, pw)) } }.exceptionOrNull()
        assertEquals(401, (refused as HttpException).code())
    }

    @Test
    fun changeEmailByLinkThenChangePassword() {
        val email = unique("change")
        val newEmail = unique("changed")
        // Starts signed in through the stored token, with terms already accepted.
        prefs.edit().putString("token", account(email)).commit()
        launch().use {
            waitText("Hi Test")
            openAccount()
            waitText("Signed in as $email")
            // Replaces the current address already shown in the field.
            field("Email").performTextReplacement(newEmail)
            button("Update email").performClick()
            waitText("We sent a confirmation link to $newEmail", substring = true)
        }
        // The confirm link goes to the new address, not the old one.
        launch(mail(newEmail, "email_change")).use {
            waitText("Hi Test")
            openAccount()
            waitText("Your email is now $newEmail.")
            waitText("Signed in as $newEmail")
            // The token from before the change, kept to show that changing the password replaces
            // the stored session token.
            val before = prefs.getString("token", null)
            field("Current password").performTextInput(pw)
            field("New password").performTextInput("second-pass2")
            button("Change password").performClick()
            waitText("Password changed. Your other devices were signed out.")
            assertNotEquals(before, prefs.getString("token", null))
        }
        // Proves that both the new address and the new password now work for login.
        runBlocking { ApiHolder.api.loginEmail(LoginBody(newEmail, "second-pass2")) }
    }

    @Test
    fun profileWithUsernameCheckThenPrefsAndNewsletterByLink() {
        // Modulo 100000 keeps the suffix to at most five digits. For example, 123456789 gives
        // 56789, so the other account's username would be taken-56789.
        val n = System.nanoTime() % 100000
        // A second account claims taken-n through the API, so the screen's check later finds that
        // name in use.
        val other = account(unique("other"))
        runBlocking {
            ApiHolder.accessToken = other
            ApiHolder.api.patchProfile(ProfilePatch(username = "taken-$n"))
            ApiHolder.accessToken = null
        }
        val email = unique("profile")
        prefs.edit().putString("token", account(email)).commit()
        // isToggleable picks out the switch nodes rather than any other text that reads the same.
        val alerts = hasText("Account alerts") and isToggleable()
        val newsletter = hasText("Newsletter") and isToggleable()
        launch().use {
            waitText("Hi Test")
            openAccount()
            // The switches work once the stored preferences have loaded.
            on(alerts and isEnabled()).performClick()
            rule.waitUntil(30_000) { runCatching { rule.onNode(alerts).assertIsOff() }.isSuccess }
            // Turning the newsletter on sends a confirmation mail instead of subscribing at once.
            rule.onNode(newsletter).performClick()
            waitText("We sent a confirmation link to your email. You are subscribed once you open it.")
            // Typed input is lower-cased and stripped to letters, digits and hyphens before the check,
            // which waits 350 ms for typing to settle.
            field("Username").performTextInput("Taken_-$n")
            // 400 ms passes the 350 ms settle time, so the availability check fires. With n of
            // 56789, typing Taken_-56789 becomes taken-56789, the other account's name.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
            waitText("Taken")
            // A taken name also brings up suggested alternatives.
            rule.onNodeWithText("Try one of these").assertExists()
            field("Username").performTextReplacement("free-$n")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
            waitText("Available")
            field("About you").performTextInput("I build backends.")
            button("Save profile").performClick()
            waitText("Saved.")
        }
        // The newsletter confirm link. The checks that follow show the subscription took effect
        // and the profile saved before the restart was kept.
        launch(mail(email, "newsletter")).use {
            waitText("Hi Test")
            openAccount()
            waitText("You are subscribed to the newsletter.")
            waitText("I build backends.")
            field("Username").assert(hasText("free-$n"))
            // Newsletter on and alerts still off show that both switch changes survived the
            // restart.
            on(newsletter and isEnabled()).assertIsOn()
            rule.onNode(alerts).assertIsOff()
        }
    }

    @Test
    fun takenEmailShowsTheMessage() {
        val email = unique("taken")
        account(email)
        launch().use {
            openAccount()
            tab("Create account").performClick()
            field("Email").performTextInput(email)
            field("Password").performTextInput("other-pass3")
            button("Create my account").performClick()
            waitText("An account with this e-mail already exists. Sign in instead.")
        }
    }

    @Test
    fun wrongPasswordShowsTheMessage() {
        val email = unique("wrong")
        account(email)
        launch().use {
            openAccount()
            field("Email").performTextInput(email)
            field("Password").performTextInput("not-the-pass4")
            button("Sign in").performClick()
            waitText("Wrong e-mail or password.")
        }
    }

    @Test
    fun emptyPasswordShowsTheMessageAndSendsNothing() {
        launch().use {
            openAccount()
            field("Email").performTextInput("someone@example.com")
            // The message and the disabled button appear without any tap on Sign in, so no request
            // can be sent.
            rule.onNodeWithText("Enter your password.").assertExists()
            button("Sign in").assertIsNotEnabled()
        }
    }
}

/** The phone's credential service with one Google account, whose ID token names mira@example.com. */
@Implements(android.credentials.CredentialManager::class, minSdk = 34)
class GoogleAccountOnPhone {
    /**
     * Replaces getCredential on API 34 and up. It ignores the request and always answers with one
     * Google ID token credential.
     */
    @Implementation
    protected fun getCredential(
        context: Context, request: android.credentials.GetCredentialRequest, cancel: CancellationSignal?, executor: Executor,
        callback: OutcomeReceiver<android.credentials.GetCredentialResponse, android.credentials.GetCredentialException>,
    ) {
        // The ID token is set to the email, and the signed-in address the test expects later is
        // derived from this token.
        val data = GoogleIdTokenCredential.Builder().setId("mira@example.com").setIdToken("mira@example.com").setDisplayName("Mira").build().data
        val credential = android.credentials.Credential(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, data)
        // The result goes through the executor the caller passed, not straight back on the calling
        // thread.
        executor.execute { callback.onResult(android.credentials.GetCredentialResponse(credential)) }
    }
}

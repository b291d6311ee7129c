/*
 * Part of the backend stand-in (see StubServer.kt): accounts and sessions. E-mails are not sent;
 * each one is kept in the outbox, whose links carry the tokens that the app's deep links take.
 */
package stubs

import com.meltalia.telmetia.data.AuthResponse
import com.meltalia.telmetia.data.EmailBody
import com.meltalia.telmetia.data.LoginBody
import com.meltalia.telmetia.data.MeDto
import com.meltalia.telmetia.data.OkResponse
import com.meltalia.telmetia.data.RegisterBody
import com.meltalia.telmetia.data.ResetBody
import com.meltalia.telmetia.data.SentResponse
import com.meltalia.telmetia.data.TokenBody

/** A mail the server would have sent: a link of [kind] ("verify", "reset", ...) with [token]. */
class Mail(val to: String, val kind: String, val token: String)

/** Account area state: the outbox and the one-time link tokens (token to account id). */
class AccountArea {
    val outbox = mutableListOf<Mail>()
    val linkTokens = mutableMapOf<String, Pair<String, String>>()
}

val StubState.accountArea get() = area("account") { AccountArea() }

/** Records a mail with a fresh link token of [kind] for [account]. */
fun StubState.mail(account: Account, kind: String): Mail {
    val token = newSecret()
    accountArea.linkTokens[token] = kind to account.id
    return Mail(account.email, kind, token).also { accountArea.outbox += it }
}

/** Takes a one-time link token of [kind]; an unknown or used one is a 400. */
fun StubState.takeLink(kind: String, token: String): Account {
    val (k, id) = accountArea.linkTokens[token]?.takeIf { it.first == kind }
        ?: throw ApiError(400, "invalid_token", "This link is invalid or has expired.")
    accountArea.linkTokens.remove(token)
    return accounts.first { it.id == id }
}

private fun checkPassword(password: String) {
    if (password.length < 8) throw ApiError(400, "weak_password", "Use at least 8 characters for your password.")
}

fun StubServer.accountRoutes() {
    post("api/v1/auth/register") {
        val b = body<RegisterBody>()
        val email = b.email.trim()
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) throw ApiError(400, "invalid_email", "Enter a valid e-mail address.")
        checkPassword(b.password)
        if (state.accountByEmail(email) != null) throw ApiError(409, "email_taken", "An account with this e-mail already exists. Sign in instead.")
        val account = Account(state.newId("u"), email, b.password, b.name.trim())
        state.accounts += account
        state.mail(account, "verify")
        SentResponse(sent = true)
    }
    post("api/v1/auth/login") {
        val b = body<LoginBody>()
        val account = state.accountByEmail(b.email)
        if (account == null || account.password != b.password) throw ApiError(401, "invalid_credentials", "Wrong e-mail or password.")
        if (account.status != "active") throw ApiError(403, "suspended", "This account is suspended.")
        AuthResponse(state.issueToken(account), account.me())
    }
    post("api/v1/auth/resend") {
        // The answer is the same whether or not the address is known, so it reveals nothing.
        state.accountByEmail(body<EmailBody>().email)?.takeIf { !it.verified }?.let { state.mail(it, "verify") }
        SentResponse(sent = true)
    }
    post("api/v1/auth/verify") {
        val account = state.takeLink("verify", body<TokenBody>().token)
        account.verified = true
        AuthResponse(state.issueToken(account), account.me())
    }
    post("api/v1/auth/forgot") {
        state.accountByEmail(body<EmailBody>().email)?.let { state.mail(it, "reset") }
        SentResponse(sent = true)
    }
    post("api/v1/auth/reset") {
        val b = body<ResetBody>()
        checkPassword(b.password)
        val account = state.takeLink("reset", b.token)
        account.password = b.password
        state.revokeAll(account)
        AuthResponse(state.issueToken(account), account.me())
    }
    post("api/v1/auth/logout") {
        token()?.let { state.revoke(it) }
        OkResponse()
    }
    get("api/v1/me") { user().me() }
}

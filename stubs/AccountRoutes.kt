/*
 * Part of the backend stand-in (see StubServer.kt): accounts and sessions, the account's own
 * settings, config and ads, quotas, billing and rewards, admin tools, the online guide (assistant)
 * and onboarding. E-mails are not sent; each one is kept in the outbox, whose links carry the
 * tokens that the app's deep links take (GET dev/mail shows the newest link, as a mail catcher
 * would). The address admin@example.com is made with role "admin" whichever way it signs up, so
 * the admin tools can be reached.
 */
package stubs

import com.meltalia.telmetia.data.AdConfig
import com.meltalia.telmetia.data.AdminAi
import com.meltalia.telmetia.data.AdminApplied
import com.meltalia.telmetia.data.AdminOverview
import com.meltalia.telmetia.data.AdminPatch
import com.meltalia.telmetia.data.AdminUserRow
import com.meltalia.telmetia.data.AdminUsers
import com.meltalia.telmetia.data.AdminUsersStat
import com.meltalia.telmetia.data.AppConfig
import com.meltalia.telmetia.data.AssistantAction
import com.meltalia.telmetia.data.AssistantBody
import com.meltalia.telmetia.data.AssistantReply
import com.meltalia.telmetia.data.AuthResponse
import com.meltalia.telmetia.data.BalanceDto
import com.meltalia.telmetia.data.CodeBody
import com.meltalia.telmetia.data.DevBody
import com.meltalia.telmetia.data.EarnInfo
import com.meltalia.telmetia.data.EmailBody
import com.meltalia.telmetia.data.EmailConfirmed
import com.meltalia.telmetia.data.HandoffDto
import com.meltalia.telmetia.data.IdTokenBody
import com.meltalia.telmetia.data.LoginBody
import com.meltalia.telmetia.data.NewEmailBody
import com.meltalia.telmetia.data.NewsletterBody
import com.meltalia.telmetia.data.OkResponse
import com.meltalia.telmetia.data.OnboardingResult
import com.meltalia.telmetia.data.OrderDto
import com.meltalia.telmetia.data.OrdersResponse
import com.meltalia.telmetia.data.PasswordChangeBody
import com.meltalia.telmetia.data.PlayVerifyBody
import com.meltalia.telmetia.data.PlayVerifyDto
import com.meltalia.telmetia.data.PrefsDto
import com.meltalia.telmetia.data.PrefsPatch
import com.meltalia.telmetia.data.PremiumDto
import com.meltalia.telmetia.data.ProfileDto
import com.meltalia.telmetia.data.ProfilePatch
import com.meltalia.telmetia.data.ProfileResponse
import com.meltalia.telmetia.data.ProfileSummary
import com.meltalia.telmetia.data.QuotaDto
import com.meltalia.telmetia.data.QuotasResponse
import com.meltalia.telmetia.data.RedeemInfo
import com.meltalia.telmetia.data.RedeemedDto
import com.meltalia.telmetia.data.ReferralInfo
import com.meltalia.telmetia.data.RegisterBody
import com.meltalia.telmetia.data.ResetBody
import com.meltalia.telmetia.data.RewardDto
import com.meltalia.telmetia.data.RewardHistory
import com.meltalia.telmetia.data.RewardsDto
import com.meltalia.telmetia.data.SavedOk
import com.meltalia.telmetia.data.SentResponse
import com.meltalia.telmetia.data.SubscribedDto
import com.meltalia.telmetia.data.TokenBody
import com.meltalia.telmetia.data.TokenOnly
import com.meltalia.telmetia.data.UsedDto
import com.meltalia.telmetia.data.WelcomeDto
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Base64

/** A mail the server would have sent: a link of [kind] ("verify", "reset", ...) with [token]. */
class Mail(val to: String, val kind: String, val token: String)

/** One use of a metered feature ("resume", "interview", "roadmap", "assistant", ...); [premium] when a token paid for it. */
class Use(val accountId: String, val feature: String, val at: Instant, val premium: Boolean)

/** What the server keeps about an account beside Account: profile, e-mail prefs, points, referral, limits, orders. */
class AccountExtra {
    val created: Instant = Instant.now()
    var about = ""
    var linkedin = ""
    var goal = ""
    var onboarded = false
    /** The resume text read at onboarding, for the tools that start from it. */
    var resumeText = ""
    var newsletter = false
    var accountAlerts = true
    var points = 0
    var bestStreak = 0
    var code = ""
    var referredBy: String? = null
    val history = mutableListOf<RewardHistory>()
    val activeDays = sortedSetOf<LocalDate>()
    val redeems = mutableListOf<Instant>()
    /** Admin overrides of the daily free limit, by feature. */
    val limits = mutableMapOf<String, Int>()
    /** The admin's note on the account. */
    var note = ""
    val orders = mutableListOf<OrderDto>()
}

/** Account area state: the outbox, the one-time link tokens (token to kind and account id), e-mail changes waiting for their link, per-account extras and feature uses. */
class AccountArea {
    val outbox = mutableListOf<Mail>()
    val linkTokens = mutableMapOf<String, Pair<String, String>>()
    val pendingEmail = mutableMapOf<String, String>()
    val extras = mutableMapOf<String, AccountExtra>()
    val uses = mutableListOf<Use>()
}

val StubState.accountArea get() = area("account") { AccountArea() }

/** The account's extras, made on first use. */
fun StubState.extra(account: Account): AccountExtra = accountArea.extras.getOrPut(account.id) { AccountExtra() }

/** Records a mail to [to] (the account's address by default) with a fresh link token of [kind] for [account]. */
fun StubState.mail(account: Account, kind: String, to: String = account.email): Mail {
    val token = newSecret()
    accountArea.linkTokens[token] = kind to account.id
    return Mail(to, kind, token).also { accountArea.outbox += it }
}

/** Takes a one-time link token of [kind]; an unknown or used one is a 400. */
fun StubState.takeLink(kind: String, token: String): Account {
    val (_, id) = accountArea.linkTokens[token]?.takeIf { it.first == kind }
        ?: throw ApiError(400, "invalid_token", "This link is invalid or has expired.")
    accountArea.linkTokens.remove(token)
    return accounts.firstOrNull { it.id == id } ?: throw ApiError(400, "invalid_token", "This link is invalid or has expired.")
}

private fun checkPassword(password: String) {
    if (password.length < 8) throw ApiError(400, "weak_password", "Use at least 8 characters for your password.")
}

private val emailPattern = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")

private fun checkEmail(email: String) {
    if (!emailPattern.matches(email)) throw ApiError(400, "invalid_email", "Enter a valid e-mail address.")
}

/** Days turn at midnight in India, where the free tries reset. */
private val zone = ZoneId.of("Asia/Kolkata")

private fun today(): LocalDate = LocalDate.now(zone)

private fun Instant.day(): LocalDate = atZone(zone).toLocalDate()

private fun now() = Instant.now().toString()

/** Makes an account; admin@example.com gets role "admin" (the way to reach the admin tools). */
private fun StubState.newAccount(email: String, password: String, name: String): Account {
    val account = Account(newId("u"), email, password, name)
    if (email.equals("admin@example.com", ignoreCase = true)) account.role = "admin"
    accounts += account
    extra(account)
    return account
}

/** Opens a session for an active account and answers with its token. */
private fun StubState.signIn(account: Account): AuthResponse {
    if (account.status != "active") throw ApiError(403, "suspended", "This account is suspended.")
    account.lastSeen = now()
    return AuthResponse(issueToken(account), account.me())
}

/** Signs in the account of [email], creating a verified one without a password when there is none. */
private fun StubState.signInOrCreate(email: String): AuthResponse {
    val account = accountByEmail(email) ?: newAccount(email, "", email.substringBefore('@'))
    account.verified = true
    return signIn(account)
}

/** Free tries a day on the free tier, by feature; admins and paid tiers are unlimited unless an admin set a limit. */
private val freeLimits = linkedMapOf("resume" to 3, "interview" to 2, "roadmap" to 1, "portfolio" to 3)

/** The account's quota of [feature] today. */
fun StubState.quota(account: Account, feature: String): QuotaDto {
    val override = extra(account).limits[feature]
    val unlimited = override == null && (account.role == "admin" || account.tier != "free")
    val limit = override ?: freeLimits[feature] ?: 0
    val used = accountArea.uses.count { it.accountId == account.id && it.feature == feature && !it.premium && it.at.day() == today() }
    return QuotaDto(feature, limit, used, unlimited, if (unlimited) -1 else maxOf(0, limit - used))
}

/**
 * Spends one try of [feature] (for the areas that meter it): the free allowance first, then one of
 * the account's tokens (turnBalance); with neither left it is a 429 "quota_exceeded".
 */
fun StubState.spendTry(account: Account, feature: String) {
    val q = quota(account, feature)
    val premium = !q.unlimited && q.left <= 0
    if (premium) {
        if (account.turnBalance <= 0) throw ApiError(429, "quota_exceeded", "Today's free tries are used. They reset at midnight (IST).")
        account.turnBalance--
    }
    accountArea.uses += Use(account.id, feature, Instant.now(), premium)
}

/** Reasons that count as a day of learning for the streak. */
private val activityReasons = setOf("topic", "quiz", "interview")

/** Consecutive days of activity up to today (or up to yesterday while today has none yet). */
private fun AccountExtra.streak(): Int {
    var d = today().let { if (it in activeDays) it else it.minusDays(1) }
    var n = 0
    while (d in activeDays) { n++; d = d.minusDays(1) }
    return n
}

/**
 * Adds [points] for [reason] (a key of the app's reward labels: "topic", "quiz", "interview", ...)
 * to the account's balance and history, for the areas that reward activity. The first activity of
 * a day extends the streak, and every 7th day in a row adds the streak7 bonus.
 */
fun StubState.award(account: Account, reason: String, points: Int): RewardDto {
    val x = extra(account)
    x.points += points
    x.history.add(0, RewardHistory(points, reason, now()))
    var bonus = 0
    if (reason in activityReasons && x.activeDays.add(today()) && x.streak() % 7 == 0) {
        bonus = EarnInfo().streak7
        x.points += bonus
        x.history.add(0, RewardHistory(bonus, "streak7", now()))
    }
    x.bestStreak = maxOf(x.bestStreak, x.streak())
    return RewardDto(points, x.points, x.streak(), bonus)
}

/** The account's referral code, made on first use. */
private fun StubState.referralCode(account: Account): String = extra(account).run {
    if (code.isEmpty()) code = "TM" + newSecret().take(6).uppercase()
    code
}

/** Swaps for one extra try at this cost, at most this often in 7 days. */
private val redeemRule = RedeemInfo(cost = 100, perWeek = 3)

private fun AccountExtra.redeemsThisWeek() = redeems.count { it.isAfter(Instant.now().minus(Duration.ofDays(7))) }

/** Ads are shown to guests and free accounts without tokens. */
private fun adsFor(account: Account?) = account == null || (account.tier == "free" && account.role != "admin" && account.turnBalance == 0)

/** The signed-in account when it is an admin; anyone else is a 403. */
private fun Call.admin(): Account = user().also {
    if (it.role != "admin") throw ApiError(403, "forbidden", "Only admins can do this.")
}

fun StubServer.accountRoutes() {
    authRoutes()
    meRoutes()
    planRoutes()
    adminRoutes()
    guideRoutes()
}

/** Sign-up, sign-in, links and sessions. */
private fun StubServer.authRoutes() {
    post("api/v1/auth/register") {
        val b = body<RegisterBody>()
        val email = b.email.trim()
        checkEmail(email)
        checkPassword(b.password)
        if (state.accountByEmail(email) != null) throw ApiError(409, "email_taken", "An account with this e-mail already exists. Sign in instead.")
        val account = state.newAccount(email, b.password, b.name.trim())
        state.mail(account, "verify")
        SentResponse(sent = true)
    }
    post("api/v1/auth/login") {
        val b = body<LoginBody>()
        val account = state.accountByEmail(b.email)
        // An account made by Google sign-in has no password and cannot sign in with one.
        if (account == null || account.password.isEmpty() || account.password != b.password) throw ApiError(401, "invalid_credentials", "Wrong e-mail or password.")
        state.signIn(account)
    }
    post("api/v1/auth/resend") {
        // The answer is the same whether or not the address is known, so it reveals nothing.
        state.accountByEmail(body<EmailBody>().email)?.takeIf { !it.verified }?.let { state.mail(it, "verify") }
        SentResponse(sent = true)
    }
    post("api/v1/auth/verify") {
        val account = state.takeLink("verify", body<TokenBody>().token)
        account.verified = true
        state.signIn(account)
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
        state.signIn(account)
    }
    post("api/v1/auth/logout") {
        token()?.let { state.revoke(it) }
        OkResponse()
    }
    // Developer sign-in by address alone.
    post("api/v1/auth/dev") {
        val email = body<DevBody>().email.trim()
        checkEmail(email)
        state.signInOrCreate(email)
    }
    // The sign-in service is a plain stand-in: the id token is an e-mail address, a JWT whose
    // payload has an "email" claim, or any other non-blank string, which names its own account.
    post("api/v1/auth/google") {
        val token = body<IdTokenBody>().idToken.trim()
        if (token.isEmpty()) throw ApiError(400, "invalid_token", "Google sign-in failed. Try again.")
        val claim = token.split('.').takeIf { it.size == 3 }?.let { parts ->
            runCatching { String(Base64.getUrlDecoder().decode(parts[1].trimEnd('='))) }.getOrNull()
                ?.let { Regex("\"email\"\\s*:\\s*\"([^\"]+)\"").find(it)?.groupValues?.get(1) }
        }
        val email = claim ?: token.takeIf { emailPattern.matches(it) }
            ?: "g${Integer.toHexString(token.hashCode())}@google.example"
        state.signInOrCreate(email)
    }
    // A one-time link that opens the web app signed in as this account.
    post("api/v1/auth/handoff") {
        val account = user()
        val code = state.newSecret()
        state.accountArea.linkTokens[code] = "handoff" to account.id
        HandoffDto("https://app.example/handoff?code=$code")
    }
    // Not part of the API: the link in the newest mail to ?to= (of ?kind=, when given), as the
    // app's deep link, in plain text.
    file("GET", "dev/mail") {
        val to = query("to")?.trim() ?: throw ApiError(400, "bad_request", "Say whose mail to show (?to=).")
        val kind = query("kind")
        val mail = state.accountArea.outbox.lastOrNull { it.to.equals(to, ignoreCase = true) && (kind == null || it.kind == kind) }
            ?: throw ApiError(404, "not_found", "No mail to $to.")
        val link = if (mail.kind == "verify" || mail.kind == "reset") "/${mail.kind}?token=" else "/verify?${mail.kind}="
        FileAnswer("https://app.example$link${mail.token}".toByteArray(), "text/plain")
    }
}

/** The signed-in account: details, e-mail, password, prefs, newsletter, profile, consent, deletion. */
private fun StubServer.meRoutes() {
    get("api/v1/me") { user().also { it.lastSeen = now() }.me() }
    get("api/v1/me/summary") {
        val account = user()
        ProfileSummary(byokEnabled = account.role == "admin" || account.tier != "free")
    }
    delete("api/v1/me") {
        val account = user()
        state.revokeAll(account)
        state.accounts.remove(account)
        state.accountArea.extras.remove(account.id)
        state.accountArea.linkTokens.values.removeAll { it.second == account.id }
        OkResponse()
    }
    post("api/v1/consent") {
        user().consented = true
        OkResponse(consented = true)
    }
    post("api/v1/me/email") {
        val account = user()
        val email = body<NewEmailBody>().email.trim()
        checkEmail(email)
        if (email.equals(account.email, ignoreCase = true)) throw ApiError(400, "same_email", "That is already your e-mail.")
        if (state.accountByEmail(email) != null) throw ApiError(409, "email_taken", "An account with this e-mail already exists.")
        state.accountArea.pendingEmail[state.mail(account, "email_change", email).token] = email
        SentResponse(sent = true)
    }
    // The link from the mail to the new address: the change is made and every other session ends.
    post("api/v1/me/email/confirm") {
        val token = body<TokenBody>().token
        val account = state.takeLink("email_change", token)
        val email = state.accountArea.pendingEmail.remove(token)!!
        if (state.accountByEmail(email) != null) throw ApiError(409, "email_taken", "An account with this e-mail already exists.")
        account.email = email
        account.verified = true
        state.revokeAll(account)
        EmailConfirmed(email, state.issueToken(account))
    }
    post("api/v1/me/password") {
        val account = user()
        val b = body<PasswordChangeBody>()
        if (account.password.isNotEmpty() && account.password != b.current) throw ApiError(400, "wrong_password", "Your current password is not right.")
        checkPassword(b.next)
        account.password = b.next
        state.revokeAll(account)
        TokenOnly(state.issueToken(account))
    }
    // Without a token it mails a confirm link; with the link's token it subscribes.
    post("api/v1/me/newsletter") {
        val token = body<NewsletterBody>().token?.trim().orEmpty()
        if (token.isNotEmpty()) {
            state.extra(state.takeLink("newsletter", token)).newsletter = true
            return@post SubscribedDto(subscribed = true)
        }
        val account = user()
        if (state.extra(account).newsletter) return@post SubscribedDto(subscribed = true)
        state.mail(account, "newsletter")
        SubscribedDto(sent = true)
    }
    get("api/v1/me/prefs") { state.extra(user()).let { PrefsDto(it.newsletter, it.accountAlerts) } }
    // Turning the newsletter on goes through the confirm link, so it is mailed rather than set.
    put("api/v1/me/prefs") {
        val account = user()
        val b = body<PrefsPatch>()
        val x = state.extra(account)
        b.accountAlerts?.let { x.accountAlerts = it }
        when (b.newsletter) {
            false -> x.newsletter = false
            true -> if (!x.newsletter) state.mail(account, "newsletter")
            null -> {}
        }
        PrefsDto(x.newsletter, x.accountAlerts)
    }
    get("api/v1/me/profile") { state.extra(user()).let { ProfileResponse(ProfileDto(it.about, it.linkedin, it.goal, it.onboarded)) } }
    patch("api/v1/me/profile") {
        val account = user()
        val b = body<ProfilePatch>()
        val x = state.extra(account)
        val username = b.username?.trim()?.lowercase()?.ifEmpty { null }
        if (username != null) {
            if (!Regex("[a-z0-9-]{3,24}").matches(username)) throw ApiError(400, "invalid_username", "Use 3 to 24 letters, digits or hyphens.")
            if (state.accounts.any { it !== account && it.username == username }) throw ApiError(409, "username_taken", "That username is taken.")
        }
        val linkedin = b.linkedin?.trim()
        if (!linkedin.isNullOrEmpty() && !Regex("https?://\\S+").matches(linkedin)) throw ApiError(400, "invalid_link", "Enter a link that starts with https://.")
        if ((b.about?.length ?: 0) > 2000) throw ApiError(400, "too_long", "Keep the about text under 2000 characters.")
        b.name?.trim()?.takeIf { it.isNotEmpty() }?.let { account.name = it.take(80) }
        b.username?.let { account.username = username }
        b.about?.let { x.about = it.trim() }
        linkedin?.let { x.linkedin = it }
        b.goal?.let { x.goal = it.trim().take(120) }
        SavedOk(saved = true)
    }
}

/** Config, ads, quotas, billing and rewards. */
private fun StubServer.planRoutes() {
    get("api/v1/config") {
        AppConfig(ads = adsFor(userOrNull()), emailSignIn = true, defaultModel = "stand-in-small", providers = listOf("stand-in"))
    }
    // A house ad for the plans, shown only to those who see ads.
    get("api/v1/ads") {
        val account = userOrNull()
        if (!adsFor(account)) AdConfig(enabled = false)
        else AdConfig(true, "https://app.example/pricing", 5, "More tries a day",
            if (account == null) "Sign in to keep your progress and earn points for extra tries."
            else "Premium tokens give you more resume scores, interviews and roadmaps.")
    }
    get("api/v1/quotas") {
        val account = user()
        QuotasResponse(freeLimits.keys.map { state.quota(account, it) }, PremiumDto(tokens = account.turnBalance))
    }
    get("api/v1/billing/orders") {
        val account = user()
        val x = state.extra(account)
        val used = state.accountArea.uses.filter { it.accountId == account.id && it.premium }.map { UsedDto(it.feature, it.at.toString()) }
        OrdersResponse(account.role == "admin", BalanceDto(account.turnBalance, x.orders.count { it.status == "paid" }), x.orders.reversed(), used.reversed())
    }
    // The Play billing stand-in answers every purchase as unpaid, so nothing is ever granted here;
    // the attempt is kept as an unpaid order (once per purchase token).
    post("api/v1/billing/play") {
        val account = user()
        val b = body<PlayVerifyBody>()
        if (b.productId.isBlank() || b.purchaseToken.isBlank()) throw ApiError(400, "bad_request", "The purchase could not be read.")
        val x = state.extra(account)
        if (x.orders.none { it.receipt == b.purchaseToken }) {
            x.orders += OrderDto(state.newId("ord"), b.productId, b.productId.replace('_', ' ').replaceFirstChar { it.uppercase() },
                status = "unpaid", at = now(), receipt = b.purchaseToken)
        }
        PlayVerifyDto(ok = false, granted = false, pack = b.productId)
    }
    get("api/v1/rewards") {
        val account = user()
        val x = state.extra(account)
        val code = state.referralCode(account)
        val joined = state.accounts.filter { state.accountArea.extras[it.id]?.referredBy == account.id }
        val paid = joined.count { j -> state.extra(j).orders.any { it.status == "paid" } }
        RewardsDto(
            x.points, x.streak(), x.bestStreak, today() in x.activeDays,
            redeemRule.copy(canRedeem = x.points >= redeemRule.cost && x.redeemsThisWeek() < redeemRule.perWeek),
            ReferralInfo(code, "https://app.example/r/$code", joined.size, paid),
            EarnInfo(), x.history.take(50),
        )
    }
    // Swaps points for one extra try (a token).
    post("api/v1/rewards/redeem") {
        val account = user()
        val x = state.extra(account)
        if (x.points < redeemRule.cost) throw ApiError(400, "not_enough_points", "You need ${redeemRule.cost} points; you have ${x.points}.")
        if (x.redeemsThisWeek() >= redeemRule.perWeek) throw ApiError(429, "redeem_limit", "You can swap points ${redeemRule.perWeek} times a week. Try again later.")
        x.points -= redeemRule.cost
        x.history.add(0, RewardHistory(-redeemRule.cost, "redeem", now()))
        x.redeems += Instant.now()
        account.turnBalance++
        RedeemedDto(ok = true, balance = x.points)
    }
    // A friend's code, once per account: welcome points here, join points to the friend.
    post("api/v1/rewards/referral") {
        val account = user()
        val code = body<CodeBody>().code.trim().uppercase()
        if (code.isEmpty()) throw ApiError(400, "invalid_code", "Enter a code.")
        val x = state.extra(account)
        if (x.code == code) throw ApiError(400, "own_code", "That is your own code. Share it with a friend instead.")
        if (x.referredBy != null) throw ApiError(409, "already_claimed", "You have already used a friend's code.")
        val friend = state.accounts.firstOrNull { state.accountArea.extras[it.id]?.code == code }
            ?: throw ApiError(404, "unknown_code", "We don't know that code. Check it and try again.")
        x.referredBy = friend.id
        val info = ReferralInfo()
        state.award(friend, "referral_join", info.joinPoints)
        state.award(account, "referral_welcome", info.welcomePoints)
        WelcomeDto(ok = true, welcome = info.welcomePoints)
    }
}

/** Admin tools; only role "admin" may call them. */
private fun StubServer.adminRoutes() {
    get("api/v1/admin/overview") {
        admin()
        val a = state.accountArea
        val now = Instant.now()
        fun seenWithin(acc: Account, d: Duration) = acc.lastSeen?.let { Instant.parse(it).isAfter(now.minus(d)) } == true
        fun madeWithin(acc: Account, days: Long) = state.extra(acc).created.isAfter(now.minus(Duration.ofDays(days)))
        val users = AdminUsersStat(
            state.accounts.size, state.accounts.count { madeWithin(it, 1) }, state.accounts.count { madeWithin(it, 7) },
            state.accounts.count { madeWithin(it, 30) }, state.accounts.count { it.status == "suspended" },
            state.accounts.count { seenWithin(it, Duration.ofDays(1)) }, state.accounts.count { seenWithin(it, Duration.ofDays(7)) },
        )
        val ai = a.uses.map { it.feature }.distinct().sorted().map { f ->
            val mine = a.uses.filter { it.feature == f }
            AdminAi(f, mine.count { it.at.day() == today() }, mine.count { it.at.isAfter(now.minus(Duration.ofDays(7))) })
        }
        val extras = state.accounts.map { state.extra(it) }
        val content = mapOf(
            "onboarded" to extras.count { it.onboarded }, "orders" to extras.sumOf { it.orders.size },
            "referrals" to extras.count { it.referredBy != null }, "mails" to a.outbox.size,
        )
        AdminOverview(users, ai, content)
    }
    get("api/v1/admin/users") {
        admin()
        val q = query("q")?.lowercase()
        val limit = (query("limit")?.toIntOrNull() ?: 50).coerceIn(1, 200)
        val found = state.accounts.filter { acc ->
            q == null || listOfNotNull(acc.id, acc.email, acc.name, acc.username).any { it.lowercase().contains(q) }
        }.reversed()
        val uses = state.accountArea.uses
        AdminUsers(found.size, found.take(limit).map { acc ->
            val mine = uses.filter { it.accountId == acc.id }
            AdminUserRow(
                acc.id, acc.email, acc.name.ifBlank { null }, acc.role, acc.status, acc.lastSeen,
                mine.count { it.at.day() == today() }, mine.count { it.feature == "roadmap" },
                mine.count { it.feature == "resume" }, mine.count { it.feature == "interview" }, state.extra(acc).limits.size, state.extra(acc).note,
            )
        })
    }
    // Suspend or reactivate, end all sessions, set one feature's daily limit (a negative limit removes it), the tokens, or a note.
    patch("api/v1/admin/users/{id}") {
        val me = admin()
        val target = state.accounts.firstOrNull { it.id == param("id") } ?: throw ApiError(404, "not_found", "No such user.")
        val b = body<AdminPatch>()
        val applied = mutableListOf<String>()
        if (b.status != null && b.status !in setOf("active", "suspended")) throw ApiError(400, "bad_status", "Status is active or suspended.")
        if (b.status == "suspended" && target === me) throw ApiError(400, "self", "You can't suspend yourself.")
        if ((b.feature == null) != (b.limit == null)) throw ApiError(400, "bad_limit", "A limit needs both a feature and a number.")
        if (b.feature != null && b.feature !in freeLimits) throw ApiError(400, "bad_feature", "Unknown feature: ${b.feature}.")
        if (b.credits != null && b.credits < 0) throw ApiError(400, "bad_credits", "Credits can't be negative.")
        b.status?.let {
            target.status = it
            if (it == "suspended") state.revokeAll(target)
            applied += "status"
        }
        if (b.logout == true) { state.revokeAll(target); applied += "logout" }
        if (b.feature != null && b.limit != null) {
            val limits = state.extra(target).limits
            if (b.limit < 0) limits.remove(b.feature) else limits[b.feature] = b.limit
            applied += "limit:${b.feature}"
        }
        b.credits?.let { target.turnBalance = it; applied += "credits" }
        b.note?.let { state.extra(target).note = it.take(500); applied += "note" }
        if (applied.isEmpty()) throw ApiError(400, "empty_patch", "Nothing to change.")
        AdminApplied(ok = true, applied = applied)
    }
}

/** One thing the online guide knows: its name, the words that point to it, and the action that opens it. */
private class GuideTopic(val name: String, val words: List<String>, val action: AssistantAction)

private fun topic(name: String, type: String, key: String, vararg words: String) = GuideTopic(
    name, words.toList(),
    if (type == "screen") AssistantAction(type, screen = key) else AssistantAction(type, slug = key),
)

/** The guide's small catalogue: certificates, tracks, careers and screens (ids as the app's navigation takes them). */
private val guideTopics = listOf(
    topic("AWS Cloud Practitioner", "cert", "aws-ccp", "cloud practitioner", "clf c02", "ccp"),
    topic("AWS Solutions Architect Associate", "cert", "aws-saa", "solutions architect", "saa c03", "saa"),
    topic("Azure Fundamentals (AZ-900)", "cert", "az-900", "az 900", "az900", "azure fundamentals"),
    topic("CCNA", "cert", "ccna", "ccna"),
    topic("Python", "track", "python", "python"),
    topic("SQL", "track", "sql", "sql", "database", "databases"),
    topic("Linux", "track", "linux", "linux", "shell", "bash"),
    topic("Cloud engineer", "career", "cloud-engineer", "cloud engineer", "cloud", "aws", "azure"),
    topic("DevOps engineer", "career", "devops-engineer", "devops", "docker", "kubernetes"),
    topic("Data analyst", "career", "data-analyst", "data analyst", "analytics", "power bi", "tableau", "excel"),
    topic("Software developer", "career", "software-developer", "software developer", "developer", "programmer", "java", "javascript", "coding"),
    topic("QA engineer", "career", "qa-engineer", "qa", "tester", "testing", "selenium"),
    topic("Resume Studio", "screen", "studio", "resume builder", "builder", "template", "templates"),
    topic("RocketCV", "screen", "rocketcv", "resume", "cv", "ats"),
    topic("Mock interviews", "screen", "mpi", "interview", "interviews", "mpi"),
    topic("Rewards", "screen", "rewards", "points", "rewards", "referral", "redeem"),
    topic("Portfolio", "screen", "portfolio", "portfolio"),
    topic("Skill gap", "screen", "gap", "skill gap", "gap", "missing skills"),
    topic("Career path", "screen", "careerpath", "career path", "which career", "confused"),
    topic("Notes", "screen", "notes", "notes", "cheat sheet"),
    topic("Your account", "screen", "account", "password", "account", "email", "delete my"),
)

/** Lowercase words of [text] with spaces around, so " word " finds whole words. */
private fun words(text: String) = " " + text.lowercase().replace(Regex("[^a-z0-9+#]+"), " ").trim() + " "

private fun String.has(vararg ws: String) = ws.any { contains(" $it ") }

/** The topics [text] names, the most specific (longest matching word) first. */
private fun topicsIn(text: String): List<GuideTopic> {
    val w = words(text)
    return guideTopics.mapNotNull { t -> t.words.filter { w.has(it) }.maxOfOrNull { it.length }?.let { t to it } }
        .sortedByDescending { it.second }.map { it.first }
}

/** The online guide's answer, built from the question and, for a follow-up, the topic of the recent turns. */
private fun guideAnswer(b: AssistantBody): AssistantReply {
    val w = words(b.message)
    // At most one screen: "resume builder" opens the Studio, not RocketCV as well.
    var found = topicsIn(b.message).let { all -> all.filter { it.action.type != "screen" } + listOfNotNull(all.firstOrNull { it.action.type == "screen" }) }.take(3)
    // A follow-up ("and the pay?", "jobs for it") keeps the topic of the last question that had one.
    val carried = found.isEmpty() && w.has("it", "that", "this", "pay", "salary", "more", "what", "how", "which", "and", "also",
        "job", "jobs", "roadmap", "plan", "mock", "practice", "drill", "exam")
    if (carried) found = b.history.filter { it.role == "user" }.asReversed().map { topicsIn(it.text) }.firstOrNull { it.isNotEmpty() }?.take(1).orEmpty()
    val cert = found.firstOrNull { it.action.type == "cert" }
    val named = found.firstOrNull { it.action.type == "career" || it.action.type == "track" }
    val actions = mutableListOf<AssistantAction>()
    val lines = mutableListOf<String>()
    if (carried && found.isNotEmpty()) lines += "Still on ${found[0].name}."
    if (cert != null && w.has("mock", "practice", "drill", "exam", "test")) {
        val drill = w.has("drill")
        actions += AssistantAction("exam", cert = cert.action.slug, mode = if (drill) "drill" else "mock")
        lines += "Opening a ${if (drill) "one-domain drill" else "timed mock"} for ${cert.name}."
    }
    if (w.has("job", "jobs", "hiring", "openings", "vacancy", "vacancies", "walkin", "walk")) {
        val q = named?.name?.lowercase()
        actions += AssistantAction("jobs", query = q)
        lines += "Here are open jobs${q?.let { " for $it" } ?: ""}. Filter them by city and experience."
    }
    if (w.has("roadmap", "plan", "become", "learn", "start")) {
        val goal = Regex("(?:become an?|become|roadmap for|plan for|learn|to be an?) ([a-z0-9+# ]{3,60})").find(w)?.groupValues?.get(1)
            ?.split(' ')?.filter { it.isNotEmpty() }?.take(5)?.joinToString(" ") ?: named?.name
        if (goal != null) {
            actions += AssistantAction("roadmap", goal = goal)
            lines += "I will plan a roadmap for \"$goal\". A few questions come first so it fits you."
        }
    }
    for (t in found) {
        actions += t.action
        lines += when (t.action.type) {
            "cert" -> "${t.name}: the certificate page lists its exam domains, and the practice papers follow them."
            "track" -> "The ${t.name} track has lessons with hands-on labs and a checkpoint after every section."
            "career" -> "${t.name}: see the pay range, the ladder and the certificates that help."
            else -> "That is in ${t.name}."
        }
    }
    if (lines.isEmpty()) {
        lines += "I could not tie \"${b.message.trim().take(60)}\" to a role, certificate, track or screen. " +
            "Name one, like \"AZ-900\", \"Python\" or \"data analyst\", or ask for jobs, a mock exam or a roadmap."
        actions += AssistantAction("screen", screen = "careers")
    }
    return AssistantReply(lines.joinToString(" "), actions.distinct().take(4))
}

/** Skills the onboarding reader looks for. */
private val skillWords = listOf(
    "python", "java", "javascript", "typescript", "react", "node", "html", "css", "sql", "excel", "power bi", "tableau",
    "aws", "azure", "gcp", "docker", "kubernetes", "linux", "git", "jenkins", "terraform", "selenium", "testing",
    "networking", "c++", "c#", "machine learning", "statistics",
)

/** Roles and the skills that point to them. */
private val roleSkills = mapOf(
    "Data analyst" to setOf("sql", "excel", "power bi", "tableau", "python", "statistics"),
    "Cloud engineer" to setOf("aws", "azure", "gcp", "linux", "terraform", "networking"),
    "DevOps engineer" to setOf("docker", "kubernetes", "jenkins", "git", "linux", "terraform"),
    "Software developer" to setOf("java", "javascript", "typescript", "react", "node", "python", "c++", "c#", "html", "css"),
    "QA engineer" to setOf("selenium", "testing", "java", "python"),
    "Machine learning engineer" to setOf("python", "machine learning", "statistics"),
)

/** Years given by the background choices of the onboarding form. */
private val backgroundYears = mapOf(
    "Student or fresher" to 0.0, "1 to 3 years in another field" to 2.0,
    "3+ years in another field" to 4.0, "Already in IT, moving up" to 3.0,
)

/** Reads the onboarding form (file, linkedin, about, answers) into roles, skills, goal and years. */
private fun readOnboarding(parts: Map<String, Pair<String?, ByteArray>>): Pair<OnboardingResult, String> {
    fun text(name: String) = parts[name]?.second?.let { String(it, Charsets.UTF_8) }?.trim().orEmpty()
    val file = parts["file"]?.takeIf { it.second.isNotEmpty() }
    val link = text("linkedin")
    val about = text("about")
    val answers = text("answers")
    if (file == null && link.isBlank() && about.length < 20) throw ApiError(400, "empty_input", "Add a resume, a link or a few lines about you.")
    if ((file?.second?.size ?: 0) > 4 shl 20) throw ApiError(413, "too_large", "The file is over 4 MB.")
    // Printable runs of the file: the whole of a text file, the readable parts of others.
    val resume = file?.second?.let { Regex("[\\x20-\\x7e\\t\\r\\n]{4,}").findAll(String(it, Charsets.ISO_8859_1)).joinToString(" ") { m -> m.value } }.orEmpty()
    val all = listOf(resume, about, link.substringAfter("://").replace(Regex("[/._-]"), " ")).joinToString("\n").lowercase()
    val skills = skillWords.filter { Regex("(?<![a-z0-9+#])" + Regex.escape(it) + "(?![a-z0-9+#])").containsMatchIn(all) }
    // Roles that share at least half as many skills as the best fit.
    val fits = roleSkills.map { (role, s) -> role to s.count { it in skills } }.filter { it.second > 0 }.sortedByDescending { it.second }
    val roles = fits.filter { it.second * 2 >= fits[0].second }.take(3).map { it.first }
    val answer = { key: String -> Regex("\"$key\"\\s*:\\s*\"([^\"]*)\"").find(answers)?.groupValues?.get(1).orEmpty() }
    val spans = Regex("((?:19|20)\\d{2})\\s*(?:-|–|to)\\s*((?:19|20)\\d{2}|present|current|now)").findAll(all).map {
        val end = it.groupValues[2].toIntOrNull() ?: today().year
        maxOf(0, end - it.groupValues[1].toInt())
    }.toList()
    val stated = Regex("(\\d{1,2}(?:\\.\\d)?)\\+?\\s*(?:years|yrs)").find(all)?.groupValues?.get(1)?.toDouble()
    val (years, source) = when {
        spans.isNotEmpty() -> spans.sum().toDouble() to "dates"
        stated != null -> stated to "text"
        Regex("\\b(fresher|student|graduate)\\b").containsMatchIn(all) -> 0.0 to "text"
        backgroundYears[answer("level")] != null -> backgroundYears[answer("level")] to "answers"
        else -> null to ""
    }
    val goal = Regex("(?:want to (?:become|be|work as)|aiming (?:for|to be)|goal is(?: to become)?|hoping to become) (?:an? )?([a-z][a-z +#/-]{2,40})")
        .find(about.lowercase())?.groupValues?.get(1)?.trim()?.replaceFirstChar { it.uppercase() }.orEmpty()
    val result = OnboardingResult(
        skills = skills, roles = roles, goal = goal, hasResume = file != null,
        via = if (file != null) "file" else if (link.isNotBlank()) "link" else "about",
        level = when { years == null -> ""; years < 1 -> "fresher"; years < 3 -> "junior"; years < 6 -> "mid"; else -> "senior" },
        years = years, yearsSource = source,
        yearsBucket = years?.let { if (it < 1) "0-1" else if (it < 3) "1-3" else if (it < 6) "3-6" else "6+" },
        yearsLabel = when { years == null -> "not known yet"; years < 1 -> "fresher"; else -> "${if (years % 1 == 0.0) years.toInt() else years} years" },
    )
    return result to resume
}

/** The online guide and onboarding. */
private fun StubServer.guideRoutes() {
    // Guests may ask a few questions in a row before they are asked to sign in.
    post("api/v1/assistant") {
        val b = body<AssistantBody>()
        if (b.message.isBlank()) throw ApiError(400, "empty_message", "Type a question first.")
        val account = userOrNull()
        if (account == null && b.history.count { it.role == "user" } >= 3) throw ApiError(403, "guest_limit", "Sign in to ask the online guide more.")
        account?.let { state.accountArea.uses += Use(it.id, "assistant", Instant.now(), false) }
        guideAnswer(b)
    }
    // Guests get what was read; a signed-in account also keeps it in its profile.
    post("api/v1/onboarding") {
        val parts = parts()
        val (result, resume) = readOnboarding(parts)
        val account = userOrNull() ?: return@post result
        val x = state.extra(account)
        val text = { name: String -> parts[name]?.second?.let { String(it, Charsets.UTF_8).trim() }.orEmpty() }
        text("about").takeIf { it.isNotEmpty() }?.let { x.about = it.take(2000) }
        text("linkedin").takeIf { it.isNotEmpty() }?.let { x.linkedin = it }
        result.goal.ifBlank { result.roles.firstOrNull().orEmpty() }.takeIf { it.isNotEmpty() }?.let { x.goal = it }
        if (resume.isNotEmpty()) x.resumeText = resume
        x.onboarded = true
        state.accountArea.uses += Use(account.id, "onboarding", Instant.now(), false)
        result.copy(saved = true)
    }
}

/*
 * Part of the backend stand-in (see StubServer.kt): the free plan previews (preview/outline). A
 * free account gets 3 a day and a paid or admin one has no limit; guests, whom the server cannot
 * tell apart, share 20 a day. Days turn at midnight IST, as the other quotas do.
 */
package stubs

import java.time.LocalDate
import java.time.ZoneId

/** Previews sketched on each day, by account id ("" for all guests). */
class PreviewArea {
    val used = mutableMapOf<String, Pair<LocalDate, Int>>()
}

val StubState.previews get() = area("previews") { PreviewArea() }

/** Counts one preview for [account] (null: a guest), or refuses with 429 "quota_exceeded" when today's are used up. */
fun StubState.spendPreview(account: Account?) {
    val limit = when {
        account == null -> 20
        account.role == "admin" || account.tier != "free" -> return
        else -> 3
    }
    val today = LocalDate.now(ZoneId.of("Asia/Kolkata"))
    val key = account?.id.orEmpty()
    val count = previews.used[key]?.takeIf { it.first == today }?.second ?: 0
    if (count >= limit) throw ApiError(429, "quota_exceeded",
        if (account == null) "Today's free previews are used. Sign in to get more."
        else "Today's $limit free previews are used. They reset at midnight (IST), or see the plans for more.")
    previews.used[key] = today to count + 1
}

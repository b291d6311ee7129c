/*
 * Part of the backend stand-in (see StubServer.kt): the state it keeps in memory. Accounts and
 * session tokens live here; each area of the API keeps its own state beside them (area()).
 */
package stubs

import com.meltalia.telmetia.data.MeDto
import kotlinx.serialization.json.Json
import java.io.File
import java.util.UUID

/** A registered user and what the server knows about them. */
class Account(
    val id: String,
    var email: String,
    var password: String,
    var name: String,
) {
    var username: String? = null
    var verified = false
    var consented = false
    var role = "user"
    var tier = "free"
    var status = "active"
    var turnBalance = 0
    var lastSeen: String? = null

    fun me() = MeDto(id, email, name.ifBlank { null }, username, consented, role, tier, turnBalance, verified)
}

/** Everything the stand-in remembers, shared by all areas. Calls are served one at a time. */
class StubState {
    val accounts = mutableListOf<Account>()
    private val tokens = mutableMapOf<String, String>()
    private val areas = mutableMapOf<String, Any>()
    private var counter = 0

    /** A new id with a readable prefix, unique in this server. */
    fun newId(prefix: String) = "$prefix${++counter}"

    fun newSecret(): String = UUID.randomUUID().toString().replace("-", "")

    fun accountForToken(token: String): Account? = tokens[token]?.let { id -> accounts.firstOrNull { it.id == id } }

    fun accountByEmail(email: String): Account? = accounts.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) }

    /** Opens a session for the account and returns its bearer token. */
    fun issueToken(account: Account): String = newSecret().also { tokens[it] = account.id }

    fun revoke(token: String) { tokens.remove(token) }

    fun revokeAll(account: Account) { tokens.values.removeAll { it == account.id } }

    /** The state that one area of the API keeps, made on first use. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> area(key: String, make: () -> T): T = areas.getOrPut(key, make) as T

    companion object {
        /** Seed data shipped in stubs/seed/, decoded as the app's data class T. */
        inline fun <reified T> seed(name: String): T =
            Json { ignoreUnknownKeys = true }.decodeFromString(File("stubs/seed/$name").readText())
    }
}

/*
 * Stand-in for the Telmetia backend, which is an AI career service that can't be had here. An HTTP
 * server on 127.0.0.1 that answers every endpoint of TelmetiaApi from state kept in memory
 * (StubState) and small seed data (stubs/seed/), computing each answer from the request and that
 * state, with the app's own data classes. Errors come back as {"error":{"code","message"}}, the
 * shape that ApiErrorBody reads. The start command and the tests start it (StubServer.ensureStarted).
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.meltalia.telmetia.data.ApiErrorBody
import com.meltalia.telmetia.data.ApiErrorInner
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer
import java.net.BindException
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.util.concurrent.Executors

/** An error answer: HTTP [status] with {"error":{"code","message"}}, plus the [extra] top-level fields of some errors. */
class ApiError(val status: Int, val code: String, message: String, val extra: JsonObject? = null) : Exception(message)

/** What a handler returns when the answer is a file rather than JSON. */
class FileAnswer(val bytes: ByteArray, val contentType: String, val fileName: String? = null)

/** One request: path parameters, query, headers and body, and the signed-in account, if any. */
class Call(
    val state: StubState,
    val method: String,
    val path: String,
    val params: Map<String, String>,
    val query: Map<String, String>,
    private val headers: Map<String, String>,
    val body: ByteArray,
) {
    fun param(name: String): String = params.getValue(name)
    fun query(name: String): String? = query[name]?.takeIf { it.isNotEmpty() }
    fun header(name: String): String? = headers[name.lowercase()]

    /** The body decoded as the app's data class T. */
    inline fun <reified T> body(): T = try {
        StubServer.json.decodeFromString(serializer<T>(), String(body))
    } catch (e: Exception) {
        throw ApiError(400, "bad_request", "The request body could not be read.")
    }

    /** The bearer token of the request, if any. */
    fun token(): String? = header("Authorization")?.removePrefix("Bearer ")?.trim()?.takeIf { it.isNotEmpty() }

    /** The signed-in account; a missing or unknown token is a 401. */
    fun user(): Account = userOrNull() ?: throw ApiError(401, "unauthorized", "Please sign in again.")

    fun userOrNull(): Account? = token()?.let { state.accountForToken(it) }

    /** The parts of a multipart body: name to (file name, bytes). */
    fun parts(): Map<String, Pair<String?, ByteArray>> {
        val type = header("Content-Type") ?: return emptyMap()
        val boundary = type.substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) return emptyMap()
        val text = String(body, Charsets.ISO_8859_1)
        return text.split("--$boundary").mapNotNull { chunk ->
            val head = chunk.substringBefore("\r\n\r\n", "")
            if (head.isEmpty()) return@mapNotNull null
            val name = Regex("(?<!file)name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            val file = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            val content = chunk.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            name to (file to content.toByteArray(Charsets.ISO_8859_1))
        }.toMap()
    }
}

private class Route(val method: String, val pattern: Regex, val names: List<String>, val handle: (Call) -> Pair<Int, Any>)

/** The server and its routing table; each area of the API adds its routes in its own file. */
class StubServer private constructor(port: Int) {
    val state = StubState()
    private val routes = mutableListOf<Route>()
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    init {
        accountRoutes()
        careerToolRoutes()
        learningRoutes()
        server.executor = Executors.newFixedThreadPool(4)
        server.createContext("/") { exchange -> serve(exchange) }
        server.start()
    }

    /** Adds a route; {name} in the path is a parameter. The handler's answer is encoded as JSON. */
    fun <T> route(method: String, path: String, serializer: KSerializer<T>, handler: Call.() -> T) =
        add(method, path) { call -> json.encodeToString(serializer, call.handler()) }

    private fun add(method: String, path: String, handle: (Call) -> Any) {
        val names = Regex("\\{(\\w+)\\}").findAll(path).map { it.groupValues[1] }.toList()
        val pattern = Regex("/" + path.replace(Regex("\\{\\w+\\}"), "([^/]+)"))
        routes += Route(method, pattern, names) { call -> 200 to handle(call) }
    }

    inline fun <reified T> get(path: String, noinline handler: Call.() -> T) = route("GET", path, serializer(), handler)
    inline fun <reified T> post(path: String, noinline handler: Call.() -> T) = route("POST", path, serializer(), handler)
    inline fun <reified T> put(path: String, noinline handler: Call.() -> T) = route("PUT", path, serializer(), handler)
    inline fun <reified T> patch(path: String, noinline handler: Call.() -> T) = route("PATCH", path, serializer(), handler)
    inline fun <reified T> delete(path: String, noinline handler: Call.() -> T) = route("DELETE", path, serializer(), handler)

    /** A route whose answer is a file (exports, previews). */
    fun file(method: String, path: String, handler: Call.() -> FileAnswer) = add(method, path) { it.handler() }

    private fun serve(exchange: HttpExchange) {
        val uri: URI = exchange.requestURI
        val path = uri.rawPath
        val query = (uri.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.associate {
            decode(it.substringBefore('=')) to decode(it.substringAfter('=', ""))
        }
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
        val body = exchange.requestBody.readBytes()
        var status: Int
        var out: ByteArray
        var type = "application/json"
        try {
            val candidates = routes.filter { it.pattern.matches(path) }
            // A literal segment wins over a parameter: resume-docs/templates before resume-docs/{id}.
            val route = candidates.sortedBy { it.names.size }.firstOrNull { it.method == exchange.requestMethod }
                ?: throw ApiError(if (candidates.isEmpty()) 404 else 405, "not_found", "No such endpoint: ${exchange.requestMethod} $path")
            val values = route.pattern.matchEntire(path)!!.groupValues.drop(1).map { decode(it) }
            val call = Call(state, exchange.requestMethod, path, route.names.zip(values).toMap(), query, headers, body)
            val answer = synchronized(state) { route.handle(call) }
            status = answer.first
            when (val a = answer.second) {
                is FileAnswer -> {
                    out = a.bytes; type = a.contentType
                    a.fileName?.let { exchange.responseHeaders.add("Content-Disposition", "attachment; filename=\"$it\"") }
                }
                else -> out = (a as String).toByteArray()
            }
        } catch (e: ApiError) {
            status = e.status
            val error = json.encodeToJsonElement(ApiErrorBody.serializer(), ApiErrorBody(ApiErrorInner(e.code, e.message))).jsonObject
            out = JsonObject(error + e.extra.orEmpty()).toString().toByteArray()
        } catch (e: Exception) {
            status = 500
            out = json.encodeToString(ApiErrorBody.serializer(), ApiErrorBody(ApiErrorInner("server_error", e.toString()))).toByteArray()
        }
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, out.size.toLong().takeIf { it > 0 } ?: -1)
        exchange.responseBody.use { it.write(out) }
    }

    companion object {
        val json = Json { ignoreUnknownKeys = true; isLenient = true; explicitNulls = false; encodeDefaults = true }

        @Volatile
        private var running: StubServer? = null

        private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")

        /**
         * Starts the stand-in on the port of [baseUrl] (the app's cloud_base setting) unless it is
         * already serving there, from this class loader or another one in the same process.
         */
        @Synchronized
        fun ensureStarted(baseUrl: String) {
            if (running != null) return
            try {
                running = StubServer(URI(baseUrl).port)
            } catch (_: BindException) {
                // Already serving on that port (another test sandbox of this JVM).
            }
        }
    }
}

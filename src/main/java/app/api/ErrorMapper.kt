package app.api

import com.meltalia.telmetia.data.ApiErrorBody
import retrofit2.HttpException
import java.io.IOException

/** A failed call as the screens show it: the server's error [code], its [message], the HTTP [status], the raw error [body]. */
class ApiException(val code: String?, override val message: String, val status: Int?, val body: String? = null) : Exception(message)

/** Turns any failure of an API call into the server's own message, or a plain one. */
object ErrorMapper {
    /**
     * An HTTP error answers with the server's {"error":{"code","message"}} body; a network failure
     * and anything else get a message of their own.
     */
    fun toApiException(t: Throwable): ApiException = when (t) {
        is ApiException -> t
        is HttpException -> {
            val body = runCatching { t.response()?.errorBody()?.string() }.getOrNull()
            val inner = body?.let { runCatching { ApiHolder.json.decodeFromString(ApiErrorBody.serializer(), it).error }.getOrNull() }
            ApiException(inner?.code, inner?.message ?: "The server answered ${t.code()}. Try again.", t.code(), body)
        }
        is IOException -> ApiException("network", "Can't reach the server. Check your connection and try again.", null)
        else -> ApiException(null, t.message ?: "Something went wrong. Try again.", null)
    }

    fun getErrorMessage(t: Throwable): String = toApiException(t).message
}

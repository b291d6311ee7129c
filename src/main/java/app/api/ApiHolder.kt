package app.api

import app.screens.Deployment
import com.meltalia.telmetia.data.TelmetiaApi
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * The one client of the backend: [api] at Deployment.cloudBase, sending the signed-in user's
 * [accessToken] as a bearer token.
 */
object ApiHolder {
    @Volatile
    var accessToken: String? = null

    /** The AI model settings of the server's config. */
    var defaultModel: String? = null
        private set
    var providers: List<String> = emptyList()
        private set

    fun setConfig(defaultModel: String?, providers: List<String>) {
        this.defaultModel = defaultModel
        this.providers = providers
    }

    val json = Json { ignoreUnknownKeys = true; isLenient = true; explicitNulls = false; encodeDefaults = true }

    val api: TelmetiaApi by lazy {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val token = accessToken
                val request = chain.request()
                // A caller that sets its own Authorization header (logoutWith) keeps it.
                chain.proceed(
                    if (token == null || request.header("Authorization") != null) request
                    else request.newBuilder().header("Authorization", "Bearer $token").build()
                )
            }
            .build()
        Retrofit.Builder()
            .baseUrl(requireNotNull(Deployment.cloudBase) { "Deployment.load has not run" })
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(TelmetiaApi::class.java)
    }
}

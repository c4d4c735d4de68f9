/*
 * Wraps OkHttp calls that authenticate by cookie: the access token goes in a "v3_at" cookie, and
 * refresh adds the caller's refresh-token cookie. Each public call switches to Dispatchers.IO,
 * runs a blocking request and turns the HTTP status and JSON body into a Result or a nullable
 * value. Non-200 answers become an ApiError through failure(), which prefers the server's own
 * error code and message. Transport errors become "network_error" and JSON errors "parse_error",
 * both with status 0.
 */
package unnamed

import android.content.Context
import com.selsavel.player.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.IOException

/** The tokens a refresh gave. */
data class AuthTokensRef(
    val accessToken: String,
    val refreshToken: String,
    val accessExpiresIn: Int,
    val refreshExpiresIn: Int,
)

/** The device count of the user's playlist (GET /v3/playlists, items[0].devices). */
data class DevicesRef(val devices: String)

/** Cookie-authenticated session calls of PlayerApiClient2: refresh, check, CSRF token, devices. */
class AuthService(
    private val httpClient: OkHttpClient,
    private val context: Context,
    private val baseUrl: String,
) {
    /**
     * Blocking; callers run it inside withContext(Dispatchers.IO). use closes the response after
     * the body is read, and a missing body reads as an empty string.
     */
    private fun get(path: String, cookieHeader: String): Pair<Int, String> {
        val request = Request.Builder().url(baseUrl + path).header("Cookie", cookieHeader).get().build()
        return httpClient.newCall(request).execute().use { it.code to (it.body?.string() ?: "") }
    }

    private fun failure(code: String, status: Int, text: String, fallback: Int): ApiError {
        // A body that is not JSON, or that has no "error" object, yields null here, so both
        // fallbacks apply.
        val error = try { JSONObject(text).optJSONObject("error") } catch (e: Exception) { null }
        // Example: status 403 with {"error":{"code":"forbidden","message":""}} gives
        // ApiError("forbidden", the fallback string, 403), because a blank message falls back just
        // as an empty code does.
        return ApiError(error?.optString("code")?.ifEmpty { null } ?: code,
            error?.optString("message")?.ifBlank { null } ?: context.getString(fallback), status)
    }

    /** POST refresh with the refresh-token cookie (cookieHeader, e.g. "v3_rt=…"). */
    suspend fun refresh(accessToken: String, cookieHeader: String): Result<AuthTokensRef> = withContext(Dispatchers.IO) {
        try {
            val request = Request.Builder()
                .url(baseUrl + HttpClientFactory2.REFRESH_PATH)
                .header("Cookie", "v3_at=$accessToken; $cookieHeader")
                .post(ByteArray(0).toRequestBody(null))
                .build()
            val (status, text) = httpClient.newCall(request).execute().use { it.code to (it.body?.string() ?: "") }
            if (status != 200) return@withContext Result.failure(failure("unknown", status, text, R.string.error_generic))
            // A missing data, accessToken or refreshToken throws a JSONException, which is caught
            // below as parse_error; the two lifetimes fall back to the defaults shown.
            val data = JSONObject(text).getJSONObject("data")
            Result.success(
                AuthTokensRef(
                    data.getString("accessToken"), data.getString("refreshToken"),
                    data.optInt("accessExpiresIn", 3600), data.optInt("refreshExpiresIn", 2592000),
                )
            )
        } catch (e: IOException) {
            // IOException is caught before the general Exception, so transport failures are not
            // reported as parse errors.
            Result.failure(ApiError("network_error", context.getString(R.string.error_network_short), 0))
        } catch (e: Exception) {
            Result.failure(ApiError("parse_error", context.getString(R.string.error_parse), 0))
        }
    }

    /** Whether the access-token cookie is still accepted (GET /v3/profile answers 200). */
    suspend fun check(cookieHeader: String): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            val (status, text) = get("/v3/profile", cookieHeader)
            // Only IOException is caught here; failure() handles a bad body itself.
            if (status == 200) Result.success(Unit) else Result.failure(failure("unknown", status, text, R.string.error_not_authorized))
        } catch (e: IOException) {
            Result.failure(ApiError("network_error", context.getString(R.string.error_network_short), 0))
        }
    }

    /** GET /v3/csrf → data.csrfToken; null when it can't be had. */
    suspend fun fetchCsrfToken(accessToken: String): String? = withContext(Dispatchers.IO) {
        try {
            val (status, text) = get(HttpClientFactory2.CSRF_PATH, "v3_at=$accessToken")
            // Every failure, thrown exceptions included, gives null rather than an error, so
            // callers cannot tell why there is no token.
            if (status != 200) return@withContext null
            JSONObject(text).optJSONObject("data")?.optString("csrfToken")?.ifBlank { null }
        } catch (e: Exception) {
            null
        }
    }

    suspend fun fetchDevices(accessToken: String): Result<DevicesRef?> = withContext(Dispatchers.IO) {
        try {
            val (status, text) = get("/v3/playlists", "v3_at=$accessToken")
            if (status != 200) return@withContext Result.failure(failure("playlists_error", status, text, R.string.error_generic))
            val item = JSONObject(text).optJSONObject("data")?.optJSONArray("items")?.optJSONObject(0)
            // An empty or missing items array gives success with null; a row without "devices"
            // gives an empty string.
            Result.success(item?.let { DevicesRef(it.optString("devices", "")) })
        } catch (e: IOException) {
            Result.failure(ApiError("network_error", context.getString(R.string.error_network_short), 0))
        } catch (e: Exception) {
            Result.failure(ApiError("parse_error", context.getString(R.string.error_parse), 0))
        }
    }
}

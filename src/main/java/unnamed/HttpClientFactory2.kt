/*
 * Calls the backend's session endpoints over the given OkHttpClient, appending each path to
 * baseUrl and posting JSON on the IO dispatcher. Login and refresh share postForSession, which
 * turns a 200 envelope into an AuthSession and any other status into an ApiError. Logout checks
 * only the status code. The account methods never touch HTTP here; they forward unchanged to a
 * PlayerApiClient2 built lazily from the same context.
 */
package unnamed

import android.content.Context
import com.selsavel.player.R
import com.selsavel.player.data.model.AuthSession
import com.selsavel.player.data.model.UserProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.IOException

/**
 * The session API behind PlayerApiClient.getApi(): pairing-code login, token refresh and logout,
 * and the token-wrapped account calls, which go through the PlayerApiClient2 facade.
 */
class HttpClientFactory2(
    @JvmField val context: Context,
    @JvmField val httpClient: OkHttpClient,
    @JvmField val baseUrl: String,
) {
    @JvmField
    val jsonMediaType = "application/json; charset=utf-8".toMediaType()

    /**
     * Built on the first account call, not at construction.
     */
    private val facade by lazy { PlayerApiClient2(context) }

    /** POST /v3/player/auth/exchange with the pairing code; the session the server opened. */
    suspend fun login(code: String, deviceName: String): Result<AuthSession> =
        postForSession(EXCHANGE_PATH, JSONObject().put("code", code).put("deviceName", deviceName))

    /** New tokens for the refresh token; an ApiError with statusCode 401/403 when it is no longer accepted. */
    suspend fun refresh(refreshToken: String): Result<AuthSession> =
        postForSession(REFRESH_PATH, JSONObject().put("refreshToken", refreshToken))

    /**
     * Only IOException is caught here, so unlike postForSession any other exception reaches the
     * caller.
     */
    suspend fun logout(refreshToken: String): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            val request = Request.Builder()
                .url(baseUrl + LOGOUT_PATH)
                .post(JSONObject().put("refreshToken", refreshToken).toString().toRequestBody(jsonMediaType))
                .build()
            // The body is never read; use closes the response once the status is taken.
            val code = httpClient.newCall(request).execute().use { it.code }
            if (code == 200) Result.success(Unit)
            else Result.failure(ApiError("logout_error", context.getString(R.string.error_generic), code))
        } catch (e: IOException) {
            Result.failure(ApiError("network_error", context.getString(R.string.error_network_short), 0))
        }
    }

    /**
     * Only 200 counts as success. Otherwise the envelope's error code (else "unknown") becomes an
     * ApiError with the HTTP status; a 200 without the required fields is a parse_error.
     */
    private suspend fun postForSession(path: String, json: JSONObject): Result<AuthSession> =
        withContext(Dispatchers.IO) {
            try {
                val request = Request.Builder()
                    .url(baseUrl + path)
                    .post(json.toString().toRequestBody(jsonMediaType))
                    .build()
                // The body is read to text inside use, so the response is closed before parsing; a
                // missing body becomes an empty string.
                val (status, text) = httpClient.newCall(request).execute().use { it.code to (it.body?.string() ?: "") }
                if (status == 200) {
                    // A missing data object or required field throws a JSONException, which the
                    // final catch turns into parse_error.
                    val data = JSONObject(text).getJSONObject("data")
                    // optInt and optBoolean fall back to 3600, 2592000 and true when a field is
                    // absent.
                    Result.success(
                        AuthSession(
                            data.getString("accessToken"),
                            data.getString("refreshToken"),
                            data.getLong("userId"),
                            data.getString("userLogin"),
                            data.getString("sessionId"),
                            data.optInt("accessExpiresIn", 3600),
                            data.optInt("refreshExpiresIn", 2592000),
                            data.optBoolean("showSubscription", true),
                        )
                    )
                } else {
                    // A non-JSON error body leaves error null rather than failing.
                    val error = try { JSONObject(text).optJSONObject("error") } catch (e: Exception) { null }
                    // A missing or empty code becomes "unknown". For example, status 400 with
                    // {"error":{"code":"bad_code","message":"Expired"}} gives ApiError("bad_code",
                    // "Expired", 400).
                    val code = error?.optString("code")?.ifEmpty { null } ?: "unknown"
                    Result.failure(ApiError(code, describeError(code, error?.optString("message")), status))
                }
            } catch (e: IOException) {
                // Status 0 marks that no HTTP response arrived; the exception's message fills the
                // network error string.
                Result.failure(ApiError("network_error", context.getString(R.string.error_network, e.localizedMessage.orEmpty()), 0))
            } catch (e: Exception) {
                // Placed after the IOException branch, which would otherwise be swallowed here as
                // a parse error.
                Result.failure(ApiError("parse_error", context.getString(R.string.error_parse), 0))
            }
        }

    /** The server's message for an error code, else the generic one. */
    fun describeError(code: String, message: String?): String =
        message?.ifBlank { null } ?: context.getString(R.string.error_generic)

    /**
     * These four methods all forward the same token to fetchUserProfile, so they return the same
     * kind of result.
     */
    suspend fun requestWithToken(token: String): Result<Any?> = facade.fetchUserProfile(token)

    suspend fun requestWithTokenAlt(token: String): Result<Any?> = facade.fetchUserProfile(token)

    suspend fun queryWithToken(token: String): Result<Any?> = facade.fetchUserProfile(token)

    suspend fun loadWithToken(token: String): Result<Any?> = facade.fetchUserProfile(token)

    suspend fun setSubscriptionFlag(token: String, saleId: Long, enabled: Boolean): Result<Any?> =
        facade.updateAutoRenew(token, saleId, enabled)

    suspend fun updateProfile(token: String, profile: UserProfile, serverId: String): Result<Any?> =
        facade.updateUserProfile(token, profile, serverId)

    /**
     * Despite its name, this forwards to fetchRecords with the same arguments.
     */
    suspend fun sortPlaylistItems(psId: Long, token: String, fundAmount: String, payAmount: String): Result<Any?> =
        facade.fetchRecords(psId, token, fundAmount, payAmount)

    suspend fun initPayment(psId: Long, token: String, fundAmount: String, payAmount: String, coinNetwork: String): Result<Any?> =
        facade.fetchPurchases(psId, token, fundAmount, payAmount, coinNetwork)

    /**
     * Forwards to fetchPurchases exactly as initPayment does.
     */
    suspend fun sendSaleRequest(psId: Long, token: String, fundAmount: String, payAmount: String, coinNetwork: String): Result<Any?> =
        facade.fetchPurchases(psId, token, fundAmount, payAmount, coinNetwork)

    suspend fun fetchBalance(token: String, userId: String, packageId: Long, fromDate: String, toDate: String, autoSetLength: Int): Result<Any?> =
        facade.fetchSchedule(token, userId, packageId, fromDate, toDate, autoSetLength)

    companion object {
        /** The three session paths the code names no URL for; the stand-in (stubs.backend.StubPaths) serves the same. */
        const val EXCHANGE_PATH = "/v3/player/auth/exchange"
        const val REFRESH_PATH = "/v3/player/auth/refresh"
        const val LOGOUT_PATH = "/v3/player/auth/logout"
        const val CSRF_PATH = "/v3/csrf"

        @JvmField
        val FACTORY = HttpClientFactory()

        // Reads the host property on first access only; a later change to the property is not
        // seen.
        @JvmField
        val baseUrlLazy: Lazy<String> = lazy { HttpClientFactory.baseUrl() }
    }
}

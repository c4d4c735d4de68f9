/*
 * Holds three unrelated jobs behind one set of untyped fields, and the constructor picks which one
 * an instance does. The no-argument form is a one-off OkHttp request builder: set the URL, method,
 * body, headers and tags, then call buildRequest. setBaseUrl must run before buildRequest. The
 * Context form is the session store. It keeps tokens both in DataStore and in a SharedPreferences
 * mirror, refreshes the access token under a Mutex, and guards each session-API call behind
 * getValidAccessToken. The five-argument form posts sales, fund and playlist-sort calls. Each call
 * builds its request through a fresh no-argument instance, runs it on the shared client, reads the
 * JSON reply, and retries once after the refresh hook when the call is rejected.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.text.SpannableStringBuilder
import android.util.Base64
import android.util.Pair
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.selsavel.player.R
import com.selsavel.player.data.model.AuthSession
import com.selsavel.player.data.model.PaymentInitResult
import com.selsavel.player.data.model.PaymentMode
import com.selsavel.player.data.model.PurchaseCheckResult
import com.selsavel.player.data.model.UserProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.CacheControl as CachePolicy
import okhttp3.FormBody.Builder as FormBuilder
import okhttp3.Headers.Builder as HeadersBuilder
import okhttp3.HttpUrl as ParsedUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient as HttpClient
import okhttp3.Request as HttpRequest
import okhttp3.RequestBody as RequestPayload
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.http.HttpMethod as CloseHelper
import org.json.JSONArray
import org.json.JSONObject
import java.net.HttpURLConnection
import java.util.Collections
import java.util.LinkedHashMap
import java.util.TreeMap
import java.util.TreeSet

/**
 * The five untyped fields hold different kinds of object depending on the constructor used, and
 * each method casts them to the kind it expects. A method therefore works only on an instance
 * built for that use. The no-argument constructor builds a request with tags, a method and headers. The session and API
 * methods expect a Context, SharedPreferences, a Mutex, a base URL string or a lazy API.
 */
class PlayerApiClient {
    /**
     * Tag map in the builder form, SessionRefresher in the API form; unset in the session form.
     */
    @JvmField
    var extras: Any? = null

    /**
     * Method string in the builder form, the lazy session API in the session form, the shared
     * HttpClient in the API form.
     */
    @JvmField
    var channelIds: Any? = null

    /**
     * HeadersBuilder in the builder form, the refresh Mutex in the session form, the base URL
     * string in the API form.
     */
    @JvmField
    var headers: Any? = null

    /**
     * Request body (null until setMethod gives one) in the builder form, the SharedPreferences
     * mirror in the session form, the CsrfTokenProvider in the API form.
     */
    @JvmField
    var prefs: Any? = null

    /**
     * Parsed HttpUrl in the builder form (null until setBaseUrl), the application Context in the
     * other two forms.
     */
    @JvmField
    var context: Any? = null

    /**
     * Starts as a GET with no URL and no body, so buildRequest fails until setBaseUrl has run.
     */
    constructor() {
        extras = LinkedHashMap<Class<*>, Any>()
        channelIds = "GET"
        headers = HeadersBuilder()
    }

    /**
     * Session form: the app context, the SharedPreferences mirror of the auth store, the refresh
     * mutex and the session API, made on first use, which calls the backend base URL.
     */
    constructor(context: Context) {
        // Keeps the application context rather than the caller's, so a long-lived instance does
        // not pin an Activity or Service.
        val appContext = context.applicationContext
        this.context = appContext
        this.prefs = appContext.getSharedPreferences("auth", Context.MODE_PRIVATE)
        this.headers = Mutex()
        // The session API is built only when getApi first reads the value, and that one instance
        // is reused afterwards.
        this.channelIds = lazy {
            HttpClientFactory2(appContext, HttpClientFactory2.FACTORY.create(appContext), HttpClientFactory.baseUrl())
        }
    }

    /**
     * API form (PlayerApiClient2's delegates): the shared client, the base URL, the CSRF token
     * source and the hook that runs before a rejected call is retried.
     */
    constructor(
        httpClient: HttpClient,
        context: Context,
        baseUrl: String,
        readString: suspend (String) -> String?,
        requestHook: suspend () -> Unit,
    ) {
        // The API form does not set the session fields, so token-gated session methods cannot run
        // on it.
        this.channelIds = httpClient
        this.context = context
        this.headers = baseUrl
        this.prefs = CsrfTokenProvider(readString)
        this.extras = SessionRefresher(requestHook)
    }

    /**
     * Leaves every field null, so any method that casts a field to a non-null type throws.
     */
    constructor(ignored: Int)

    /** API form, as the favourite and fund calls read it: base URL, client, CSRF source, retry hook. */
    val baseUrl: String get() = headers as String
    /**
     * Each of these getters throws ClassCastException on an instance built by another constructor.
     */
    val httpClient: HttpClient get() = channelIds as HttpClient
    val csrfTokenProvider: CsrfTokenProvider get() = prefs as CsrfTokenProvider
    val sessionRefresher: SessionRefresher get() = extras as SessionRefresher

    /**
     * When no valid token can be obtained, the request is not sent and the call fails with a
     * "no_token" ApiError carrying status 401; the token-gated methods below follow the same
     * pattern.
     */
    suspend fun invokeWithToken(): Result<Any?> {
        val token = getValidAccessToken()
            ?: return Result.failure(
                ApiError(
                    "no_token",
                    (context as Context).getString(R.string.error_not_authorized),
                    HttpURLConnection.HTTP_UNAUTHORIZED
                )
            )
        return getApi().requestWithToken(token)
    }

    suspend fun invokeWithTokenAlt(): Result<Any?> {
        val token = getValidAccessToken()
            ?: return Result.failure(
                ApiError(
                    "no_token",
                    (context as Context).getString(R.string.error_not_authorized),
                    HttpURLConnection.HTTP_UNAUTHORIZED
                )
            )
        return getApi().requestWithTokenAlt(token)
    }

    suspend fun runOnIoDispatcher(
        packageName: String,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        Result.success(Unit)
    }

    /**
     * Reads the SharedPreferences mirror first; both tokens must be present there, and missing
     * extras default to user id 0, empty login and session id, and subscription shown.
     */
    suspend fun loadSession(): AuthSession? {
        val prefs = prefs as SharedPreferences
        val accessToken = prefs.getString("access_token", null)
        val refreshToken = prefs.getString("refresh_token", null)
        if (accessToken != null && refreshToken != null) {
            return AuthSession(
                accessToken = accessToken,
                refreshToken = refreshToken,
                userId = prefs.getLong("user_id", 0L),
                userLogin = prefs.getString("user_login", "") ?: "",
                sessionId = prefs.getString("session_id", "") ?: "",
                showSubscription = prefs.getBoolean("show_subscription", true),
            )
        }

        // Falls back to the DataStore snapshot, where access token, refresh token, user id and
        // login are all required; a missing session id becomes "", the subscription flag true, and
        // the expiry 0.
        val stored = HttpClientFactory.get(context as Context).data.first()
        val newToken = stored[accessTokenKey] ?: return null
        val newRefresh = stored[refreshTokenKey] ?: return null
        val userId = stored[userIdKey] ?: return null
        val userLogin = stored[userLoginKey] ?: return null
        val sessionId = stored[sessionIdKey] ?: ""
        val showSubscription = stored[showSubscriptionKey] ?: true
        val expiresAt = stored[accessExpiresAtKey] ?: 0L
        // Copies the DataStore session into the mirror so the next call takes the fast path; an
        // expiry of 0 still sends getValidAccessToken back to DataStore.
        saveSession(newToken, newRefresh, userId, userLogin, sessionId, showSubscription, expiresAt)
        return AuthSession(
            accessToken = newToken,
            refreshToken = newRefresh,
            userId = userId,
            userLogin = userLogin,
            sessionId = sessionId,
            showSubscription = showSubscription,
        )
    }

    /**
     * Returns a usable access token: from the cache when it is fresh, otherwise from a refresh
     * under the Mutex; it returns null when no tokens are stored or the refresh fails.
     */
    suspend fun getValidAccessToken(): String? {
        val prefs = prefs as SharedPreferences
        val cachedToken = prefs.getString("access_token", null)
        val cachedRefresh = prefs.getString("refresh_token", null)
        val cachedExpiresAt = prefs.getLong("access_expires_at", 0L)
        val accessToken: String
        val storedRefreshToken: String
        val accessExpiresAt: Long
        // The mirror is trusted only with both tokens and a positive expiry; otherwise the values
        // come from DataStore, where a missing expiry of 0 forces the refresh path.
        if (cachedToken != null && cachedRefresh != null && cachedExpiresAt > 0L) {
            accessToken = cachedToken
            storedRefreshToken = cachedRefresh
            accessExpiresAt = cachedExpiresAt
        } else {
            val stored = HttpClientFactory.get(context as Context).data.first()
            accessToken = stored[accessTokenKey] ?: return null
            storedRefreshToken = stored[refreshTokenKey] ?: return null
            accessExpiresAt = stored[accessExpiresAtKey] ?: 0L
        }

        // Tokens are treated as expired one minute early
        if (System.currentTimeMillis() < accessExpiresAt - 60000) {
            // Example: expiry at 1,000,000 ms gives a cut-off of 940,000, so at 939,999 the cached
            // token is returned and at 950,000 the code goes on to refresh.
            return accessToken
        }

        // Another caller may have refreshed the token while waiting for the lock
        return (headers as Mutex).withLock {
            // Re-reads the mirror inside the lock, because persistSession on the winning caller
            // writes the new expiry there before releasing it.
            val latestExpiresAt = prefs.getLong("access_expires_at", 0L)
            if (latestExpiresAt > 0L && System.currentTimeMillis() < latestExpiresAt - 60000) {
                prefs.getString("access_token", null)
            } else {
                // Uses the refresh token read before the lock; refreshToken returns null on any
                // failure, which callers turn into "no_token".
                refreshToken(storedRefreshToken)
            }
        }
    }

    /**
     * Headers.Builder.set replaces every existing value under that name rather than adding a
     * second one.
     */
    fun setHeader(name: String, value: String) {
        val builder = headers as HeadersBuilder
        builder.set(name, value)
    }

    suspend fun fetchPlaylist(
        deviceId: String,
        appVersion: Int,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        Result.success(Unit)
    }

    @JvmName("fetchAuthSession")
    suspend fun fetchAuthSession(
        deviceId: String,
    ): Result<AuthSession> {
        // Logs in with the device id and a fixed client name; only a successful session is written
        // to both stores, and a failure is returned unchanged.
        return getApi().login(deviceId, "Acme Android").onSuccess { persistSession(it) }
    }

    suspend fun refreshSessionAndSync() {
        // The refresh token must be read before clearSession wipes DataStore, or the logout call
        // below would have nothing to send.
        val refreshToken = HttpClientFactory.get(context as Context).data.first()[refreshTokenKey]
        clearSession()
        if (refreshToken != null) {
            // NonCancellable lets the logout call finish even if the caller's scope is cancelled
            // once the local stores are cleared; its result is ignored.
            withContext(Dispatchers.IO + NonCancellable) {
                getApi().logout(refreshToken)
            }
        }
    }

    fun setMethod(
        method: String,
        body: RequestPayload?,
    ) {
        // Rules: an empty method throws; POST, PUT, PATCH, PROPPATCH and REPORT need a body; any
        // method OkHttp refuses a body for, such as GET or HEAD, throws when given one. Example:
        // setMethod("POST", null) and setMethod("GET", body) both throw IllegalArgumentException.
        require(method.isNotEmpty()) { "method.isEmpty() == true" }
        if (body == null) {
            require(
                !(method == "POST" || method == "PUT" || method == "PATCH" || method == "PROPPATCH" || method ==
                        "REPORT")
            ) { "method $method must have a request body." }
        } else {
            require(CloseHelper.permitsRequestBody(method)) { "method $method must not have a request body." }
        }
        this.channelIds = method
        this.prefs = body
    }

    /**
     * Writes only the SharedPreferences mirror; apply makes the values readable at once and writes
     * them to disk in the background. DataStore is not touched here.
     */
    fun saveSession(
        accessToken: String,
        refreshToken: String,
        userId: Long,
        userLogin: String,
        sessionId: String,
        showSubscription: Boolean,
        accessExpiresAt: Long,
    ) {
        (prefs as SharedPreferences).edit()
            .putString("access_token", accessToken)
            .putString("refresh_token", refreshToken)
            .putLong("user_id", userId)
            .putString("user_login", userLogin)
            .putString("session_id", sessionId)
            .putBoolean("show_subscription", showSubscription)
            .putLong("access_expires_at", accessExpiresAt)
            .apply()
    }

    suspend fun sortPlaylistItems(
        deviceId: Long,
        userId: String,
        userLogin: String,
    ): Result<Any?> {
        val token = getValidAccessToken()
            ?: return Result.failure(
                ApiError(
                    "no_token",
                    (context as Context).getString(R.string.error_not_authorized),
                    HttpURLConnection.HTTP_UNAUTHORIZED
                )
            )
        return getApi().sortPlaylistItems(deviceId, token, userId, userLogin)
    }

    /**
     * Passes its arguments by position to createPaymentRequest: userId as the token, accessToken
     * as the payment system id, userLogin and androidId as the fund and pay amounts, an empty coin
     * network, and the retry flag off.
     */
    suspend fun buyPackage(
        accessToken: Long,
        userId: String,
        userLogin: String,
        androidId: String,
    ): Result<PaymentInitResult> = withContext(Dispatchers.IO) {
        createPaymentRequest(userId, accessToken, userLogin, androidId, "", false)
    }

    /**
     * Same mapping as buyPackage, except that feature is sent as the coin network and so is
     * included when not blank.
     */
    @JvmName("buyPackageWithCoupon")
    suspend fun buyPackageWithCoupon(
        accessToken: Long,
        userId: String,
        userLogin: String,
        androidId: String,
        feature: String,
    ): Result<PaymentInitResult> = withContext(Dispatchers.IO) {
        createPaymentRequest(userId, accessToken, userLogin, androidId, feature, false)
    }

    suspend fun initPayment(
        accessToken: Long,
        userId: String,
        userLogin: String,
        androidId: String,
    ): Result<Any?> {
        val token = getValidAccessToken()
            ?: return Result.failure(
                ApiError(
                    "no_token",
                    (context as Context).getString(R.string.error_not_authorized),
                    HttpURLConnection.HTTP_UNAUTHORIZED
                )
            )
        return getApi().initPayment(accessToken, token, userId, userLogin, androidId)
    }

    suspend fun setSlotPlaylist(
        userId: String,
        userLogin: Long,
        slotIndex: Int,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        Result.success(Unit)
    }

    suspend fun reorderChannelGroup(
        pageSize: Int,
        groupName: String,
        channelIds: List<Long>,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        Result.success(Unit)
    }

    suspend fun persistSession(
        session: AuthSession,
    ) {
        // Converts the relative lifetime in seconds to an absolute wall-clock time in ms. Example:
        // accessExpiresIn 3600 gives now + 3,600,000.
        val accessExpiresAt = System.currentTimeMillis() + session.accessExpiresIn * 1000L
        // DataStore is written and awaited first, then the mirror, and both get the same expiry,
        // because getValidAccessToken may read either store.
        HttpClientFactory.get(context as Context).edit { preferences ->
            preferences[accessTokenKey] = session.accessToken
            preferences[refreshTokenKey] = session.refreshToken
            preferences[userIdKey] = session.userId
            preferences[userLoginKey] = session.userLogin
            preferences[sessionIdKey] = session.sessionId
            preferences[showSubscriptionKey] = session.showSubscription
            preferences[accessExpiresAtKey] = accessExpiresAt
        }
        saveSession(
            accessToken = session.accessToken,
            refreshToken = session.refreshToken,
            userId = session.userId,
            userLogin = session.userLogin,
            sessionId = session.sessionId,
            showSubscription = session.showSubscription,
            accessExpiresAt = accessExpiresAt
        )
    }

    suspend fun setSubscriptionFlag(existingModeName: Long, isRegistration: Boolean): Result<Any?> {
        val token = getValidAccessToken()
            ?: return Result.failure(
                ApiError(
                    "no_token",
                    (context as Context).getString(R.string.error_not_authorized),
                    HttpURLConnection.HTTP_UNAUTHORIZED
                )
            )
        return getApi().setSubscriptionFlag(token, existingModeName, isRegistration)
    }

    suspend fun updateProfile(
        profile: UserProfile,
        mode: String,
    ): Result<Any?> {
        val token = getValidAccessToken()
            ?: return Result.failure(
                ApiError(
                    "no_token",
                    (context as Context).getString(R.string.error_not_authorized),
                    HttpURLConnection.HTTP_UNAUTHORIZED
                )
            )
        return getApi().updateProfile(token, profile, mode)
    }

    suspend fun postWithParams(
        name: String,
        versionCode: Int,
        versionName: String,
        description: Map<String, String>,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        // Passes by position: name as the cookie token, versionCode as the slot, versionName as
        // the action, description as the extra form fields, and the retry flag off.
        sortPlaylist(name, versionCode, versionName, description, false)
    }

    suspend fun saveChannelGroup(
        userId: String,
        appVersion: Int,
        page: Long,
        channelsSize: List<Long>,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        // Passes by position: userId as the cookie token, appVersion as the slot query value, page
        // as the group id, channelsSize as the channel list.
        sortChannels(userId, appVersion, page, channelsSize, false)
    }

    suspend fun updateChannelGroup(
        pageSize: Int,
        groupName: String,
        channelIds: List<Long>,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        // Passes groupName as the cookie token and pageSize as the slot query value to sortGroups.
        sortGroups(groupName, pageSize, channelIds, false)
    }

    /**
     * A null tag removes any tag stored under that type; otherwise Class.cast throws
     * ClassCastException when the tag is not an instance of type.
     */
    fun setTag(type: Class<*>, tag: Any?) {
        val tags = extras as LinkedHashMap<Class<*>, Any>
        if (tag == null) {
            tags.remove(type)
            return
        }
        if (tags.isEmpty()) {
            extras = LinkedHashMap<Class<*>, Any>()
        }
        val current = extras as LinkedHashMap<Class<*>, Any>
        current[type] = type.cast(tag)
    }

    /**
     * On failure nothing is persisted and null is returned; on success the new session goes to
     * both stores before its access token is returned.
     */
    suspend fun refreshToken(
        token: String,
    ): String? {
        val session = getApi().refresh(token).getOrNull() ?: return null
        persistSession(session)
        return session.accessToken
    }

    fun setBaseUrl(hostnameVerifier: String) {
        var str = hostnameVerifier
        if (str.startsWith("ws:", ignoreCase = true)) {
            str = "http:" + str.substring(3)
        } else if (str.startsWith("wss:", ignoreCase = true)) {
            str = "https:" + str.substring(4)
        }
        context = str.toHttpUrl()
    }

    /**
     * One refresh at a time, under the lock getValidAccessToken takes: a second caller (the menu's
     * account sync while the one after login still runs) reads the refresh token the first one
     * stored, instead of spending the same one again and ending the session.
     */
    suspend fun getCurrentSession(): AuthSession? = (headers as Mutex).withLock { refreshCurrentSession() }

    /**
     * Reads the refresh token from DataStore only, not from the mirror, and returns null when none
     * is stored.
     */
    private suspend fun refreshCurrentSession(): AuthSession? {
        val refreshToken = HttpClientFactory.get(context as Context).data.first()[refreshTokenKey] ?: return null
        val result = getApi().refresh(refreshToken)
        val error = result.exceptionOrNull()
        if (error != null) {
            // A 401 or 403 ApiError is treated as no session and gives null; any other failure is
            // rethrown from getCurrentSession, and the stores are left as they were in both cases.
            if (error is ApiError &&
                listOf(HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_FORBIDDEN).contains(error.statusCode)
            ) {
                return null
            }
            throw error
        }

        val refreshed = result.getOrThrow()
        // Stores the new pair before returning, so a caller that waits on the Mutex next reads the
        // replacement refresh token.
        persistSession(refreshed)
        return refreshed
    }

    suspend fun fetchChannelsFor(
        userId: String,
        page: Long,
        appVersion: Int,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        Result.success(Unit)
    }

    fun buildRequest(): HttpRequest {
        // Throws IllegalStateException when setBaseUrl was never called.
        val url = context as ParsedUrl?
        if (url == null) {
            error("url == null")
        }
        val method = channelIds as String
        val builtHeaders = (headers as HeadersBuilder).build()
        val body = prefs as RequestPayload?
        val tags = extras as LinkedHashMap<Class<*>, Any>
        // The method and body were already checked in setMethod; the builder's own method()
        // applies OkHttp's checks again.
        val builder = HttpRequest.Builder().url(url).headers(builtHeaders).method(method, body)
        // Tags are copied in the map's insertion order, one per class key.
        for ((type, tag) in tags) {
            @Suppress("UNCHECKED_CAST")
            builder.tag(type as Class<Any>, tag)
        }
        return builder.build()
    }

    suspend fun sendPackageRequest(
        accessToken: Long,
        userId: String,
        userLogin: String,
        androidId: String,
        feature: String,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        Result.success(Unit)
    }

    suspend fun sendSaleRequest(
        accessToken: Long,
        userId: String,
        userLogin: String,
        androidId: String,
    ): Result<Any?> {
        val token = getValidAccessToken()
            ?: return Result.failure(
                ApiError(
                    "no_token",
                    (context as Context).getString(R.string.error_not_authorized),
                    HttpURLConnection.HTTP_UNAUTHORIZED
                )
            )
        return getApi().sendSaleRequest(accessToken, token, userId, userLogin, androidId)
    }

    /**
     * CacheControl.toString is empty when no directive is set, and that case removes the header
     * instead of sending an empty one. Example: CacheControl.FORCE_NETWORK gives "no-cache".
     */
    fun setCacheControl(cacheControl: CachePolicy) {
        val value = cacheControl.toString()
        if (value.length == 0) {
            (headers as HeadersBuilder).removeAll("Cache-Control")
            return
        }
        setHeader("Cache-Control", value)
    }

    suspend fun fetchSubscriptionInfo(
        callback: String,
        purchaseToken: String,
        userId: Long,
        email: String,
        userLogin: String,
        feature: Int,
    ): Result<PurchaseCheckResult> = withContext(Dispatchers.IO) {
        checkPurchase(callback, purchaseToken, userId, email, userLogin, feature, false)
    }

    suspend fun fetchBalance(
        page: String,
        rpcId: Long,
        contactEmail: String,
        languageCode: String,
        feature: Int,
    ): Result<Any?> {
        val token = getValidAccessToken()
            ?: return Result.failure(
                ApiError(
                    "no_token",
                    (context as Context).getString(R.string.error_not_authorized),
                    HttpURLConnection.HTTP_UNAUTHORIZED
                )
            )
        return getApi().fetchBalance(token, page, rpcId, contactEmail, languageCode, feature)
    }

    /**
     * Clears DataStore and waits for it, then clears the mirror with apply, so both stores end up
     * empty.
     */
    suspend fun clearSession() {
        HttpClientFactory.get(context as Context).edit { it.clear() }
        (prefs as SharedPreferences).edit().clear().apply()
    }

    suspend fun purchasePackage(
        token: String,
        userId: String,
        packageId: Long,
        fromDate: String,
        toDate: String,
        idempotencyKey: String,
        retried: Boolean,
    ): Result<Unit> {
        val appContext = context as Context
        // Buys a package through the sales endpoint: the access token is sent as the v3_at cookie
        // and is also used to get the CSRF token, which falls back to "" when none is returned.
        try {
            val csrfToken = (prefs as CsrfTokenProvider).fetchToken(token) ?: ""
            val form = FormBuilder()
            form.add("userId", userId)
            form.add("packageId", packageId.toString())
            form.add("options", "")
            form.add("fromDate", fromDate)
            form.add("toDate", toDate)
            form.add("userAction", "buy")
            val body = form.build()
            // A fresh no-argument instance acts as the request builder, so this instance's fields,
            // which hold the client and base URL, stay as they are.
            val request = PlayerApiClient()
            request.setBaseUrl((headers as String) + "/v3/sales/new")
            request.setHeader("Cookie", "v3_at=" + token)
            request.setHeader("X-CSRF-Token", csrfToken)
            // The retry below passes the same idempotencyKey, so both attempts carry the same key.
            request.setHeader("X-Idempotency-Key", idempotencyKey)
            request.setMethod("POST", body)
            val httpRequest = request.buildRequest()
            val response = HttpCall(channelIds as HttpClient, httpRequest).execute()
            var responseText = ""
            // use closes the response, so the body must be read inside the block.
            val code = response.use {
                val statusCode = it.code
                val responseBody = it.body
                if (responseBody != null) {
                    responseText = responseBody.string()
                }
                statusCode
            }
            responseText.take(300)
            // A body that is not JSON becomes an empty object. Example: a 200 reply with an HTML
            // body has no "error" object and counts as success.
            val json = try {
                JSONObject(responseText)
            } catch (e: Exception) {
                JSONObject()
            }
            val error = json.optJSONObject("error")
            if (error == null && code == 200) {
                return Result.success(Unit)
            }
            // Success needs both no "error" object and status 200. A missing error object falls
            // back to the generic purchase message; an error object without "message" gives "",
            // because optString returns "" for a missing key.
            val message = error?.optString("message") ?: appContext.getString(R.string.error_purchase)
            if (retried) {
                return Result.failure(ApiError("buy_error", message, code))
            }
            (extras as SessionRefresher).refresh()
            return purchasePackage(token, userId, packageId, fromDate, toDate, idempotencyKey, true)
        } catch (e: Exception) {
            e.message
            return Result.failure(ApiError("network_error", appContext.getString(R.string.error_network_short), 0))
        }
    }

    suspend fun checkPurchase(
        token: String,
        userId: String,
        packageId: Long,
        fromDate: String,
        toDate: String,
        autoSetLength: Int,
        retried: Boolean,
    ): Result<PurchaseCheckResult> {
        val appContext = context as Context
        // Same request as purchasePackage but with userAction "check", automatic dates and their
        // length; it sends no idempotency key.
        try {
            val csrfToken = (prefs as CsrfTokenProvider).fetchToken(token) ?: ""
            val form = FormBuilder()
            form.add("userId", userId)
            form.add("packageId", packageId.toString())
            form.add("options", "")
            form.add("fromDate", fromDate)
            form.add("toDate", toDate)
            form.add("datesAutoSet", "1")
            form.add("autoSetLen", autoSetLength.toString())
            form.add("userAction", "check")
            val body = form.build()
            val request = PlayerApiClient()
            request.setBaseUrl((headers as String) + "/v3/sales/new")
            request.setHeader("Cookie", "v3_at=" + token)
            request.setHeader("X-CSRF-Token", csrfToken)
            request.setMethod("POST", body)
            val httpRequest = request.buildRequest()
            val response = HttpCall(channelIds as HttpClient, httpRequest).execute()
            var responseText = ""
            val code = response.use {
                val statusCode = it.code
                val responseBody = it.body
                if (responseBody != null) {
                    responseText = responseBody.string()
                }
                statusCode
            }
            csrfToken.take(8)
            responseText.take(500)
            val json = try {
                JSONObject(responseText)
            } catch (e: Exception) {
                JSONObject()
            }
            val data = json.optJSONObject("data")
            val error = json.optJSONObject("error")
            // Here the status code is not checked: only the presence of an "error" object decides
            // the outcome.
            if (error == null) {
                // With "data" absent the price is 0, days are 0, enough is true and the rest are
                // null. NaN stands for missing, so a real 0 balance stays distinct from no
                // balance; a discount is kept only when above 0.
                val priceUsd = data?.optDouble("priceUsd", 0.0) ?: 0.0
                val days = data?.optInt("days", 0) ?: 0
                val currentBalance = data?.optDouble("currentBalance", Double.NaN)?.takeIf { !it.isNaN() }
                val finalBalance = data?.optDouble("finalBalance", Double.NaN)?.takeIf { !it.isNaN() }
                val needAmount = data?.optDouble("needAmount", Double.NaN)?.takeIf { !it.isNaN() }
                val enough = data?.optBoolean("enough", true) ?: true
                val discountPct = data?.optDouble("discountPct", 0.0)?.takeIf { it > 0.0 }
                // Dates in dd.MM.yyyy form are turned into yyyy-MM-dd; blank or missing dates give
                // null.
                val buyFromDate = getChannelIdSafe(data?.optString("buyFromDate", ""))
                val buyToDate = getChannelIdSafe(data?.optString("buyToDate", ""))
                return Result.success(
                    PurchaseCheckResult(
                        priceUsd, days, currentBalance, finalBalance, needAmount, enough, discountPct,
                        buyFromDate, buyToDate
                    )
                )
            }
            // The fallback message is used only when "message" is missing; the error code is read
            // but not kept.
            val message = error.optString("message", appContext.getString(R.string.error_generic))
            error.optString("code", "")
            if (retried) {
                // A second rejection is still returned as success, with enough false and the
                // message in the result, so callers must check the result rather than the Result
                // state.
                return Result.success(
                    PurchaseCheckResult(0.0, 0, null, null, null, false, null, null, null, message)
                )
            }
            (extras as SessionRefresher).refresh()
            return checkPurchase(token, userId, packageId, fromDate, toDate, autoSetLength, true)
        } catch (e: Exception) {
            e.message
            return Result.failure(ApiError("network_error", appContext.getString(R.string.error_network_short), 0))
        }
    }

    suspend fun createPaymentRequest(
        token: String,
        paymentSystemId: Long,
        fundAmount: String,
        payAmount: String,
        coinNetwork: String,
        retried: Boolean,
    ): Result<PaymentInitResult> {
        val appContext = context as Context
        try {
            // Starts a fund payment: payment system id and amounts go in the form, and
            // payCoinNetwork only when the network is not blank.
            val csrfToken = (prefs as CsrfTokenProvider).fetchToken(token) ?: ""
            val form = FormBuilder()
            form.add("psId", paymentSystemId.toString())
            form.add("fundAmount", fundAmount)
            form.add("psPayAmount", payAmount)
            if (!coinNetwork.isBlank()) {
                form.add("payCoinNetwork", coinNetwork)
            }
            val request = PlayerApiClient()
            request.setBaseUrl((headers as String) + "/v3/fund/payment-init")
            request.setHeader("Cookie", "v3_at=" + token)
            request.setHeader("X-CSRF-Token", csrfToken)
            request.setMethod("POST", form.build())
            val httpRequest = request.buildRequest()
            val response = HttpCall(channelIds as HttpClient, httpRequest).execute()
            var responseText = ""
            val code = response.use {
                val statusCode = it.code
                val responseBody = it.body
                if (responseBody != null) {
                    responseText = responseBody.string()
                }
                statusCode
            }
            responseText.take(400)
            // Unlike the sale calls, non-JSON text is not caught here: the JSONException falls to
            // the outer catch and becomes "network_error".
            val json = JSONObject(responseText)
            val error = json.optJSONObject("error")
            // The status code is ignored; only an "error" object counts as rejection. A success
            // reply without "data" gives ERROR mode with the no-data message.
            if (error == null) {
                val data = json.optJSONObject("data")
                    ?: return Result.success(
                        PaymentInitResult(
                            PaymentMode.ERROR, "", null, null, null, null,
                            appContext.getString(R.string.error_no_data)
                        )
                    )
                // optString with a "" default never returns null, so the !! below cannot throw;
                // blank values are turned into null so that only real values count below.
                var deeplink: String? = data.optString("deeplink", "")
                if (deeplink!!.isBlank()) {
                    deeplink = null
                }
                var redirectUrl: String? = data.optString("redirectUrl", "")
                if (redirectUrl!!.isBlank()) {
                    redirectUrl = null
                }
                var html: String? = data.optString("html", "")
                if (html!!.isBlank()) {
                    html = null
                }
                val amountText = data.optString("payAmount", "")
                val amount = if (!amountText.isBlank()) amountText else null
                val currencyText = data.optString("currency", "")
                val currency = if (!currencyText.isBlank()) currencyText else null
                val accountText = data.optString("psAccount", "")
                val account = if (!accountText.isBlank()) accountText else null
                val mode: PaymentMode
                val target: String
                // Priority is deeplink, then redirect URL, then HTML, else ERROR. Example: data
                // holding both redirectUrl and html gives REDIRECT with the URL as target and the
                // HTML still attached.
                if (deeplink != null) {
                    mode = PaymentMode.DEEPLINK
                    target = deeplink
                } else if (redirectUrl != null) {
                    mode = PaymentMode.REDIRECT
                    target = redirectUrl
                } else {
                    mode = if (html != null) PaymentMode.HTML else PaymentMode.ERROR
                    target = ""
                }
                return Result.success(PaymentInitResult(mode, target, html, amount, currency, account, null))
            }
            // The message falls back to the error code, and then to the generic string.
            val message = error.optString(
                "message",
                error.optString("code", appContext.getString(R.string.error_generic))
            )
            if (retried) {
                // The retried rejection comes back as a success holding ERROR mode and the
                // message, not as a failure.
                return Result.success(PaymentInitResult(PaymentMode.ERROR, "", null, null, null, null, message))
            }
            (extras as SessionRefresher).refresh()
            return createPaymentRequest(token, paymentSystemId, fundAmount, payAmount, coinNetwork, true)
        } catch (e: Exception) {
            e.message
            return Result.failure(ApiError("network_error", appContext.getString(R.string.error_network_short), 0))
        }
    }

    suspend fun sortPlaylist(
        userId: String,
        androidId: Int,
        handle: String,
        params: Map<String, String>,
        retried: Boolean,
    ): Result<Unit> {
        val refresher = extras as SessionRefresher
        try {
            // Here userId is the access token: it is used for the CSRF lookup and sent as the
            // v3_at cookie.
            val csrfToken = (prefs as CsrfTokenProvider).fetchToken(userId) ?: ""
            var responseText = ""
            val form = FormBuilder()
            form.add("slot", androidId.toString())
            form.add("action", handle)
            // The extra params are added after slot and action; FormBody.Builder appends, so a key
            // that repeats those names is sent twice.
            for (entry in params.entries) {
                form.add(entry.key, entry.value)
            }
            params.toString()
            val request = PlayerApiClient()
            request.setBaseUrl((headers as String) + "/v3/playlists/sort")
            request.setHeader("Cookie", "v3_at=" + userId)
            request.setHeader("X-CSRF-Token", csrfToken)
            request.setMethod("POST", form.build())
            val httpRequest = request.buildRequest()
            val response = HttpCall(channelIds as HttpClient, httpRequest).execute()
            val code = response.use {
                val statusCode = it.code
                val responseBody = it.body
                if (responseBody != null) {
                    responseText = responseBody.string()
                }
                statusCode
            }
            responseText.take(200)
            // Any status other than 200 runs the hook and retries once; the second failure carries
            // the whole response text in its message.
            if (code != 200) {
                if (!retried) {
                    refresher.refresh()
                    return sortPlaylist(userId, androidId, handle, params, true)
                }
                return Result.failure(ApiError("sort_action_error", "Sort action failed: " + responseText, code))
            }
            // The hook also runs after a successful call.
            refresher.refresh()
            return Result.success(Unit)
        } catch (e: Exception) {
            e.message
            return Result.failure(
                ApiError("network_error", (context as Context).getString(R.string.error_network_short), 0)
            )
        }
    }

    @JvmName("sortChannels")
    suspend fun sortChannels(
        userId: String,
        appVersion: Int,
        page: Long,
        channelsSize: List<Long>,
        retried: Boolean,
    ): Result<Unit> {
        val refresher = extras as SessionRefresher
        try {
            val csrfToken = (prefs as CsrfTokenProvider).fetchToken(userId) ?: ""
            // Example: page 4 and channels [3, 7] give {"groupId":4,"channelsList":["3","7"]}; the
            // ids are sent as strings.
            val json = JSONObject()
            json.put("groupId", page)
            json.put("channelsList", JSONArray(channelsSize.map { it.toString() }))
            val body = json.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
            json.toString()
            val request = PlayerApiClient()
            // The slot goes in the query string, not the JSON body.
            request.setBaseUrl((headers as String) + "/v3/playlists/sort/channels?slot=" + appVersion)
            request.setHeader("Cookie", "v3_at=" + userId)
            request.setHeader("X-CSRF-Token", csrfToken)
            request.setMethod("POST", body)
            val httpRequest = request.buildRequest()
            val response = HttpCall(channelIds as HttpClient, httpRequest).execute()
            var responseText = ""
            val code = response.use {
                val statusCode = it.code
                val responseBody = it.body
                if (responseBody != null) {
                    responseText = responseBody.string()
                }
                statusCode
            }
            responseText.take(200)
            // Same retry rule as sortPlaylist: one hook run and one retry on non-200, and the hook
            // also runs after success.
            if (code != 200) {
                if (!retried) {
                    refresher.refresh()
                    return sortChannels(userId, appVersion, page, channelsSize, true)
                }
                return Result.failure(
                    ApiError("sort_channels_error", "Failed to sort channels: " + responseText, code)
                )
            }
            refresher.refresh()
            return Result.success(Unit)
        } catch (e: Exception) {
            e.message
            return Result.failure(
                ApiError("network_error", (context as Context).getString(R.string.error_network_short), 0)
            )
        }
    }

    suspend fun sortGroups(
        userId: String,
        direction: Int,
        channelIds: List<Long>,
        retried: Boolean,
    ): Result<Unit> {
        val refresher = extras as SessionRefresher
        try {
            val csrfToken = (prefs as CsrfTokenProvider).fetchToken(userId) ?: ""
            var responseText = ""
            val json = JSONObject()
            // Group ids are sent as strings under "groupsList"; the slot travels in the query
            // string.
            json.put("groupsList", JSONArray(channelIds.map { it.toString() }))
            val body = json.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
            json.toString()
            val request = PlayerApiClient()
            request.setBaseUrl((headers as String) + "/v3/playlists/sort/groups?slot=" + direction)
            request.setHeader("Cookie", "v3_at=" + userId)
            request.setHeader("X-CSRF-Token", csrfToken)
            request.setMethod("POST", body)
            val httpRequest = request.buildRequest()
            // The channelIds parameter shadows the field, so this.channelIds is needed to reach
            // the shared HttpClient.
            val response = HttpCall(this.channelIds as HttpClient, httpRequest).execute()
            val code = response.use {
                val statusCode = it.code
                val responseBody = it.body
                if (responseBody != null) {
                    responseText = responseBody.string()
                }
                statusCode
            }
            responseText.take(200)
            if (code != 200) {
                if (!retried) {
                    refresher.refresh()
                    return sortGroups(userId, direction, channelIds, true)
                }
                return Result.failure(ApiError("sort_groups_error", "Failed to sort groups: " + responseText, code))
            }
            refresher.refresh()
            return Result.success(Unit)
        } catch (e: Exception) {
            e.message
            return Result.failure(
                ApiError("network_error", (context as Context).getString(R.string.error_network_short), 0)
            )
        }
    }

    /**
     * Resets a builder instance to GET and drops any body through the same checks setMethod
     * applies.
     */
    fun logoutLocal() {
        setMethod("GET", null)
    }

    /**
     * Valid only on the session form; the first call creates the lazy API instance.
     */
    fun getApi(): HttpClientFactory2 = (channelIds as Lazy<*>).value as HttpClientFactory2

    suspend fun queryWithToken(): Result<Any?> {
        val token = getValidAccessToken()
            ?: return Result.failure(
                ApiError(
                    "no_token",
                    (context as Context).getString(R.string.error_not_authorized),
                    HttpURLConnection.HTTP_UNAUTHORIZED
                )
            )
        return getApi().queryWithToken(token)
    }

    suspend fun fetchUserProfile(
        userId: String,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        Result.success(Unit)
    }

    suspend fun loadWithToken(): Result<Any?> {
        val token = getValidAccessToken()
            ?: return Result.failure(
                ApiError(
                    "no_token",
                    (context as Context).getString(R.string.error_not_authorized),
                    HttpURLConnection.HTTP_UNAUTHORIZED
                )
            )
        return getApi().loadWithToken(token)
    }

    suspend fun fetchUserData(
        userId: String,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        Result.success(Unit)
    }

    /**
     * These DataStore keys use the same names as the mirror's SharedPreferences keys, so the two
     * stores line up field by field.
     */
    companion object {
        @JvmField
        val accessTokenKey = stringPreferencesKey("access_token")

        @JvmField
        val refreshTokenKey = stringPreferencesKey("refresh_token")

        @JvmField
        val userIdKey = longPreferencesKey("user_id")

        @JvmField
        val userLoginKey = stringPreferencesKey("user_login")

        @JvmField
        val sessionIdKey = stringPreferencesKey("session_id")

        @JvmField
        val accessExpiresAtKey = longPreferencesKey("access_expires_at")

        @JvmField
        val showSubscriptionKey = booleanPreferencesKey("show_subscription")

        // Turns "dd.MM.yyyy" into "yyyy-MM-dd"; other non-blank values are returned unchanged
        @JvmStatic
        fun getChannelIdSafe(json: String?): String? {
            // Null or blank input gives null.
            if (json.isNullOrBlank()) return null
            // Splits the trimmed value on dots without checking the parts. Example: "a.b.c" gives
            // "c-b-a"; a value with any other number of parts is returned as given, untrimmed.
            val parts = json.trim().split(".")
            if (parts.size == 3) {
                return "${parts[2]}-${parts[1]}-${parts[0]}"
            }
            return if (json.isNotBlank()) json else null
        }
    }
}

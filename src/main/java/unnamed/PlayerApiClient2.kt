/*
 * Wraps the server's player HTTP API. It builds one OkHttp client and hands it, with the base URL,
 * to an AuthService and to two PlayerApiClient delegates. The requests built here send the access
 * token as the v3_at cookie, and the POST and PUT ones add an X-CSRF-Token header. That header
 * comes from a token that getCsrfToken caches under a mutex and fetches again after 240 seconds.
 * Both delegates get getCsrfToken and clearCsrfToken as callbacks, so they share that cache.
 * Failures built here are ApiError values with a string code, a localised message and the HTTP
 * status, or 0 when no status was read.
 */
package unnamed

import android.content.Context

import com.selsavel.player.R
import com.selsavel.player.data.model.AvailablePackage
import com.selsavel.player.data.model.PaymentInitResult
import com.selsavel.player.data.model.PaymentSystem
import com.selsavel.player.data.model.PurchaseCheckResult
import com.selsavel.player.data.model.UserProfile

import java.io.IOException
import java.util.concurrent.TimeUnit

import org.json.JSONArray
import org.json.JSONObject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Клиент Player API: плейлист, автопродление, смена сервера и CSRF-токен.
 * Остальные запросы делегируются в PlayerApiClient и AuthService.
 */
class PlayerApiClient2(@JvmField val context: Context) {

    /**
     * Root that every path in this class is appended to, for example baseUrl + "/v3/profile".
     */
    @JvmField
    val baseUrl = HttpClientFactory.baseUrl()

    /**
     * Built by the companion's factory. The auth service and both delegates get this same
     * instance, and loadPlaylist derives its short-timeout client from it.
     */
    @JvmField
    val httpClient: OkHttpClient = httpClientFactory.create(context)
    /**
     * Supplies fresh CSRF tokens to getCsrfToken and handles session refresh, session check and
     * the device list.
     */
    private val authService = AuthService(
        httpClient = httpClient,
        context = context,
        baseUrl = baseUrl,
    )
    /**
     * Configured exactly like accountApi but kept as a separate instance. readString feeds the
     * shared CSRF cache and requestHook empties it.
     */
    private val streamApi = PlayerApiClient(
        httpClient = httpClient,
        context = context,
        baseUrl = baseUrl,
        readString = { token: String -> getCsrfToken(token) },
        requestHook = { clearCsrfToken() },
    )
    /**
     * Handles the purchase, payment and user-data calls that this class forwards.
     */
    @JvmField
    val accountApi = PlayerApiClient(
        httpClient = httpClient,
        context = context,
        baseUrl = baseUrl,
        readString = { token: String -> getCsrfToken(token) },
        requestHook = { clearCsrfToken() },
    )
    /**
     * Content type of the JSON bodies that setAutoRenew and changeServer send.
     */
    private val jsonMediaType = "application/json; charset=utf-8".toMediaType()

    /**
     * Cached token. It is read and written only under mutex, in getCsrfToken and clearCsrfToken.
     */
    private var csrfToken: String? = null
    /**
     * Time in milliseconds when csrfToken was last fetched. It is set even when the fetch returned
     * null.
     */
    private var lastUpdateTime: Long = 0L
    /**
     * Serialises the check-then-refresh in getCsrfToken with clearCsrfToken, so that two callers
     * never fetch and overwrite the token at the same moment.
     */
    private val mutex = Mutex()
    /**
     * 240,000 ms is four minutes.
     */
    private val csrfTokenTtlMs = 240_000L
    companion object {
        @JvmField
        @Volatile
        var sharedHttpClient: OkHttpClient? = null
        private val serializerWrapper = HttpClientFactory.serializerWrapper
        /**
         * Creates each instance's httpClient from the Context.
         */
        private val httpClientFactory = HttpClientFactory()

        /**
         * Blocks on network I/O, so fetchChannelDetails runs it on Dispatchers.IO. Slot 2 gives
         * "…/v3/teamplayer/playlist?slot=2", while slot 0 or a negative slot leaves out the query.
         */
        fun loadPlaylist(
            client: PlayerApiClient2,
            url: String,
            accessToken: String,
            slot: Int,
        ): Result<PlaylistRef> {
            // Used only to format the localised error messages.
            val context = client.context
            val requestUrl = if (slot > 0) {
                "$url/v3/teamplayer/playlist?slot=$slot"
            } else {
                "$url/v3/teamplayer/playlist"
            }

            try {
                // The "no-retry" string is stored as a tag under the Any::class.java key, where
                // code that reads request tags by that key can find it.
                val request = Request.Builder()
                    .url(requestUrl)
                    .header("Cookie", "v3_at=$accessToken")
                    .tag(Any::class.java, "no-retry")
                    .get()
                    .build()
                // newBuilder keeps the base client's pool and interceptors but overrides the
                // timeouts: 10 s to connect and 15 s per read.
                val shortTimeoutClient = client.httpClient.newBuilder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build()

                // use closes the response on every path, including the early returns inside the
                // block.
                shortTimeoutClient.newCall(request).execute().use { response ->
                    val code = response.code
                    // The body is read before the status check. A missing body becomes "", which
                    // then fails JSON parsing as parse_error.
                    val body = response.body?.string().orEmpty()
                    // Any status other than 200 fails, with that status. For example, 403 gives
                    // playlist_error with code 403.
                    if (code != 200) {
                        return Result.failure(
                            ApiError(
                                "playlist_error",
                                context.getString(R.string.error_playlist_load, code),
                                code,
                            ),
                        )
                    }

                    // Throws when "data" is missing or is not an object, and the catch below turns
                    // that into parse_error.
                    val data = JSONObject(body).getJSONObject("data")

                // A missing "groups" array gives an empty list. A group without a numeric "id"
                // makes getLong throw, and then the whole playlist fails.
                val groupsJson = data.optJSONArray("groups") ?: JSONArray()
                val groups = buildList {
                    for (i in 0 until groupsJson.length()) {
                        val g = groupsJson.getJSONObject(i)
                        add(
                            ChannelSlot(
                                id = g.getLong("id"),
                                order = g.optLong("order", 0L),
                                name = g.optString("name", ""),
                                isAdult = g.optBoolean("isAdult", false),
                            ),
                        )
                    }
                }

                // Order follows the server's array. Each element is mapped by parseChannel2.
                val channelsJson = data.optJSONArray("channels") ?: JSONArray()
                val channels = buildList {
                    for (i in 0 until channelsJson.length()) {
                        add(parseChannel2(channelsJson.getJSONObject(i)))
                    }
                }

                // A missing or blank URL becomes null, so callers see only null or a non-blank
                // string.
                val epgJsonUrl = data.optString("epgJsonUrl", "").ifBlank { null }
                val epgXmlUrl = data.optString("epgXmlUrl", "").ifBlank { null }

                    // Both lists may be empty if the server left out the arrays.
                    return Result.success(
                        PlaylistRef(
                            groups = groups,
                            channels = channels,
                            epgJsonUrl = epgJsonUrl,
                            epgXmlUrl = epgXmlUrl,
                        ),
                    )
                }
            } catch (e: IOException) {
                // This catch must stay above the Exception catch, because IOException is a
                // subclass and would otherwise be swallowed as parse_error.
                return Result.failure(ApiError("network_error", context.getString(R.string.error_network, e.localizedMessage.orEmpty()), 0))
            } catch (e: Exception) {
                // Catches JSON errors, among others, and keeps no detail about the cause.
                return Result.failure(ApiError("parse_error", context.getString(R.string.error_parse), 0))
            }
        }

        /**
         * Only "id" is required. Every other field falls back to an empty string, 0 or false. The
         * server's "favOrder" is stored as favPosition.
         */
        private fun parseChannel2(o: JSONObject): Channel2 = Channel2(
            id           = o.getLong("id"),
            name         = o.optString("name", ""),
            groupId      = o.optLong("groupId", 0L),
            groupName    = o.optString("groupName", ""),
            groupOrder   = o.optLong("groupOrder", 0L),
            archiveLen   = o.optLong("archiveLen", 0L),
            streamUrl    = o.optString("streamUrl", ""),
            logoUrl      = o.optString("logoUrl", ""),
            favorite     = o.optBoolean("favorite", false),
            favPosition  = o.optLong("favOrder", 0L),
            isAdult      = o.optBoolean("isAdult", false),
        )
    }

    // ── Плейлист ──────────────────────────────────────────────────────────

    /**
     * Плейлист; при slotIndex > 0 запрашивается с ?slot=N.
     */
    suspend fun fetchChannelDetails(
        accessToken: String,
        slotIndex: Int,
    ): Result<PlaylistRef> = withContext(Dispatchers.IO) { loadPlaylist(this@PlayerApiClient2, baseUrl, accessToken, slotIndex) }

    /**
     * Forwards to streamApi.toggleFavorite with false as the last argument, while fetchStreamUrl
     * passes true.
     */
    @JvmName("fetchProgramsPage")
    suspend fun fetchProgramsPage(
        accessToken: String,
        channelId: Long,
        slot: Int,
    ): Result<Unit> = streamApi.toggleFavorite(accessToken, channelId, slot, false)

    /**
     * Passes the sale id, tokens, key and server id unchanged to accountApi.sendPackageRequest.
     */
    suspend fun fetchArchive(
        saleId: Long,
        token: String,
        csrfToken: String,
        xFrontKey: String,
        serverId: String,
    ): Result<Unit> = accountApi.sendPackageRequest(saleId, token, csrfToken, xFrontKey, serverId)

    /**
     * Forwards all six arguments to accountApi.fetchSubscriptionInfo.
     */
    suspend fun fetchSchedule(
        accessToken: String,
        channelId: String,
        startTime: Long,
        date: String,
        endDate: String,
        timeIndex: Int,
    ): Result<PurchaseCheckResult> = accountApi.fetchSubscriptionInfo(accessToken, channelId, startTime, date, endDate, timeIndex)

    /**
     * Same arguments as fetchArchive, but it goes to buyPackageWithCoupon and returns a payment
     * result.
     */
    suspend fun fetchPurchases(
        saleId: Long,
        token: String,
        csrfToken: String,
        xFrontKey: String,
        serverId: String,
    ): Result<PaymentInitResult> = accountApi.buyPackageWithCoupon(saleId, token, csrfToken, xFrontKey, serverId)

    /**
     * Like fetchPurchases without serverId. It goes to accountApi.buyPackage.
     */
    suspend fun fetchRecords(
        saleId: Long,
        token: String,
        csrfToken: String,
        xFrontKey: String,
    ): Result<PaymentInitResult> = accountApi.buyPackage(saleId, token, csrfToken, xFrontKey)

    /**
     * Forwards to toggleFavorite with packageType in the slot position and true as the flag.
     */
    suspend fun fetchStreamUrl(
        accessToken: String,
        channelId: Long,
        packageType: Int,
    ): Result<Unit> = streamApi.toggleFavorite(accessToken, channelId, packageType, true)

    /** GET /v3/profile: ServerFetchTask's profile branch, run on the IO dispatcher. */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchUserProfile(accessToken: String): Result<UserProfile> = withContext(
        Dispatchers.IO,
        ServerFetchTask(1, null, this, accessToken) as suspend CoroutineScope.() -> Result<UserProfile>,
    )

    /**
     * POST /v3/sales/auto-renew — переключает автопродление покупки.
     * При ответе не 200 CSRF-токен сбрасывается и запрос повторяется один раз.
     */
    suspend fun setAutoRenew(
        accessToken: String,
        saleId: Long,
        enabled: Boolean,
        isRetry: Boolean,
    ): Result<Unit> {
        // If no token is available, an empty X-CSRF-Token header is sent and the server decides.
        try {
            val csrf = getCsrfToken(accessToken) ?: ""
            val body = JSONObject().apply {
                put("saleId", saleId)
                put("enabled", enabled)
                // paySource is always 0 here.
                put("paySource", 0)
            }
                .toString()
                .toRequestBody(jsonMediaType)
            val request = Request.Builder()
                .url("$baseUrl/v3/sales/auto-renew")
                .header("Cookie", "v3_at=$accessToken")
                .header("X-CSRF-Token", csrf)
                .post(body)
                .build()

            // The status and the body are taken inside use, so the response is already closed
            // before the body is parsed.
            val (code, responseBody) = httpClient.newCall(request).execute().use { response ->
                response.code to response.body?.string().orEmpty()
            }
            // Any status other than 200 on the first try clears the cached token, so the recursive
            // call has getCsrfToken fetch a new one. The second try has isRetry = true and returns
            // its failure with its own status, so there are at most two requests.
            if (code != 200) {
                if (!isRetry) {
                    clearCsrfToken()
                    return setAutoRenew(accessToken, saleId, enabled, isRetry = true)
                }
                val msg = context.getString(R.string.error_auto_renew)
                return Result.failure(ApiError("auto_renew_error", msg, code))
            }
            // A 200 is not enough: data.ok must be true. A body that cannot be parsed, or that
            // lacks "data" or "ok", counts as false.
            val serverOk = try {
                JSONObject(responseBody).optJSONObject("data")?.optBoolean("ok", false) ?: false
            } catch (_: Exception) { false }
            return if (serverOk) {
                Result.success(Unit)
            } else {
                Result.failure(ApiError("auto_renew_error", context.getString(R.string.error_server_confirm), 0))
            }
        } catch (e: IOException) {
            // The retry catches its own exceptions, so this handles only errors from the current
            // attempt.
            return Result.failure(ApiError("network_error", context.getString(R.string.error_network_short), 0))
        } catch (e: Exception) {
            return Result.failure(ApiError("auto_renew_error", context.getString(R.string.error_generic), 0))
        }
    }

    /**
     * Entry point that always starts with isRetry = false. It runs on IO because execute blocks
     * the thread.
     */
    suspend fun updateAutoRenew(
        accessToken: String,
        saleId: Long,
        enabled: Boolean,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        // The result of the retry, if there is one, is passed through unchanged.
        setAutoRenew(accessToken, saleId, enabled, isRetry = false)
    }

    /**
     * PUT /v3/profile — смена сервера.
     * serverId передаётся как groupId в теле.
     * При ответе не 200 CSRF-токен сбрасывается и запрос повторяется один раз.
     */
    suspend fun changeServer(
        accessToken: String,
        profile: UserProfile,
        serverId: String,
        isRetry: Boolean,
    ): Result<Unit> {
        // Same token and retry scheme as setAutoRenew, but with PUT on /v3/profile.
        try {
            val csrf = getCsrfToken(accessToken) ?: ""
            val body = JSONObject().apply {
                // Only the e-mail is taken from profile. The other fields are fixed, apart from
                // groupId.
                put("userEmail", profile.userEmail)
                // The server id travels as the groupId field.
                put("groupId", serverId)
                put("macAddress", "")
                put("pornoPinCode", "0000")
            }
                .toString()
                .toRequestBody(jsonMediaType)
            val request = Request.Builder()
                .url("$baseUrl/v3/profile")
                .header("Cookie", "v3_at=$accessToken")
                .header("X-CSRF-Token", csrf)
                .put(body)
                .build()

            // The body is read and discarded. Only the status is kept.
            val code = httpClient.newCall(request).execute().use { response ->
                response.code.also { response.body?.string() }
            }
            // Unlike setAutoRenew, a 200 alone counts as success, and the body is not checked.
            if (code == 200) return Result.success(Unit)
            if (isRetry) {
                return Result.failure(ApiError("server_change_error", context.getString(R.string.error_server_change), code))
            }
            // Clearing before the recursive call makes the second attempt use a freshly fetched
            // token.
            clearCsrfToken()
            return changeServer(accessToken, profile, serverId, isRetry = true)
        } catch (e: IOException) {
            return Result.failure(ApiError("network_error", context.getString(R.string.error_network_short), 0))
        } catch (e: Exception) {
            return Result.failure(ApiError("server_change_error", context.getString(R.string.error_server_change), 0))
        }
    }

    /**
     * Passes both values to authService.refresh and returns its tokens.
     */
    suspend fun refreshSession(
        accessToken: String,
        cookieHeader: String,
    ): Result<AuthTokensRef> = authService.refresh(accessToken, cookieHeader)

    /**
     * Passes the cookie header to authService.check.
     */
    suspend fun checkSession(cookieHeader: String): Result<Unit> = authService.check(cookieHeader)

    /**
     * Starts the change with isRetry = false on the IO dispatcher.
     */
    suspend fun updateUserProfile(
        accessToken: String,
        profile: UserProfile,
        serverId: String,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        changeServer(accessToken, profile, serverId, isRetry = false)
    }

    /**
     * Locked so that it cannot land between getCsrfToken's read and its write. The next
     * getCsrfToken after this call fetches again.
     */
    suspend fun clearCsrfToken() {
        mutex.withLock { csrfToken = null }
    }

    /** GET /v3/sales/packages: the packages on sale (the code names no URL; the path is the stand-in's). */
    suspend fun fetchPackages(accessToken: String): Result<List<AvailablePackage>> =
        fetchDataList(accessToken, "/v3/sales/packages", "packages", "sales_error") {
            // A missing "packageId" throws and fails the whole list as parse_error. The name and
            // price fall back to "" and 0.0.
            AvailablePackage(it.getLong("packageId"), it.optString("packageName", ""), it.optDouble("packagePrice", 0.0))
        }

    /** GET /v3/fund/payment-systems: the payment systems for a top-up (path shared with the stand-in). */
    suspend fun fetchPaymentSystems(accessToken: String): Result<List<PaymentSystem>> =
        fetchDataList(accessToken, "/v3/fund/payment-systems", "paymentSystems", "payment_systems_error") {
            // Only "psId" is required. "payAmounts" is kept as the raw string from the server.
            PaymentSystem(
                it.getLong("psId"), it.optString("psName", ""), it.optString("psCurrency", ""),
                it.optDouble("convertPercent", 0.0), it.optDouble("minPayAmount", 0.0), it.optDouble("maxPayAmount", 0.0),
                it.optString("psAccount", ""), it.optString("payAmounts", ""), it.optLong("typeId", 0L), it.optLong("displayOrder", 0L),
            )
        }

    /**
     * GET /v3/playlists/profiles: the sort profiles. A blank name becomes the localised label of
     * the profile's slot.
     */
    suspend fun fetchSortProfiles(accessToken: String): Result<List<ProfileItem>> =
        fetchDataList(accessToken, "/v3/playlists/profiles", "profiles", "profiles_error") {
            // A missing slot counts as 0. With a blank name and slot 3, the label is sort_profile
            // formatted with 3.
            val slot = it.optInt("slot", 0)
            val name = it.optString("name", "").ifBlank { context.getString(R.string.sort_profile, slot) }
            ProfileItem(it.getLong("profileId"), name, slot)
        }

    /**
     * Shared GET helper that returns data[key] as a list, with parse applied to each element. It
     * runs on IO and sends no CSRF header.
     */
    private suspend fun <T> fetchDataList(
        accessToken: String, path: String, key: String, errorCode: String, parse: (JSONObject) -> T,
    ): Result<List<T>> = withContext(Dispatchers.IO) {
        try {
            val request = Request.Builder().url(baseUrl + path).header("Cookie", "v3_at=$accessToken").get().build()
            val (code, body) = httpClient.newCall(request).execute().use { it.code to it.body?.string().orEmpty() }
            // return@withContext leaves only the lambda, with this failure as the result of
            // withContext.
            if (code != 200) return@withContext Result.failure(ApiError(errorCode, context.getString(R.string.error_generic), code))
            // A missing key gives an empty list, but a missing "data" throws and becomes
            // parse_error.
            val array = JSONObject(body).getJSONObject("data").optJSONArray(key) ?: JSONArray()
            // Keeps the server's order. If parse throws for any element, the whole call fails.
            Result.success(List(array.length()) { parse(array.getJSONObject(it)) })
        } catch (e: IOException) {
            // Same order rule as in loadPlaylist: the IOException catch comes before the general
            // one.
            Result.failure(ApiError("network_error", context.getString(R.string.error_network_short), 0))
        } catch (e: Exception) {
            Result.failure(ApiError("parse_error", context.getString(R.string.error_generic), 0))
        }
    }

    /** POST /v3/fund/payment-init through the account delegate, with one retry allowed. */
    suspend fun initPayment(accessToken: String, psId: Long, fundAmount: String, payAmount: String, coinNetwork: String): Result<PaymentInitResult> =
        withContext(Dispatchers.IO) { accountApi.createPaymentRequest(accessToken, psId, fundAmount, payAmount, coinNetwork, false) }

    /** POST /v3/sales/new, userAction=check: price, days and whether the balance is enough. */
    suspend fun checkPurchase(accessToken: String, userId: String, packageId: Long, days: Int): Result<PurchaseCheckResult> =
        withContext(Dispatchers.IO) { accountApi.checkPurchase(accessToken, userId, packageId, "", "", days, false) }

    /** POST /v3/sales/new, userAction=buy: paid from the balance on the server. */
    suspend fun purchasePackage(accessToken: String, userId: String, packageId: Long, fromDate: String, toDate: String, idempotencyKey: String): Result<Unit> =
        withContext(Dispatchers.IO) { accountApi.purchasePackage(accessToken, userId, packageId, fromDate, toDate, idempotencyKey, false) }
    /**
     * Forwards the event code, name and metadata to streamApi.postWithParams.
     */
    suspend fun postEvent(
        accessToken: String,
        eventCode: Int,
        eventName: String,
        metadata: Map<String, String>,
    ): Result<Unit> = streamApi.postWithParams(accessToken, eventCode, eventName, metadata)

    /**
     * Same request as fetchChannelDetails, under another name.
     */
    @JvmName("fetchTvGuide")
    suspend fun fetchTvGuide(
        accessToken: String,
        slot: Int,
    ): Result<PlaylistRef> = fetchChannelDetails(accessToken, slot)
    /**
     * Forwards to streamApi.runOnIoDispatcher.
     */
    suspend fun fetchPlaybackInfo(accessToken: String): Result<Unit> = streamApi.runOnIoDispatcher(accessToken)

    /**
     * Passes the page number to streamApi.fetchPlaylist.
     */
    suspend fun fetchChannelsPage(
        accessToken: String,
        page: Int,
    ): Result<Unit> = streamApi.fetchPlaylist(accessToken, page)

    /**
     * The list of devices can come back as null inside a success.
     */
    suspend fun fetchDevices(accessToken: String): Result<DevicesRef?> = authService.fetchDevices(accessToken)
    /**
     * Forwards the slot, token and ids to streamApi.updateChannelGroup.
     */
    suspend fun fetchSettings(slot: Int, accessToken: String, ids: List<Long>):
        Result<Unit> = streamApi.updateChannelGroup(slot, accessToken, ids)

    /**
     * Same arguments as fetchSettings, but sent to reorderChannelGroup.
     */
    suspend fun fetchCategories(
        slot: Int,
        accessToken: String,
        ids: List<Long>,
    ): Result<Unit> = streamApi.reorderChannelGroup(slot, accessToken, ids)

    /**
     * sendHeartbeat, fetchNotifications and runOnIo all make this same accountApi.fetchUserData
     * call on IO.
     */
    suspend fun sendHeartbeat(accessToken: String): Result<Unit> = withContext(Dispatchers.IO) {
        accountApi.fetchUserData(accessToken)
    }

    /**
     * Unlike the three methods around it, this one does not switch to the IO dispatcher itself.
     */
    suspend fun fetchSubscription(accessToken: String): Result<Unit> =
        accountApi.fetchUserProfile(accessToken)

    /**
     * Same call as sendHeartbeat.
     */
    suspend fun fetchNotifications(accessToken: String): Result<Unit> = withContext(Dispatchers.IO) {
        accountApi.fetchUserData(accessToken)
    }

    /**
     * Same call as sendHeartbeat.
     */
    suspend fun runOnIo(accessToken: String): Result<Unit> = withContext(Dispatchers.IO) {
        accountApi.fetchUserData(accessToken)
    }

    /** CSRF-токен из кэша, пока он не старше csrfTokenTtlMs, иначе новый. */
    suspend fun getCsrfToken(accessToken: String): String? = withContext(Dispatchers.IO) {
        // The check and the refresh share one lock. If two callers find a stale token, the second
        // waits and then reuses the token the first one fetched.
        mutex.withLock {
            val cached = csrfToken
            // With a token fetched at time 0, a call at 239,999 ms returns the cached one and a
            // call at 240,000 ms fetches again. A null cached value always fetches again.
            if (cached != null && System.currentTimeMillis() - lastUpdateTime < csrfTokenTtlMs) {
                cached
            } else {
                // If this throws, the cache is left as it was and the exception reaches the
                // caller. setAutoRenew and changeServer turn it into a failure.
                val fresh = authService.fetchCsrfToken(accessToken)
                csrfToken = fresh
                lastUpdateTime = System.currentTimeMillis()
                fresh
            }
        }
    }
}

/*
 * Exposes account operations that each first get a valid access token through token() and pass it
 * to the session's tokenDecoder. Without a token they return a 401 "no_token" failure instead of
 * calling. accountId follows authState and emits only for Authenticated states. ServerChange, a
 * separate coroutine body, saves the chosen server into the current profile and reloads the
 * profile only when the save succeeds.
 */
package unnamed

import com.selsavel.player.R
import com.selsavel.player.data.model.AuthState
import com.selsavel.player.data.model.AvailablePackage
import com.selsavel.player.data.model.UserPackage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * The view model's account calls for the account panel: the user's id, the user's packages
 * (/v3/sales) and the packages on sale.
 */
class Billing(private val session: SessionManager) {

    /** The signed-in user's id; it emits once a session is known. */
    val accountId: Flow<Long> = session.authState
        .filterIsInstance<AuthState.Authenticated>()
        .map { it.session.userId }

    private suspend fun token(): Result<String> {
        val token = session.api.getValidAccessToken()
            ?: return Result.failure(ApiError("no_token", (session.tokenDecoder.context).getString(R.string.error_not_authorized), 401))
        return Result.success(token)
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun loadPackages(): Result<List<UserPackage>> {
        // getOrElse returns from loadPackages with the token error unchanged.
        val token = token().getOrElse { return Result.failure(it) }
        // ServerFetchTask kind 2 is cast to the block type withContext expects and run on the IO
        // dispatcher; its return value becomes the result.
        return withContext(
            Dispatchers.IO,
            ServerFetchTask(2, null, session.tokenDecoder, token) as suspend CoroutineScope.() -> Result<List<UserPackage>>,
        )
    }

    suspend fun loadOffers(): Result<List<AvailablePackage>> {
        val token = token().getOrElse { return Result.failure(it) }
        return session.tokenDecoder.fetchPackages(token)
    }

    /**
     * fold calls the API with the token, or passes the token failure through unchanged.
     */
    suspend fun checkPurchase(userId: String, packageId: Long, days: Int) =
        token().fold({ session.tokenDecoder.checkPurchase(it, userId, packageId, days) }, { Result.failure(it) })

    suspend fun buy(userId: String, packageId: Long, fromDate: String, toDate: String, idempotencyKey: String): Result<Unit> =
        token().fold({ session.tokenDecoder.purchasePackage(it, userId, packageId, fromDate, toDate, idempotencyKey) }, { Result.failure(it) })

    suspend fun setAutoRenew(saleId: Long, enabled: Boolean): Result<Unit> =
        token().fold({ session.tokenDecoder.updateAutoRenew(it, saleId, enabled) }, { Result.failure(it) })
}

/** Saves a server as the profile's server (PUT /v3/profile), then reloads the profile. */
class ServerChange(private val session: SessionManager, private val serverId: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a loaded profile or a valid token it returns without doing anything, and a
        // failed save is not reported.
        val profile = session.userProfileState.value ?: return
        val token = session.api.getValidAccessToken() ?: return
        session.tokenDecoder.updateUserProfile(token, profile, serverId).onSuccess { session.fetchProfile() }
    }
}

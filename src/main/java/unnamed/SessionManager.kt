/*
 * Holds the signed-in session's observable state and turns account changes into one-off events.
 * checkSession sets the auth state from the stored session, and fetchProfile loads the profile.
 * syncAccount re-reads both, compares the new balance and group with the previous profile, and
 * emits events on a shared flow. Pending flags let one upcoming change pass without an event.
 */
package unnamed

import com.selsavel.player.data.model.AuthSession
import com.selsavel.player.data.model.AuthState
import com.selsavel.player.data.model.UserProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.atomic.AtomicBoolean

class SessionManager(
    val api: PlayerApiClient,
    val settings: ConfigHolder,
    apiClient: ApiClient,
    val tokenDecoder: PlayerApiClient2
) {

    var syncJob: Job? = null

    /** The scope the session's own work runs in. */
    @JvmField val scope: CoroutineScope = settings

    @JvmField val authStateFlow: ValueFlow<AuthState>        = ValueFlow(AuthState.Loading)
    val authState: StateFlow<AuthState>                 = authStateFlow.asStateFlow()

    val profileFlow: MutableStateFlow<UserProfile?>       = MutableStateFlow(null)
    val profile: StateFlow<UserProfile?>                = profileFlow.asStateFlow()

    @JvmField val showSubscriptionFlow: ValueFlow<Boolean?>  = ValueFlow(true)
    val showSubscription: StateFlow<Boolean?>           = showSubscriptionFlow.asStateFlow()

    @JvmField val userProfileFlow: ValueFlow<UserProfile?> = ValueFlow(null)
    val userProfileState: StateFlow<UserProfile?> = userProfileFlow.asStateFlow()

    /**
     * With no replay, events emitted while nothing collects are lost; with a collector, up to 5
     * wait in the buffer and tryEmit drops any further ones.
     */
    private val eventChannel = MutableSharedFlow<SessionEvent>(extraBufferCapacity = 5, onBufferOverflow = BufferOverflow.SUSPEND)
    val events: SharedFlow<SessionEvent> = eventChannel.asSharedFlow()

    private val serverSwitchPending = AtomicBoolean(false)
    val balanceWarningPending = AtomicBoolean(false)
    /**
     * Returns the loaded session after publishing Authenticated with it, or publishes
     * NotAuthenticated and returns null when there is none.
     */
    suspend fun checkSession(): AuthSession? {
        val session = api.loadSession()
        if (session != null) {
            authStateFlow.value = AuthState.Authenticated(session)
            showSubscriptionFlow.value = session.showSubscription
        } else {
            authStateFlow.value = AuthState.NotAuthenticated
        }
        return session
    }
    suspend fun fetchProfile() {
        try {
            // Without a valid token it returns quietly. Cancellation is rethrown so the coroutine
            // still stops, while other errors are swallowed.
            val token = api.getValidAccessToken() ?: return
            tokenDecoder.fetchUserProfile(token).onSuccess { userProfileFlow.value = it }
        } catch (e: kotlinx.coroutines.CancellationException) { throw e }
        catch (e: Exception) { e.message }
    }
    suspend fun syncAccount() {
        try {
            // Having no current session ends the sync after signalling SessionExpired.
            val session = api.getCurrentSession() ?: run {
                eventChannel.tryEmit(SessionEvent.SessionExpired)
                return
            }
            showSubscriptionFlow.value = session.showSubscription
            val token = api.getValidAccessToken() ?: return
            tokenDecoder.fetchUserProfile(token).onSuccess { r ->
                val prev = userProfileFlow.value
                userProfileFlow.value = r
                // The first profile (prev is null) only sets the state; changes are reported
                // relative to the previous profile.
                if (prev != null) {
                    // Unparseable balances count as 0.0, and changes of 0.001 or less emit
                    // nothing. For example, "10.00" to "9.50" emits BalanceLow unless a warning
                    // was pending, in which case the flag is cleared instead.
                    val oldB = prev.userBalance.toDoubleOrNull() ?: 0.0
                    val newB = r.userBalance.toDoubleOrNull() ?: 0.0
                    if (newB > oldB + 0.001) {
                        if (!balanceWarningPending.compareAndSet(true, false))
                            eventChannel.tryEmit(SessionEvent.BalanceRestored(r.userBalance))
                    } else if (newB < oldB - 0.001) {
                        if (!balanceWarningPending.compareAndSet(true, false))
                            eventChannel.tryEmit(SessionEvent.BalanceLow(r.userBalance))
                    }
                    // A switch is reported only when the previous group was non-blank. The new
                    // server's name comes from the profile's server list, or is an empty string if
                    // no id matches.
                    if (prev.groupId != r.groupId && !prev.groupId.isBlank()) {
                        if (!serverSwitchPending.compareAndSet(true, false)) {
                            val server = r.servers.firstOrNull { it.id == r.groupId }?.name ?: ""
                            eventChannel.tryEmit(SessionEvent.ServerSwitched(server))
                        }
                    }
                }
            }
        } catch (e: kotlinx.coroutines.CancellationException) { throw e }
        catch (e: Exception) { e.message }
    }
}

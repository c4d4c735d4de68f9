/*
 * Runs one of several suspend blocks against a MainViewModel, chosen by taskId, and ignores the
 * value passed to invoke. The blocks load the session, clean up expired bookmarks, check for
 * updates, complete and route onboarding, load the playlist, check or tear down the session, or
 * refresh subscription state and start an account sync. Each block writes its outcome into the
 * view model's state holders rather than returning it.
 */
package unnamed

import androidx.datastore.preferences.core.edit
import com.selsavel.player.data.local.dao.ArchiveBookmarkDao
import com.selsavel.player.data.model.AppUpdate
import com.selsavel.player.data.model.AuthSession
import com.selsavel.player.data.model.AuthState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

// Several coroutine blocks of the player view model in one class, chosen by taskId.
class StartupTask(
    val viewModel: MainViewModel,
    val taskId: Int
) : suspend (Any?) -> Unit {
    /**
     * Accepts and discards a continuation, forwarding only the view model and the task id.
     */
    constructor(viewModel: MainViewModel, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?, taskId: Int) :
        this(viewModel, taskId)

    override suspend fun invoke(value: Any?) {
        val state = viewModel

        // Ids 1 to 6, and any other id not listed, fall through to the else branch.
        when (taskId) {
            0 -> {
                state.sessionApi.loadSession()
            }
            7 -> {
                try {
                    val dao: ArchiveBookmarkDao = state.database.archiveBookmarkDao()
                    // Bookmarks that expired before now are removed; any exception ends the task
                    // silently.
                    dao.deleteExpired(java.lang.System.currentTimeMillis())
                } catch (e: java.lang.Exception) {
                    return
                }
            }
            8 -> {
                val result = state.updateManager.checkForUpdate()
                // The checking flag is cleared before the result is inspected, so it drops on
                // success and failure alike, and both outcomes then show the update screen.
                state.checkingUpdate.value = false
                if (result.isSuccess) {
                    val update: AppUpdate? = result.getOrNull()
                    update?.versionName
                    update?.isForced
                    state.availableUpdate.value = update
                    // An update whose versionCode equals the first value of firstSettingFlow is
                    // set and then cleared, so it is not offered.
                    if (update?.versionCode == state.apiClient.firstSettingFlow.first()) state.availableUpdate.value = null
                    state.updateCheckError.value = null
                    state.screenState.value = Screen.Update
                }
                val error = result.exceptionOrNull()
                if (error != null) {
                    error.message
                    // On failure the message, which may be null, is stored, while availableUpdate
                    // keeps its previous value.
                    state.updateCheckError.value = error.message
                    state.screenState.value = Screen.Update
                }
            }
            9 -> {
                // edit suspends until the new value is stored, so the switch to the video screen
                // happens only after the write.
                state.context.dataStore.edit { it[ApiClient.ONBOARDING_COMPLETE] = true }
                state.screenState.value = Screen.Video
            }
            10 -> {
                // A null or non-Boolean first value makes this cast throw.
                val onboarded = state.apiClient.secondSettingFlow.first() as Boolean
                state.screenState.value = if (onboarded) Screen.Menu else Screen.Onboarding
            }
            11 -> {
                PlaylistLoadTask(state).run()
            }
            12 -> {
                state.sessionManager.checkSession()
            }
            13 -> {
                try {
                    // The session ends on the backend too (its refresh token is read before it is cleared).
                    state.sessionApi.refreshSessionAndSync()
                    // The session state follows: logged out (the menu drops the account entries and the login).
                    state.sessionManager.checkSession()
                    state.context.getSharedPreferences("quick_start", 0).edit().clear().apply()
                    state.context.dataStore.edit { it.clear() }
                    delay(300)
                    state.playerController.stopPlayback()
                    state.database.clearAllTables()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: java.lang.Exception) {
                    return
                }
            }
            else -> {
                val userManager = state.sessionManager
                if (userManager.authState.value !is AuthState.Authenticated) return

                try {
                    // A null session returns before the sync step, but a thrown exception is
                    // swallowed and the sync still runs.
                    val session: AuthSession = state.sessionApi.getCurrentSession() ?: return
                    userManager.showSubscriptionFlow.value = session.showSubscription
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // ignore
                }

                val j = userManager.syncJob
                // A sync job that is still active is left running, so repeated runs start no
                // second sync.
                if (j == null || !j.isActive) {
                    userManager.syncJob?.cancel()
                    userManager.syncJob = userManager.scope.launch { userManager.syncAccount() }
                }
            }
        }
    }
}

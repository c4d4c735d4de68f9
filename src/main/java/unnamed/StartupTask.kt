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

    override suspend fun invoke(value: Any?) {
        val state = viewModel

        when (taskId) {
            0 -> {
                state.settings.loadSession()
            }
            1 -> {
                // collectLatest cancels the running SettingsCollector when a newer distinct
                // settings value arrives, so only the latest value is fully handled.
                state.settings.changes.distinctUntilChanged().collectLatest(SettingsCollector(state, 1))
            }
            2 -> {
                state.repository.sessionFlow.collectLatest(SessionCollector(state, 0))
            }
            3 -> {
                if (state.loadState.value.isRefreshable()) {
                    // The short delay lets rapid emissions cancel this block through
                    // collectLatest, so a burst of changes triggers one refresh.
                    delay(100)
                    state.refresh()
                }
            }
            4 -> {
                // Each derived emission restarts task 3, which refreshes only if the current load
                // state allows it.
                DerivedFlow(state.repository.sessionFlow, 11).collectLatest(StartupTask(state, 3))
            }
            5 -> {
                if (state.loadState.value.isRefreshable()) {
                    delay(200)
                    state.refresh()
                }
            }
            6 -> {
                // Same debounce as task 4 but on messages, with a longer 200 ms delay in task 5.
                DerivedFlow(state.repository.messageFlow, 11).collectLatest(StartupTask(state, 5))
            }
            7 -> {
                try {
                    val dao: ArchiveBookmarkDao = state.archiveBookmarkDao
                    // Bookmarks that expired before now are removed; any exception ends the task
                    // silently.
                    dao.deleteExpired(java.lang.System.currentTimeMillis())
                } catch (e: java.lang.Exception) {
                    return
                }
            }
            8 -> {
                val result = state.updateChecker.check()
                // The checking flag is cleared before the result is inspected, so it resets on
                // both success and failure.
                state.checkingUpdate.value = false
                if (result.isSuccess) {
                    val update: AppUpdate? = result.getOrNull()
                    update?.versionName
                    update?.isForced
                    state.availableUpdate.value = update
                    state.updateError.value = null
                    // Both outcomes switch to the Update menu; on success any earlier error
                    // message is cleared.
                    state.loadState.value = MenuState.Update
                }
                val error = result.exceptionOrNull()
                if (error != null) {
                    error.message
                    state.updateError.value = error.message
                    state.loadState.value = MenuState.Update
                }
            }
            9 -> {
                state.settings.context.dataStore.edit(PreferenceEdit(4))
                state.loadState.value = MenuState.Video
            }
            10 -> {
                val onboarded = state.settings.isOnboarded.first()
                // Only the first stored onboarding value is read, and the flow is not observed
                // afterwards.
                state.loadState.value = if (onboarded) MenuState.Menu else MenuState.Onboarding
            }
            11 -> {
                state.loadChannels()
            }
            12 -> {
                state.userManager.checkSession()
            }
            13 -> {
                try {
                    state.cache.clear()
                    state.api.logout()
                    val settings = state.settings
                    settings.prefs.edit().clear().apply()
                    // Shared preferences are cleared before the DataStore edit, and the controller
                    // and storage are reset only after a 300 ms pause; an exception at any step
                    // skips the remaining steps.
                    settings.context.dataStore.edit(SettingsEdit(settings, 10))
                    delay(300)
                    state.controller.reset()
                    state.storage.clear()
                } catch (e: java.lang.Exception) {
                    return
                }
            }
            else -> {
                val userManager = state.userManager
                // Session refresh runs only for an authenticated user.
                if (userManager.auth.authState.value !is AuthState.Authenticated) return

                try {
                    val session: AuthSession = state.api.fetchSession() ?: return
                    userManager.showSubscription.value = session.showSubscription
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // ignore
                }

                val j = userManager.job
                // A new job is launched only when none exists or the previous one has finished, so
                // at most one such job stays active.
                if (j == null || !j.isActive) {
                    userManager.job?.cancel()
                    userManager.job = userManager.scope.launch(block = SuspendAction(userManager, 0))
                }
            }
        }
    }
}

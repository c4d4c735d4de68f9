/*
 * Launches a job that first triggers a repository refresh, then uses the stored last-refresh time
 * and cache-hour setting to decide whether a fetch is needed. Inside the window, and without
 * force, it only settles the repository state. Otherwise it fetches from the configured server,
 * records the refresh time when items arrive, and calls finishRefresh. Cancellation is rethrown;
 * any other exception ends the job silently.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Refreshes the cached data unless it is still within the configured cache window
 * and [force] is not set. Failures other than cancellation are ignored.
 */
fun CoroutineScope.executeCacheRefresh(
    handler: ConnectionHandler,
    force: Boolean,
    channelIds: Set<String>,
): Job = launch {
    try {
        val repository = handler.repository
        val settings = handler.settings
        repository.refreshAsync()

        // time passed since the last successful refresh
        val lastUpdate = settings.preferences.lastRefresh.first()
        val currentNow = System.currentTimeMillis()
        val elapsed = currentNow - lastUpdate
        val hasCache = repository.cache.hasData()
        val cacheHours = settings.preferences.cacheHours.first()
        // For example, 6 cache hours give 6 × 3600 × 1000 = 21,600,000 ms.
        val cacheDuration = cacheHours * 3600 * 1000L
        // An elapsed time exactly equal to the duration still counts as fresh.
        val isWithinCacheWindow = !force && hasCache && elapsed <= cacheDuration

        channelIds.size
        if (isWithinCacheWindow) {
            val state = repository.state
            // A LOADING state is left as is; any other state becomes LOADED.
            if (state.value != RefreshState.LOADING) {
                state.value = RefreshState.LOADED
            }
            return@launch
        }

        val serverUrl = settings.preferences.serverUrl.first()
        val serverPort = settings.preferences.serverPort.first()
        val result = repository.fetchGuide(combineAddress(serverUrl, serverPort), channelIds, serverPort, false)
        // On failure the job ends without saving a time or calling finishRefresh.
        if (result.isFailure) {
            return@launch
        }
        val count = result.getOrThrow()
        // A zero count leaves the stored time unchanged, so the cache window does not restart.
        if (count > 0) {
            val now = System.currentTimeMillis()
            settings.saveRefreshTime(now)
            withContext(settings.preferences.dispatcher) {
                settings.markRefreshed(now)
            }
        }
        handler.finishRefresh()
    } catch (e: CancellationException) {
        // Rethrown so cancellation reaches the coroutine instead of being swallowed below.
        throw e
    } catch (e: Exception) {
        // ignored
    }
}

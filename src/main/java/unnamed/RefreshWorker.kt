package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.refreshWorker(component: MainViewModel) {
    val apiClient = component.apiClient
    while (isActive) {
        val hours = apiClient.refreshConfig.hours.first().toInt()
        // Hours are widened to Long only when multiplied by 1000L, so the product cannot overflow
        // Int; 6 hours gives 21,600,000 ms.
        val intervalMs = hours * 3600 * 1000L
        val lastMs = apiClient.refreshConfig.lastRefreshFlow.first().toLong()
        val elapsedMs = System.currentTimeMillis() - lastMs
        // Wait for the rest of the interval, but never less than one minute.
        val waitMs = (intervalMs - elapsedMs).coerceAtLeast(60_000L)
        delay(waitMs)

        val attempts = apiClient.refreshConfig.attemptsFlow.first().toInt()
        val token = component.fetchToken()

        val selectedId = apiClient.playlistIdFlow.first().toLong()
        val channels = component.playlistRepository.getChannelList(selectedId)
        // An empty channel list skips loading and leaves the last refresh time unchanged, so the
        // next pass again waits at least one minute.
        if (channels.isEmpty()) continue

        val result = component.epgRepository.loadEpg(token, channels, attempts, forceRefresh = false)
        result.onSuccess {
            // The timestamp is saved only on success, so a failed load is retried after the
            // one-minute floor.
            apiClient.saveLastUpdateTime(System.currentTimeMillis())
        }
    }
}

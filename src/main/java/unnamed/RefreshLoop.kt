package unnamed

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class RefreshLoop(
    private val source: MainViewModel
) {
    suspend fun run() {
        val apiClient = source.apiClient

        val attempt = apiClient.store.attemptFlow.first()
        val key = source.resolveKey()
        val timestamp = apiClient.timestampFlow.first()

        val channels = source.playlistRepository.getChannelList(timestamp)
        channels.size

        val result = source.epgRepository.loadEpg(key, channels, attempt, true)

        if (result.isFailure) {
            result.exceptionOrNull()?.message
            return
        }

        val count = result.getOrThrow()
        // A failed load or a count of zero or less returns before the sync time is recorded or the
        // sweep runs.
        if (count <= 0) {
            return
        }

        // Read once so the recorded sync time and the sweep use the same timestamp.
        val startTime = System.currentTimeMillis()

        apiClient.recordSyncTime(startTime)

        withContext(source.apiClient.store.ioContext) {
            apiClient.runMaintenanceSweep(startTime)
        }
    }
}

/*
 * Reads three preference values, loads the channel list for the stored playlist id and passes both
 * to the EPG repository's XMLTV refresh. Only when that refresh returns a positive count does it
 * store the start time and delete EPG rows older than the retention window.
 */
package unnamed

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class RefreshLoop(
    private val source: MainViewModel
) {
    suspend fun run() {
        val dataStore = source.context.dataStore

        val attempt = dataStore.data.first()[SpecialDao.classUserReportItemId] ?: 3
        val key = dataStore.data.first()[SpecialDao.classUserIp] ?: "https://epg.team"
        val timestamp = dataStore.data.first()[ApiClient.ACTIVE_PLAYLIST_ID] ?: 0L

        val channels = source.playlistRepository.getChannelList(timestamp)
        channels.size

        val result = runCatching { source.epgRepository.refreshXmltv(key, channels, attempt, true) }

        if (result.isFailure) {
            result.exceptionOrNull()?.message
            return
        }

        val count = result.getOrThrow()
        if (count <= 0) {
            return
        }

        val startTime = System.currentTimeMillis()

        dataStore.edit { it[SpecialDao.ouroborosBytesSizerel] = startTime }

        // The sweep keeps the ended programmes within the retention days, which the archive plays.
        withContext(Dispatchers.IO) {
            // The cutoff counts attempt days back from startTime; with the default of 3, that is
            // 259,200,000 ms earlier.
            source.epgRepository.dao.deleteEpgOlderThan(startTime - attempt * 24L * 60 * 60 * 1000)
        }
    }
}

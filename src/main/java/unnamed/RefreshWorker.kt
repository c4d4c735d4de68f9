/*
 * Loops while the scope is active: each pass reads settings from the preferences DataStore, sleeps
 * until the interval since the last recorded success has passed, refreshes XMLTV data for the
 * active playlist's channels, and stores the new success time.
 */
package unnamed

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.refreshWorker(component: MainViewModel) {
    val dataStore = component.context.dataStore
    while (isActive) {
        val hours = dataStore.data.first()[SpecialDao.streamOrderBy] ?: 6
        // The default of 6 hours gives 6 * 3600 * 1000 = 21,600,000 ms.
        val intervalMs = hours * 3600 * 1000L
        val lastMs = dataStore.data.first()[SpecialDao.ouroborosBytesSizerel] ?: 0L
        val elapsedMs = System.currentTimeMillis() - lastMs
        // Wait for the rest of the interval, but never less than one minute.
        val waitMs = (intervalMs - elapsedMs).coerceAtLeast(60_000L)
        delay(waitMs)

        val attempts = dataStore.data.first()[SpecialDao.classUserReportItemId] ?: 3
        val token = dataStore.data.first()[SpecialDao.classUserIp] ?: "https://epg.team"

        val selectedId = dataStore.data.first()[ApiClient.ACTIVE_PLAYLIST_ID] ?: 0L
        val channels = component.playlistRepository.getChannelList(selectedId)
        if (channels.isEmpty()) continue

        // A failure leaves the stored timestamp unchanged, so the next pass waits only the
        // one-minute floor before retrying.
        val result = runCatching { component.epgRepository.refreshXmltv(token, channels, attempts, false) }
        result.onSuccess {
            dataStore.edit { it[SpecialDao.ouroborosBytesSizerel] = System.currentTimeMillis() }
        }
    }
}

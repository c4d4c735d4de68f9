/*
 * Applies one setting, chosen by index, to live playback state. Each method first saves the index
 * through the settings object, then pushes it into the component it controls. The audio sync and
 * stream URL methods cancel the previous job before launching a new one in the view model scope,
 * so a newer choice replaces an older one that may still be running.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class PlaybackRefreshCoroutine(
    private val settingsPanel: SettingsPanel,
    private val index: Int,
) {
    suspend fun refreshAudioSync() {
        val playerState = settingsPanel.playback
        val appSettings = playerState.settings
        appSettings.saveAudioSync(index)
        val cancelDeferred = playerState.audioSyncJob
        cancelDeferred?.cancel()
        playerState.audioSyncJob = playerState.viewModelScope.launch {
            playerState.repository.applyAudioSync()
        }
    }

    suspend fun refreshUrl() {
        val playerState = settingsPanel.playback
        val appSettings = playerState.settings
        appSettings.saveStreamUrl(index)
        // The URL is read before the refresh starts, so the new request receives the old URL and
        // the position within it.
        val currentUrl = playerState.client.stream.currentUrl.value
        // Without a stream URL the position is -1; otherwise it never goes below 0
        val positionMs = if (currentUrl != null) {
            playerState.playerController.playbackPlayer?.currentPosition()?.coerceAtLeast(0L) ?: 0L
        } else {
            -1L
        }
        playerState.urlJob?.cancel()
        playerState.urlJob = playerState.viewModelScope.launch {
            playerState.client.refreshStream(this@PlaybackRefreshCoroutine.index, positionMs, currentUrl)
        }
    }

    suspend fun refreshRepository() {
        val appSettings = settingsPanel.playback.settings
        appSettings.saveMaxChannels(index)
        val repository = settingsPanel.playback.repository
        repository.maxChannels = index
        // An index of 0 skips trimming, so only a positive value caps the list; refresh runs in
        // either case.
        if (index > 0) {
            // Trims and copies while holding the list's monitor: with 120 channels and index 50,
            // the first 50 are kept, and the listener gets a copy rather than the live list.
            val snapshot = synchronized(repository.channels) {
                val oldSize = repository.channels.size
                if (oldSize > index) {
                    val trimmed = repository.channels.take(index)
                    repository.channels.clear()
                    repository.channels.addAll(trimmed)
                }
                repository.channels.toList()
            }
            repository.listener.update(snapshot)
        }
        repository.refresh()
    }

    suspend fun applyPlayerOption() {
        val playerState = settingsPanel.playback
        val appSettings = playerState.settings
        appSettings.savePlayerOption(index)
        playerState.playerController.setOption(index)
    }

    suspend fun applyZapMode() {
        val appSettings = settingsPanel.playback.settings
        appSettings.saveZapTimeout(index)
        val playerState = settingsPanel.playback
        val pinLock = playerState.pinLock
        val store = playerState.store
        val repository = playerState.repository
        pinLock.timeoutMinutes.value = index
        // The index counts minutes, so 5 becomes 300000 ms.
        store.timeoutMs = index.toLong() * 60000
        val playingId = repository.selection.currentChannel.value?.epgId
        // The EPG reloads only when a channel is selected and that channel has an epgId.
        if (playingId != null) {
            store.loadEpg(playingId)
        }
    }
}

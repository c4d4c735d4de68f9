package unnamed

import com.selsavel.player.R
import com.selsavel.player.data.local.entity.PlaylistEntity
import com.selsavel.player.data.model.PlaylistInfo
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first

/**
 * Загрузка данных при старте: сброс отложенных операций, затем либо
 * загрузка гида по токену, либо импорт сохранённого плейлиста.
 */
internal class PlaylistLoadTask(
    private val component: MainViewModel,
) {
    suspend fun run() {
        component.loading.value = true
        // A new load clears the message of an earlier failed one (e.g. "no playlists" before the login).
        component.error.value = ""
        try {
            val pendingPlay = component.pendingTracker
            if (pendingPlay.hasActive || pendingPlay.hasInactive) component.pendingTracker.drain()

            if (component.syncWorker.queue.isNotEmpty()) {
                component.syncWorker.run(component.sortProfileId.value)
            }

            // С валидным токеном грузим гид; иначе или при ошибке — импорт сохранённого плейлиста.
            val accessToken = component.sessionApi.getValidAccessToken()
            if (accessToken != null) {
                val slot = component.sortProfileId.value
                val guideResult = component.api.fetchTvGuide(accessToken, slot)
                if (guideResult.isSuccess) {
                    val ref = guideResult.getOrThrow()
                    ref.epgXmlUrl?.let { component.apiClient.saveEpgUrl(it) }

                    val list: List<PlaylistEntity> = component.playlistRepository.playlists.first()
                    // The first stored playlist is reused for the guide, and a default one is
                    // created only when none exist.
                    val playlistId = if (list.isNotEmpty()) {
                        list.first().id
                    } else {
                        component.playlistRepository.createPlaylist("Default Playlist", "sampleplayer://api")
                    }
                    component.apiClient.setActivePlaylistId(playlistId)

                    val syncError = component.playlistRepository.importChannels(playlistId, ref).exceptionOrNull()
                    if (syncError != null) {
                        // A sync failure shows its error but triggers no fallback import. Only the
                        // success branch records the sync time and notifies listeners.
                        component.error.value = component.context.getString(
                            R.string.error_load,
                            syncError.localizedMessage ?: "",
                        )
                    } else {
                        component.apiClient.savePlaylistUpdateTime(System.currentTimeMillis())
                        component.channelRepository.execute(playlistId)
                        component.onDataLoaded()
                        component.onGuideLoaded(playlistId, ref)
                    }
                    // Once the guide is fetched, the task returns here even if the sync failed.
                    // The saved-playlist import runs only when there is no token or the guide
                    // fetch fails.
                    return
                }
            }

            val info: PlaylistInfo? = component.loadPlaylistInfo()
            // A blank link counts the same as having no saved playlist.
            if (info == null || info.link.isBlank()) {
                component.error.value = component.context.getString(R.string.error_no_playlists)
                return
            }
            val playlistId = component.importPlaylist(info)
            val loadError = component.playlistRepository.refreshPlaylist(playlistId).exceptionOrNull()
            if (loadError != null) {
                component.error.value = component.context.getString(
                    R.string.error_load,
                    loadError.localizedMessage ?: "",
                )
            } else {
                component.apiClient.savePlaylistUpdateTime(System.currentTimeMillis())
                component.apiClient.setActivePlaylistId(playlistId)
                component.channelRepository.execute(playlistId)
                component.onDataLoaded()
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops, rather than the generic
            // handler below turning it into an error message.
            throw e
        } catch (e: Exception) {
            component.error.value = component.context.getString(R.string.error_detail, e.localizedMessage ?: "")
        } finally {
            // This runs on every path, including early returns and cancellation. The loading flag
            // is cleared before the content update.
            component.loading.value = false
            try {
                component.updateContent()
            } catch (e: CancellationException) {
                // Cancellation still propagates during the content update. Other failures are
                // swallowed so they cannot replace the load result or error.
                throw e
            } catch (e: Exception) {
                // ошибки обновления после загрузки игнорируются
            }
        }
    }
}

// The saved playlist: the active one in the playlist table, else the first stored one.
private suspend fun MainViewModel.loadPlaylistInfo(): PlaylistInfo? {
    val playlist = playlistRepository.getPlaylist(apiClient.eighthSettingFlow.first() as Long)
        ?: playlistRepository.playlists.first().firstOrNull() ?: return null
    return PlaylistInfo(playlist.id.toString(), playlist.name, "", playlist.url)
}

// A saved playlist is already a row of the playlist table; one not stored yet is added.
private suspend fun MainViewModel.importPlaylist(info: PlaylistInfo): Long =
    info.id.toLongOrNull() ?: playlistRepository.createPlaylist(info.name, info.link)

// Tunes to the last channel of the loaded list.
private suspend fun MainViewModel.onDataLoaded() {
    ChannelSelectContinuation(this, null, 0).invoke(channelRepository.allChannels)
}

// Loads the guide's XMLTV for its channels, back as far as their archive reaches.
private fun MainViewModel.onGuideLoaded(playlistId: Long, ref: PlaylistRef) {
    val url = ref.epgXmlUrl ?: return
    val epgIds = ref.channels.map { "ch%03d".format(it.id) }.toSet()
    val days = ref.channels.maxOfOrNull { it.archiveLen.toInt() } ?: 0
    scope.launch { runCatching { epgRepository.refreshXmltv(url, epgIds, days, true) } }
}

// Shows the load result in the menu: update times, the guide load state and the loading flag.
private suspend fun MainViewModel.updateContent() {
    menuState.value = MenuState(
        apiClient.fourthSettingFlow.first() as Long,
        menuState.value?.lastEpgUpdateTime ?: 0L,
        epgRepository.loadStateFlow.value,
        epgRepository.progressFlow.value,
        epgRepository.messageFlow.value,
        sessionManager.userProfileFlow.value,
        loading.value,
    )
}

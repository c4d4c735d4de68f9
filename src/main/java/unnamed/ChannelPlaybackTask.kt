/*
 * Applies a subtitle or audio track choice to the view model's player and restarts playback of the
 * selected channel with it. The subtitle path also runs settings tasks on the settings store's
 * dispatcher and reads the resulting language back before the choice is applied. Both paths then
 * refresh track info and either play the chosen track by index or reopen the channel's stream.
 * saveTrackPref separately persists the same index, language and name as one row.
 */
package unnamed

import com.selsavel.player.data.local.entity.AudioTrackPrefEntity
import com.selsavel.player.data.model.Channel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import unnamed.MainViewModel as AppComponent

class ChannelPlaybackTask(
    private val viewModel: AppComponent,
    private val trackIndex: Long,
    private val language: String?,
    private val trackName: String?,
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun invokeLoad() {
        // withContext suspends until the task returns, so each settings task completes before the
        // next step, including the languageFlow read below.
        withContext(
            viewModel.settingsRepository.store.dispatcher as CoroutineDispatcher,
            SettingsStringTask(language, null, 1) as suspend CoroutineScope.() -> Any?
        )
        // Only the value "off" disables subtitles here; null and every other value skip this.
        if (language == "off") {
            viewModel.player.disableSubtitles()
        }
        // Only "auto" runs these two extra settings tasks, in this order.
        if (language == "auto") {
            withContext(
                viewModel.settingsRepository.store.dispatcher as CoroutineDispatcher,
                SettingsStringTask("UNKNOWN", null, 4) as suspend CoroutineScope.() -> Any?
            )
            withContext(
                viewModel.settingsRepository.store.dispatcher as CoroutineDispatcher,
                SettingsIntTask(0, null, 5) as suspend CoroutineScope.() -> Any?
            )
        }
        // first() suspends until the flow yields a value and takes only that one; a non-String
        // value throws ClassCastException.
        viewModel.resolvedLanguage =
            (viewModel.settingsRepository.store.languageFlow as Flow<*>).first() as String?
        viewModel.applyTrackLanguages(subtitleLanguage = language)
        viewModel.player.applyTrackSettings(viewModel.player.trackSettings)
        viewModel.refreshTrackInfo()
        // Restart playback of the current channel with the new selection
        val channel = viewModel.channels.selection.flow.value as Channel?
        if (channel != null) {
            // A non-null trackName selects a specific track, and the manual flag is set before
            // playTrack runs; otherwise the channel's stream is reopened by URL. With no channel
            // selected, nothing is played.
            if (trackName != null) {
                viewModel.player.manualTrackSelection = true
                viewModel.player.playTrack(trackIndex, trackName)
            } else {
                viewModel.player.playStream(channel.streamUrl, channel.name)
            }
        }
    }

    /**
     * Counterpart of invokeLoad for audio: it applies the audio language and restarts playback the
     * same way, but runs no settings tasks and disables nothing.
     */
    suspend fun invokeSelect() {
        viewModel.applyTrackLanguages(audioLanguage = language)
        viewModel.player.applyTrackSettings(viewModel.player.trackSettings)
        viewModel.refreshTrackInfo()
        val channel = viewModel.channels.selection.flow.value as Channel?
        if (channel != null) {
            if (trackName != null) {
                viewModel.player.manualTrackSelection = true
                viewModel.player.playTrack(trackIndex, trackName)
            } else {
                viewModel.player.playStream(channel.streamUrl, channel.name)
            }
        }
    }

    /**
     * CancellationException is rethrown so cancelling the caller still stops it; any other failure
     * leaves the stored preference unchanged.
     */
    suspend fun saveTrackPref() {
        try {
            val entity = AudioTrackPrefEntity(trackIndex, language, trackName)
            viewModel.audioTrackPrefDao.upsert(entity)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failed save is ignored
        }
    }
}

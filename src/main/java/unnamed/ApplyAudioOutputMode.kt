package unnamed

import com.selsavel.player.data.model.Channel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

// Kind 0 applies the audio output mode for a channel.
class ApplyAudioOutputMode : suspend (CoroutineScope) -> Any? {
    val kind: Int
    val source: Any?
    val target: Any
    val position: Int
    val id: Long
    val payload: Any

    constructor(owner: MainViewModel, channelId: Long, channel: Channel) {
        kind = 0
        source = null
        target = owner
        position = 0
        id = channelId
        payload = channel
    }

    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        else -> run()
    }

    private suspend fun run(): Any {
        val owner = target as MainViewModel
        val channel = payload as Channel
        // A failed read of the per-channel mode falls back to the global mode instead of aborting.
        val pref = try {
            owner.database.audioOutputModePrefDao().findByChannelId(id)
        } catch (e: Exception) {
            null
        }

        var mode = (owner.context.dataStore.data.first()[SettingsStore.audioOutputModeKey] ?: "auto") as String

        // The channel may have changed while the stored modes were being read.
        val current = owner.channelRepository.selectedChannel.value
        if (current?.streamUrl != channel.streamUrl) {
            return Unit
        }

        // A per-channel mode overrides the global one.
        val channelMode = pref?.mode
        if (channelMode != null) {
            mode = channelMode
        }

        if (mode != owner.audioOutput) {
            // Switching into or out of stereo needs a full restart; otherwise only the track parameters change.
            val layoutChanged = (mode == "stereo") != (owner.audioOutput == "stereo")
            // Stored before switching so a repeated call with the same mode does nothing.
            owner.audioOutput = mode
            val player = owner.playerController
            player.audioChannels = mode
            if (layoutChanged) {
                // A new player picks up the channel layout; playback starts again below.
                player.initPlayer(player.bufferSeconds)
            } else {
                val selector = player.trackSelector
                if (selector != null) {
                    val builder = selector.buildUponParameters()
                    builder.setAllowAudioMixedMimeTypeAdaptiveness(true)
                    builder.setAllowAudioMixedSampleRateAdaptiveness(true)
                    if (player.audioChannels == "stereo") {
                        // Caps audio at two channels only in stereo; other modes keep the
                        // selector's existing limit.
                        builder.setMaxAudioChannelCount(2)
                    }
                    selector.setParameters(builder)
                }
            }
        }

        // The channel's saved audio track (AudioTrackPrefDao) is the preferred language of the
        // stream started below; a channel without one has no preference.
        val trackPref = try {
            owner.database.audioTrackPrefDao().findByChannelId(id)
        } catch (e: Exception) {
            null
        }
        owner.playerController.trackSelector?.let {
            it.setParameters(it.buildUponParameters().setPreferredAudioLanguage(trackPref?.language))
        }

        // Checked again because the restart or parameter change may have suspended while the
        // channel changed.
        val latest = owner.channelRepository.selectedChannel.value
        if (latest?.streamUrl == channel.streamUrl) {
            owner.playerController.playUrl(-1L, channel.streamUrl)
        }
        return Unit
    }
}

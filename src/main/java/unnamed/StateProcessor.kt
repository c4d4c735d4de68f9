package unnamed

import android.view.View
import android.widget.FrameLayout
import com.selsavel.player.MainActivity
import com.selsavel.player.R
import com.selsavel.player.data.local.entity.AudioOutputModePrefEntity
import com.selsavel.player.data.local.entity.AudioTrackPrefEntity
import com.selsavel.player.data.model.Channel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The audio popup over the OSD (popup_audio_track): output modes and the stream's audio tracks. MainActivity
 * inflates and fills it (showAudioTrackPopup) and drives it with the keys; choosing a row applies it for the
 * playing channel and stores it as that channel's preference.
 */
class StateProcessor(
    @JvmField val activity: MainActivity,
    @JvmField val container: FrameLayout,
    @JvmField val viewModel: MainViewModel,
    @JvmField val scope: CoroutineScope,
) {
    @JvmField var popupView: View? = null
    @JvmField var adapter: AudioTrackAdapter? = null
    @JvmField var visible = false
    @JvmField var onClose: Function0<*>? = null
    /**
     * Index i of outputIds pairs with index i of outputLabels, so both must keep the same order.
     */
    @JvmField val outputIds = arrayOf("auto", "passthrough", "stereo")
    @JvmField val outputLabels = vr1 {
        arrayOf(activity.getString(R.string.settings_audio_auto), "Passthrough", activity.getString(R.string.settings_audio_stereo))
    }

    /** After showing: the selection starts on the chosen track, else on the chosen output mode. */
    fun onShown() {
        val rows = adapter ?: return
        var target = -1
        // The first selected track wins and stops the scan. A selected output mode is kept only
        // while no track has been found, so the first such mode stays.
        for (i in 0 until rows.itemCount) {
            val item = rows.getItem(i)
            if (item is AudioTrackItem && item.track.selected) {
                target = i
                break
            }
            if (target < 0 && item is AudioOutputItem && item.selected) {
                target = i
            }
        }
        // With no selected row this is -1, and dismiss then only hides the popup.
        rows.selectedPosition = target
        updateSelection()
    }

    /** Redraws the rows after the selection moved. */
    fun updateSelection() {
        // The whole list is redrawn, not just the old and new rows.
        adapter?.notifyDataSetChanged()
    }

    /** OK: applies the selected row; with nothing selected the popup just closes. */
    fun dismiss() {
        val item = adapter?.selectedItem()
        if (item != null) {
            onItemClick(item)
        } else {
            hide()
        }
    }

    fun close() {
        hide()
    }

    fun hide() {
        // The guard runs onClose once per showing, however often hide is called.
        if (!visible) return
        visible = false
        val view = popupView
        // The view is captured in a local, so the end action hides the view that faded. It turns
        // GONE only after the 150 ms fade.
        view?.animate()?.alpha(0f)?.setDuration(150L)?.withEndAction { view.visibility = View.GONE }?.start()
        // This runs at once, not after the fade ends.
        onClose?.invoke()
    }

    /** A chosen row: a track is selected in the player, an output mode is applied; both are kept per channel. */
    fun onItemClick(item: Any?) {
        val channel = viewModel.channelRepository.selectedChannel.value
        when (item) {
            is AudioTrackItem -> {
                val track = item.track
                // The track switches at once. The preference is saved only when a channel is
                // playing and the track has a language.
                viewModel.playerController.selectTrack(track.groupIndex, track.trackIndex)
                if (channel != null && track.language != null) {
                    scope.launch {
                        try {
                            viewModel.database.audioTrackPrefDao().upsert(AudioTrackPrefEntity(channel.id, track.language, track.label))
                        } catch (e: kotlinx.coroutines.CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            // A failed save only loses the preference.
                        }
                    }
                }
            }
            is AudioOutputItem -> {
                if (channel != null) {
                    scope.launch {
                        try {
                            viewModel.database.audioOutputModePrefDao().upsert(AudioOutputModePrefEntity(channel.id, item.id))
                        } catch (e: kotlinx.coroutines.CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            // A failed save only loses the preference.
                        }
                        // The mode is applied after the save attempt, even when the save failed.
                        ApplyAudioOutputMode(viewModel, channel.id, channel).invoke(this)
                    }
                }
            }
            else -> return
        }
        // This runs before the launched saves finish.
        hide()
    }
}

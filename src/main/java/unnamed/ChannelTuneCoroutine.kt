package unnamed

import androidx.lifecycle.lifecycleScope
import com.selsavel.player.MainActivity
import com.selsavel.player.data.model.Channel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Tunes to the channel with the given number. The loaded channel list is searched first;
 * when the channel is not there it is requested from the repository.
 */
fun MainActivity.tuneToChannel(channelNumber: Int) {
    lifecycleScope.launch {
        val source = playViewModel.channelSource
        // The loaded list is checked first so the repository is only queried when the number is
        // not already present.
        val channel: Channel? = source.channels.value.find { it.number == channelNumber }
            ?: source.repository.getByNumber(source.apiClient, channelNumber)
        // An unknown number leaves the current channel and any hint overlay untouched.
        channel?.let {
            hintOverlay?.hide()
            playViewModel.onChannelSelected(it)
        }
    }
}

/**
 * Stores the given value through the settings of [viewModel] on the settings' own context.
 */
fun CoroutineScope.updateSetting(viewModel: SettingsViewModel, value: Int): Job = launch {
    val settings = viewModel.settings
    // The store runs on the dispatcher derived from the settings' executor, not on the caller's
    // context.
    withContext(dispatcherFor(settings.executor)) {
        settings.storeValue(value)
    }
}

package unnamed

import android.widget.TextView
import com.selsavel.player.R
import com.selsavel.player.data.model.Channel
import com.selsavel.player.data.model.UserPackage

/**
 * Persists to the DAO first, then publishes the updated copy. When a tracker is given, it learns
 * the new state before being reset.
 */
internal suspend fun ChannelRepository.setChannelFavorite(channel: Channel, favorite: Boolean, tracker: PendingTracker?) {
    playlistRepository.channelDao.setFavorite(channel.id, favorite)
    stateFlow.value = channel.copy(isFavorite = favorite)
    if (tracker != null) {
        if (favorite) tracker.markActive(channel.backendChannelId) else tracker.markInactive(channel.backendChannelId)
        tracker.reset()
    }
}

/**
 * The flow is updated only if it still holds this channel, so a channel selected meanwhile is not
 * overwritten. The list is reloaded before the tracker is told.
 */
internal suspend fun ChannelRepository.setChannelFavoriteIfCurrent(channel: Channel, favorite: Boolean, tracker: PendingTracker) {
    playlistRepository.channelDao.setFavorite(channel.id, favorite)
    val current = stateFlow.value
    if (current != null && current.id == channel.id) {
        stateFlow.value = current.copy(isFavorite = favorite)
    }
    reloadChannels()
    if (favorite) tracker.markActive(channel.backendChannelId) else tracker.markInactive(channel.backendChannelId)
    tracker.reset()
}

internal suspend fun SubscriptionController.purchaseSaleStatus(userPackage: UserPackage, favorite: Boolean, view: TextView) {
    container.apiClient.sendSale(userPackage.saleId, favorite).onSuccess {
        refresh()
    }.onFailure {
        view.text = context.getString(R.string.subs_error)
        view.setTextColor(-1096636)
    }
}

/*
 * Routes a channel favourite change to one of two repository routines, chosen by kind. Each
 * routine writes the flag through the channel DAO, then updates the selected channel and a pending
 * tracker. A third routine toggles a package's auto-renew by sale id and reports any failure in a
 * text view.
 */
package unnamed

import android.widget.TextView
import com.selsavel.player.R
import com.selsavel.player.data.model.Channel
import com.selsavel.player.data.model.UserPackage
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Sets or clears a channel's favourite flag in the repository's scope: kind 0 for the selected
 * channel (RED key), kind 1 for the channel of the context menu, which also reloads the list.
 */
class ChannelFavoriteContinuation(
    private val repository: ChannelRepository,
    private val channel: Channel,
    private val favorite: Boolean,
    private val tracker: PendingTracker?,
    completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Kind 0 accepts a null tracker, but any other kind needs a non-null tracker.
        if (kind == 0) {
            repository.setChannelFavorite(channel, favorite, tracker)
        } else {
            repository.setChannelFavoriteIfCurrent(channel, favorite, tracker!!)
        }
    }
}

internal suspend fun ChannelRepository.setChannelFavorite(channel: Channel, favorite: Boolean, tracker: PendingTracker?) {
    playlistRepository.channelDao.setFavorite(channel.id, favorite)
    // Overwrites the selection with this channel, whatever was selected before.
    selectedChannel.value = channel.copy(isFavorite = favorite)
    if (tracker != null) {
        if (favorite) tracker.markActive(channel.backendChannelId) else tracker.markInactive(channel.backendChannelId)
        tracker.drain()
        tracker.reset()
    }
}

internal suspend fun ChannelRepository.setChannelFavoriteIfCurrent(channel: Channel, favorite: Boolean, tracker: PendingTracker) {
    playlistRepository.channelDao.setFavorite(channel.id, favorite)
    val current = selectedChannel.value
    // Matching by id means a menu action on another channel leaves the selection unchanged.
    if (current != null && current.id == channel.id) {
        selectedChannel.value = current.copy(isFavorite = favorite)
    }
    // The reload runs after the DAO write, so the new flag is already stored.
    reloadChannels()
    if (favorite) tracker.markActive(channel.backendChannelId) else tracker.markInactive(channel.backendChannelId)
    tracker.drain()
    tracker.reset()
}

internal suspend fun AccountPanel.purchaseSaleStatus(userPackage: UserPackage, favorite: Boolean, view: TextView) {
    // On success the panel refreshes; on failure only the given view changes.
    setAutoRenew(userPackage.saleId, favorite).onSuccess {
        refresh()
    }.onFailure {
        view.text = context.getString(R.string.subs_error)
        view.setTextColor(-1096636)
    }
}

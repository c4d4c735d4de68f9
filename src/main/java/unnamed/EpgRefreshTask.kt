/*
 * Runs delayed callbacks to the screen's listener: one reports a channel as shown and, if its
 * guide is missing, waits briefly for it and reports again; the other signals guide and info
 * readiness once a readiness check passes.
 */
package unnamed

import com.selsavel.player.data.model.Channel
import kotlinx.coroutines.CoroutineScope

class EpgRefreshTask(
    private val channel: Channel?,
    private val owner: ChannelInfoPresenter,
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun refreshIfNeeded() {
        // The 80 ms delay comes before any notification, so cancelling during it skips them all.
        kotlinx.coroutines.delay(80)
        val listener = owner.screen.view.listener
        listener?.onChannelShown(channel)
        val id = channel?.epgId
        // Stops after the first notification when the channel has no guide id, its programmes are
        // already loaded, or any guide load is pending.
        if (id == null ||
            (owner.viewModel.epg.programmes.flow.value as Map<*, *>).containsKey(id) ||
            owner.viewModel.epg.pending.flow.value != null
        ) {
            return
        }
        // Wait up to two seconds for the guide, then show the channel again
        kotlinx.coroutines.withTimeoutOrNull(
            2000L,
            EpgAwaitBlock(owner, null, 10) as suspend CoroutineScope.() -> Any?
        )
        owner.screen.view.listener?.onChannelShown(channel)
    }

    suspend fun refreshLater() {
        kotlinx.coroutines.delay(400)
        val ch = channel
        // A null channel falls back to checking the current one; both callbacks fire only when the
        // check reports ready.
        val loaded = if (ch != null) owner.viewModel.isChannelReady(ch) else owner.viewModel.isCurrentReady()
        if (loaded) {
            owner.screen.view.listener?.onGuideReady()
            owner.screen.view.listener?.onInfoReady()
        }
    }
}

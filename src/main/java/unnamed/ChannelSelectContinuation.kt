package unnamed

import com.selsavel.player.data.model.AuthSession
import com.selsavel.player.data.model.Channel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.first

// kind 0: picks a channel from the received list; kind 1: reloads data after a session change
class ChannelSelectContinuation(
    val owner: MainViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    val kind: Int,
) : suspend (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                val r = input as List<Channel>
                // Nothing is selected when the list is empty, a channel is already
                // current, or the login screen is shown.
                if (r.isEmpty() || owner.channelRepository.selectedChannel.f() != null || owner.screenState.f() === Screen.Login) {
                    return
                }
                val activeId = owner.apiClient.lastChannelNumber.first()
                // A stored number of zero or less, or one missing from the list, falls back to the
                // first channel; the list is known to be non-empty here.
                val actual = if (activeId > 0) r.find { it.number == activeId } ?: r.first() else r.first()
                owner.tuneChannel(actual)
            }
            else -> {
                // Account refresh always precedes content refresh.
                owner.sessionManager.syncAccount()
                // The sort profiles, which onboarding offers as its last step (as the sort-profile panel lists them).
                ProfileLoadCoroutine.fetchSortProfiles(owner, owner.context)
                PlaylistLoadTask(owner).run()
            }
        }
    }
}

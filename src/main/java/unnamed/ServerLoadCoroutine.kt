package unnamed

import android.widget.TextView
import com.selsavel.player.R
import com.selsavel.player.data.model.ServerOption
import com.selsavel.player.data.model.UserProfile
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Onboarding's server step (kind 0): lists the profile's servers, the one in use marked, and ends
 * the loading state. The completion argument is unused: launch supplies the continuation.
 */
class ServerLoadCoroutine(
    private val servers: List<*>,
    private val controller: OnboardingController,
    private val profile: UserProfile?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a server layout it returns before anything below. The progress views then stay
        // shown and loadingServers stays true.
        val layout = controller.serverLayout ?: return
        for (server in servers) {
            // Every element must be a ServerOption; anything else throws ClassCastException.
            val option = server as ServerOption
            // The row whose server id equals the profile's groupId is marked as the one in use.
            val row = controller.buildLanguageRow(option.displayName, option.id == profile?.groupId)
            layout.addView(row)
            controller.serverRows.add(row)
        }
        controller.serverProgress?.visibility = android.view.View.GONE
        controller.serverStatus?.visibility = android.view.View.GONE
        controller.loadingServers = false
        (controller.views?.primaryButton as TextView?)?.text = controller.activity.getString(R.string.onboarding_continue)
    }
}

package unnamed

import com.selsavel.player.R
import com.selsavel.player.data.model.ServerOption
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the stage of the onboarding speed test (ping, speed, HLS, done) for a server in the
 * onboarding's status label. Kind 1 is the only one built.
 */
class SyncServerJob(
    private val controller: OnboardingController,
    private val stage: StreamState2,
    private val option: ServerOption,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The context is read before the null check on the label. Only the label decides whether
        // anything is shown.
        val context = controller.activity
        // A null label skips the update.
        val statusText = controller.serverStatus ?: return
        // The when is an expression, so every StreamState2 value must map to a string. Each one is
        // formatted with the server's name.
        statusText.text = when (stage) {
            StreamState2.PING -> context.getString(R.string.server_testing_ping, option.name)
            StreamState2.SPEED -> context.getString(R.string.server_testing_speed, option.name)
            StreamState2.HLS -> context.getString(R.string.server_testing_hls, option.name)
            StreamState2.COMPLETE -> context.getString(R.string.server_testing_done, option.name)
        }
    }
}

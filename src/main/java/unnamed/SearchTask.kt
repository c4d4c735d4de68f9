package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Background step of the channel search; kind 23 builds the EPG id → channel map that programme matches use. */
class SearchTask(
    private val controller: SearchController,
    completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only kind 23 does work, on Dispatchers.Default; any other kind returns at once.
        when (kind) {
            23 -> withContext(Dispatchers.Default) { controller.loadChannelMap() }
        }
    }
}

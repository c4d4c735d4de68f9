package unnamed

import kotlinx.coroutines.CoroutineScope

/** ChannelStore.prefetch: shows now/next from the stored guide when the selected channel is among [epgIds]. */
class ContentLoadCoroutine(
    private val store: ChannelStore,
    private val epgIds: List<String>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs once and finishes when updateCurrentIfListed returns. Nothing is retried.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        store.updateCurrentIfListed(epgIds)
    }
}

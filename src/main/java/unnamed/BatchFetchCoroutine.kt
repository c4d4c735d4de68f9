package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Refreshes [channelIds] in batches of ten; each batch runs in parallel on the IO dispatcher
 * and is awaited before the next one starts.
 */
internal suspend fun kotlinx.coroutines.CoroutineScope.batchFetch(
    channelIds: List<String>,
    currentCollector: EpgFetcher,
    tag: String,
): Unit {
    // Chunks of ten cap concurrent refreshes; 25 ids run as batches of 10, 10 and 5.
    for (group in channelIds.chunked(10)) {
        val deferred = group.map { channelId ->
            async(Dispatchers.IO) {
                refreshAsync(currentCollector, tag, channelId)
            }
        }
        // chunked never yields an empty group, so this check always passes; awaitAll rethrows the
        // first failure and cancels the rest of the batch.
        if (deferred.isNotEmpty()) {
            awaitAll(*deferred.toTypedArray())
        }
    }
}

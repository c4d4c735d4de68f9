/*
 * Two EpgRepository extensions: one runs refreshAsync for a channel and then clears that channel
 * from inFlightChannels, and the other parses the channel's cached guide from store and writes its
 * programs through dao.refreshEpg, stamping lastFetchedTimes when nothing usable comes back.
 */
package unnamed

import com.selsavel.player.data.local.entity.EpgEntity
import java.util.concurrent.CancellationException

internal suspend fun EpgRepository.refreshAsyncTask(
    playlistUrl: String,
    channelId: String
) {
    try {
        refreshAsync(
            playlistUrl,
            channelId
        )
    } catch (error: CancellationException) {
        // Cancellation is rethrown so the coroutine still stops; any other exception ends here and
        // never reaches the caller.
        throw error
    } catch (error: Exception) {
        error.message
    } finally {
        // This runs on success, failure and cancellation alike.
        inFlightChannels.remove(channelId)
    }
}

internal suspend fun EpgRepository.refreshEpgTask(
    playlistUrl: String,
    channelId: String
) {
    try {
        val cached = store.read(cacheKey(playlistUrl, channelId))
        parsePrograms(cached, channelId).also { programs ->
            if (programs.isEmpty()) {
                lastFetchedTimes[channelId] = System.currentTimeMillis()
                return
            }
            lastFetchedTimes.remove(channelId)
            dao.refreshEpg(
                channelId = channelId,
                entities = programs.map { program ->
                    EpgEntity(
                        channelId = program.channelId,
                        startTime = program.startTime,
                        stopTime = program.stopTime,
                        title = program.title,
                        description = program.description,
                        category = program.category,
                        iconUrl = program.iconUrl
                    )
                }
            )
        }
    } catch (error: Exception) {
        // A failed read, parse or write is stamped like an empty result, then rethrown.
        lastFetchedTimes[channelId] = System.currentTimeMillis()
        throw error
    }
}

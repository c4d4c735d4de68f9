/*
 * Runs background work for several components: it looks up the archive program at a given time,
 * reloads a playlist's channels and categories, retries playback after a delay, marks favorite
 * channels active for the alarm scheduler, and clears a channel's pending timer. State lives in
 * the receivers. reloadChannels fills _channelsById once, then selectCategory replaces its
 * contents on every emission of the chosen flow. reloadChannels and syncPendingTimers rethrow
 * cancellation and swallow every other exception.
 */
package unnamed

import com.selsavel.player.data.local.dao.TimerDao
import com.selsavel.player.data.model.Category
import com.selsavel.player.data.model.EpgProgram
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.withLock

// ---------------------------------------------------------------------------
// ArchivePlaybackManager — archive program lookup
// ---------------------------------------------------------------------------

internal suspend fun ArchivePlaybackManager.loadProgramAt(
    channelId: String,
    timeMs: Long,
    prev: EpgProgram?
) {
    val program = epgManager.epgDao.getProgramAt(timeMs, channelId) ?: return
    // A program with the same start time as prev is treated as already shown, so currentProgram is
    // not reassigned.
    if (prev != null && program.startTime == prev.startTime) return
    currentProgram.value = program
}

// ---------------------------------------------------------------------------
// ChannelRepository — reload channels and categories
// ---------------------------------------------------------------------------

internal suspend fun ChannelRepository.reloadChannels(playlistId: Long) {
    try {
        val startIdx = dataset.someAdultIndex.first()
        _adultCutoffIndex = startIdx
        val tail = dataset.popularTail()
        val safeIdx = _adultCutoffIndex
        // A negative cutoff keeps the whole list, while a cutoff of 3 drops the first three
        // entries.
        val safeList = tail.drop(if (safeIdx < 0) 0 else safeIdx)
        // The clear and the refill happen under one lock, so other threads synchronizing on the
        // list never see it half-empty.
        synchronized(_channelsById) {
            _channelsById.clear()
            _channelsById.addAll(safeList)
        }

        val allCategories = channelDao.getCategories(playlistId)
        // Categories with no channels are dropped, except "__search__", which is kept whatever its
        // count.
        val sanitizedCats = allCategories.filter { it.channelCount > 0 || it.id == "__search__" }
        val immutableCats = sanitizedCats.toList()
        setCategoryAliases(immutableCats)
        _categories.value = immutableCats

        // Restore the last selected category
        val targetCat = dataset.lastCategoryId.first()
        // selectCategory collects a flow, so this call suspends until that flow completes or the
        // coroutine is cancelled.
        selectCategory(playlistId, immutableCats, targetCat)
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (e: Exception) {
        // Failures are ignored.
    }
}

private suspend fun ChannelRepository.selectCategory(
    playlistId: Long,
    categories: List<Category>,
    requested: String?
) {
    // A blank id, "__search__", or an id not in the list falls back to "__all__". For example, a
    // saved id missing from categories selects "__all__".
    val validCategoryId = requested
        ?.takeIf { it.isNotBlank() }
        ?.takeIf { id ->
            id != "__search__" && categories.any { it.id == id }
        }
        ?: "__all__"

    _selectedCategory.value = validCategoryId
    // If the chosen id is absent from the list, _selectedIndex keeps its previous value.
    categories.indexOfFirst { it.id == validCategoryId }
        .takeIf { it >= 0 }
        ?.let { _selectedIndex.value = it }

    when (validCategoryId) {
        "__all__" -> channelDao.allPopular(playlistId)

        "__recent__" -> channelDao.allPopular(playlistId)
            .map { list -> list.filter { this@selectCategory.dataset.isRecent(it.id) } }

        "__favorites__" -> channelDao.favoritesFlow(playlistId)

        else -> channelDao.listFor(playlistId, validCategoryId)
    }.collect { safeList ->
        synchronized(_channelsById) {
            _channelsById.clear()
            _channelsById.addAll(safeList)
        }
    }
}

// ---------------------------------------------------------------------------
// MediaPlayerController — delayed retry
// ---------------------------------------------------------------------------

internal suspend fun MediaPlayerController.retryIfUnchanged(sourceUrl: String?, delayMs: Long) {
    delay(delayMs)
    // The retry happens only if the player still holds the same non-null URL after the wait, so
    // switching source during the delay skips it.
    if (this.currentUrl == sourceUrl && sourceUrl != null) {
        this.retryPlayback()
    }
}

// ---------------------------------------------------------------------------
// AppComponent — sync pending timers
// ---------------------------------------------------------------------------

internal suspend fun AppComponent.syncPendingTimers(playlistId: Long, validChannelIds: Set<Long>) {
    try {
        val favorites = channelDao.getFavoriteChannels(playlistId)
        // Only favorites that are still in validChannelIds are marked. An empty intersection
        // returns before drain is called.
        val active = favorites.intersect(validChannelIds)
        if (active.isEmpty()) return
        active.size
        active.forEach { alarmScheduler.markActive(it) }
        alarmScheduler.drain()
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (e: Exception) {
        // Failures are ignored.
    }
}

// ---------------------------------------------------------------------------
// TimerScheduler — clear pending
// ---------------------------------------------------------------------------

internal suspend fun TimerScheduler.clearPendingTimer(channelId: Long) {
    // lastScheduledId is reset under timerMutex, and the database delete runs after the lock is
    // released.
    timerMutex.withLock { lastScheduledId = null }
    (database.timerDao as TimerDao).deleteByChannel(channelId)
}

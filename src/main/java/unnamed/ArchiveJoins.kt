package unnamed

import androidx.media3.exoplayer.ExoPlayer
import com.selsavel.player.data.local.dao.ArchiveBookmarkDao
import com.selsavel.player.data.local.entity.ArchiveBookmarkEntity
import com.selsavel.player.data.model.Channel
import com.selsavel.player.data.model.EpgProgram
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

// The names under which ArchivePlaybackManager reaches the view model's scope, the player, the
// channel state, the guide and the bookmark DAO.

typealias AppScope = CoroutineScope

/** Nothing schedules archive playback ahead: cancelling the view model's scheduler job stops nothing else. */
typealias PlaybackScheduler = Job

/**
 * currentPosition is in milliseconds.
 */
fun ExoPlayer.positionMs(): Long = currentPosition

/** The channel's unexpired bookmarks (the manager reads the programme starts from them). */
suspend fun ArchiveBookmarkDao.deleteByChannelAndPosition(channelId: String, now: Long): List<ArchiveBookmarkEntity> =
    getByChannel(channelId, now)

/**
 * Keyed like deleteByProgram: the channel id plus the programme's start in ms.
 */
suspend fun ArchiveBookmarkDao.getByProgram(channelId: String, programStartMs: Long): ArchiveBookmarkEntity? =
    findByChannelAndProgram(channelId, programStartMs)

/**
 * Removes the bookmark for this programme start on the channel and returns nothing.
 */
suspend fun ArchiveBookmarkDao.deleteByProgram(channelId: String, programStartMs: Long) {
    delete(channelId, programStartMs)
}

/**
 * The factory below drops description and channelName, and it passes durationMs ahead of
 * saveTimestampMs to the entity constructor.
 */
val ArchiveBookmarkEntity.saveTimestampMs: Long get() = savedAt

/** A bookmark row; archive_bookmarks keeps neither the description nor the channel's name. */
@Suppress("UNUSED_PARAMETER")
fun ArchiveBookmarkEntity(
    channelEpgId: String, programStartTime: Long, title: String, description: String?, positionUtcMs: Long,
    channelName: String, saveTimestampMs: Long, durationMs: Long, expiresAt: Long,
) = ArchiveBookmarkEntity(channelEpgId, programStartTime, title, positionUtcMs, durationMs, saveTimestampMs, expiresAt)

/**
 * select and selected are the repository's setSelectedChannel and selectedChannel under the
 * manager's names.
 */
fun ChannelRepository.select(channel: Channel) = setSelectedChannel(channel)

val ChannelRepository.selected: StateHolder<Channel?> get() = selectedChannel

/**
 * This selects by guide id rather than reloading anything. A null epgId is passed on as it is.
 */
fun ChannelStore.refresh(epgId: String?) = selectChannel(epgId)

/**
 * The time comes before the channel id, the same order getCurrentProgram takes.
 */
suspend fun EpgRepository.getProgramAt(time: Long, channelId: String): EpgProgram? = getCurrentProgram(time, channelId)

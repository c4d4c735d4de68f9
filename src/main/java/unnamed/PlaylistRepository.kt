/*
 * Keeps playlists and their channels in Room and turns stored channel groups into the category
 * list. refreshPlaylist fetches a playlist's URL through the source on the IO dispatcher, numbers
 * and adult-flags the parsed channels, then replaces that playlist's channels and updates its row
 * in one transaction. importChannels builds channel rows from a PlaylistRef in the same
 * replace-all way but leaves the playlist row untouched. loadCategories later reads the stored
 * group names back, stripping the numeric prefix that importChannels writes.
 */
package unnamed

import android.app.Application
import android.content.Context
import androidx.room.withTransaction
import com.selsavel.player.data.local.AppDatabase
import com.selsavel.player.data.local.dao.ChannelDao
import com.selsavel.player.data.local.dao.PlaylistDao
import com.selsavel.player.data.local.entity.ChannelEntity
import com.selsavel.player.data.local.entity.PlaylistEntity
import com.selsavel.player.data.model.Category
import com.selsavel.player.data.model.Channel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class PlaylistRepository(
    val channelDao: ChannelDao,
    val playlistDao: PlaylistDao,
    private val source: PlaylistSource,
    application: Application,
    val database: AppDatabase,
) {

    private val context: Context = application

    val playlists: Flow<List<PlaylistEntity>> = playlistDao.getAll().map { it }

    suspend fun createPlaylist(name: String, url: String): Long =
        playlistDao.insert(PlaylistEntity(0L, name, url, null, 0L, 0))

    suspend fun renamePlaylist(id: Long, name: String, url: String) {
        // A missing playlist is ignored silently, with no error and no write.
        val existing = playlistDao.getById(id) ?: return
        playlistDao.update(PlaylistEntity.copy(existing, name, url, null, 0L, 0, 8 or 16 or 32))
    }

    suspend fun getPlaylist(id: Long): PlaylistEntity? = playlistDao.getById(id)

    /**
     * Every error, including a missing playlist or a failed fetch, comes back as Result.failure
     * instead of being thrown.
     */
    suspend fun refreshPlaylist(playlistId: Long): Result<Int> {
        return try {
            val entity = playlistDao.getById(playlistId)
                ?: throw IllegalArgumentException("Playlist not found: $playlistId")
            val parsed = withContext(Dispatchers.IO) {
                source.fetchPlaylist(entity.url)
            }
            // Numbers follow feed order from 1, so the third item gets number 3. A channel is
            // adult if the parser already flagged it or AdultContentFilter flags its group.
            val channelEntities = parsed.items.mapIndexed { index, ch ->
                ch.copy(
                    number = index + 1,
                    isAdult = ch.isAdult || AdultContentFilter.isAdult(ch.group),
                ).toEntity(playlistId)
            }
            // Delete and insert share one transaction, so a failed insert rolls back the delete
            // and readers never see the playlist emptied. The stored and returned count is the
            // size before withoutHidden filters the list.
            database.withTransaction {
                channelDao.deleteByPlaylist(playlistId)
                channelDao.insertAll(context.withoutHidden(channelEntities))
                playlistDao.update(
                    PlaylistEntity.copy(
                        entity, null, null, null,
                        System.currentTimeMillis(),
                        channelEntities.size, 2 or 4 or 8,
                    )
                )
            }
            Result.success(channelEntities.size)
        } catch (e: Throwable) {
            e.message
            Result.failure(e)
        }
    }

    @JvmName("importChannels")
    suspend fun importChannels(playlistId: Long, data: PlaylistRef): Result<Int> {
        return try {
            // ids of the categories flagged as adult
            val favIds = data.groups
                .filter { it.isAdult }
                .map { it.id }
                .toSet()

            val channels = data.channels.mapIndexed { index, ch ->
                val isFav = ch.groupId in favIds
                // The group is stored as "id. name", so group 5 "News" becomes "5. News", which
                // loadCategories strips back to "News". The EPG id pads to three digits, so id 7
                // gives "ch007". Channels with a positive archive length get the "flussonic"
                // catch-up type. A channel is adult if flagged itself or if its group is in
                // favIds.
                ChannelEntity(
                    0L,
                    playlistId,
                    index + 1,
                    ch.name,
                    ch.logoUrl,
                    ch.streamUrl.replace("/mono.m3u8", "/index.m3u8"),
                    "${ch.groupId}. ${ch.groupName}",
                    "ch%03d".format(ch.id),
                    if (ch.archiveLen > 0) "flussonic" else null,
                    null,
                    ch.archiveLen.toInt(),
                    null,
                    null,
                    null,
                    ch.favorite,
                    ch.id,
                    ch.isAdult || isFav,
                    ch.groupOrder.toInt(),
                    ch.favPosition.toInt(),
                )
            }

            // Same replace-all transaction as refreshPlaylist, but the playlist row's timestamp
            // and count are not updated here.
            database.withTransaction {
                channelDao.deleteByPlaylist(playlistId)
                channelDao.insertAll(context.withoutHidden(channels))
            }
            Result.success(channels.size)
        } catch (e: Throwable) {
            e.message
            Result.failure(e)
        }
    }

    /**
     * The order is fixed: search, all, favorites, then one entry per group in DAO order. Each
     * group keeps its raw name as the first value and a cleaned label as the second.
     */
    suspend fun loadCategories(playlistId: Long): List<Category> {
        val totalCount = channelDao.countChannels(playlistId)
        val groups = channelDao.loadChannelGroups(playlistId)
        val ctx = context
        val categories = mutableListOf<Category>()

        categories.add(Category.search(ctx))
        categories.add(Category.all(ctx, totalCount))

        val favCount = channelDao.countFavorites(playlistId)
        categories.add(Category.favorites(ctx, favCount))

        groups.forEach { group ->
            val displayName = group.name
            val cleaned = displayName
                .replace(numberPrefixPattern, "")
            // The label keeps only the text before the first slash. "12. Sport/HD" becomes
            // "Sport/HD" and then "Sport". A name starting with "/" yields an empty label.
            val name = if (cleaned.split("/").size > 1) {
                cleaned.split("/").first()
            } else {
                cleaned
            }.trim()
            categories.add(Category(displayName, name, group.count))
        }

        return categories
    }

    /**
     * toSet drops duplicate rows and keeps the DAO's order.
     */
    suspend fun getChannelList(playlistId: Long) =
        channelDao.loadChannelEpgs(playlistId).toSet()

    suspend fun getFavoriteChannels(playlistId: Long) =
        channelDao.loadFavoriteChannels(playlistId).toSet()

    suspend fun getChannelById(id: Long): Channel? = channelDao.getChannelById(id)?.toChannel()

    suspend fun getChannelByNumber(playlistId: Long, number: Int): Channel? =
        channelDao.getChannelByNumber(playlistId, number)?.toChannel()

    companion object {
        // Matches a leading optional minus sign, digits, a dot and any spaces, such as "-3. " or
        // "12.".
        private val numberPrefixPattern = Regex("""^-?\d+\.\s*""")
    }
}

/** The Room row of a parsed channel in the given playlist. */
private fun Channel.toEntity(playlistId: Long) = ChannelEntity(
    id, playlistId, number, name, logoUrl, streamUrl, group, epgId, catchupType, catchupSource, catchupDays,
    userAgent, referrer, drmLicenseUrl, isFavorite, backendChannelId, isAdult, groupSortOrder, favSortOrder,
)

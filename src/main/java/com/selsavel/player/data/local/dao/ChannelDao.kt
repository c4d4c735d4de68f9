package com.selsavel.player.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.selsavel.player.data.local.entity.ChannelEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ChannelDao {

    /**
     * Column list is spelled out so groupName is returned under the alias "group"; a changed
     * column must be changed in all three such queries.
     */
    @Query("SELECT id, playlistId, `number`, name, logoUrl, streamUrl, groupName as \"group\", epgId, catchupType, catchupSource, catchupDays, userAgent, referrer, drmLicenseUrl, isFavorite, backendChannelId, isAdult, groupSortOrder, favSortOrder FROM channels WHERE playlistId = :playlistId")
    fun observeChannels(playlistId: Long): Flow<List<ChannelEntity>>

    // Single channel observation by name
    @Query("SELECT id, playlistId, `number`, name, logoUrl, streamUrl, groupName as \"group\", epgId, catchupType, catchupSource, catchupDays, userAgent, referrer, drmLicenseUrl, isFavorite, backendChannelId, isAdult, groupSortOrder, favSortOrder FROM channels WHERE playlistId = :playlistId AND name = :name LIMIT 1")
    fun observeChannelByName(playlistId: Long, name: String): Flow<ChannelEntity?>

    // One page of 50 channels
    @Query("SELECT * FROM channels WHERE playlistId = :playlistId ORDER BY `number` ASC LIMIT 50 OFFSET :offset")
    suspend fun loadChannelsPage(playlistId: Long, offset: Int): List<ChannelEntity>

    /**
     * rowid breaks ties between equal numbers so the order stays stable across calls.
     */
    @Query("SELECT * FROM channels WHERE playlistId = :playlistId ORDER BY `number` ASC, rowid ASC")
    suspend fun loadChannelList(playlistId: Long): List<ChannelEntity>

    // Matches incoming channels to stored ones by backend id (else by number), keeps favorites,
    // deletes unmatched rows and inserts the new ones
    suspend fun syncChannels(playlistId: Long, channels: ArrayList<ChannelEntity>) {
        // Reads all stored rows once; every lookup below goes against this snapshot, not the live
        // table.
        val existing = fetchChannelsForPlaylist(playlistId)
        // Only positive backend ids count as keys; a duplicate id keeps the last row read, so
        // earlier duplicates go unmatched and are deleted.
        val byBackendId = existing.filter { it.backendChannelId > 0 }.associateBy { it.backendChannelId }
        // Duplicate numbers collapse the same way: only the last row with that number can be
        // matched.
        val byNumber = existing.associateBy { it.number }

        val toInsert = mutableListOf<ChannelEntity>()
        val matchedIds = mutableSetOf<Long>()

        for (fresh in channels) {
            // A positive backend id never falls back to number matching, so a fresh channel whose
            // id is unknown is inserted even if its number exists.
            val match = if (fresh.backendChannelId > 0) byBackendId[fresh.backendChannelId] else byNumber[fresh.number]
            if (match != null) {
                // Two fresh channels mapping to one stored row both update it; the later update
                // wins.
                matchedIds.add(match.id)
                // Update existing
                updateChannel(fresh.copy(
                    id = match.id,
                    isFavorite = match.isFavorite || fresh.isFavorite,
                    favSortOrder = if (match.isFavorite && match.favSortOrder > 0) match.favSortOrder else fresh.favSortOrder
                ))
            } else {
                // Inserted with the id from the parsed entity; on a primary-key clash REPLACE
                // overwrites the stored row.
                toInsert.add(fresh)
            }
        }

        // Delete channels not in new sync, in chunks of 500 ids
        val stale = existing.map { it.id }.filter { it !in matchedIds }
        // Chunking keeps each IN list short enough for SQLite's bound-variable limit; 1200 stale
        // ids run as 500, 500 and 200.
        stale.chunked(500).forEach { deleteChannelsByIds(it) }
        // Insert new
        if (toInsert.isNotEmpty()) { insertChannels(toInsert) }
    }

    @Query("SELECT * FROM channels WHERE playlistId = :playlistId")
    suspend fun fetchChannelsForPlaylist(playlistId: Long): List<ChannelEntity>

    @Update
    suspend fun updateChannel(channel: ChannelEntity)

    @Query("DELETE FROM channels WHERE id IN (:ids)")
    suspend fun deleteChannelsByIds(ids: List<Long>)

    @Query("SELECT DISTINCT groupName as \"group\" FROM channels WHERE playlistId = :playlistId AND groupName IS NOT NULL AND groupName != '' ORDER BY groupName")
    suspend fun loadChannelGroups(playlistId: Long): List<String>

    @Query("UPDATE channels SET groupName = :group WHERE playlistId = :playlistId AND id = :channelId")
    suspend fun setChannelGroup(playlistId: Long, channelId: Long, group: String)

    @Query("SELECT id FROM channels WHERE playlistId = :playlistId")
    suspend fun loadChannelIds(playlistId: Long): List<Long>

    @Query("SELECT * FROM channels WHERE playlistId = :playlistId AND `number` = :number LIMIT 1")
    suspend fun findChannelByNumber(playlistId: Long, number: Int): ChannelEntity?

    @Query("SELECT * FROM channels WHERE playlistId = :playlistId AND id = :channelId LIMIT 1")
    suspend fun findChannelById(playlistId: Long, channelId: Long): ChannelEntity?

    @Query("SELECT * FROM channels WHERE playlistId = :playlistId AND name = :name LIMIT 1")
    suspend fun findChannelByName(playlistId: Long, name: String): ChannelEntity?

    // Favorites
    @Query("SELECT * FROM channels WHERE playlistId = :playlistId AND isFavorite = 1 ORDER BY favSortOrder, name ASC")
    suspend fun loadFavoriteChannels(playlistId: Long): List<ChannelEntity>

    @Query("SELECT id, playlistId, `number`, name, logoUrl, streamUrl, groupName as \"group\", epgId, catchupType, catchupSource, catchupDays, userAgent, referrer, drmLicenseUrl, isFavorite, backendChannelId, isAdult, groupSortOrder, favSortOrder FROM channels WHERE id = :channelId LIMIT 1")
    fun observeChannel(channelId: Long): Flow<ChannelEntity?>

    /**
     * Sets the flag on every channel of the playlist but leaves favSortOrder untouched.
     */
    @Query("UPDATE channels SET isFavorite = :favorite WHERE playlistId = :playlistId")
    suspend fun setChannelsFavorite(playlistId: Long, favorite: Boolean)

    @Query("SELECT * FROM channels WHERE playlistId = :playlistId AND groupName = :group ORDER BY `number` ASC, rowid ASC")
    suspend fun loadChannelsByGroup(playlistId: Long, group: String): List<ChannelEntity>

    /**
     * The query is placed inside LIKE as given, so % and _ in it act as wildcards.
     */
    @Query("SELECT * FROM channels WHERE playlistId = :playlistId AND name LIKE '%' || :query || '%' ORDER BY `number` ASC LIMIT :limit")
    suspend fun searchChannels(playlistId: Long, query: String, limit: Int): List<ChannelEntity>

    @Query("SELECT * FROM channels WHERE playlistId = :playlistId ORDER BY `number` ASC, rowid ASC LIMIT 50 OFFSET :offset")
    suspend fun loadChannelsPageFiltered(playlistId: Long, offset: Int): List<ChannelEntity>

    // Single row update
    @Query("UPDATE channels SET isFavorite = :favorite WHERE playlistId = :playlistId AND id = :channelId")
    suspend fun setChannelFavorite(playlistId: Long, channelId: Long, favorite: Boolean)

    @Query("SELECT * FROM channels WHERE playlistId = :playlistId ORDER BY `number` ASC, rowid ASC")
    suspend fun loadChannels(playlistId: Long): List<ChannelEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChannels(channels: List<ChannelEntity>)

    @Query("SELECT * FROM channels WHERE playlistId = :playlistId ORDER BY `number` ASC, rowid ASC")
    suspend fun loadChannelsSorted(playlistId: Long): List<ChannelEntity>
}

/*
 * Room data access for the channels table, where almost every query is scoped to one playlist.
 * Reads come back either as Flows, which Room re-runs whenever the channels table changes, or as
 * one-shot suspend lists. syncChannels merges a freshly loaded playlist into the stored rows
 * inside one transaction. It reads with fetchChannelsForPlaylist, rewrites matched rows with
 * updateChannel, removes unmatched rows through deleteChannelsByIds and adds the rest with
 * insertChannels. Favourite state, favourite order and group order live as columns on each channel
 * row, and groups exist only as values that queries group by.
 */
package com.selsavel.player.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.selsavel.player.data.local.entity.ChannelEntity
import kotlinx.coroutines.flow.Flow
import unnamed.CategoryRow

/**
 * Apart from syncChannels, each method is a single statement, so a caller pairing deleteByPlaylist
 * with insertAll gets no atomicity from this interface.
 */
@Dao
interface ChannelDao {

    /**
     * Column list is spelled out; a changed column must be changed in all three such queries.
     */
    @Query("SELECT id, playlistId, `number`, name, logoUrl, streamUrl, `group`, epgId, catchupType, catchupSource, catchupDays, userAgent, referrer, drmLicenseUrl, isFavorite, backendChannelId, isAdult, groupSortOrder, favSortOrder FROM channels WHERE playlistId = :playlistId")
    fun observeChannels(playlistId: Long): Flow<List<ChannelEntity>>

    // Single channel observation by name
    @Query("SELECT id, playlistId, `number`, name, logoUrl, streamUrl, `group`, epgId, catchupType, catchupSource, catchupDays, userAgent, referrer, drmLicenseUrl, isFavorite, backendChannelId, isAdult, groupSortOrder, favSortOrder FROM channels WHERE playlistId = :playlistId AND name = :name LIMIT 1")
    fun observeChannelByName(playlistId: Long, name: String): Flow<ChannelEntity?>

    // One page of 50 channels
    @Query("SELECT * FROM channels WHERE playlistId = :playlistId ORDER BY `number` ASC LIMIT 50 OFFSET :offset")
    suspend fun loadChannelsPage(playlistId: Long, offset: Int): List<ChannelEntity>

    /**
     * rowid breaks ties, so channels that share a number keep their insertion order; loadChannels
     * and loadChannelsSorted run the same SQL.
     */
    @Query("SELECT * FROM channels WHERE playlistId = :playlistId ORDER BY `number` ASC, rowid ASC")
    suspend fun loadChannelList(playlistId: Long): List<ChannelEntity>

    // Matches incoming channels to stored ones by backend id (else by number), keeps favorites,
    // deletes unmatched rows and inserts the new ones
    @Transaction
    suspend fun syncChannels(playlistId: Long, channels: ArrayList<ChannelEntity>) {
        // Read once, before any update, so both lookup maps reflect the stored state and not rows
        // written during this loop.
        val existing = fetchChannelsForPlaylist(playlistId)
        // Only positive backend ids are indexed; when two stored rows share one, associateBy keeps
        // the later row.
        val byBackendId = existing.filter { it.backendChannelId > 0 }.associateBy { it.backendChannelId }
        // Every stored row is indexed here, including those with a backend id; on duplicate
        // numbers the later row wins.
        val byNumber = existing.associateBy { it.number }

        // Fresh channels with no stored counterpart, inserted after the deletes.
        val toInsert = mutableListOf<ChannelEntity>()
        // Stored ids that were reused; anything missing from this set is deleted.
        val matchedIds = mutableSetOf<Long>()

        // If two fresh entries resolve to the same stored row, that row is updated twice and the
        // later entry's values remain.
        for (fresh in channels) {
            // A fresh channel with a backend id never falls back to its number; for example,
            // backend id 0 and number 7 matches the stored row numbered 7 even if that row has
            // backend id 12.
            val match = if (fresh.backendChannelId > 0) byBackendId[fresh.backendChannelId] else byNumber[fresh.number]
            if (match != null) {
                // The rewrite keeps the stored id and ORs the favourite flags, so a sync cannot
                // unfavourite a channel. favSortOrder survives only for a stored favourite with
                // order > 0: stored 3 with fresh 0 keeps 3, and a stored non-favourite takes the
                // fresh value.
                matchedIds.add(match.id)
                // Update existing
                updateChannel(ChannelEntity(
                    match.id, fresh.playlistId, fresh.number, fresh.name, fresh.logoUrl, fresh.streamUrl, fresh.group,
                    fresh.epgId, fresh.catchupType, fresh.catchupSource, fresh.catchupDays, fresh.userAgent, fresh.referrer,
                    fresh.drmLicenseUrl, match.isFavorite || fresh.isFavorite, fresh.backendChannelId, fresh.isAdult, fresh.groupSortOrder,
                    if (match.isFavorite && match.favSortOrder > 0) match.favSortOrder else fresh.favSortOrder
                ))
            } else {
                // Inserted with whatever id the fresh entity carries.
                toInsert.add(fresh)
            }
        }

        // Delete channels not in new sync, in chunks of 500 ids
        val stale = existing.map { it.id }.filter { it !in matchedIds }
        // Chunks keep each IN list at 500 bound parameters, under SQLite's host-parameter limit;
        // 1200 stale ids become calls of 500, 500 and 200. An empty list yields no chunks, so no
        // empty IN is ever sent.
        stale.chunked(500).forEach { deleteChannelsByIds(it) }
        // Insert new
        if (toInsert.isNotEmpty()) { insertChannels(toInsert) }
    }

    /**
     * Unordered; syncChannels only needs it for building maps.
     */
    @Query("SELECT * FROM channels WHERE playlistId = :playlistId")
    suspend fun fetchChannelsForPlaylist(playlistId: Long): List<ChannelEntity>

    @Update
    suspend fun updateChannel(channel: ChannelEntity)

    /**
     * The caller bounds the list size; see the chunking in syncChannels.
     */
    @Query("DELETE FROM channels WHERE id IN (:ids)")
    suspend fun deleteChannelsByIds(ids: List<Long>)

    // Non-empty groups with their channel counts, in group sort order
    @Query("SELECT `group` AS `group`, COUNT(*) AS count FROM channels WHERE playlistId = :playlistId AND `group` != '' GROUP BY `group` ORDER BY MIN(groupSortOrder) ASC, `group` ASC")
    suspend fun loadChannelGroups(playlistId: Long): List<CategoryRow>

    /**
     * Scoped to the playlist, so a channel id from another playlist changes nothing.
     */
    @Query("UPDATE channels SET `group` = :group WHERE playlistId = :playlistId AND id = :channelId")
    suspend fun setChannelGroup(playlistId: Long, channelId: Long, group: String)

    /**
     * Returns ids only, in no defined order.
     */
    @Query("SELECT id FROM channels WHERE playlistId = :playlistId")
    suspend fun loadChannelIds(playlistId: Long): List<Long>

    /**
     * Without ORDER BY, a repeated number returns an unspecified one of the rows;
     * getChannelByNumber runs the same query.
     */
    @Query("SELECT * FROM channels WHERE playlistId = :playlistId AND `number` = :number LIMIT 1")
    suspend fun findChannelByNumber(playlistId: Long, number: Int): ChannelEntity?

    @Query("SELECT * FROM channels WHERE playlistId = :playlistId AND id = :channelId LIMIT 1")
    suspend fun findChannelById(playlistId: Long, channelId: Long): ChannelEntity?

    @Query("SELECT * FROM channels WHERE playlistId = :playlistId AND name = :name LIMIT 1")
    suspend fun findChannelByName(playlistId: Long, name: String): ChannelEntity?

    // Favorites
    @Query("SELECT * FROM channels WHERE playlistId = :playlistId AND isFavorite = 1 ORDER BY favSortOrder, name ASC")
    suspend fun loadFavoriteChannels(playlistId: Long): List<ChannelEntity>

    /**
     * Not scoped to a playlist. It emits null once the row is deleted and re-emits on any change
     * to the table, not only to this row.
     */
    @Query("SELECT id, playlistId, `number`, name, logoUrl, streamUrl, `group`, epgId, catchupType, catchupSource, catchupDays, userAgent, referrer, drmLicenseUrl, isFavorite, backendChannelId, isAdult, groupSortOrder, favSortOrder FROM channels WHERE id = :channelId LIMIT 1")
    fun observeChannel(channelId: Long): Flow<ChannelEntity?>

    /**
     * Flips the flag on every channel of the playlist; favSortOrder values stay as they are and
     * count again if a channel is re-favourited.
     */
    @Query("UPDATE channels SET isFavorite = :favorite WHERE playlistId = :playlistId")
    suspend fun setChannelsFavorite(playlistId: Long, favorite: Boolean)

    /**
     * Uses the same number-then-rowid order as loadChannelList, limited to one group.
     */
    @Query("SELECT * FROM channels WHERE playlistId = :playlistId AND `group` = :group ORDER BY `number` ASC, rowid ASC")
    suspend fun loadChannelsByGroup(playlistId: Long, group: String): List<ChannelEntity>

    /**
     * SQLite LIKE ignores case only for ASCII, and % or _ inside query act as wildcards.
     */
    @Query("SELECT * FROM channels WHERE playlistId = :playlistId AND name LIKE '%' || :query || '%' ORDER BY `number` ASC LIMIT :limit")
    suspend fun searchChannels(playlistId: Long, query: String, limit: Int): List<ChannelEntity>

    /**
     * The rowid tiebreak keeps page boundaries stable when numbers repeat; offset 100 returns rows
     * 101 to 150.
     */
    @Query("SELECT * FROM channels WHERE playlistId = :playlistId ORDER BY `number` ASC, rowid ASC LIMIT 50 OFFSET :offset")
    suspend fun loadChannelsPageFiltered(playlistId: Long, offset: Int): List<ChannelEntity>

    // Single row update
    @Query("UPDATE channels SET isFavorite = :favorite WHERE playlistId = :playlistId AND id = :channelId")
    suspend fun setChannelFavorite(playlistId: Long, channelId: Long, favorite: Boolean)

    /**
     * Same SQL as loadChannelList and loadChannelsSorted.
     */
    @Query("SELECT * FROM channels WHERE playlistId = :playlistId ORDER BY `number` ASC, rowid ASC")
    suspend fun loadChannels(playlistId: Long): List<ChannelEntity>

    /**
     * REPLACE deletes a conflicting row and inserts the new one, so stored columns of that row are
     * not merged.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChannels(channels: List<ChannelEntity>)

    /**
     * Identical to loadChannelList.
     */
    @Query("SELECT * FROM channels WHERE playlistId = :playlistId ORDER BY `number` ASC, rowid ASC")
    suspend fun loadChannelsSorted(playlistId: Long): List<ChannelEntity>

    /**
     * Same REPLACE behaviour as insertChannels.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(channels: List<ChannelEntity>)

    /**
     * Removes every channel of the playlist, favourites included.
     */
    @Query("DELETE FROM channels WHERE playlistId = :playlistId")
    suspend fun deleteByPlaylist(playlistId: Long)

    /**
     * Counts all rows of the playlist, with no group or favourite filter.
     */
    @Query("SELECT COUNT(*) FROM channels WHERE playlistId = :playlistId")
    suspend fun countChannels(playlistId: Long): Int

    /**
     * Uses the same isFavorite = 1 filter as loadFavoriteChannels.
     */
    @Query("SELECT COUNT(*) FROM channels WHERE playlistId = :playlistId AND isFavorite = 1")
    suspend fun countFavorites(playlistId: Long): Int

    /**
     * Not scoped to a playlist; returns null when the id is absent.
     */
    @Query("SELECT * FROM channels WHERE id = :id")
    suspend fun getChannelById(id: Long): ChannelEntity?

    @Query("SELECT * FROM channels WHERE playlistId = :playlistId AND number = :number LIMIT 1")
    suspend fun getChannelByNumber(playlistId: Long, number: Int): ChannelEntity?

    @Query("SELECT DISTINCT epgId FROM channels WHERE playlistId = :playlistId AND epgId IS NOT NULL AND epgId != ''")
    suspend fun loadChannelEpgs(playlistId: Long): List<String>

    // Backend ids of the favourite channels
    @Query("SELECT backendChannelId FROM channels WHERE playlistId = :playlistId AND isFavorite = 1 AND backendChannelId > 0")
    suspend fun getFavoriteChannels(playlistId: Long): List<Long>

    // Favourites with a sort order come first, in that order; the rest follow by number
    @Query("SELECT * FROM channels WHERE playlistId = :playlistId AND isFavorite = 1 ORDER BY CASE WHEN favSortOrder > 0 THEN favSortOrder ELSE 999999 END ASC, number ASC")
    fun favoritesFlow(playlistId: Long): Flow<List<ChannelEntity>>

    /**
     * Ordered purely by number, with no rowid tiebreak.
     */
    @Query("SELECT * FROM channels WHERE playlistId = :playlistId ORDER BY number ASC")
    fun allPopular(playlistId: Long): Flow<List<ChannelEntity>>

    /**
     * Re-emits on table changes; ties on number have no defined order.
     */
    @Query("SELECT * FROM channels WHERE playlistId = :playlistId AND `group` = :group ORDER BY number ASC")
    fun listFor(playlistId: Long, group: String): Flow<List<ChannelEntity>>

    /**
     * Every channel carrying that group value goes, favourites included.
     */
    @Query("DELETE FROM channels WHERE `group` = :group AND playlistId = :playlistId")
    suspend fun deleteByGroup(playlistId: Long, group: String)

    /**
     * number drives all the number-ordered queries, and nothing prevents duplicates; where queries
     * add it, rowid then breaks the tie.
     */
    @Query("UPDATE channels SET number = :number WHERE id = :channelId")
    suspend fun updateChannelPosition(channelId: Long, number: Int)

    /**
     * In favoritesFlow a value > 0 places the channel by that order; 0 or less sorts it after all
     * ordered favourites, by number.
     */
    @Query("UPDATE channels SET favSortOrder = :favSortOrder WHERE id = :channelId")
    suspend fun updateFavSortOrder(channelId: Long, favSortOrder: Int)

    /**
     * Not scoped to a playlist, and favSortOrder is left untouched.
     */
    @Query("UPDATE channels SET isFavorite = :favorite WHERE id = :channelId")
    suspend fun setFavorite(channelId: Long, favorite: Boolean)

    // Places a group in the category list: every channel of the group gets the same order
    @Query("UPDATE channels SET groupSortOrder = :position WHERE playlistId = :playlistId AND `group` = :group")
    suspend fun updateSortOrder(playlistId: Long, group: String, position: Int)

    /**
     * Changes every row of the playlist carrying that backend id; passing 0 hits all rows without
     * a backend id.
     */
    @Query("UPDATE channels SET `group` = :group WHERE backendChannelId = :backendChannelId AND playlistId = :playlistId")
    suspend fun updateChannelValue(playlistId: Long, backendChannelId: Long, group: String)

    /**
     * Matches rows the same way as updateChannelValue, including the 0 case.
     */
    @Query("UPDATE channels SET isAdult = :isAdult WHERE backendChannelId = :backendChannelId AND playlistId = :playlistId")
    suspend fun updateAdultFlag(playlistId: Long, backendChannelId: Long, isAdult: Boolean)

    // Case-insensitive name match, favourites first, at most 50 rows
    @Query("SELECT * FROM channels WHERE playlistId = :playlistId AND LOWER(name) LIKE '%' || LOWER(:query) || '%' ORDER BY CASE WHEN isFavorite = 1 THEN 0 ELSE 1 END, number ASC LIMIT 50")
    suspend fun searchByName(playlistId: Long, query: String): List<ChannelEntity>
}

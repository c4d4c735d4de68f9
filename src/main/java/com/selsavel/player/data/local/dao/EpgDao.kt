package com.selsavel.player.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selsavel.player.data.local.entity.EpgEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface EpgDao {

    /**
     * Returns at most one row, the earliest program still running or starting after startTime.
     */
    @Query("SELECT * FROM epg WHERE channelId = :channelId AND stopTime > :startTime ORDER BY startTime ASC LIMIT 1")
    suspend fun loadEpgSummary(channelId: String, startTime: Long): List<EpgEntity>

    @Query("DELETE FROM epg WHERE channelId = :channelId")
    suspend fun deleteEpgForChannel(channelId: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEpgPrograms(entries: List<EpgEntity>)

    // Replaces all programs of one channel
    suspend fun refreshEpg(channelId: String, entries: ArrayList<EpgEntity>) {
        deleteEpgForChannel(channelId)
        insertEpgPrograms(entries)
    }

    /**
     * A program counts as current when start <= time < end; a program ending exactly at time is
     * excluded.
     */
    @Query("SELECT * FROM epg WHERE channelId IN (:channelIds) AND startTime <= :time AND stopTime > :time")
    suspend fun loadEpgForChannelsAt(channelIds: List<String>, time: Long): List<EpgEntity>

    // INSERT OR IGNORE
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun cacheEpgEntries(entries: ArrayList<EpgEntity>)

    /**
     * Overlap test: any program that ends after startTime and starts before endTime, including
     * ones cut by either bound.
     */
    @Query("SELECT * FROM epg WHERE channelId = :channelId AND stopTime > :startTime AND startTime < :endTime ORDER BY startTime ASC")
    fun observeEpgNow(startTime: Long, endTime: Long, channelId: String): Flow<List<EpgEntity>>

    @Query("SELECT * FROM epg ORDER BY startTime ASC")
    suspend fun observeEpgPrograms(): List<EpgEntity>

    @Query("SELECT * FROM epg WHERE startTime <= :time AND stopTime > :time")
    suspend fun loadEpgByTime(time: Long): List<EpgEntity>

    // Single program at specific time
    @Query("SELECT * FROM epg WHERE channelId = :channelId AND startTime <= :time AND stopTime > :time ORDER BY startTime DESC LIMIT 1")
    suspend fun loadEpgProgram(channelId: String, time: Long): List<EpgEntity>

    // Matches either the channel name or the channel code
    @Query("SELECT * FROM epg WHERE (channelId = :channelName OR channelId = :channelCode) AND startTime >= :startTime AND startTime <= :endTime ORDER BY startTime ASC")
    suspend fun loadEpgForChannels(channelName: String, channelCode: String, startTime: Long, endTime: Long): List<EpgEntity>

    @Query("SELECT * FROM epg WHERE channelId = :channelId AND startTime > :time ORDER BY startTime ASC LIMIT 1")
    suspend fun loadEpgNext(channelId: String, time: Long): List<EpgEntity>

    @Query("DELETE FROM epg WHERE channelId = :channelId AND stopTime < :time")
    suspend fun deleteEpgBefore(channelId: String, time: Long)

    // Delete expired EPG (times are in milliseconds)
    @Query("DELETE FROM epg WHERE stopTime < strftime('%s', 'now') * 1000")
    suspend fun deleteExpiredEpg()

    @Query("DELETE FROM epg")
    suspend fun deleteAllEpg()

    // Programmes that ended before time (the refresh keeps what the retention reaches)
    @Query("DELETE FROM epg WHERE stopTime < :time")
    suspend fun deleteEpgOlderThan(time: Long)

    @Query("SELECT * FROM epg WHERE channelId = :channelId AND stopTime > :startTime AND startTime < :endTime ORDER BY startTime ASC LIMIT :limit")
    suspend fun loadEpgRange(channelId: String, startTime: Long, endTime: Long, limit: Int): List<EpgEntity>

    @Query("SELECT COUNT(*) FROM epg")
    suspend fun countEpgEntries(): Int

    // The program airing at time: startTime <= time < stopTime
    @Query("SELECT * FROM epg WHERE channelId = :channelId AND startTime <= :time AND stopTime > :time LIMIT 1")
    suspend fun getProgramAt(time: Long, channelId: String): EpgEntity?

    // The first program starting at or after time
    @Query("SELECT * FROM epg WHERE channelId = :channelId AND startTime >= :time ORDER BY startTime ASC LIMIT 1")
    suspend fun nextProgramAfter(time: Long, channelId: String): EpgEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(entries: List<EpgEntity>)

    // The full-text index epg_fts reads the epg table (external content) and is filled anew after a load
    @Query("INSERT INTO epg_fts(epg_fts) VALUES('rebuild')")
    suspend fun rebuildSearchIndex()

    // Programmes whose title or description matches the full-text query (e.g. "news*"), earliest first
    @Query("SELECT epg.* FROM epg JOIN epg_fts ON epg.rowid = epg_fts.docid WHERE epg_fts MATCH :query ORDER BY epg.startTime ASC LIMIT :limit")
    suspend fun searchPrograms(query: String, limit: Int): List<EpgEntity>

}

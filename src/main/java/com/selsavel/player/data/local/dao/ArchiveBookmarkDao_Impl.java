/*
 * Keeps archive bookmarks, each holding a saved position, duration and expiry time for a program
 * on a channel, in the archive_bookmarks table through Room's suspending connection API. Inserts
 * run the shared insert adapter on the writer connection inside a transaction. Lookups, deletes
 * and expiry hand prebuilt DatabaseQuery and DbQuery blocks to DBUtil.performSuspending, which
 * suspends the caller until the block finishes and returns its result through the Continuation.
 */
package com.selsavel.player.data.local.dao;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.selsavel.player.data.local.entity.ArchiveBookmarkEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import unnamed.DatabaseQuery;
import unnamed.DbQuery;

/**
 * Implementation of ArchiveBookmarkDao on Room's connection API.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ArchiveBookmarkDao_Impl implements ArchiveBookmarkDao {
  private final RoomDatabase __db;

  public final EntityInsertAdapter<ArchiveBookmarkEntity> adapter;

  public ArchiveBookmarkDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The statement is INSERT OR REPLACE, so inserting a bookmark that conflicts with a unique
    // constraint deletes the old row and writes this one, making insert an overwrite as well. All
    // seven values are bound without a null check, in the column order of the query.
    this.adapter = new EntityInsertAdapter<ArchiveBookmarkEntity>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `archive_bookmarks` (`channelId`,`programStartTime`,`programTitle`,`positionUtcMs`,`durationMs`,`savedAt`,`expiresAt`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final ArchiveBookmarkEntity entity) {
        statement.bindText(1, entity.channelId);
        statement.bindLong(2, entity.programStartTime);
        statement.bindText(3, entity.programTitle);
        statement.bindLong(4, entity.positionUtcMs);
        statement.bindLong(5, entity.durationMs);
        statement.bindLong(6, entity.savedAt);
        statement.bindLong(7, entity.expiresAt);
      }
    };
  }

  @Override
  public Object insert(final ArchiveBookmarkEntity entity, final Continuation<? super Unit> continuation) {
    // The arguments false, true mean not read-only and inside a transaction, so the insert runs on
    // the writer connection and commits or rolls back as one unit.
    return DBUtil.performSuspending(__db, false, true, (Function1<SQLiteConnection, Unit>) _connection -> {
      adapter.insert(_connection, entity);
      return Unit.INSTANCE;
    }, continuation);
  }

  @Override
  public Object findByChannelAndProgram(final String channelId, final long programStartMs, final Continuation<? super ArchiveBookmarkEntity> continuation) {
    // Read-only with no transaction. The key is the channel id plus the program start in
    // milliseconds, the same pair that delete uses.
    return DBUtil.performSuspending(__db, true, false, new DatabaseQuery(channelId, programStartMs, 2), continuation);
  }

  @Override
  public Object getPending(final long limit, final Continuation<? super List<ArchiveBookmarkEntity>> continuation) {
    // archive_bookmarks has no state column to tell pending bookmarks apart.
    throw new UnsupportedOperationException("archive_bookmarks has no pending state");
  }

  @Override
  public Object markInProgress(final String channelId, final long programStartMs, final Continuation<? super Unit> continuation) {
    // archive_bookmarks has no state column to mark.
    throw new UnsupportedOperationException("archive_bookmarks has no progress state");
  }

  @Override
  public Object delete(final String channelId, final long programStartMs, final Continuation<? super Unit> continuation) {
    return DBUtil.performSuspending(__db, false, true, new DatabaseQuery(channelId, programStartMs, 1), continuation);
  }

  @Override
  public Object getByChannel(final String channelId, final long now, final Continuation<? super List<ArchiveBookmarkEntity>> continuation) {
    // The caller's now value is handed to the block together with the channel id, so the rows
    // returned depend on the time the caller passes in.
    return DBUtil.performSuspending(__db, true, false, new DatabaseQuery(channelId, now, 0), continuation);
  }

  @Override
  public Object deleteExpired(final long now, final Continuation<? super Unit> continuation) {
    // Runs as a transactional write. The only input is the caller's now value, so the caller
    // decides which clock expiry is measured against.
    return DBUtil.performSuspending(__db, false, true, new DbQuery(0, now), continuation);
  }
}

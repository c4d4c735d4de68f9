/*
 * Keeps one output-mode string per channel in audio_output_mode_prefs through Room's suspending
 * connection API. upsert writes through the insert adapter inside a write transaction. The lookup
 * runs a prebuilt DbQuery block on a read-only connection, and the delete runs one as a
 * transactional write.
 */
package com.selsavel.player.data.local.dao;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.selsavel.player.data.local.entity.AudioOutputModePrefEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import unnamed.DbQuery;

/**
 * Implementation of AudioOutputModePrefDao on Room's connection API.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AudioOutputModePrefDao_Impl implements AudioOutputModePrefDao {
  private final RoomDatabase __db;

  public final EntityInsertAdapter<AudioOutputModePrefEntity> adapter;

  public AudioOutputModePrefDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE turns each insert into an upsert: a row that conflicts on a unique
    // constraint is removed and the new row is written. channelId is bound as an integer and mode
    // as text, with no null check.
    this.adapter = new EntityInsertAdapter<AudioOutputModePrefEntity>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `audio_output_mode_prefs` (`channelId`,`mode`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final AudioOutputModePrefEntity entity) {
        statement.bindLong(1, entity.channelId);
        statement.bindText(2, entity.mode);
      }
    };
  }

  @Override
  public Object upsert(final AudioOutputModePrefEntity pref, final Continuation<? super Unit> continuation) {
    // isReadOnly false and inTransaction true. The lambda returns Unit.INSTANCE because the block
    // must produce Kotlin's Unit.
    return DBUtil.performSuspending(__db, false, true, (Function1<SQLiteConnection, Unit>) _connection -> {
      adapter.insert(_connection, pref);
      return Unit.INSTANCE;
    }, continuation);
  }

  @Override
  public Object findByChannelId(final long channelId, final Continuation<? super AudioOutputModePrefEntity> continuation) {
    // The lookup and the delete both pass the channel id as a long alongside a different leading
    // code, 1 here and 2 for the delete.
    return DBUtil.performSuspending(__db, true, false, new DbQuery(1, channelId), continuation);
  }

  @Override
  public Object deleteByChannelId(final long channelId, final Continuation<? super Unit> continuation) {
    return DBUtil.performSuspending(__db, false, true, new DbQuery(2, channelId), continuation);
  }
}

/*
 * Stores each channel's preferred audio track, a language and an optional label, in
 * audio_track_prefs through Room's suspending connection API. upsert runs the insert adapter
 * inside a write transaction. findByChannelId runs a prebuilt DbQuery block on a read-only
 * connection.
 */
package com.selsavel.player.data.local.dao;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.selsavel.player.data.local.entity.AudioTrackPrefEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import unnamed.DbQuery;

/**
 * Implementation of AudioTrackPrefDao on Room's connection API.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AudioTrackPrefDao_Impl implements AudioTrackPrefDao {
  private final RoomDatabase __db;

  public final EntityInsertAdapter<AudioTrackPrefEntity> adapter;

  public AudioTrackPrefDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE makes a repeat save for the same key overwrite the conflicting row instead
    // of failing.
    this.adapter = new EntityInsertAdapter<AudioTrackPrefEntity>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `audio_track_prefs` (`channelId`,`language`,`label`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final AudioTrackPrefEntity entity) {
        statement.bindLong(1, entity.channelId);
        statement.bindText(2, entity.language);
        // label is optional and is stored as SQL NULL when absent. language is bound without any
        // such check.
        if (entity.label == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.label);
        }
      }
    };
  }

  @Override
  public Object upsert(final AudioTrackPrefEntity pref, final Continuation<? super Unit> continuation) {
    // Runs on the writer connection inside a transaction, so the replace happens atomically.
    return DBUtil.performSuspending(__db, false, true, (Function1<SQLiteConnection, Unit>) _connection -> {
      adapter.insert(_connection, pref);
      return Unit.INSTANCE;
    }, continuation);
  }

  @Override
  public Object findByChannelId(final long channelId, final Continuation<? super AudioTrackPrefEntity> continuation) {
    return DBUtil.performSuspending(__db, true, false, new DbQuery(3, channelId), continuation);
  }
}

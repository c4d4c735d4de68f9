/*
 * Persists playlists in the playlists table through Room's suspending connection API. getAll
 * returns a Flow that re-runs its query whenever the playlists table changes. insert returns the
 * row id SQLite assigns, and update and deleteById run as transactional writes matched by id.
 * getById runs a prebuilt DbQuery block on a read-only connection. Both adapters share
 * bindPlaylist, so the column order in their SQL strings and in that method must stay aligned.
 */
package com.selsavel.player.data.local.dao;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.selsavel.player.data.local.entity.PlaylistEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;

import unnamed.DbQuery;

/**
 * Implementation of PlaylistDao on Room's connection API.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PlaylistDao_Impl implements PlaylistDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<PlaylistEntity> __insertAdapterOfPlaylistEntity;

  private final EntityDeleteOrUpdateAdapter<PlaylistEntity> __updateAdapterOfPlaylistEntity;

  public PlaylistDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR ABORT fails with a constraint error when a row conflicts, unlike the channel
    // insert, which replaces the row. nullif turns an id of 0 into NULL so SQLite assigns the next
    // id.
    this.__insertAdapterOfPlaylistEntity = new EntityInsertAdapter<PlaylistEntity>() {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `playlists` (`id`,`name`,`url`,`epgUrl`,`lastUpdated`,`channelCount`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final PlaylistEntity entity) {
        bindPlaylist(statement, entity);
      }
    };
    this.__updateAdapterOfPlaylistEntity = new EntityDeleteOrUpdateAdapter<PlaylistEntity>() {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `playlists` SET `id` = ?,`name` = ?,`url` = ?,`epgUrl` = ?,`lastUpdated` = ?,`channelCount` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final PlaylistEntity entity) {
        bindPlaylist(statement, entity);
        // Index 7 is the WHERE id. bindPlaylist fills indices 1 to 6 and sets the id column to the
        // same value.
        statement.bindLong(7, entity.id);
      }
    };
  }

  private static void bindPlaylist(final SQLiteStatement statement, final PlaylistEntity entity) {
    statement.bindLong(1, entity.id);
    statement.bindText(2, entity.name);
    statement.bindText(3, entity.url);
    // epgUrl is the only column bound as nullable and becomes SQL NULL when absent. name and url
    // are bound without a check.
    if (entity.epgUrl == null) {
      statement.bindNull(4);
    } else {
      statement.bindText(4, entity.epgUrl);
    }
    statement.bindLong(5, entity.lastUpdated);
    statement.bindLong(6, entity.channelCount);
  }

  @Override
  public Flow<List<PlaylistEntity>> getAll() {
    final String _sql = "SELECT * FROM playlists ORDER BY id ASC";
    // Only the playlists table is watched, so writes to other tables such as channels do not
    // re-emit this list.
    return FlowUtil.createFlow(__db, false, new String[] {"playlists"}, (Function1<SQLiteConnection, List<PlaylistEntity>>) _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Indices are resolved once per run, before stepping, because every row has the same
        // columns.
        final int _id = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _url = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _epgUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "epgUrl");
        final int _lastUpdated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastUpdated");
        final int _channelCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "channelCount");
        final List<PlaylistEntity> _result = new ArrayList<>();
        while (_stmt.step()) {
          // channelCount is narrowed from long to int and comes from the stored column, not from a
          // count of channel rows.
          _result.add(new PlaylistEntity(_stmt.getLong(_id), _stmt.getText(_name), _stmt.getText(_url),
              _stmt.isNull(_epgUrl) ? null : _stmt.getText(_epgUrl), _stmt.getLong(_lastUpdated),
              (int) _stmt.getLong(_channelCount)));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Object insert(final PlaylistEntity playlist, final Continuation<? super Long> continuation) {
    // insertAndReturnId yields the new row's id, such as the id SQLite chose when the entity
    // carried 0. A conflict throws instead of returning an id.
    return DBUtil.performSuspending(__db, false, true, (Function1<SQLiteConnection, Long>) _connection ->
        __insertAdapterOfPlaylistEntity.insertAndReturnId(_connection, playlist), continuation);
  }

  @Override
  public Object update(final PlaylistEntity playlist, final Continuation<? super Unit> continuation) {
    return DBUtil.performSuspending(__db, false, true, (Function1<SQLiteConnection, Unit>) _connection -> {
      // Rows are matched by the entity's id; an id with no matching row updates nothing.
      __updateAdapterOfPlaylistEntity.handle(_connection, playlist);
      return Unit.INSTANCE;
    }, continuation);
  }

  @Override
  public Object deleteById(final long id, final Continuation<? super Unit> continuation) {
    return DBUtil.performSuspending(__db, false, true, (Function1<SQLiteConnection, Unit>) _connection -> {
      final SQLiteStatement _stmt = _connection.prepare("DELETE FROM playlists WHERE id = ?");
      try {
        _stmt.bindLong(1, id);
        // Deleting an id that does not exist is not an error; the statement simply changes no
        // rows.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, continuation);
  }

  @Override
  public Object getById(final long id, final Continuation<? super PlaylistEntity> continuation) {
    // Unlike getAll, this returns a single result and does not keep observing changes.
    return DBUtil.performSuspending(__db, true, false, new DbQuery(15, id), continuation);
  }
}

/*
 * Runs the queries for the program_timers table through Room's suspending connection API. Each
 * suspending call hands a block to read, which uses a read-only connection, or to write, which
 * uses a writable one inside a transaction, and the block's result comes back through the
 * continuation. Inserts go through the one adapter built in the constructor. Most lookups and
 * deletes pass their arguments to query objects picked by a kind number, while getByChannel and
 * deleteByChannel carry their SQL inline. getByChannel alone returns a Flow, which runs its query
 * again whenever program_timers changes.
 */
package com.selsavel.player.data.local.dao;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.selsavel.player.data.local.entity.TimerEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;

import unnamed.DatabaseQuery;
import unnamed.DbQuery;
import unnamed.EpgTimerQuery;

/**
 * Implementation of TimerDao on Room's connection API.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TimerDao_Impl implements TimerDao {
  // The database that every block below runs on, through DBUtil or FlowUtil.
  private final RoomDatabase __db;

  // Built once and used by insert for every row; it prepares the statement from createQuery and
  // fills it through bind.
  public final EntityInsertAdapter<TimerEntity> adapter;

  public TimerDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.adapter = new EntityInsertAdapter<TimerEntity>() {
      @Override
      protected String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL, so a timer that has no id yet is stored as a new
        // row, while OR REPLACE makes a non-zero id that exists already overwrite that row.
        return "INSERT OR REPLACE INTO `program_timers` (`id`,`channelId`,`channelName`,`channelNumber`,`streamUrl`,`programTitle`,`startTime`,`stopTime`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final TimerEntity entity) {
        // The positions 1 to 9 follow the column list in createQuery one for one; reordering
        // either side alone would put values into the wrong columns.
        statement.bindLong(1, entity.id);
        statement.bindText(2, entity.channelId);
        statement.bindText(3, entity.channelName);
        statement.bindLong(4, entity.channelNumber);
        statement.bindText(5, entity.streamUrl);
        statement.bindText(6, entity.programTitle);
        statement.bindLong(7, entity.startTime);
        statement.bindLong(8, entity.stopTime);
        statement.bindLong(9, entity.createdAt);
      }
    };
  }

  private Object read(final Function1 block, final Continuation continuation) {
    // The flags are isReadOnly true and inTransaction false: a plain read with no transaction
    // around it.
    return DBUtil.performSuspending(__db, true, false, block, continuation);
  }

  private Object write(final Function1 block, final Continuation continuation) {
    // The flags are isReadOnly false and inTransaction true, so every write block runs as a single
    // transaction.
    return DBUtil.performSuspending(__db, false, true, block, continuation);
  }

  @Override
  public Object findByChannelAndProgram(final String channelId, final long startTime, final Continuation<? super TimerEntity> continuation) {
    // Read of kind 11 with the channel id and start time; deleteByChannelAndProgram passes the
    // same pair under kind 10.
    return read(new DatabaseQuery(channelId, startTime, 11), continuation);
  }

  @Override
  public Object insert(final TimerEntity timer, final Continuation<? super Long> continuation) {
    // insertAndReturnId gives the row id of the stored row, which for an id of 0 is the new id
    // SQLite assigned.
    return write((Function1<SQLiteConnection, Long>) _connection -> adapter.insertAndReturnId(_connection, timer), continuation);
  }

  @Override
  public Object deleteByChannelAndProgram(final String channelId, final long startTime, final Continuation<? super Unit> continuation) {
    return write(new DatabaseQuery(channelId, startTime, 10), continuation);
  }

  @Override
  public Object deleteById(final long id, final Continuation<? super Unit> continuation) {
    return write(new DbQuery(17, id), continuation);
  }

  @Override
  public Object findById(final long now, final Continuation<? super Integer> continuation) {
    // A read of kind 20 with the value passed as now, answering with an Integer.
    return read(new DbQuery(20, now), continuation);
  }

  @Override
  public Object updateSchedule(final long startTime, final long stopTime, final String channelId, final Continuation<? super List<TimerEntity>> continuation) {
    // Overlap: an existing timer starts before this one stops and stops after it starts.
    return read(new EpgTimerQuery(stopTime, startTime, channelId), continuation);
  }

  @Override
  public Flow<List<TimerEntity>> getByChannel(final long channelId) {
    // Rows come back ordered by start time, earliest first.
    final String _sql = "SELECT * FROM program_timers WHERE channelId = ? ORDER BY startTime ASC";
    // The table name tells the Flow which table's changes re-run this block; inTransaction is
    // false.
    return FlowUtil.createFlow(__db, false, new String[] {"program_timers"}, (Function1<SQLiteConnection, List<TimerEntity>>) _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindLong(1, channelId);
        // Columns are looked up by name before the first step, so the order of SELECT * does not
        // matter; a missing column throws here.
        final int _id = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _channelId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "channelId");
        final int _channelName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "channelName");
        final int _channelNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "channelNumber");
        final int _streamUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "streamUrl");
        final int _programTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "programTitle");
        final int _startTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "startTime");
        final int _stopTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stopTime");
        final int _createdAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
        // No matching rows give an empty list, not null.
        final List<TimerEntity> _result = new ArrayList<>();
        while (_stmt.step()) {
          // channelNumber is stored as a long and cast back to int here.
          _result.add(new TimerEntity(_stmt.getLong(_id), _stmt.getText(_channelId), _stmt.getText(_channelName),
              (int) _stmt.getLong(_channelNumber), _stmt.getText(_streamUrl), _stmt.getText(_programTitle),
              _stmt.getLong(_startTime), _stmt.getLong(_stopTime), _stmt.getLong(_createdAt)));
        }
        return _result;
      } finally {
        // The statement is closed in finally, so a failure while mapping a row does not leave it
        // open.
        _stmt.close();
      }
    });
  }

  @Override
  public Object getNextAfter(final long nowMs, final Continuation<? super List<TimerEntity>> continuation) {
    // A read of kind 19 with the given time, answering with a list of timers.
    return read(new DbQuery(19, nowMs), continuation);
  }

  @Override
  public Object deleteByChannel(final long channelId, final Continuation<? super Unit> continuation) {
    return write((Function1<SQLiteConnection, Unit>) _connection -> {
      final SQLiteStatement _stmt = _connection.prepare("DELETE FROM program_timers WHERE channelId = ?");
      try {
        _stmt.bindLong(1, channelId);
        // A single step runs the DELETE; the number of deleted rows is not returned.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, continuation);
  }

  @Override
  public Object deleteExpired(final long now, final Continuation<? super Unit> continuation) {
    // A write of kind 18 with the given time.
    return write(new DbQuery(18, now), continuation);
  }
}

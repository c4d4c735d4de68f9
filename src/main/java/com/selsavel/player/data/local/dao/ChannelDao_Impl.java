/*
 * Reads and writes the channels table through Room's suspending connection API, almost always
 * scoped to one playlist. Most queries are built from three factories, listQuery, singleQuery and
 * writeQuery, which bind arguments with bindAll and map rows with readChannel. The resulting
 * blocks go to read (read-only, no transaction), write (writer connection inside a transaction) or
 * flow (a Flow that re-runs when channels changes). Whole-entity inserts and updates use two
 * adapters that share bindChannel, and the remaining methods hand prebuilt blocks from the unnamed
 * package to the same three helpers.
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

import com.selsavel.player.data.local.entity.ChannelEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;

import unnamed.AdultFlagUpdater;
import unnamed.CategoryRow;
import unnamed.ChannelDaoOperation;
import unnamed.DatabaseQuery;
import unnamed.DbQuery;
import unnamed.EpgTimerQuery;

/**
 * Implementation of ChannelDao on Room's connection API.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelDao_Impl implements ChannelDao {
  // The database that every helper below runs against; read, write and flow all pass it to Room's
  // utilities.
  private final RoomDatabase __db;

  public final EntityInsertAdapter<ChannelEntity> insertAdapter;

  public final EntityDeleteOrUpdateAdapter<ChannelEntity> updateAdapter;

  public ChannelDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns an id of 0 into NULL, so a channel that was never stored gets a new id
    // from SQLite, while a nonzero id targets that row. INSERT OR REPLACE then deletes any row
    // that conflicts on a unique constraint and writes the new one. For example, inserting id 42
    // again replaces row 42 instead of failing.
    this.insertAdapter = new EntityInsertAdapter<ChannelEntity>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `channels` (`id`,`playlistId`,`number`,`name`,`logoUrl`,`streamUrl`,`group`,`epgId`,`catchupType`,`catchupSource`,`catchupDays`,`userAgent`,`referrer`,`drmLicenseUrl`,`isFavorite`,`backendChannelId`,`isAdult`,`groupSortOrder`,`favSortOrder`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final ChannelEntity entity) {
        bindChannel(statement, entity);
      }
    };
    // UPDATE OR ABORT aborts the statement on a constraint conflict. An entity whose id matches no
    // row changes nothing.
    this.updateAdapter = new EntityDeleteOrUpdateAdapter<ChannelEntity>() {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `channels` SET `id` = ?,`playlistId` = ?,`number` = ?,`name` = ?,`logoUrl` = ?,`streamUrl` = ?,`group` = ?,`epgId` = ?,`catchupType` = ?,`catchupSource` = ?,`catchupDays` = ?,`userAgent` = ?,`referrer` = ?,`drmLicenseUrl` = ?,`isFavorite` = ?,`backendChannelId` = ?,`isAdult` = ?,`groupSortOrder` = ?,`favSortOrder` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final ChannelEntity entity) {
        bindChannel(statement, entity);
        // Parameter 20 is the WHERE id. The first 19 come from bindChannel, which also sets the id
        // column to the same value.
        statement.bindLong(20, entity.id);
      }
    };
  }

  // Binds the 19 columns in the exact order that both adapter queries list them, so adding a
  // column means changing the two SQL strings, this method and readChannel together. Booleans
  // become 1 or 0, nullable text goes through bindNullableText, and name, streamUrl and group are
  // bound without a null check.
  private static void bindChannel(final SQLiteStatement statement, final ChannelEntity entity) {
    statement.bindLong(1, entity.id);
    statement.bindLong(2, entity.playlistId);
    statement.bindLong(3, entity.number);
    statement.bindText(4, entity.name);
    bindNullableText(statement, 5, entity.logoUrl);
    statement.bindText(6, entity.streamUrl);
    statement.bindText(7, entity.group);
    bindNullableText(statement, 8, entity.epgId);
    bindNullableText(statement, 9, entity.catchupType);
    bindNullableText(statement, 10, entity.catchupSource);
    statement.bindLong(11, entity.catchupDays);
    bindNullableText(statement, 12, entity.userAgent);
    bindNullableText(statement, 13, entity.referrer);
    bindNullableText(statement, 14, entity.drmLicenseUrl);
    statement.bindLong(15, entity.isFavorite ? 1 : 0);
    statement.bindLong(16, entity.backendChannelId);
    statement.bindLong(17, entity.isAdult ? 1 : 0);
    statement.bindLong(18, entity.groupSortOrder);
    statement.bindLong(19, entity.favSortOrder);
  }

  // Stores a Java null as SQL NULL instead of passing it to bindText.
  private static void bindNullableText(final SQLiteStatement statement, final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindText(index, value);
    }
  }

  /**
   * Binds the arguments in order: Long, Integer, Boolean (as 0/1) and String values.
   */
  private static void bindAll(final SQLiteStatement statement, final Object... args) {
    // Statement parameters are 1-based, hence i + 1: the first vararg fills the first ?.
    for (int i = 0; i < args.length; i++) {
      final Object arg = args[i];
      // Boolean is not a Number, so it needs its own branch. true binds as 1 and false as 0,
      // matching how isFavorite and isAdult are stored.
      if (arg instanceof Boolean) {
        statement.bindLong(i + 1, ((Boolean) arg) ? 1 : 0);
      } else if (arg instanceof Number) {
        // Long and Integer both land here and bind as 64-bit integers, so an int offset or limit
        // and a long id are handled the same way.
        statement.bindLong(i + 1, ((Number) arg).longValue());
      } else if (arg == null) {
        statement.bindNull(i + 1);
      } else {
        // Any other type is cast to String. A non-String argument throws ClassCastException when
        // the block runs, not when it is built.
        statement.bindText(i + 1, (String) arg);
      }
    }
  }

  // Column indices are looked up by name on every call, so this mapper works with both the COLUMNS
  // select and SELECT * results. It throws if any of the 19 columns is missing from the result. It
  // reads only the current row, so the caller must already have stepped onto a row.
  private static ChannelEntity readChannel(final SQLiteStatement _stmt) {
    final int _id = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
    final int _playlistId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "playlistId");
    final int _number = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number");
    final int _name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
    final int _logoUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "logoUrl");
    final int _streamUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "streamUrl");
    final int _group = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "group");
    final int _epgId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "epgId");
    final int _catchupType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "catchupType");
    final int _catchupSource = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "catchupSource");
    final int _catchupDays = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "catchupDays");
    final int _userAgent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userAgent");
    final int _referrer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "referrer");
    final int _drmLicenseUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "drmLicenseUrl");
    final int _isFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFavorite");
    final int _backendChannelId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "backendChannelId");
    final int _isAdult = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAdult");
    final int _groupSortOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupSortOrder");
    final int _favSortOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "favSortOrder");
    // number, catchupDays and the two sort orders are narrowed from long to int. Booleans are true
    // for any nonzero value. Nullable text columns are checked with isNull before they are read.
    return new ChannelEntity(_stmt.getLong(_id), _stmt.getLong(_playlistId), (int) _stmt.getLong(_number),
        _stmt.getText(_name), _stmt.isNull(_logoUrl) ? null : _stmt.getText(_logoUrl), _stmt.getText(_streamUrl),
        _stmt.getText(_group), _stmt.isNull(_epgId) ? null : _stmt.getText(_epgId),
        _stmt.isNull(_catchupType) ? null : _stmt.getText(_catchupType),
        _stmt.isNull(_catchupSource) ? null : _stmt.getText(_catchupSource), (int) _stmt.getLong(_catchupDays),
        _stmt.isNull(_userAgent) ? null : _stmt.getText(_userAgent),
        _stmt.isNull(_referrer) ? null : _stmt.getText(_referrer),
        _stmt.isNull(_drmLicenseUrl) ? null : _stmt.getText(_drmLicenseUrl), _stmt.getLong(_isFavorite) != 0,
        _stmt.getLong(_backendChannelId), _stmt.getLong(_isAdult) != 0, (int) _stmt.getLong(_groupSortOrder),
        (int) _stmt.getLong(_favSortOrder));
  }

  // Returns a block rather than a result: the SQL and arguments are captured and only run when
  // read or flow invokes the block with a connection. Every row is mapped, and a query with no
  // matches yields an empty list.
  private static Function1<SQLiteConnection, List<ChannelEntity>> listQuery(final String _sql, final Object... args) {
    return _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        bindAll(_stmt, args);
        final List<ChannelEntity> _result = new ArrayList<>();
        while (_stmt.step()) {
          _result.add(readChannel(_stmt));
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when binding or mapping throws.
        _stmt.close();
      }
    };
  }

  private static Function1<SQLiteConnection, ChannelEntity> singleQuery(final String _sql, final Object... args) {
    return _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        bindAll(_stmt, args);
        // Only the first row is read. When nothing matches, the result is null, and a Flow built
        // on this block emits null.
        return _stmt.step() ? readChannel(_stmt) : null;
      } finally {
        _stmt.close();
      }
    };
  }

  private static Function1<SQLiteConnection, Object> writeQuery(final String _sql, final Object... args) {
    return _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        bindAll(_stmt, args);
        // A single step executes the UPDATE or DELETE; there is no result row to read.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    };
  }

  // isReadOnly true and inTransaction false: the block runs on a reader connection without a
  // transaction.
  private Object read(final Function1 block, final Continuation continuation) {
    return DBUtil.performSuspending(__db, true, false, block, continuation);
  }

  // isReadOnly false and inTransaction true: the block gets the writer connection, and its changes
  // commit together or roll back if it throws.
  private Object write(final Function1 block, final Continuation continuation) {
    return DBUtil.performSuspending(__db, false, true, block, continuation);
  }

  // The Flow re-runs the block whenever Room invalidates the channels table, so collectors see
  // fresh results after any write to it. Only that one table is watched.
  private Flow flow(final Function1 block) {
    return FlowUtil.createFlow(__db, false, new String[] {"channels"}, block);
  }

  // The string ends with a space so a WHERE clause can be appended directly. number and group are
  // backquoted so they are read as column names, because GROUP is an SQL keyword.
  private static final String COLUMNS = "SELECT id, playlistId, `number`, name, logoUrl, streamUrl, `group`, epgId, catchupType, catchupSource, catchupDays, userAgent, referrer, drmLicenseUrl, isFavorite, backendChannelId, isAdult, groupSortOrder, favSortOrder FROM channels ";

  @Override
  public Flow<List<ChannelEntity>> observeChannels(final long playlistId) {
    // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
    return flow(listQuery(COLUMNS + "WHERE playlistId = ?", playlistId));
  }

  @Override
  public Flow<ChannelEntity> observeChannelByName(final long playlistId, final String name) {
    // Emits null while the playlist has no channel with that name, and the matching row once one
    // exists.
    return flow(singleQuery(COLUMNS + "WHERE playlistId = ? AND name = ? LIMIT 1", playlistId, name));
  }

  @Override
  public Object loadChannelsPage(final long playlistId, final int offset, final Continuation<? super List<ChannelEntity>> continuation) {
    // Each page holds 50 rows; for example, offset 100 returns the 101st to 150th channels by
    // number. Ties on number are left to SQLite here, whereas loadChannelsPageFiltered adds rowid
    // as a second key.
    return read(listQuery("SELECT * FROM channels WHERE playlistId = ? ORDER BY `number` ASC LIMIT 50 OFFSET ?", playlistId, offset), continuation);
  }

  @Override
  public Object loadChannelList(final long playlistId, final Continuation<? super List<ChannelEntity>> continuation) {
    // rowid as the second sort key keeps channels that share a number in insertion order, so
    // repeated loads return the same order.
    return read(listQuery("SELECT * FROM channels WHERE playlistId = ? ORDER BY `number` ASC, rowid ASC", playlistId), continuation);
  }

  @Override
  public Object syncChannels(final long playlistId, final ArrayList<ChannelEntity> channels, final Continuation<? super Unit> continuation) {
    // Runs the interface's default syncChannels body inside one database transaction, so its
    // database work commits or rolls back as a unit.
    return DBUtil.performInTransactionSuspending(__db,
        (Function1<Continuation<? super Unit>, Object>) __cont -> ChannelDao.DefaultImpls.syncChannels(ChannelDao_Impl.this, playlistId, channels, __cont),
        continuation);
  }

  @Override
  public Object fetchChannelsForPlaylist(final long playlistId, final Continuation<? super List<ChannelEntity>> continuation) {
    return read(listQuery("SELECT * FROM channels WHERE playlistId = ?", playlistId), continuation);
  }

  @Override
  public Object updateChannel(final ChannelEntity channel, final Continuation<? super Unit> continuation) {
    return write(_connection -> {
      updateAdapter.handle((SQLiteConnection) _connection, channel);
      return Unit.INSTANCE;
    }, continuation);
  }

  @Override
  public Object deleteChannelsByIds(final List<Long> ids, final Continuation<? super Unit> continuation) {
    // Builds one placeholder per id; for example, three ids give DELETE FROM channels WHERE id IN
    // (?,?,?). Each id counts against SQLite's limit on bound parameters.
    final StringBuilder _sql = new StringBuilder("DELETE FROM channels WHERE id IN (");
    for (int i = 0; i < ids.size(); i++) {
      _sql.append(i == 0 ? "?" : ",?");
    }
    _sql.append(")");
    // toArray yields Long objects, which bindAll binds through its Number branch in list order.
    return write(writeQuery(_sql.toString(), ids.toArray()), continuation);
  }

  @Override
  public Object loadChannelGroups(final long playlistId, final Continuation<? super List<CategoryRow>> continuation) {
    return read(new DbQuery(4, playlistId), continuation);
  }

  @Override
  public Object setChannelGroup(final long playlistId, final long channelId, final String group, final Continuation<? super Unit> continuation) {
    return write(writeQuery("UPDATE channels SET `group` = ? WHERE playlistId = ? AND id = ?", group, playlistId, channelId), continuation);
  }

  @Override
  public Object loadChannelIds(final long playlistId, final Continuation<? super List<Long>> continuation) {
    // Only one column is selected, so the id is read by position 0 instead of by name.
    return read((Function1<SQLiteConnection, List<Long>>) _connection -> {
      final SQLiteStatement _stmt = _connection.prepare("SELECT id FROM channels WHERE playlistId = ?");
      try {
        _stmt.bindLong(1, playlistId);
        final List<Long> _result = new ArrayList<>();
        while (_stmt.step()) {
          _result.add(_stmt.getLong(0));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, continuation);
  }

  @Override
  public Object findChannelByNumber(final long playlistId, final int number, final Continuation<? super ChannelEntity> continuation) {
    return read(singleQuery("SELECT * FROM channels WHERE playlistId = ? AND `number` = ? LIMIT 1", playlistId, number), continuation);
  }

  @Override
  public Object findChannelById(final long playlistId, final long channelId, final Continuation<? super ChannelEntity> continuation) {
    return read(singleQuery("SELECT * FROM channels WHERE playlistId = ? AND id = ? LIMIT 1", playlistId, channelId), continuation);
  }

  @Override
  public Object findChannelByName(final long playlistId, final String name, final Continuation<? super ChannelEntity> continuation) {
    return read(singleQuery("SELECT * FROM channels WHERE playlistId = ? AND name = ? LIMIT 1", playlistId, name), continuation);
  }

  @Override
  public Object loadFavoriteChannels(final long playlistId, final Continuation<? super List<ChannelEntity>> continuation) {
    // Favorites sort by favSortOrder, and channels with the same value fall back to name order.
    return read(listQuery("SELECT * FROM channels WHERE playlistId = ? AND isFavorite = 1 ORDER BY favSortOrder, name ASC", playlistId), continuation);
  }

  @Override
  public Flow<ChannelEntity> observeChannel(final long channelId) {
    return flow(singleQuery(COLUMNS + "WHERE id = ? LIMIT 1", channelId));
  }

  @Override
  public Object setChannelsFavorite(final long playlistId, final boolean favorite, final Continuation<? super Unit> continuation) {
    // Sets or clears the favorite flag for every channel in the playlist at once; favorite binds
    // as 1 or 0.
    return write(writeQuery("UPDATE channels SET isFavorite = ? WHERE playlistId = ?", favorite, playlistId), continuation);
  }

  @Override
  public Object loadChannelsByGroup(final long playlistId, final String group, final Continuation<? super List<ChannelEntity>> continuation) {
    return read(listQuery("SELECT * FROM channels WHERE playlistId = ? AND `group` = ? ORDER BY `number` ASC, rowid ASC", playlistId, group), continuation);
  }

  @Override
  public Object searchChannels(final long playlistId, final String query, final int limit, final Continuation<? super List<ChannelEntity>> continuation) {
    // The search term is wrapped in % wildcards for a substring match, so news finds a channel
    // named World News. SQLite's LIKE ignores ASCII case by default, and any % or _ inside the
    // term also acts as a wildcard. Results are ordered by number and capped at limit.
    return read(listQuery("SELECT * FROM channels WHERE playlistId = ? AND name LIKE '%' || ? || '%' ORDER BY `number` ASC LIMIT ?", playlistId, query, limit), continuation);
  }

  @Override
  public Object loadChannelsPageFiltered(final long playlistId, final int offset, final Continuation<? super List<ChannelEntity>> continuation) {
    // Uses the same 50-row paging as loadChannelsPage, with rowid added so channels with equal
    // numbers keep a stable order across pages.
    return read(listQuery("SELECT * FROM channels WHERE playlistId = ? ORDER BY `number` ASC, rowid ASC LIMIT 50 OFFSET ?", playlistId, offset), continuation);
  }

  @Override
  public Object setChannelFavorite(final long playlistId, final long channelId, final boolean favorite, final Continuation<? super Unit> continuation) {
    return write(writeQuery("UPDATE channels SET isFavorite = ? WHERE playlistId = ? AND id = ?", favorite, playlistId, channelId), continuation);
  }

  @Override
  public Object loadChannels(final long playlistId, final Continuation<? super List<ChannelEntity>> continuation) {
    return read(listQuery("SELECT * FROM channels WHERE playlistId = ? ORDER BY `number` ASC, rowid ASC", playlistId), continuation);
  }

  @Override
  public Object insertChannels(final List<ChannelEntity> channels, final Continuation<? super Unit> continuation) {
    return write(_connection -> {
      // Each entity in the list goes through insertAdapter with its replace behaviour, all inside
      // one write transaction, so a failure partway through leaves none of the list stored.
      insertAdapter.insert((SQLiteConnection) _connection, channels);
      return Unit.INSTANCE;
    }, continuation);
  }

  @Override
  public Object loadChannelsSorted(final long playlistId, final Continuation<? super List<ChannelEntity>> continuation) {
    return read(listQuery("SELECT * FROM channels WHERE playlistId = ? ORDER BY `number` ASC, rowid ASC", playlistId), continuation);
  }

  @Override
  public Object insertAll(final List<ChannelEntity> channels, final Continuation<? super Unit> continuation) {
    // Delegates to insertChannels, so it has the same transaction and replace behaviour.
    return insertChannels(channels, continuation);
  }

  @Override
  public Object deleteByPlaylist(final long playlistId, final Continuation<? super Unit> continuation) {
    return write(writeQuery("DELETE FROM channels WHERE playlistId = ?", playlistId), continuation);
  }

  @Override
  public Object countChannels(final long playlistId, final Continuation<? super Integer> continuation) {
    // This method and most of those below hand prebuilt blocks from the unnamed package to read,
    // write or flow. Arguments must follow each constructor's own order; for example,
    // ChannelDaoOperation takes number before playlistId.
    return read(new DbQuery(5, playlistId), continuation);
  }

  @Override
  public Object countFavorites(final long playlistId, final Continuation<? super Integer> continuation) {
    return read(new DbQuery(6, playlistId), continuation);
  }

  @Override
  public Object getChannelById(final long id, final Continuation<? super ChannelEntity> continuation) {
    return read(new DbQuery(7, id), continuation);
  }

  @Override
  public Object getChannelByNumber(final long playlistId, final int number, final Continuation<? super ChannelEntity> continuation) {
    return read(new ChannelDaoOperation(number, playlistId), continuation);
  }

  @Override
  public Object loadChannelEpgs(final long playlistId, final Continuation<? super List<String>> continuation) {
    return read(new DbQuery(11, playlistId), continuation);
  }

  @Override
  public Object getFavoriteChannels(final long playlistId, final Continuation<? super List<Long>> continuation) {
    return read(new DbQuery(9, playlistId), continuation);
  }

  @Override
  public Flow<List<ChannelEntity>> favoritesFlow(final long playlistId) {
    return flow(new DbQuery(10, playlistId));
  }

  @Override
  public Flow<List<ChannelEntity>> allPopular(final long playlistId) {
    return flow(new DbQuery(8, playlistId));
  }

  @Override
  public Flow<List<ChannelEntity>> listFor(final long playlistId, final String group) {
    return flow(new DatabaseQuery(group, playlistId, 4));
  }

  @Override
  public Object deleteByGroup(final long playlistId, final String group, final Continuation<? super Unit> continuation) {
    return write(new DatabaseQuery(group, playlistId, 5), continuation);
  }

  @Override
  public Object updateChannelPosition(final long channelId, final int number, final Continuation<? super Unit> continuation) {
    // This method and updateFavSortOrder both build a ChannelDaoOperation with the value first and
    // the channel id last. Only the middle number differs: 0 here and 2 there.
    return write(new ChannelDaoOperation(number, 0, channelId), continuation);
  }

  @Override
  public Object updateFavSortOrder(final long channelId, final int favSortOrder, final Continuation<? super Unit> continuation) {
    return write(new ChannelDaoOperation(favSortOrder, 2, channelId), continuation);
  }

  @Override
  public Object setFavorite(final long channelId, final boolean favorite, final Continuation<? super Unit> continuation) {
    // Unlike setChannelFavorite, this matches on id alone, without the playlist condition.
    return write(writeQuery("UPDATE channels SET isFavorite = ? WHERE id = ?", favorite, channelId), continuation);
  }

  @Override
  public Object updateSortOrder(final long playlistId, final String group, final int position, final Continuation<? super Unit> continuation) {
    // Every channel in the group gets the same groupSortOrder; for example, position 3 is written
    // to all of them, so the value orders whole groups.
    return write(writeQuery("UPDATE channels SET groupSortOrder = ? WHERE playlistId = ? AND `group` = ?", position, playlistId, group), continuation);
  }

  @Override
  public Object updateChannelValue(final long playlistId, final long backendChannelId, final String group, final Continuation<? super Unit> continuation) {
    return write(new EpgTimerQuery(0, backendChannelId, playlistId, group), continuation);
  }

  @Override
  public Object updateAdultFlag(final long playlistId, final long backendChannelId, final boolean isAdult, final Continuation<? super Unit> continuation) {
    // The constructor takes isAdult first and then backendChannelId and playlistId, unlike this
    // method's parameter order. Swapping the two longs would still compile but would update the
    // wrong rows.
    return write(new AdultFlagUpdater(isAdult, backendChannelId, playlistId), continuation);
  }

  @Override
  public Object searchByName(final long playlistId, final String query, final Continuation<? super List<ChannelEntity>> continuation) {
    return read(new DatabaseQuery(playlistId, query, 3), continuation);
  }
}

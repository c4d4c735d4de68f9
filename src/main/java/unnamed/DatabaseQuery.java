/*
 * Runs one of twelve fixed SQL statements on an androidx SQLiteConnection, chosen by kind, across
 * the archive_bookmarks, channels, epg and program_timers tables. A caller builds the object with
 * a text key and a long key, then passes the connection to apply. apply prepares the statement,
 * binds the two keys, steps it and maps the rows to entity objects. List queries return an
 * ArrayList, which is empty when nothing matches; single-row lookups return one entity or null;
 * deletes return UnitResult.INSTANCE. Each prepared statement is closed in a finally block, and
 * any Throwable leaves apply through rethrow.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.selsavel.player.data.local.entity.ArchiveBookmarkEntity;
import com.selsavel.player.data.local.entity.ChannelEntity;
import com.selsavel.player.data.local.entity.EpgEntity;
import com.selsavel.player.data.local.entity.TimerEntity;

import java.util.ArrayList;

public final class DatabaseQuery implements ConnectionFunction {
	/**
	 * Selects the statement in apply: 0 to 10 each pick a specific case, and every other value,
	 * including 11 and negatives, falls to the default program_timers lookup.
	 */
	public final int kind;
	/**
	 * Bound as the text parameter: a channelId in the bookmark, EPG and timer statements, the
	 * search substring in case 3, and the group name in cases 4 and 5.
	 */
	public final String text;
	/**
	 * Bound as the integer parameter: an expiry cutoff in case 0, a programStartTime or startTime
	 * key in cases 1, 2, 10 and default, a playlistId in cases 3 to 5, and a time instant in cases
	 * 6 to 9.
	 */
	public final long value;

	/**
	 * Both constructors set the same three fields and differ only in parameter order, so callers
	 * can pass (text, value, kind) or (value, text, kind).
	 */
	public DatabaseQuery(String str, long j, int i) {
		this.kind = i;
		this.text = str;
		this.value = j;
	}

	public DatabaseQuery(long j, String str, int i) {
		this.kind = i;
		this.value = j;
		this.text = str;
	}

	/**
	 * Expects obj to be a SQLiteConnection: any other type fails the cast with ClassCastException,
	 * and null fails at getClass(). The connection stays with the caller; only the statement
	 * prepared here is closed.
	 */
	@Override
	public final Object apply(Object obj) {
		String str;
		String str2;
		String str3;
		String str4;
		String str5;
		String str6;
		String str7;
		String str8;
		String str9;
		String str10;
		String str11;
		String str12;
		String str13;
		String str14;
		String str15;
		String str16;
		String str17;
		String str18;
		String str19;
		String str20;
		String str21;
		String str22;
		String str23;
		EpgEntity epgEntity;
		String str24;
		String str25;
		String str26;
		EpgEntity epgEntity3;
		// Every case sits inside this try, so any Throwable from prepare, bind, step or close is
		// passed to rethrow and propagates as the same object.
		try {
			switch (this.kind) {
				case 0:
					SQLiteConnection _connection = (SQLiteConnection) obj;
					// Fails fast with NullPointerException when no connection was passed; each
					// case repeats this check.
					_connection.getClass();
					// Returns the bookmarks of one channel that are still valid after the cutoff:
					// with value 1000, a row with expiresAt 1000 is excluded and a row with 1001
					// is kept.
					String _sql = "SELECT * FROM archive_bookmarks WHERE channelId = ? AND expiresAt > ?";
					SQLiteStatement _stmt = _connection.prepare(_sql);
					try {
						_stmt.bindText(1, this.text);
						_stmt.bindLong(2, this.value);
						// Each column's position is resolved by name once per statement, before
						// any row is read, so the loop only does indexed reads whatever column
						// order SELECT * yields.
						int _columnIndexOfChannelId = DbUtils.columnIndex(_stmt, "channelId");
						int _columnIndexOfProgramStartTime = DbUtils.columnIndex(_stmt, "programStartTime");
						int _columnIndexOfProgramTitle = DbUtils.columnIndex(_stmt, "programTitle");
						int _columnIndexOfPositionUtcMs = DbUtils.columnIndex(_stmt, "positionUtcMs");
						int _columnIndexOfDurationMs = DbUtils.columnIndex(_stmt, "durationMs");
						int _columnIndexOfSavedAt = DbUtils.columnIndex(_stmt, "savedAt");
						int _columnIndexOfExpiresAt = DbUtils.columnIndex(_stmt, "expiresAt");
						ArrayList arrayList = new ArrayList();
						// Each step() advances one row and returns false after the last one. The
						// list keeps the order the database yields, which this query leaves
						// unspecified because it has no ORDER BY.
						while (_stmt.step()) {
							String str43 = _stmt.getText(_columnIndexOfChannelId);
							long j8 = _stmt.getLong(_columnIndexOfProgramStartTime);
							String str44 = _stmt.getText(_columnIndexOfProgramTitle);
							long j9 = _stmt.getLong(_columnIndexOfPositionUtcMs);
							long j10 = _stmt.getLong(_columnIndexOfDurationMs);
							long j11 = _stmt.getLong(_columnIndexOfSavedAt);
							long j12 = _stmt.getLong(_columnIndexOfExpiresAt);
							arrayList.add(new ArchiveBookmarkEntity(str43, j8, str44, j9, j10, j11, j12));
						}
						// When nothing matches, the result is an empty list, not null.
						return arrayList;
					} finally {
						_stmt.close();
					}
				case 1:
					SQLiteConnection _connection2 = (SQLiteConnection) obj;
					_connection2.getClass();
					// Removes the bookmark keyed by channel and program start. A single step()
					// runs the statement, and zero matched rows is not an error.
					String _sql2 = "DELETE FROM archive_bookmarks WHERE channelId = ? AND programStartTime = ?";
					SQLiteStatement _stmt2 = _connection2.prepare(_sql2);
					try {
						_stmt2.bindText(1, this.text);
						_stmt2.bindLong(2, this.value);
						_stmt2.step();
						// UnitResult.INSTANCE only marks completion; the delete reports no row
						// count.
						return UnitResult.INSTANCE;
					} finally {
						_stmt2.close();
					}
				case 2:
					SQLiteConnection _connection3 = (SQLiteConnection) obj;
					_connection3.getClass();
					// Uses the same key as the delete in case 1, so it reads back the row that
					// case would remove.
					String _sql3 = "SELECT * FROM archive_bookmarks WHERE channelId = ? AND programStartTime = ? LIMIT 1";
					SQLiteStatement _stmt3 = _connection3.prepare(_sql3);
					try {
						_stmt3.bindText(1, this.text);
						_stmt3.bindLong(2, this.value);
						int _columnIndexOfChannelId2 = DbUtils.columnIndex(_stmt3, "channelId");
						int _columnIndexOfProgramStartTime2 = DbUtils.columnIndex(_stmt3, "programStartTime");
						int _columnIndexOfProgramTitle2 = DbUtils.columnIndex(_stmt3, "programTitle");
						int _columnIndexOfPositionUtcMs2 = DbUtils.columnIndex(_stmt3, "positionUtcMs");
						int _columnIndexOfDurationMs2 = DbUtils.columnIndex(_stmt3, "durationMs");
						int _columnIndexOfSavedAt2 = DbUtils.columnIndex(_stmt3, "savedAt");
						int _columnIndexOfExpiresAt2 = DbUtils.columnIndex(_stmt3, "expiresAt");
						// One step() is enough because of LIMIT 1; when no row exists the result
						// is null.
						if (_stmt3.step()) {
							String str45 = _stmt3.getText(_columnIndexOfChannelId2);
							long j13 = _stmt3.getLong(_columnIndexOfProgramStartTime2);
							String str46 = _stmt3.getText(_columnIndexOfProgramTitle2);
							long j14 = _stmt3.getLong(_columnIndexOfPositionUtcMs2);
							long j15 = _stmt3.getLong(_columnIndexOfDurationMs2);
							long j16 = _stmt3.getLong(_columnIndexOfSavedAt2);
							long j17 = _stmt3.getLong(_columnIndexOfExpiresAt2);
							// obj, which held the connection, is reused to hold the result, since
							// the connection reference is no longer needed here.
							obj = new ArchiveBookmarkEntity(str45, j13, str46, j14, j15, j16, j17);
						} else {
							obj = null;
						}
						return obj;
					} finally {
						_stmt3.close();
					}
				case 3:
					SQLiteConnection _connection4 = (SQLiteConnection) obj;
					_connection4.getClass();
					// Case-insensitive substring search of channel names within one playlist: text
					// "news" matches "BBC News 24". Favourites sort first and then by number, so a
					// favourite numbered 9 comes before a non-favourite numbered 1. The characters
					// % and _ in text keep their LIKE wildcard meaning because they are not
					// escaped.
					String _sql4 = "\n        SELECT * FROM channels \n        WHERE playlistId = ? \n        AND LOWER(name) LIKE '%' || LOWER(?) || '%' \n        ORDER BY CASE WHEN isFavorite = 1 THEN 0 ELSE 1 END, number ASC \n        LIMIT ?\n    ";
					SQLiteStatement _stmt4 = _connection4.prepare(_sql4);
					try {
						// Here playlistId is bound first and the search text second, the reverse
						// of the bookmark and EPG cases.
						_stmt4.bindLong(1, this.value);
						_stmt4.bindText(2, this.text);
						// The result is capped at 50 rows, a fixed value that the fields do not
						// change.
						_stmt4.bindLong(3, 50);
						int _columnIndexOfId = DbUtils.columnIndex(_stmt4, "id");
						int _columnIndexOfPlaylistId = DbUtils.columnIndex(_stmt4, "playlistId");
						int _columnIndexOfNumber = DbUtils.columnIndex(_stmt4, "number");
						int _columnIndexOfName = DbUtils.columnIndex(_stmt4, "name");
						int _columnIndexOfLogoUrl = DbUtils.columnIndex(_stmt4, "logoUrl");
						int _columnIndexOfStreamUrl = DbUtils.columnIndex(_stmt4, "streamUrl");
						int _columnIndexOfGroup = DbUtils.columnIndex(_stmt4, "group");
						int _columnIndexOfEpgId = DbUtils.columnIndex(_stmt4, "epgId");
						int _columnIndexOfCatchupType = DbUtils.columnIndex(_stmt4, "catchupType");
						int _columnIndexOfCatchupSource = DbUtils.columnIndex(_stmt4, "catchupSource");
						int _columnIndexOfCatchupDays = DbUtils.columnIndex(_stmt4, "catchupDays");
						int _columnIndexOfUserAgent = DbUtils.columnIndex(_stmt4, "userAgent");
						int _columnIndexOfReferrer = DbUtils.columnIndex(_stmt4, "referrer");
						int _columnIndexOfDrmLicenseUrl = DbUtils.columnIndex(_stmt4, "drmLicenseUrl");
						int _columnIndexOfIsFavorite = DbUtils.columnIndex(_stmt4, "isFavorite");
						int _columnIndexOfBackendChannelId = DbUtils.columnIndex(_stmt4, "backendChannelId");
						int _columnIndexOfIsAdult = DbUtils.columnIndex(_stmt4, "isAdult");
						int _columnIndexOfGroupSortOrder = DbUtils.columnIndex(_stmt4, "groupSortOrder");
						int _columnIndexOfFavSortOrder = DbUtils.columnIndex(_stmt4, "favSortOrder");
						ArrayList arrayList2 = new ArrayList();
						while (_stmt4.step()) {
							long j18 = _stmt4.getLong(_columnIndexOfId);
							long j19 = _stmt4.getLong(_columnIndexOfPlaylistId);
							// number is stored as a long and narrowed to int, so values outside
							// the int range wrap.
							int i7 = (int) _stmt4.getLong(_columnIndexOfNumber);
							String str47 = _stmt4.getText(_columnIndexOfName);
							// The nullable columns (logoUrl, epgId, the catchup fields, userAgent,
							// referrer and drmLicenseUrl) are checked with isNull first, so the
							// entity gets Java null. name, streamUrl and group are read without
							// that check.
							if (_stmt4.isNull(_columnIndexOfLogoUrl)) {
								str = null;
							} else {
								str = _stmt4.getText(_columnIndexOfLogoUrl);
							}
							String str48 = _stmt4.getText(_columnIndexOfStreamUrl);
							String str49 = _stmt4.getText(_columnIndexOfGroup);
							if (_stmt4.isNull(_columnIndexOfEpgId)) {
								str2 = null;
							} else {
								str2 = _stmt4.getText(_columnIndexOfEpgId);
							}
							if (_stmt4.isNull(_columnIndexOfCatchupType)) {
								str3 = null;
							} else {
								str3 = _stmt4.getText(_columnIndexOfCatchupType);
							}
							if (_stmt4.isNull(_columnIndexOfCatchupSource)) {
								str4 = null;
							} else {
								str4 = _stmt4.getText(_columnIndexOfCatchupSource);
							}
							int i8 = (int) _stmt4.getLong(_columnIndexOfCatchupDays);
							if (_stmt4.isNull(_columnIndexOfUserAgent)) {
								str5 = null;
							} else {
								str5 = _stmt4.getText(_columnIndexOfUserAgent);
							}
							if (_stmt4.isNull(_columnIndexOfReferrer)) {
								str6 = null;
							} else {
								str6 = _stmt4.getText(_columnIndexOfReferrer);
							}
							if (_stmt4.isNull(_columnIndexOfDrmLicenseUrl)) {
								str7 = null;
							} else {
								str7 = _stmt4.getText(_columnIndexOfDrmLicenseUrl);
							}
							// Booleans are stored as integers, and any non-zero value after
							// narrowing to int counts as true.
							boolean z3 = false;
							if (((int) _stmt4.getLong(_columnIndexOfIsFavorite)) != 0) {
								z3 = true;
							}
							long j20 = _stmt4.getLong(_columnIndexOfBackendChannelId);
							boolean isAdult = false;
							if (((int) _stmt4.getLong(_columnIndexOfIsAdult)) != 0) {
								isAdult = true;
							}
							// Arguments are positional and several share the type String or long,
							// so their order must match ChannelEntity's constructor exactly; a
							// swap still compiles but mixes up fields.
							arrayList2.add(new ChannelEntity(j18, j19, i7, str47, str, str48, str49, str2, str3, str4, i8, str5, str6, str7, z3, j20, isAdult, (int) _stmt4.getLong(_columnIndexOfGroupSortOrder), (int) _stmt4.getLong(_columnIndexOfFavSortOrder)));
						}
						return arrayList2;
					} finally {
						_stmt4.close();
					}
				case 4:
					SQLiteConnection _connection5 = (SQLiteConnection) obj;
					_connection5.getClass();
					// Lists every channel of one group in a playlist by ascending number. group is
					// back-quoted because GROUP is an SQL keyword.
					String _sql5 = "SELECT * FROM channels WHERE playlistId = ? AND `group` = ? ORDER BY number ASC";
					SQLiteStatement _stmt5 = _connection5.prepare(_sql5);
					try {
						// Binds playlistId before the group name, matching the placeholder order
						// in the SQL.
						_stmt5.bindLong(1, this.value);
						_stmt5.bindText(2, this.text);
						int _columnIndexOfId2 = DbUtils.columnIndex(_stmt5, "id");
						int _columnIndexOfPlaylistId2 = DbUtils.columnIndex(_stmt5, "playlistId");
						int _columnIndexOfNumber2 = DbUtils.columnIndex(_stmt5, "number");
						int _columnIndexOfName2 = DbUtils.columnIndex(_stmt5, "name");
						int _columnIndexOfLogoUrl2 = DbUtils.columnIndex(_stmt5, "logoUrl");
						int _columnIndexOfStreamUrl2 = DbUtils.columnIndex(_stmt5, "streamUrl");
						int _columnIndexOfGroup2 = DbUtils.columnIndex(_stmt5, "group");
						int _columnIndexOfEpgId2 = DbUtils.columnIndex(_stmt5, "epgId");
						int _columnIndexOfCatchupType2 = DbUtils.columnIndex(_stmt5, "catchupType");
						int _columnIndexOfCatchupSource2 = DbUtils.columnIndex(_stmt5, "catchupSource");
						int _columnIndexOfCatchupDays2 = DbUtils.columnIndex(_stmt5, "catchupDays");
						int _columnIndexOfUserAgent2 = DbUtils.columnIndex(_stmt5, "userAgent");
						int _columnIndexOfReferrer2 = DbUtils.columnIndex(_stmt5, "referrer");
						int _columnIndexOfDrmLicenseUrl2 = DbUtils.columnIndex(_stmt5, "drmLicenseUrl");
						int _columnIndexOfIsFavorite2 = DbUtils.columnIndex(_stmt5, "isFavorite");
						int _columnIndexOfBackendChannelId2 = DbUtils.columnIndex(_stmt5, "backendChannelId");
						int _columnIndexOfIsAdult2 = DbUtils.columnIndex(_stmt5, "isAdult");
						int _columnIndexOfGroupSortOrder2 = DbUtils.columnIndex(_stmt5, "groupSortOrder");
						int _columnIndexOfFavSortOrder2 = DbUtils.columnIndex(_stmt5, "favSortOrder");
						ArrayList arrayList3 = new ArrayList();
						// Row mapping is the same as in case 3, including the null checks, the int
						// narrowing and the boolean conversion.
						while (_stmt5.step()) {
							long j21 = _stmt5.getLong(_columnIndexOfId2);
							long j22 = _stmt5.getLong(_columnIndexOfPlaylistId2);
							int i9 = (int) _stmt5.getLong(_columnIndexOfNumber2);
							String str50 = _stmt5.getText(_columnIndexOfName2);
							if (_stmt5.isNull(_columnIndexOfLogoUrl2)) {
								str8 = null;
							} else {
								str8 = _stmt5.getText(_columnIndexOfLogoUrl2);
							}
							String str51 = _stmt5.getText(_columnIndexOfStreamUrl2);
							String str52 = _stmt5.getText(_columnIndexOfGroup2);
							if (_stmt5.isNull(_columnIndexOfEpgId2)) {
								str9 = null;
							} else {
								str9 = _stmt5.getText(_columnIndexOfEpgId2);
							}
							if (_stmt5.isNull(_columnIndexOfCatchupType2)) {
								str10 = null;
							} else {
								str10 = _stmt5.getText(_columnIndexOfCatchupType2);
							}
							if (_stmt5.isNull(_columnIndexOfCatchupSource2)) {
								str11 = null;
							} else {
								str11 = _stmt5.getText(_columnIndexOfCatchupSource2);
							}
							int i10 = (int) _stmt5.getLong(_columnIndexOfCatchupDays2);
							if (_stmt5.isNull(_columnIndexOfUserAgent2)) {
								str12 = null;
							} else {
								str12 = _stmt5.getText(_columnIndexOfUserAgent2);
							}
							if (_stmt5.isNull(_columnIndexOfReferrer2)) {
								str13 = null;
							} else {
								str13 = _stmt5.getText(_columnIndexOfReferrer2);
							}
							if (_stmt5.isNull(_columnIndexOfDrmLicenseUrl2)) {
								str14 = null;
							} else {
								str14 = _stmt5.getText(_columnIndexOfDrmLicenseUrl2);
							}
							boolean z4 = false;
							if (((int) _stmt5.getLong(_columnIndexOfIsFavorite2)) != 0) {
								z4 = true;
							}
							long j23 = _stmt5.getLong(_columnIndexOfBackendChannelId2);
							boolean isAdult = false;
							if (((int) _stmt5.getLong(_columnIndexOfIsAdult2)) != 0) {
								isAdult = true;
							}
							arrayList3.add(new ChannelEntity(j21, j22, i9, str50, str8, str51, str52, str9, str10, str11, i10, str12, str13, str14, z4, j23, isAdult, (int) _stmt5.getLong(_columnIndexOfGroupSortOrder2), (int) _stmt5.getLong(_columnIndexOfFavSortOrder2)));
						}
						// Returns an empty list for an unknown group or playlist.
						return arrayList3;
					} finally {
						_stmt5.close();
					}
				case 5:
					SQLiteConnection _connection6 = (SQLiteConnection) obj;
					_connection6.getClass();
					// Deletes a whole group from one playlist. Here the group name comes first, so
					// text binds to placeholder 1 and value to 2, the reverse of case 4.
					String _sql6 = "DELETE FROM channels WHERE `group` = ? AND playlistId = ?";
					SQLiteStatement _stmt6 = _connection6.prepare(_sql6);
					try {
						_stmt6.bindText(1, this.text);
						_stmt6.bindLong(2, this.value);
						_stmt6.step();
						return UnitResult.INSTANCE;
					} finally {
						_stmt6.close();
					}
				case 6:
					SQLiteConnection _connection7 = (SQLiteConnection) obj;
					_connection7.getClass();
					// Finds the earliest EPG entry starting at or after the instant: with entries
					// starting at 1000 and 2000, value 1000 returns the 1000 entry and value 1001
					// returns the 2000 entry.
					String _sql7 = "\n        SELECT * FROM epg \n        WHERE channelId = ? \n        AND startTime >= ? \n        ORDER BY startTime ASC \n        LIMIT 1\n    ";
					SQLiteStatement _stmt7 = _connection7.prepare(_sql7);
					try {
						_stmt7.bindText(1, this.text);
						_stmt7.bindLong(2, this.value);
						int _columnIndexOfChannelId3 = DbUtils.columnIndex(_stmt7, "channelId");
						int _columnIndexOfStartTime = DbUtils.columnIndex(_stmt7, "startTime");
						int _columnIndexOfStopTime = DbUtils.columnIndex(_stmt7, "stopTime");
						int _columnIndexOfTitle = DbUtils.columnIndex(_stmt7, "title");
						int _columnIndexOfDescription = DbUtils.columnIndex(_stmt7, "description");
						int _columnIndexOfCategory = DbUtils.columnIndex(_stmt7, "category");
						int _columnIndexOfIconUrl = DbUtils.columnIndex(_stmt7, "iconUrl");
						// Stays null, and null is returned, when no entry starts at or after the
						// instant.
						epgEntity = null;
						if (_stmt7.step()) {
							String str53 = _stmt7.getText(_columnIndexOfChannelId3);
							long j24 = _stmt7.getLong(_columnIndexOfStartTime);
							long j25 = _stmt7.getLong(_columnIndexOfStopTime);
							String str54 = _stmt7.getText(_columnIndexOfTitle);
							// description, category and iconUrl may be null; channelId and title
							// are read directly.
							if (_stmt7.isNull(_columnIndexOfDescription)) {
								str21 = null;
							} else {
								str21 = _stmt7.getText(_columnIndexOfDescription);
							}
							if (_stmt7.isNull(_columnIndexOfCategory)) {
								str22 = null;
							} else {
								str22 = _stmt7.getText(_columnIndexOfCategory);
							}
							if (_stmt7.isNull(_columnIndexOfIconUrl)) {
								str23 = null;
							} else {
								str23 = _stmt7.getText(_columnIndexOfIconUrl);
							}
							epgEntity = new EpgEntity(str53, j24, j25, str54, str21, str22, str23);
						}
						return epgEntity;
					} finally {
						_stmt7.close();
					}
				case 7:
					SQLiteConnection _connection8 = (SQLiteConnection) obj;
					_connection8.getClass();
					// Finds the entry airing at the instant, which is bound to both placeholders.
					// An entry from 1000 to 2000 matches values 1000 through 1999 but not 2000,
					// because stopTime is exclusive. Without ORDER BY, overlapping entries give no
					// defined choice of row.
					String _sql8 = "\n        SELECT * FROM epg \n        WHERE channelId = ? \n        AND startTime <= ? AND stopTime > ? \n        LIMIT 1\n    ";
					SQLiteStatement _stmt8 = _connection8.prepare(_sql8);
					try {
						_stmt8.bindText(1, this.text);
						// The same value fills placeholders 2 and 3. An unbound parameter is NULL
						// in SQLite, so dropping either bind would make the comparison match
						// nothing.
						_stmt8.bindLong(2, this.value);
						_stmt8.bindLong(3, this.value);
						int _columnIndexOfChannelId4 = DbUtils.columnIndex(_stmt8, "channelId");
						int _columnIndexOfStartTime2 = DbUtils.columnIndex(_stmt8, "startTime");
						int _columnIndexOfStopTime2 = DbUtils.columnIndex(_stmt8, "stopTime");
						int _columnIndexOfTitle2 = DbUtils.columnIndex(_stmt8, "title");
						int _columnIndexOfDescription2 = DbUtils.columnIndex(_stmt8, "description");
						int _columnIndexOfCategory2 = DbUtils.columnIndex(_stmt8, "category");
						int _columnIndexOfIconUrl2 = DbUtils.columnIndex(_stmt8, "iconUrl");
						epgEntity3 = null;
						if (_stmt8.step()) {
							String str55 = _stmt8.getText(_columnIndexOfChannelId4);
							long j26 = _stmt8.getLong(_columnIndexOfStartTime2);
							long j27 = _stmt8.getLong(_columnIndexOfStopTime2);
							String str56 = _stmt8.getText(_columnIndexOfTitle2);
							if (_stmt8.isNull(_columnIndexOfDescription2)) {
								str24 = null;
							} else {
								str24 = _stmt8.getText(_columnIndexOfDescription2);
							}
							if (_stmt8.isNull(_columnIndexOfCategory2)) {
								str25 = null;
							} else {
								str25 = _stmt8.getText(_columnIndexOfCategory2);
							}
							if (_stmt8.isNull(_columnIndexOfIconUrl2)) {
								str26 = null;
							} else {
								str26 = _stmt8.getText(_columnIndexOfIconUrl2);
							}
							epgEntity3 = new EpgEntity(str55, j26, j27, str56, str24, str25, str26);
						}
						return epgEntity3;
					} finally {
						_stmt8.close();
					}
				case 8:
					SQLiteConnection _connection9 = (SQLiteConnection) obj;
					_connection9.getClass();
					// Requires a strictly later start than case 6: with entries at 1000 and 2000,
					// value 1000 returns the 2000 entry, so passing the current program's
					// startTime yields the one after it.
					String _sql9 = "\n        SELECT * FROM epg \n        WHERE channelId = ? \n        AND startTime > ? \n        ORDER BY startTime ASC \n        LIMIT 1\n    ";
					SQLiteStatement _stmt9 = _connection9.prepare(_sql9);
					try {
						_stmt9.bindText(1, this.text);
						_stmt9.bindLong(2, this.value);
						int _columnIndexOfChannelId5 = DbUtils.columnIndex(_stmt9, "channelId");
						int _columnIndexOfStartTime3 = DbUtils.columnIndex(_stmt9, "startTime");
						int _columnIndexOfStopTime3 = DbUtils.columnIndex(_stmt9, "stopTime");
						int _columnIndexOfTitle3 = DbUtils.columnIndex(_stmt9, "title");
						int _columnIndexOfDescription3 = DbUtils.columnIndex(_stmt9, "description");
						int _columnIndexOfCategory3 = DbUtils.columnIndex(_stmt9, "category");
						int _columnIndexOfIconUrl3 = DbUtils.columnIndex(_stmt9, "iconUrl");
						epgEntity = null;
						if (_stmt9.step()) {
							String str57 = _stmt9.getText(_columnIndexOfChannelId5);
							long j28 = _stmt9.getLong(_columnIndexOfStartTime3);
							long j29 = _stmt9.getLong(_columnIndexOfStopTime3);
							String str58 = _stmt9.getText(_columnIndexOfTitle3);
							if (_stmt9.isNull(_columnIndexOfDescription3)) {
								str18 = null;
							} else {
								str18 = _stmt9.getText(_columnIndexOfDescription3);
							}
							if (_stmt9.isNull(_columnIndexOfCategory3)) {
								str19 = null;
							} else {
								str19 = _stmt9.getText(_columnIndexOfCategory3);
							}
							if (_stmt9.isNull(_columnIndexOfIconUrl3)) {
								str20 = null;
							} else {
								str20 = _stmt9.getText(_columnIndexOfIconUrl3);
							}
							epgEntity = new EpgEntity(str57, j28, j29, str58, str18, str19, str20);
						}
						return epgEntity;
					} finally {
						_stmt9.close();
					}
				case 9:
					SQLiteConnection _connection10 = (SQLiteConnection) obj;
					_connection10.getClass();
					// Runs the same statement and row mapping as case 7, under a separate kind
					// value.
					String _sql10 = "\n        SELECT * FROM epg \n        WHERE channelId = ? \n        AND startTime <= ? AND stopTime > ? \n        LIMIT 1\n    ";
					SQLiteStatement _stmt10 = _connection10.prepare(_sql10);
					try {
						_stmt10.bindText(1, this.text);
						_stmt10.bindLong(2, this.value);
						_stmt10.bindLong(3, this.value);
						int _columnIndexOfChannelId6 = DbUtils.columnIndex(_stmt10, "channelId");
						int _columnIndexOfStartTime4 = DbUtils.columnIndex(_stmt10, "startTime");
						int _columnIndexOfStopTime4 = DbUtils.columnIndex(_stmt10, "stopTime");
						int _columnIndexOfTitle4 = DbUtils.columnIndex(_stmt10, "title");
						int _columnIndexOfDescription4 = DbUtils.columnIndex(_stmt10, "description");
						int _columnIndexOfCategory4 = DbUtils.columnIndex(_stmt10, "category");
						int _columnIndexOfIconUrl4 = DbUtils.columnIndex(_stmt10, "iconUrl");
						epgEntity3 = null;
						if (_stmt10.step()) {
							String str59 = _stmt10.getText(_columnIndexOfChannelId6);
							long j30 = _stmt10.getLong(_columnIndexOfStartTime4);
							long j31 = _stmt10.getLong(_columnIndexOfStopTime4);
							String str60 = _stmt10.getText(_columnIndexOfTitle4);
							if (_stmt10.isNull(_columnIndexOfDescription4)) {
								str15 = null;
							} else {
								str15 = _stmt10.getText(_columnIndexOfDescription4);
							}
							if (_stmt10.isNull(_columnIndexOfCategory4)) {
								str16 = null;
							} else {
								str16 = _stmt10.getText(_columnIndexOfCategory4);
							}
							if (_stmt10.isNull(_columnIndexOfIconUrl4)) {
								str17 = null;
							} else {
								str17 = _stmt10.getText(_columnIndexOfIconUrl4);
							}
							epgEntity3 = new EpgEntity(str59, j30, j31, str60, str15, str16, str17);
						}
						return epgEntity3;
					} finally {
						_stmt10.close();
					}
				case 10:
					SQLiteConnection _connection11 = (SQLiteConnection) obj;
					_connection11.getClass();
					// Removes the timer keyed by channel and start time, and returns
					// UnitResult.INSTANCE whether or not a row matched.
					String _sql11 = "DELETE FROM program_timers WHERE channelId = ? AND startTime = ?";
					SQLiteStatement _stmt11 = _connection11.prepare(_sql11);
					try {
						_stmt11.bindText(1, this.text);
						_stmt11.bindLong(2, this.value);
						_stmt11.step();
						return UnitResult.INSTANCE;
					} finally {
						_stmt11.close();
					}
				default:
					// Reached by kind 11 and by any value outside 0 to 10; looks up one timer by
					// channel and start time.
					SQLiteConnection _connection12 = (SQLiteConnection) obj;
					_connection12.getClass();
					String _sql12 = "SELECT * FROM program_timers WHERE channelId = ? AND startTime = ? LIMIT 1";
					SQLiteStatement _stmt12 = _connection12.prepare(_sql12);
					try {
						_stmt12.bindText(1, this.text);
						_stmt12.bindLong(2, this.value);
						int _columnIndexOfId3 = DbUtils.columnIndex(_stmt12, "id");
						int _columnIndexOfChannelId7 = DbUtils.columnIndex(_stmt12, "channelId");
						int _columnIndexOfChannelName = DbUtils.columnIndex(_stmt12, "channelName");
						int _columnIndexOfChannelNumber = DbUtils.columnIndex(_stmt12, "channelNumber");
						int _columnIndexOfStreamUrl3 = DbUtils.columnIndex(_stmt12, "streamUrl");
						int _columnIndexOfProgramTitle3 = DbUtils.columnIndex(_stmt12, "programTitle");
						int _columnIndexOfStartTime5 = DbUtils.columnIndex(_stmt12, "startTime");
						int _columnIndexOfStopTime5 = DbUtils.columnIndex(_stmt12, "stopTime");
						int _columnIndexOfCreatedAt = DbUtils.columnIndex(_stmt12, "createdAt");
						// Yields the TimerEntity or null. channelNumber is narrowed from long to
						// int, like the channel number in case 3.
						if (_stmt12.step()) {
							long j32 = _stmt12.getLong(_columnIndexOfId3);
							String str61 = _stmt12.getText(_columnIndexOfChannelId7);
							String str62 = _stmt12.getText(_columnIndexOfChannelName);
							int i11 = (int) _stmt12.getLong(_columnIndexOfChannelNumber);
							String str63 = _stmt12.getText(_columnIndexOfStreamUrl3);
							String str64 = _stmt12.getText(_columnIndexOfProgramTitle3);
							long j33 = _stmt12.getLong(_columnIndexOfStartTime5);
							long j34 = _stmt12.getLong(_columnIndexOfStopTime5);
							long j35 = _stmt12.getLong(_columnIndexOfCreatedAt);
							obj = new TimerEntity(j32, str61, str62, i11, str63, str64, j33, j34, j35);
						} else {
							obj = null;
						}
						return obj;
					} finally {
						_stmt12.close();
					}
			}
		} catch (Throwable thrown) {
			// rethrow's return type lets this read as a throw statement, so Java accepts the
			// method ending here without a return; rethrow itself never returns.
			throw rethrow(thrown);
		}
	}

	// Rethrows checked exceptions (e.g. from close()) without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so the original Throwable is thrown unchanged,
		// checked or not.
		throw (T) thrown;
	}
}

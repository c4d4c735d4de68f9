/*
 * Tests the app's Room database on Robolectric's SQLite through its DAOs. It covers channel
 * groups, favourites, search and playlist sync, EPG now/next and expiry, timers, archive
 * bookmarks, per-channel audio preferences, and the upgrade of a version-17 file to 18. Each test
 * gets the database from open() after setUp has cleared the static instance, inserts rows, then
 * reads them back through queries whose order and bounds are asserted. Java calls the suspending
 * DAO methods by passing the coroutine's Continuation inside runBlocking, through run or
 * DbRun.get. tearDown closes the database and clears the instance again.
 */
package com.selsavel.player.data.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.selsavel.player.data.local.dao.ArchiveBookmarkDao;
import com.selsavel.player.data.local.dao.AudioOutputModePrefDao;
import com.selsavel.player.data.local.dao.AudioTrackPrefDao;
import com.selsavel.player.data.local.dao.ChannelDao;
import com.selsavel.player.data.local.dao.EpgDao;
import com.selsavel.player.data.local.dao.TimerDao;
import com.selsavel.player.data.local.entity.ArchiveBookmarkEntity;
import com.selsavel.player.data.local.entity.AudioOutputModePrefEntity;
import com.selsavel.player.data.local.entity.AudioTrackPrefEntity;
import com.selsavel.player.data.local.entity.ChannelEntity;
import com.selsavel.player.data.local.entity.EpgEntity;
import com.selsavel.player.data.local.entity.TimerEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.CategoryRow;

/** The Room database's rules, on Robolectric's SQLite through AppDatabase.getInstance. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private Context context;
    /**
     * Set by open() so tearDown can close it; null until a test opens the database.
     */
    private AppDatabase db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Clears the static singleton so getInstance builds a new database on this test's
        // application context rather than reusing one from an earlier test. The migration test
        // needs this, because it must write its version-17 file before any instance exists.
        AppDatabase.instance = null;
    }

    @After
    public void tearDown() {
        if (db != null) {
            db.close();
        }
        // Cleared again so a later getInstance never hands out this closed instance.
        AppDatabase.instance = null;
    }

    private AppDatabase open() {
        db = AppDatabase.Companion.getInstance(context);
        return db;
    }

    /**
     * Runs one suspending call to its end on the test thread. The lambda receives the coroutine's
     * Continuation and passes it as the last argument of a DAO suspend method. runBlocking
     * resolves the Object that method returns, whether it is a value or the suspended marker. T is
     * inferred from the assignment target.
     */
    private static <T> T run(Function2<CoroutineScope, Continuation<? super T>, Object> block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    private static ChannelEntity channel(long playlistId, int number, String name, String group, int groupSortOrder,
                                         boolean favorite, int favSortOrder) {
        // Arguments follow the version-17 channels columns, with favSortOrder last. Id 0 leaves
        // the AUTOINCREMENT key to be assigned. The stream URL, epg id and backend id (100 +
        // number) all derive from number, so two rows with the same number carry the same
        // identifiers.
        return new ChannelEntity(0, playlistId, number, name, null, "http://s/" + number, group, "epg" + number,
                null, null, 0, null, null, null, favorite, 100 + number, false, groupSortOrder, favSortOrder);
    }

    /**
     * Keeps the list's order, so assertions check how a query sorted its rows, not only which rows
     * it returned.
     */
    private static List<String> names(List<ChannelEntity> channels) {
        List<String> names = new ArrayList<>();
        for (ChannelEntity c : channels) {
            names.add(c.name);
        }
        return names;
    }

    private void insertChannels(ChannelDao dao, ChannelEntity... channels) throws InterruptedException {
        // All rows go in through one insertAll call, in argument order.
        run((s, c) -> dao.insertAll(Arrays.asList(channels), c));
    }

    /**
     * In playlist 1, News rows have group orders 5 and 2, Sport has 3, and one channel has an
     * empty group. The playlist-2 Movies row must stay out of every result.
     */
    @Test
    public void channelGroupsAreCountedAndOrderedBySortOrder() throws Exception {
        ChannelDao dao = open().channelDao();
        insertChannels(dao,
                channel(1, 1, "News 1", "News", 5, false, 0),
                channel(1, 2, "Sport 1", "Sport", 3, false, 0),
                channel(1, 3, "News 2", "News", 2, false, 0),
                channel(1, 4, "No group", "", 1, false, 0),
                channel(2, 1, "Other playlist", "Movies", 0, false, 0));

        List<CategoryRow> groups = run((s, c) -> dao.loadChannelGroups(1L, c));
        // The empty group is not listed, and counts are per group: News 2, Sport 1. News comes
        // first because one of its rows has order 2, which is below Sport's 3.
        assertEquals(Arrays.asList(new CategoryRow("News", 2), new CategoryRow("Sport", 1)), groups);
        List<ChannelEntity> news = run((s, c) -> dao.loadChannelsByGroup(1L, "News", c));
        // Rows come back as News 1 then News 2, matching channel numbers 1 and 3 rather than their
        // group orders 5 and 2. The first emission of listFor must agree.
        assertEquals(Arrays.asList("News 1", "News 2"), names(news));
        assertEquals(Arrays.asList("News 1", "News 2"), names(run((s, c) -> FlowKt.first(dao.listFor(1L, "News"), c))));
        // Counts all four playlist-1 channels, including the one without a group.
        assertEquals(4, (int) DbRun.<Integer>get(c -> dao.countChannels(1L, c)));
        // Sets every News row to order 9, above Sport's 3, so the group order flips.
        run((s, c) -> dao.updateSortOrder(1L, "News", 9, c));
        assertEquals(Arrays.asList(new CategoryRow("Sport", 1), new CategoryRow("News", 2)),
                DbRun.<List<CategoryRow>>get(c -> dao.loadChannelGroups(1L, c)));
    }

    /**
     * A is a favourite without an order (0), D has order 1, B has order 2, and C is not a
     * favourite.
     */
    @Test
    public void favouritesWithSortOrderComeFirstThenByNumber() throws Exception {
        ChannelDao dao = open().channelDao();
        insertChannels(dao,
                channel(1, 1, "A", "G", 0, true, 0),
                channel(1, 2, "B", "G", 0, true, 2),
                channel(1, 3, "C", "G", 0, false, 1),
                channel(1, 4, "D", "G", 0, true, 1));

        List<ChannelEntity> favourites = run((s, c) -> FlowKt.first(dao.favoritesFlow(1L), c));
        // D (order 1) and B (order 2) come before A, whose order 0 sorts after the ordered
        // favourites. C is left out.
        assertEquals(Arrays.asList("D", "B", "A"), names(favourites));
        assertEquals(3, (int) DbRun.<Integer>get(c -> dao.countFavorites(1L, c)));
        // loadChannelsByGroup returns A, B, C, D by number, so index 2 is C. Making it a favourite
        // raises the count from 3 to 4.
        long idOfC = DbRun.<List<ChannelEntity>>get(c -> dao.loadChannelsByGroup(1L, "G", c)).get(2).id;
        run((s, c) -> dao.setFavorite(idOfC, true, c));
        assertEquals(4, (int) DbRun.<Integer>get(c -> dao.countFavorites(1L, c)));
    }

    @Test
    public void searchIgnoresCaseAndPutsFavouritesFirst() throws Exception {
        ChannelDao dao = open().channelDao();
        insertChannels(dao,
                channel(1, 1, "Sport One", "G", 0, false, 0),
                channel(1, 2, "Kids", "G", 0, false, 0),
                channel(1, 3, "EuroSPORT", "G", 0, true, 0));

        // searchByName matches "sport" in any case and puts the favourite EuroSPORT ahead of Sport
        // One.
        assertEquals(Arrays.asList("EuroSPORT", "Sport One"), names(run((s, c) -> dao.searchByName(1L, "sport", c))));
        // searchChannels returns the same matches by channel number, 1 before 3, with no favourite
        // priority. Its limit cuts the list, so a limit of 1 keeps only Sport One.
        assertEquals(Arrays.asList("Sport One", "EuroSPORT"), names(run((s, c) -> dao.searchChannels(1L, "Sport", 10, c))));
        assertEquals(Arrays.asList("Sport One"), names(run((s, c) -> dao.searchChannels(1L, "Sport", 1, c))));
    }

    @Test
    public void syncKeepsFavouritesAndDeletesStaleChannels() throws Exception {
        ChannelDao dao = open().channelDao();
        insertChannels(dao,
                channel(1, 1, "Kept", "G", 0, true, 4),
                channel(1, 2, "Stale", "G", 0, false, 0));
        // The fresh list repeats channel 1 with a new name, group H and no favourite flag, and
        // adds channel 9. Channel 2 is absent.
        ArrayList<ChannelEntity> fresh = new ArrayList<>(Arrays.asList(
                channel(1, 1, "Kept renamed", "H", 0, false, 0),
                channel(1, 9, "New", "H", 0, false, 0)));

        run((s, c) -> dao.syncChannels(1L, fresh, c));

        List<ChannelEntity> after = run((s, c) -> dao.loadChannels(1L, c));
        // Stale is deleted, New is added, and channel 1 takes the fresh name.
        assertEquals(Arrays.asList("Kept renamed", "New"), names(after));
        // The favourite flag and order 4 survive, even though the fresh row carried false and 0.
        assertTrue(after.get(0).isFavorite);
        assertEquals(4, after.get(0).favSortOrder);
    }

    /**
     * Two back-to-back programmes on ch, 1000–2000 and 2000–3000, plus one programme spanning
     * 1000–3000 on another channel.
     */
    @Test
    public void epgNowIsHalfOpenAndNextStartsAtStop() throws Exception {
        EpgDao dao = open().epgDao();
        run((s, c) -> dao.insertEpgPrograms(Arrays.asList(
                new EpgEntity("ch", 1_000L, 2_000L, "First", null, null, null),
                new EpgEntity("ch", 2_000L, 3_000L, "Second", null, null, null),
                new EpgEntity("other", 1_000L, 3_000L, "Other", null, null, null)), c));

        // A programme covers its start inclusive to its stop exclusive. 1999 falls in First, 2000
        // already falls in Second, and 3000 matches nothing.
        assertEquals("First", DbRun.<EpgEntity>get(c -> dao.getProgramAt(1_999L, "ch", c)).title);
        assertEquals("Second", DbRun.<EpgEntity>get(c -> dao.getProgramAt(2_000L, "ch", c)).title);
        assertNull(DbRun.<EpgEntity>get(c -> dao.getProgramAt(3_000L, "ch", c)));
        // The next programme after 2000 is the one that starts exactly at 2000.
        assertEquals("Second", DbRun.<EpgEntity>get(c -> dao.nextProgramAfter(2_000L, "ch", c)).title);
        // At 2500 each listed channel has one current programme: Second on ch and Other on other.
        List<EpgEntity> now = run((s, c) -> dao.loadEpgForChannelsAt(Arrays.asList("ch", "other"), 2_500L, c));
        assertEquals(2, now.size());
        // First is current at 1500, so the first upcoming entry is Second.
        List<EpgEntity> next = run((s, c) -> dao.loadEpgNext("ch", 1_500L, c));
        assertEquals("Second", next.get(0).title);
    }

    /**
     * Past stopped an hour ago and Current stops an hour from now, both in epoch milliseconds from
     * currentTimeMillis.
     */
    @Test
    public void expiredEpgIsComparedInMilliseconds() throws Exception {
        EpgDao dao = open().epgDao();
        long now = System.currentTimeMillis();
        run((s, c) -> dao.insertEpgPrograms(Arrays.asList(
                new EpgEntity("ch", now - 7_200_000L, now - 3_600_000L, "Past", null, null, null),
                new EpgEntity("ch", now - 3_600_000L, now + 3_600_000L, "Current", null, null, null)), c));

        run((s, c) -> dao.deleteExpiredEpg(c));

        // Only Current is left. A cutoff in seconds would sit far below both stop times, so
        // neither row would go and the count would be 2.
        assertEquals(1, (int) DbRun.<Integer>get(c -> dao.countEpgEntries(c)));
    }

    /**
     * The timers run ch1 1000–2000, ch2 1500–2500 and ch3 2500–3000. The id returned by the first
     * insert is kept to check the lookup.
     */
    @Test
    public void timerOverlapSkipsItsOwnChannelAndExpiredTimersGo() throws Exception {
        TimerDao dao = open().timerDao();
        long id = run((s, c) -> dao.insert(new TimerEntity(0, "ch1", "One", 1, "u1", "Film", 1_000L, 2_000L, 5L), c));
        run((s, c) -> dao.insert(new TimerEntity(0, "ch2", "Two", 2, "u2", "Show", 1_500L, 2_500L, 5L), c));
        run((s, c) -> dao.insert(new TimerEntity(0, "ch3", "Three", 3, "u3", "Late", 2_500L, 3_000L, 5L), c));

        assertEquals(id, DbRun.<TimerEntity>get(c -> dao.findByChannelAndProgram("ch1", 1_000L, c)).id);
        // For a 1800–2200 window on ch1, the ch1 timer itself is skipped. ch2 overlaps, and ch3
        // starts at 2500, after the window ends, so only ch2 comes back.
        List<TimerEntity> overlapping = run((s, c) -> dao.updateSchedule(1_800L, 2_200L, "ch1", c));
        assertEquals(1, overlapping.size());
        assertEquals("ch2", overlapping.get(0).channelId);
        // This findById takes a time and returns an Integer, which is 3 at 1999.
        assertEquals(3, (int) DbRun.<Integer>get(c -> dao.findById(1_999L, c)));

        // Removes the ch1 timer, which stopped at 2000; ch2 and ch3 stop later and stay.
        run((s, c) -> dao.deleteExpired(2_200L, c));

        // With one timer gone, the Integer is now 2.
        assertEquals(2, (int) DbRun.<Integer>get(c -> dao.findById(0L, c)));
        assertNull(DbRun.<TimerEntity>get(c -> dao.findByChannelAndProgram("ch1", 1_000L, c)));
    }

    @Test
    public void bookmarkIsFoundUntilItExpires() throws Exception {
        ArchiveBookmarkDao dao = open().archiveBookmarkDao();
        // The two bookmarks differ in the last constructor argument: 5000 for Film and 2000 for
        // Old. At time 3000 only Film is returned and deleteExpired removes Old, so that value is
        // compared with the given time.
        run((s, c) -> dao.insert(new ArchiveBookmarkEntity("ch", 1_000L, "Film", 1_500L, 3_000L, 10L, 5_000L), c));
        run((s, c) -> dao.insert(new ArchiveBookmarkEntity("ch", 9_000L, "Old", 9_500L, 3_000L, 10L, 2_000L), c));

        assertEquals(1_500L, DbRun.<ArchiveBookmarkEntity>get(c -> dao.findByChannelAndProgram("ch", 1_000L, c)).positionUtcMs);
        List<ArchiveBookmarkEntity> live = run((s, c) -> dao.getByChannel("ch", 3_000L, c));
        assertEquals(1, live.size());
        assertEquals("Film", live.get(0).programTitle);

        run((s, c) -> dao.deleteExpired(3_000L, c));

        assertNull(DbRun.<ArchiveBookmarkEntity>get(c -> dao.findByChannelAndProgram("ch", 9_000L, c)));
        assertNotNull(DbRun.<ArchiveBookmarkEntity>get(c -> dao.findByChannelAndProgram("ch", 1_000L, c)));
    }

    @Test
    public void audioPrefsAreKeptPerChannelAndReplaced() throws Exception {
        AppDatabase database = open();
        AudioTrackPrefDao tracks = database.audioTrackPrefDao();
        AudioOutputModePrefDao modes = database.audioOutputModePrefDao();
        // upsert replaces by channel: the second track row for channel 7 overwrites "en" with
        // "de".
        run((s, c) -> tracks.upsert(new AudioTrackPrefEntity(7L, "en", "English"), c));
        run((s, c) -> tracks.upsert(new AudioTrackPrefEntity(7L, "de", null), c));
        run((s, c) -> modes.upsert(new AudioOutputModePrefEntity(7L, "passthrough"), c));

        assertEquals("de", DbRun.<AudioTrackPrefEntity>get(c -> tracks.findByChannelId(7L, c)).language);
        // Channel 8 has no stored track, so the lookup gives null.
        assertNull(DbRun.<AudioTrackPrefEntity>get(c -> tracks.findByChannelId(8L, c)));
        assertEquals("passthrough", DbRun.<AudioOutputModePrefEntity>get(c -> modes.findByChannelId(7L, c)).mode);
        // Deleting channel 7's output mode leaves no row for it.
        run((s, c) -> modes.deleteByChannelId(7L, c));
        assertNull(DbRun.<AudioOutputModePrefEntity>get(c -> modes.findByChannelId(7L, c)));
    }

    @Test
    public void version17DatabaseIsMigratedTo18() throws Exception {
        // The file must have the name and path that getInstance opens, so Room finds it and
        // upgrades it instead of creating a new database.
        File file = context.getDatabasePath("app_database");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The version-17 channels table has the same columns as ChannelEntity, minus favSortOrder.
        old.execSQL("CREATE TABLE `channels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistId` INTEGER NOT NULL, `number` INTEGER NOT NULL, `name` TEXT NOT NULL, `logoUrl` TEXT, `streamUrl` TEXT NOT NULL, `group` TEXT NOT NULL, `epgId` TEXT, `catchupType` TEXT, `catchupSource` TEXT, `catchupDays` INTEGER NOT NULL, `userAgent` TEXT, `referrer` TEXT, `drmLicenseUrl` TEXT, `isFavorite` INTEGER NOT NULL, `backendChannelId` INTEGER NOT NULL, `isAdult` INTEGER NOT NULL, `groupSortOrder` INTEGER NOT NULL)");
        // One favourite channel in playlist 1 that must survive the upgrade.
        old.execSQL("INSERT INTO channels (playlistId, number, name, streamUrl, `group`, catchupDays, isFavorite, backendChannelId, isAdult, groupSortOrder) VALUES (1, 5, 'Kept', 'http://s', 'G', 0, 1, 0, 0, 0)");
        old.execSQL("CREATE TABLE `epg` (`channelId` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `stopTime` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `category` TEXT, `iconUrl` TEXT, PRIMARY KEY(`channelId`, `startTime`))");
        // Only channels, epg and playlists exist at 17; this file has no bookmark table.
        old.execSQL("CREATE TABLE `playlists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `epgUrl` TEXT, `lastUpdated` INTEGER NOT NULL, `channelCount` INTEGER NOT NULL)");
        old.setVersion(17);
        // Closed so Room can open the same file.
        old.close();

        AppDatabase database = open();
        ChannelDao channels = database.channelDao();
        // Opening runs the migration. The old row reads back with favSortOrder 0, the value the
        // new column gets for existing rows.
        List<ChannelEntity> kept = run((s, c) -> channels.loadChannels(1L, c));
        assertEquals(Arrays.asList("Kept"), names(kept));
        assertEquals(0, kept.get(0).favSortOrder);
        ArchiveBookmarkDao bookmarks = database.archiveBookmarkDao();
        // Inserting and finding a bookmark after the upgrade shows its table exists at 18.
        run((s, c) -> bookmarks.insert(new ArchiveBookmarkEntity("ch", 1L, "T", 1L, 1L, 1L, 9L), c));
        assertNotNull(DbRun.<ArchiveBookmarkEntity>get(c -> bookmarks.findByChannelAndProgram("ch", 1L, c)));
        // user_version read back from the upgraded file must now be 18.
        Cursor version = database.getOpenHelper().getReadableDatabase().query("PRAGMA user_version");
        version.moveToFirst();
        assertEquals(18, version.getInt(0));
        version.close();
    }

    /** Runs one suspending DAO call to its end. */
    private static final class DbRun {
        /**
         * Takes only the Continuation, so a lambda can call a DAO suspend method directly. The
         * Object it returns may be a value or the suspended marker.
         */
        interface Call<T> {
            Object invoke(Continuation<? super T> continuation);
        }

        /**
         * The explicit type argument, as in DbRun.<Integer>get, fixes T for calls placed directly
         * inside assertEquals, where no assignment supplies it. The cast picks runBlocking's
         * Function2 shape and drops the scope.
         */
        static <T> T get(Call<T> call) throws InterruptedException {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (Function2<CoroutineScope, Continuation<? super T>, Object>) (s, c) -> call.invoke(c));
        }
    }
}

/*
 * Runs end-to-end checks of playlist import, XMLTV guide storage, timer conflict detection and
 * archive URL building, each against a local HTTP backend and a Room database that are set up
 * again for every test. setUp clears the database singleton before asking for it, and tearDown
 * closes it and clears it again, so no test starts from an instance an earlier test left open.
 * Suspend repository calls run synchronously through run, which wraps runBlocking. Calls whose JVM
 * names carry a hash suffix go through mangled, which finds them by reflection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.selsavel.player.data.local.AppDatabase;
import com.selsavel.player.data.local.entity.ChannelEntity;
import com.selsavel.player.data.local.entity.EpgEntity;
import com.selsavel.player.data.model.Channel;
import com.selsavel.player.data.model.EpgProgram;
import com.selsavel.player.data.model.ProgramTimer;

import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.StubBackend;
import stubs.backend.StubPaths;

/** Playlists, EPG, timers and archive URLs against the stand-in backend and Room. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    /**
     * Started in setUp and stopped in tearDown; its baseUrl prefixes every expected URL, so the
     * assertions hold whatever base URL it reports.
     */
    private StubBackend backend;
    private Application app;
    private AppDatabase db;
    /**
     * One client serves the playlist source, the EPG repository and the direct archive request in
     * pastProgrammeGivesItsArchiveUrl.
     */
    private final OkHttpClient client = new OkHttpClient();

    @Before
    public void setUp() {
        backend = StubBackend.start();
        app = RuntimeEnvironment.getApplication();
        // Cleared before getInstance, so the singleton is not taken from an earlier test.
        AppDatabase.instance = null;
        db = AppDatabase.Companion.getInstance(app);
    }

    @After
    public void tearDown() {
        // Closed before the field is cleared, so the next setUp cannot be handed this closed
        // instance.
        db.close();
        AppDatabase.instance = null;
        backend.stop();
    }

    @SuppressWarnings("unchecked")
    private static <T> T run(Function2<CoroutineScope, Continuation<? super T>, Object> block) throws InterruptedException {
        // Blocks the test thread until the coroutine finishes and returns its value as T.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    /** Calls a suspend function that returns kotlin.Result (its JVM name carries a hash suffix). */
    private static Object mangled(Object target, String name, Object... args) {
        // Takes the first public method whose name matches exactly or starts with name plus a
        // hyphen, and whose parameter count equals args. That count includes the Continuation, so
        // refreshPlaylist called with id and c needs two. Overloads with the same count are not
        // told apart.
        for (java.lang.reflect.Method m : target.getClass().getMethods()) {
            if ((m.getName().equals(name) || m.getName().startsWith(name + "-")) && m.getParameterCount() == args.length) {
                try {
                    return m.invoke(target, args);
                } catch (ReflectiveOperationException e) {
                    // Any reflective failure fails the test, including an exception thrown inside
                    // the target and wrapped by invoke.
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no method " + name);
    }

    private PlaylistRepository playlists() {
        // Builds a repository over this test's DAOs and database, with a PlaylistSource that
        // downloads through the shared client.
        return new PlaylistRepository(db.channelDao(), db.playlistDao(), new PlaylistSource(app, client), app, db);
    }

    /**
     * Finds a channel by epgId rather than by position, so the stored order does not matter; if
     * the id is missing, the whole list goes into the failure message.
     */
    private ChannelEntity byEpgId(List<ChannelEntity> channels, String epgId) {
        for (ChannelEntity c : channels) {
            if (epgId.equals(c.epgId)) return c;
        }
        throw new AssertionError("no channel " + epgId + " in " + channels);
    }

    @Test
    public void m3uPlaylistLandsInRoomWithItsAttributes() throws Exception {
        String base = backend.baseUrl();
        PlaylistRepository repo = playlists();
        // The returned row id scopes the refresh, the channel load and the playlist lookup below.
        long id = run((s, c) -> repo.createPlaylist("M3U", base + StubPaths.M3U, c));
        // The raw result is used only as the message of the size assertion, so a failed refresh
        // shows why fewer than seven channels came back.
        Object result = run((s, c) -> mangled(repo, "refreshPlaylist", id, c));
        List<ChannelEntity> channels = run((s, c) -> db.channelDao().loadChannels(id, c));
        assertTrue(String.valueOf(result), channels.size() >= 7);

        ChannelEntity news = byEpgId(channels, "ch001");
        assertEquals("Stub News 24", news.name);
        assertEquals(1, news.number);
        assertEquals(base + "/logo/1.png", news.logoUrl);
        assertEquals("News", news.group);
        assertEquals("flussonic", news.catchupType);
        assertEquals(7, news.catchupDays);
        assertEquals(1L, news.backendChannelId);
        // timeshift without a catchup type means flussonic
        ChannelEntity world = byEpgId(channels, "ch002");
        assertEquals("flussonic", world.catchupType);
        assertEquals(3, world.catchupDays);
        ChannelEntity sport = byEpgId(channels, "ch003");
        assertEquals("shift", sport.catchupType);
        assertEquals("?utc={utc}&lutc={lutc}", sport.catchupSource);
        ChannelEntity football = byEpgId(channels, "ch004");
        assertEquals("StubAgent/1.0", football.userAgent);
        assertEquals(base + "/portal", football.referrer);
        assertNull(football.catchupType);
        ChannelEntity cinema = byEpgId(channels, "ch005");
        assertEquals("Movies", cinema.group);
        assertEquals(base + "/cinema", cinema.referrer);
        // a logo without an id falls back to the stream URL's id
        assertEquals(6L, byEpgId(channels, "ch006").backendChannelId);
        // The playlist row's stored channelCount must equal the number of channel rows loaded for
        // it.
        assertEquals(channels.size(), ((com.selsavel.player.data.local.entity.PlaylistEntity)
                run((s, c) -> db.playlistDao().getById(id, c))).channelCount);
    }

    @Test
    public void backendPlaylistLandsWithTheRepositoryMapping() throws Exception {
        String base = backend.baseUrl();
        PlaylistRepository repo = playlists();
        // No download happens for this playlist; its channels come in only through importChannels
        // below.
        long id = run((s, c) -> repo.createPlaylist("Default Playlist", "sampleplayer://api", c));
        // The expected values below are traced from these arguments. Channel 7 becomes number 1 in
        // group "1. News", with 3 archive days and favourite order 2. Channel 1234 becomes number
        // 2 in the Night slot and has no catchup type.
        PlaylistRef ref = new PlaylistRef(
                Arrays.asList(new ChannelSlot(1, 1, "News", false), new ChannelSlot(9, 2, "Night", true)),
                Arrays.asList(
                        new Channel2(7, "Kids Time", 1, "News", 1, 3, base + "/live/7/mono.m3u8", base + "/logo/7.png", true, 2, false),
                        new Channel2(1234, "Late Show", 9, "Night", 2, 0, base + "/live/1234/mono.m3u8", base + "/logo/8.png", false, 0, false)),
                "", base + StubPaths.EPG_XML_GZ);
        run((s, c) -> mangled(repo, "importChannels", id, ref, c));
        List<ChannelEntity> channels = run((s, c) -> db.channelDao().loadChannels(id, c));
        assertEquals(2, channels.size());
        ChannelEntity kids = channels.get(0);
        assertEquals(1, kids.number);
        // epgId is "ch" plus the channel id with short ids padded to three digits: 7 gives ch007,
        // while 1234 gives ch1234.
        assertEquals("ch007", kids.epgId);
        // The imported mono.m3u8 stream URL is stored with index.m3u8 in its place.
        assertEquals(base + "/live/7/index.m3u8", kids.streamUrl);
        assertEquals("1. News", kids.group);
        assertEquals("flussonic", kids.catchupType);
        assertEquals(3, kids.catchupDays);
        assertTrue(kids.isFavorite);
        assertEquals(2, kids.favSortOrder);
        ChannelEntity late = channels.get(1);
        assertEquals(2, late.number);
        assertEquals("ch1234", late.epgId);
        assertNull(late.catchupType);
        // a channel in an adult group is adult
        assertTrue(late.isAdult);
    }

    @Test
    public void xmltvIsParsedAndStoredAndNowAndNextComeBack() throws Exception {
        EpgRepository epg = new EpgRepository(app, db.epgDao(), GlobalScope.INSTANCE, client);
        // A programme from an earlier download that ended eight days ago, past the seven days kept
        long old = System.currentTimeMillis() - 8 * 24 * 3600_000L;
        // Inserted before the refresh, so the check below can show that the refresh, keeping 7
        // days, dropped this older row.
        run((s, c) -> db.epgDao().insertEpgPrograms(Arrays.asList(new EpgEntity("ch001", old - 3600_000L, old, "Old", null, null, null)), c));
        // The returned count is the number of programmes stored from the gzipped XMLTV, expected
        // to be more than ten.
        int count = run((s, c) -> epg.refreshXmltv(backend.baseUrl() + StubPaths.EPG_XML_GZ, null, 7, false, c));
        assertTrue(count > 10);
        assertEquals(LoadState.LOADED, epg.getLoadStateWrapper().getValue());
        // An empty result for ch001 just before the old programme's end shows the old row is gone.
        assertTrue(((List<?>) run((s, c) -> db.epgDao().loadEpgProgram("ch001", old - 1, c))).isEmpty());
        long now = System.currentTimeMillis();
        EpgProgram current = run((s, c) -> epg.getCurrentProgram(now, "ch001", c));
        EpgProgram next = run((s, c) -> epg.getNextProgram(now, "ch001", c));
        assertNotNull(current);
        assertNotNull(next);
        assertTrue(current.isNow(now));
        // Now and next must be back to back: the current programme's stop time equals the next
        // one's start.
        assertEquals(current.getStopTime(), next.getStartTime());
        assertEquals("News", current.getCategory());
    }

    @Test
    public void overlappingTimerIsRefused() throws Exception {
        TimerRepository timers = new TimerRepository(db);
        long now = System.currentTimeMillis();
        // Offsets from now are in milliseconds. first runs from 10 to 40 minutes ahead,
        // overlapping from 20 to 50, and later from 40 to 50.
        ProgramTimer first = new ProgramTimer(0, "ch001", "Stub News 24", 1, "http://s/1", "Evening News",
                now + 600_000, now + 2_400_000, now);
        ProgramTimer overlapping = new ProgramTimer(0, "ch002", "World Report", 2, "http://s/2", "Interview",
                now + 1_200_000, now + 3_000_000, now);
        ProgramTimer later = new ProgramTimer(0, "ch002", "World Report", 2, "http://s/2", "Regional Report",
                now + 2_400_000, now + 3_000_000, now);
        assertTrue(run((s, c) -> new InsertTimerAction(timers, first, now).invoke(c)) instanceof TimerSetResult);
        // Refused because 20 to 50 minutes intersects 10 to 40; the conflict lists exactly the one
        // timer it clashes with.
        Object refused = run((s, c) -> new InsertTimerAction(timers, overlapping, now).invoke(c));
        assertTrue(refused instanceof ConflictResult);
        assertEquals(1, ((ConflictResult) refused).overlapping.size());
        // Starting exactly when first stops, at 40 minutes, is not an overlap, so this timer is
        // accepted and two are upcoming.
        assertTrue(run((s, c) -> new InsertTimerAction(timers, later, now).invoke(c)) instanceof TimerSetResult);
        assertEquals(2, ((List<?>) run((s, c) -> timers.upcomingTimers(c))).size());
    }

    @Test
    public void pastProgrammeGivesItsArchiveUrl() throws Exception {
        String base = backend.baseUrl();
        // The archive start is in epoch seconds, one hour back, because the URLs below embed
        // seconds.
        long start = System.currentTimeMillis() / 1000 - 3600;
        Channel flussonic = new Channel(1, 1, "Stub News 24", null, base + "/live/1/index.m3u8", "News", "ch001",
                "flussonic", null, 7, null, null, null, false, 1, false, 0, 0);
        // For the news channel's catchup type the start goes into the path: with start 1000,
        // index.m3u8 becomes index-1000-now.m3u8.
        String url = Checks.catchupUrl(flussonic, start);
        assertEquals(base + "/live/1/index-" + start + "-now.m3u8", url);
        // The backend serves that URL as a finished playlist, which the end-list tag shows.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            assertTrue(response.body().string().contains("#EXT-X-ENDLIST"));
        }
        Channel shift = new Channel(3, 3, "Sport Arena", null, base + "/live/3/index.m3u8", "Sports", "ch003",
                "shift", "?utc={utc}&lutc={lutc}", 7, null, null, null, false, 3, false, 0, 0);
        // The shift type appends catchupSource to the stream URL with {utc} replaced by start.
        // Only the prefix is checked, because the lutc value is not fixed by the test.
        assertTrue(Checks.catchupUrl(shift, start).startsWith(base + "/live/3/index.m3u8?utc=" + start + "&lutc="));
        Channel none = new Channel(4, 4, "Football Live", null, base + "/live/4/index.m3u8", "Sports", "ch004",
                null, null, 0, null, null, null, false, 4, false, 0, 0);
        // A channel with no catchup type and zero archive days gets no archive URL.
        assertNull(Checks.catchupUrl(none, start));
    }
}

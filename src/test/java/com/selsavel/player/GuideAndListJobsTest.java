/*
 * Drives MainActivity through remote-control key presses and checks the results in the view model,
 * the views, the Room database and the requests recorded by stub. The areas covered are the
 * channel guide and its day tabs, favourites, the context menu's adult and hide entries, search,
 * timers with their conflicts and reminders, and the playlist and EPG refreshes from the menu.
 * Waiting is done by settling: until repeats settle until a condition holds, and run blocks on a
 * suspending DAO call by handing it the continuation. Navigation helpers such as openCategory,
 * search and choose press keys one at a time and read the current selection after each press.
 */
package com.selsavel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import com.selsavel.player.data.local.entity.TimerEntity;
import com.selsavel.player.data.model.Category;
import com.selsavel.player.data.model.ProgramTimer;
import com.selsavel.player.data.model.Channel;
import com.selsavel.player.data.model.EpgProgram;
import stubs.backend.StubPaths;
import stubs.backend.StubRequest;
import unnamed.ChannelContextMenu;
import unnamed.LoadState;
import unnamed.MenuEntry;
import unnamed.SearchAdapter;
import unnamed.TimerBanner;
import unnamed.TimerDialogViews;
import unnamed.SearchController;
import unnamed.DateFormatting;
import unnamed.EpgPanelController;
import unnamed.Screen;

/** The guide and the lists: EPG, timers, search, favourites, context menu, playlist and EPG refresh. */
public class GuideAndListJobsTest extends AppTest {

    /** Settles until the condition holds (at most about fifty seconds of app time). */
    private static void until(String what, BooleanSupplier condition) {
        // The condition is checked before each settle, so a condition that already holds costs no
        // settling; after 25 settles the final assert fails with the given message.
        for (int i = 0; i < 25 && !condition.getAsBoolean(); i++) {
            settle();
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** Runs a suspending DAO call to its end. */
    private static <T> T run(Function2<CoroutineScope, Continuation<? super T>, Object> block) {
        try {
            // The block is the suspending lambda (scope, continuation), and callers pass its
            // continuation c into the DAO method; Java sees InterruptedException as checked here,
            // so it is turned into a test failure.
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The guide that the login loads from the stand-in's XMLTV is stored. */
    private void awaitGuide() {
        // All three must hold together: the XMLTV download was requested, the repository reports
        // LOADED, and the epg table holds rows, counted through run.
        until("guide loaded", () -> !stub.requestsTo(StubPaths.EPG_XML_GZ).isEmpty()
                && viewModel().epgRepository.getLoadStateFlow().getValue() == LoadState.LOADED
                && (Integer) run((s, c) -> viewModel().database.epgDao().countEpgEntries(c)) > 0);
    }

    /** Logged in, the guide loaded, the first channel of "All channels" tuned with OK. */
    private void tuneFirstChannel() {
        logIn();
        awaitGuide();
        // From video, LEFT opens the channel list and OK tunes its selected row, which must be the
        // first channel.
        show(Screen.Video);
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(Screen.Channels, screen());
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        assertEquals("Stub News 24", viewModel().channelRepository.selectedChannel.getValue().getName());
    }

    @Test
    public void greenShowsTheChannelsGuideWithItsDayTabs() {
        tuneFirstChannel();
        show(Screen.Video);
        press(KeyEvent.KEYCODE_PROG_GREEN);
        settle();
        assertEquals(Screen.EpgList, screen());
        EpgPanelController epg = activity.getEpgController();
        // today's programmes of the channel, the one on air among them
        assertEquals("Stub News 24", epg.binding.channelName.getText().toString());
        // Every row must belong to ch001, and at least one must be on air now; onAir ORs that over
        // all rows.
        boolean onAir = false;
        for (int i = 0; i < epg.adapter.getItemCount(); i++) {
            EpgProgram program = epg.adapter.programAt(i);
            assertEquals("ch001", program.getChannelId());
            onAir |= program.isNow(System.currentTimeMillis());
        }
        assertTrue(onAir);
        // a 7-day archive: tomorrow, today and 7 days back
        assertEquals(9, epg.binding.dayTabs.getChildCount());

        // After LEFT the day index is 2 and the date header shows dayLabel(-1).
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        settle();
        assertEquals(2, (int) viewModel().epgDay.getValue());
        assertEquals(DateFormatting.dayLabel(-1), epg.binding.date.getText().toString());
    }

    /** From the channel list: LEFT to the categories, UP or DOWN to the category (each selects its channels), RIGHT back to them. */
    private void openCategory(String id) {
        show(Screen.Channels);
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(Screen.Categories, screen());
        int target = -1;
        List<?> categories = (List<?>) viewModel().channelRepository.categories.getValue();
        for (int i = 0; i < categories.size(); i++) {
            // Without a break the last match wins, so a duplicated id selects its later position;
            // a missing id leaves -1 and fails the next assert.
            if (((Category) categories.get(i)).getId().equals(id)) target = i;
        }
        assertTrue(id + " in " + categories, target >= 0);
        int at = (Integer) viewModel().channelRepository.categoryIndex.getValue();
        // Steps one row at a time toward the target and settles after each press, because each
        // move loads that category's channels; for example, at 0 with target 2 it presses DOWN
        // twice.
        for (; at != target; at += at < target ? 1 : -1) {
            press(at < target ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP);
            settle();
        }
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        settle();
        assertEquals(Screen.Channels, screen());
    }

    private List<String> channelNames() {
        List<String> names = new ArrayList<>();
        // Reads the channels of the currently selected category, as openCategory leaves it.
        for (Object c : (List<?>) viewModel().channelRepository.channels.getValue()) {
            names.add(((Channel) c).getName());
        }
        return names;
    }

    /** The favourite flag that Room holds for the channel. */
    private boolean favouriteInRoom(String name) {
        try {
            // A fresh single-thread executor runs the query off the main thread and get waits for
            // it; a missing row fails moveToFirst, and that failure arrives wrapped and is
            // rethrown as an AssertionError.
            return Executors.newSingleThreadExecutor().submit(() -> {
                try (Cursor c = viewModel().database.query("SELECT isFavorite FROM channels WHERE name = ?", new Object[] {name})) {
                    assertTrue(c.moveToFirst());
                    return c.getInt(0) == 1;
                }
            }).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the rows the list shows. */
    private static List<String> rowTexts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        // Only attached child views are read, so rows scrolled out of the list are not included.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    @Test
    public void redMarksTheChannelFavouriteInRoomAndOnTheBackend() {
        tuneFirstChannel();
        show(Screen.Video);
        // RED on the video screen toggles the tuned channel's favourite; the first press sets it
        // and sends exactly one add request carrying channel id "1".
        press(KeyEvent.KEYCODE_PROG_RED);
        settle();
        assertTrue(favouriteInRoom("Stub News 24"));
        List<StubRequest> added = stub.requestsTo(StubPaths.FAVORITES_ADD);
        assertEquals(1, added.size());
        assertEquals("1", added.get(0).form().get("channelId").get(0));

        // The video screen is shown again before the second RED, which clears the flag and sends
        // one remove request.
        show(Screen.Video);
        press(KeyEvent.KEYCODE_PROG_RED);
        settle();
        assertFalse(favouriteInRoom("Stub News 24"));
        assertEquals(1, stub.requestsTo(StubPaths.FAVORITES_REMOVE).size());
    }

    @Test
    public void contextMenuOfAChannelRowTogglesItsFavourite() {
        tuneFirstChannel();
        openCategory("1. News");
        // the category's rows: numbers and names
        assertEquals(Arrays.asList("1  Stub News 24", "2  World Report"), rowTexts(activity.channelPanel.channelList, R.id.tvChannelName));
        // DOWN selects World Report, and holding OK for 600 opens the context menu; its first
        // entry, chosen with OK, toggles the favourite.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        hold(KeyEvent.KEYCODE_DPAD_CENTER, 600);
        ChannelContextMenu menu = activity.contextMenu;
        assertTrue(menu.isMenuVisible);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        assertFalse(menu.isMenuVisible);
        assertTrue(favouriteInRoom("World Report"));
        // The favourites category then lists only the channel just marked.
        openCategory("__favorites__");
        assertEquals(Arrays.asList("World Report"), channelNames());
    }

    /** Opens the search category and types the query on the keyboard. */
    private SearchController search(String query) {
        openCategory("__search__");
        for (char c : query.toCharArray()) {
            // Maps a lowercase letter to its key code by offset from KEYCODE_A, for example 'n'
            // gives KEYCODE_A + 13; only the letters a to z map correctly.
            press(KeyEvent.KEYCODE_A + (c - 'a'));
        }
        settle();
        return activity.searchController;
    }

    /** DOWN from the search field until the row holds a programme that lies ahead on the channel. */
    private SearchAdapter.ProgramRow selectFutureProgramme(SearchController search, String channel) {
        // DOWN is pressed before each check, so the first row below the search field is the first
        // one tested; the loop ends at the last row and then fails.
        do {
            press(KeyEvent.KEYCODE_DPAD_DOWN);
            Object row = search.adapter.getItem(search.adapter.selectedPosition);
            if (row instanceof SearchAdapter.ProgramRow && ((SearchAdapter.ProgramRow) row).channel.getName().equals(channel)
                    && ((SearchAdapter.ProgramRow) row).program.getStartTime() > System.currentTimeMillis()) {
                return (SearchAdapter.ProgramRow) row;
            }
        } while (search.adapter.selectedPosition < search.adapter.getItemCount() - 1);
        throw new AssertionError("no programme ahead on " + channel);
    }

    @Test
    public void searchFindsAChannelAndAProgramme() {
        logIn();
        awaitGuide();
        SearchController search = search("news");
        // The first row is the channel found, the second is the programme section header, and
        // programme titles follow.
        List<String> rows = rowTexts(activity.channelPanel.channelList, R.id.tvSearchTitle);
        assertEquals("1  Stub News 24", rows.get(0));
        assertEquals(activity.getString(R.string.search_section_programs), rows.get(1));
        assertTrue(rows.toString(), rows.contains("Evening News"));

        // OK on the channel found tunes it
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        assertEquals("Stub News 24", viewModel().channelRepository.selectedChannel.getValue().getName());
    }

    private List<ProgramTimer> timers() {
        // Reads the upcoming timers through the repository's suspending query, blocking until it
        // returns.
        return run((s, c) -> viewModel().timerRepository.upcomingTimers(c));
    }

    @Test
    public void aTimerIsSetOnAProgrammeAheadAndAnOverlappingOneShowsTheConflict() {
        logIn();
        awaitGuide();
        SearchController search = search("news");
        SearchAdapter.ProgramRow news = selectFutureProgramme(search, "Stub News 24");
        // OK on the programme opens the timer dialog with no conflicts; OK again confirms, hides
        // the dialog and stores one timer with the programme's title and start time.
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        TimerDialogViews dialog = activity.timerUiController.timerDialog;
        assertEquals(View.VISIBLE, dialog.root.getVisibility());
        assertFalse(dialog.hasConflicts);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        assertEquals(View.GONE, dialog.root.getVisibility());
        List<ProgramTimer> set = timers();
        assertEquals(1, set.size());
        assertEquals(news.program.getTitle(), set.get(0).getProgramTitle());
        assertEquals(news.program.getStartTime(), set.get(0).getStartTime());

        // back in the search field, "world" instead: World Report's next programme starts at the same time
        while (!search.inputFocused) {
            press(KeyEvent.KEYCODE_DPAD_UP);
        }
        for (int i = 0; i < 4; i++) {
            press(KeyEvent.KEYCODE_DEL);
        }
        for (char c : "world".toCharArray()) {
            press(KeyEvent.KEYCODE_A + (c - 'a'));
        }
        settle();
        selectFutureProgramme(search, "World Report");
        // This programme overlaps the stored timer, so the dialog flags a conflict naming Stub
        // News 24; BACK closes it without storing a timer, and the count stays at 1.
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        assertEquals(View.VISIBLE, dialog.root.getVisibility());
        assertTrue(dialog.hasConflicts);
        assertTrue(dialog.conflictsView.getText().toString(), dialog.conflictsView.getText().toString().contains("Stub News 24"));
        press(KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, dialog.root.getVisibility());
        assertEquals(1, timers().size());
    }

    @Test
    public void aTimerThatIsDueFiresItsReminderAndBackCancelsIt() {
        logIn();
        show(Screen.Video);
        long now = System.currentTimeMillis();
        // The timer for ch002 starts 20 s from now and ends 60 s from now; until allows about
        // fifty seconds of app time, more than the 20 s lead.
        run((s, c) -> viewModel().database.timerDao().insert(new TimerEntity(0, "ch002", "World Report", 2,
                stub.baseUrl() + "/live/2/index.m3u8", "Interview", now + 20_000, now + 60_000, now), c));
        until("reminder shown", () -> activity.timerUiController.overlay != null
                && activity.timerUiController.overlay.panel.getVisibility() == View.VISIBLE);
        TimerBanner banner = activity.timerUiController.overlay;
        assertEquals("Interview", banner.titleView.getText().toString());
        // The subtitle joins the stored number 2 and the channel name with two spaces.
        assertEquals("2  World Report", banner.subtitleView.getText().toString());

        // BACK hides the reminder and deletes its timer, while the video screen stays.
        press(KeyEvent.KEYCODE_BACK);
        settle();
        assertEquals(View.GONE, banner.panel.getVisibility());
        assertTrue(timers().isEmpty());
        assertEquals(Screen.Video, screen());
    }

    @Test
    public void aTimerThatHasStartedTunesItsChannel() {
        logIn();
        show(Screen.Channels);
        long now = System.currentTimeMillis();
        // This timer's start lies one second in the past, so the app tunes World Report and
        // switches to the video screen.
        run((s, c) -> viewModel().database.timerDao().insert(new TimerEntity(0, "ch002", "World Report", 2,
                stub.baseUrl() + "/live/2/index.m3u8", "Interview", now - 1_000, now + 60_000, now), c));
        until("channel tuned", () -> viewModel().channelRepository.selectedChannel.getValue() != null
                && "World Report".equals(viewModel().channelRepository.selectedChannel.getValue().getName()));
        assertEquals(Screen.Video, screen());
    }

    private MenuEntry menuEntry(int index) {
        return (MenuEntry) activity.menuAdapter.getItem(index);
    }

    private MenuEntry menuEntry(String id) {
        // Linear search by item id; a missing id fails the test.
        for (int i = 0; i < activity.menuAdapter.getItemCount(); i++) {
            if (menuEntry(i).item.getId().equals(id)) return menuEntry(i);
        }
        throw new AssertionError("no menu item " + id);
    }

    /** Opens the menu, moves DOWN to the item and presses OK. */
    private void choose(String id) {
        show(Screen.Menu);
        // Uses at most 12 DOWN presses, and OK is pressed on whatever is selected after them.
        for (int i = 0; i < 12 && !menuEntry(viewModel().menuIndex.getValue()).item.getId().equals(id); i++) {
            press(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        press(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    @Test
    public void refreshLoadsTheBackendPlaylistAgain() {
        logIn();
        // Waits for all 8 channels, so the request count taken next already includes the load done
        // at login.
        until("channels loaded", () -> viewModel().channelRepository.allChannels.size() == 8);
        int before = stub.requestsTo(StubPaths.TEAMPLAYER_PLAYLIST).size();
        choose("refresh");
        // Done means one more playlist request, loading switched off and a refresh time recorded;
        // the entry's description then begins with the U+2713 prefix.
        until("playlist loaded again", () -> stub.requestsTo(StubPaths.TEAMPLAYER_PLAYLIST).size() > before
                && !viewModel().loading.getValue() && viewModel().menuState.getValue().lastRefreshTime > 0);
        assertEquals(before + 1, stub.requestsTo(StubPaths.TEAMPLAYER_PLAYLIST).size());
        assertEquals(8, viewModel().channelRepository.allChannels.size());
        assertTrue(menuEntry("refresh").description, menuEntry("refresh").description.startsWith("\u2713 "));
    }

    @Test
    public void epgRefreshLoadsTheGuideAgainAndShowsItsProgress() {
        logIn();
        awaitGuide();
        int before = stub.requestsTo(StubPaths.EPG_XML_GZ).size();
        // Counted before the refresh, to show afterwards that ended programmes are kept.
        int ended = endedProgrammes();
        assertTrue(ended > 0);
        choose("epg_refresh");
        Set<String> shown = new HashSet<>();
        // Runs up to 400 rounds of 20 ms main-looper time plus 5 ms real sleep, about 8 s of
        // looper time. The description is sampled each round so a passing downloading or parsing
        // text is caught, and the sleep lets work on other threads advance.
        for (int i = 0; i < 400 && !(stub.requestsTo(StubPaths.EPG_XML_GZ).size() > before
                && viewModel().menuState.getValue().epgState == LoadState.LOADED
                && viewModel().menuState.getValue().lastEpgUpdateTime > 0); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            shown.add(menuEntry("epg_refresh").description);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        settle();
        assertEquals(before + 1, stub.requestsTo(StubPaths.EPG_XML_GZ).size());
        // Either progress text is enough, since a stage may start and finish between two samples.
        assertTrue(shown.toString(), shown.contains(activity.getString(R.string.epg_xml_downloading))
                || shown.contains(activity.getString(R.string.epg_xml_parsing)));
        assertTrue(menuEntry("epg_refresh").description.startsWith("\u2713 "));
        // The ended programmes stay for the archive.
        assertEquals(ended, endedProgrammes());
    }

    /** The programmes in Room that have ended. */
    private int endedProgrammes() {
        return roomInt("SELECT COUNT(*) FROM epg WHERE stopTime < ?", System.currentTimeMillis());
    }

    /** The flag that Room holds for the channel. */
    private boolean adultInRoom(String name) {
        return roomInt("SELECT isAdult FROM channels WHERE name = ?", name) == 1;
    }

    /** The first column of the query's first row, read off the main thread as Room asks. */
    private int roomInt(String sql, Object... args) {
        try {
            return Executors.newSingleThreadExecutor().submit(() -> {
                // The varargs become the bind arguments for the ? placeholders, in order.
                try (Cursor c = viewModel().database.query(sql, args)) {
                    assertTrue(c.moveToFirst());
                    return c.getInt(0);
                }
            }).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void contextMenuMarksAChannelAdultAndUnmarkingAsksForThePin() {
        tuneFirstChannel();
        openCategory("1. News");
        // One DOWN in the context menu reaches the second entry, which marks the channel adult at
        // once, with no PIN.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        hold(KeyEvent.KEYCODE_DPAD_CENTER, 600);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        assertTrue(adultInRoom("World Report"));
        assertEquals(Screen.Channels, screen());

        // Choosing the same entry again opens the parental PIN screen first; the flag stays set
        // until 1234 is typed and confirmed.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        hold(KeyEvent.KEYCODE_DPAD_CENTER, 600);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        assertEquals(Screen.ParentalPin, screen());
        assertTrue(adultInRoom("World Report"));
        type("1234");
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        assertFalse(adultInRoom("World Report"));
    }

    @Test
    public void contextMenuHidesAChannelAndShowHiddenBringsItBack() {
        tuneFirstChannel();
        openCategory("1. News");
        // Four DOWN presses reach the fifth entry, which hides World Report from the category.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        hold(KeyEvent.KEYCODE_DPAD_CENTER, 600);
        for (int i = 0; i < 4; i++) {
            press(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        assertEquals(Arrays.asList("Stub News 24"), channelNames());
        // A playlist load, as at start-up, leaves the hidden channel out.
        viewModel().refresh();
        // Three settles let the reload finish before the list is read again.
        for (int i = 0; i < 3; i++) {
            settle();
        }
        assertEquals(Arrays.asList("Stub News 24"), channelNames());

        // A hold on the remaining row and five DOWN presses reach the sixth entry, which opens a
        // menu holding a single entry; OK on it brings World Report back.
        hold(KeyEvent.KEYCODE_DPAD_CENTER, 600);
        for (int i = 0; i < 5; i++) {
            press(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        ChannelContextMenu menu = activity.contextMenu;
        assertTrue(menu.isMenuVisible);
        assertEquals(1, menu.itemAdapter.getItemCount());
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        until("restored", () -> channelNames().equals(Arrays.asList("Stub News 24", "World Report")));
    }
}

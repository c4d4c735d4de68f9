/*
 * Plays channels from the stub backend's eight-channel playlist. Each test checks the screen
 * reached, the selected channel and the stream paths the player requested. Helpers look up a
 * loaded channel by number, flatten the visible text of a view tree, and list stream requests as
 * path plus query. The until helper polls by advancing the main looper and sleeping, so the stub's
 * replies and database work on other threads can land. onVideo sets up the common start, and many
 * tests clear the request log right before their action so only its own stream requests are
 * checked.
 */
package com.selsavel.player;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKt;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavel.player.data.model.Channel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.StubPaths;
import stubs.backend.StubRequest;
import unnamed.DisplaySettingKeys;
import unnamed.Screen;
import unnamed.SettingsDataStoreKt;

/**
 * Watching: browse by category, play, zap, quick jump, timeshift, back from the background, channel
 * info. Channels come from the stand-in's playlist.
 */
public class WatchJobsTest extends AppTest {

    /** Logged in, the playlist loaded and its first channel tuned (as at start-up), on the video screen. */
    private void onVideo() {
        logIn();
        // Start-up tunes a channel by itself; waiting for a selected channel ensures the playlist
        // is loaded before any test looks channels up.
        until(() -> viewModel().channelRepository.selectedChannel.getValue() != null);
        show(Screen.Video);
    }

    /** The stand-in's channel with this number, as the app loaded it. */
    private Channel channel(int number) {
        // Searches the channels the repository has loaded, so it only works after onVideo.
        for (Channel c : viewModel().channelRepository.allChannels) {
            if (c.getNumber() == number) {
                return c;
            }
        }
        // A missing number fails the test at once instead of returning null.
        throw new AssertionError("no channel " + number);
    }

    /** The texts the view and the views under it show. */
    static String shown(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        // Visible texts are joined with "|" so that one contains() call can test for any label.
        return String.join("|", out);
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped together with all its children, so text inside
        // hidden branches never counts.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** What the channel OSD shows ("" before it was first shown). */
    private String osd() {
        // The overlay stays null until the OSD is first shown; returning "" keeps callers'
        // contains() checks false instead of throwing.
        return activity.channelOverlay == null ? "" : shown(activity.channelOverlay.container);
    }

    private RecyclerView channelList() {
        return activity.channelPanel.listView;
    }

    /** The paths of the stream requests so far. */
    private List<String> streams() {
        List<String> out = new ArrayList<>();
        for (StubRequest r : stub.requestsTo(StubPaths.LIVE_PREFIX)) {
            // Path and query are joined so that a prefix check can match what follows the channel
            // id, such as "index-" or "index.m3u8".
            out.add(r.path() + "?" + r.query());
        }
        return out;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Whether the player asked the stand-in for a stream of this channel whose path starts so (after /live/<id>/). */
    private boolean requested(int channel, String start) {
        for (String path : streams()) {
            // The slash after the number means channel 1 matches "…1/" but not "…12/"; an empty
            // start matches any stream of that channel.
            if (path.startsWith(StubPaths.LIVE_PREFIX + channel + "/" + start)) {
                return true;
            }
        }
        return false;
    }

    /** Lets the app run (the stand-in's answers and Room work on other threads) until the condition holds. */
    private static void until(BooleanSupplier condition) {
        // At most 200 rounds of 10 ms looper time plus 50 ms real sleep, about 10 s of real time.
        // If the condition never holds it returns without failing, and the caller's assertion
        // reports it.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, MILLISECONDS);
            sleep(50);
        }
    }


    @Test
    public void leftOnVideoListsTheChannelsAndACategoryNarrowsThem() {
        onVideo();
        // Counts rows directly in the channels table, so the check covers what was stored and not
        // only what the list shows.
        try (Cursor c = viewModel().database.getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM channels")) {
            c.moveToFirst();
            assertEquals(8, c.getInt(0));
        }

        press(KeyEvent.KEYCODE_DPAD_LEFT);
        settle();
        assertEquals(Screen.Channels, screen());
        assertTrue("channel info beside the list", activity.channelInfoPanel.root.isShown());
        assertEquals(8, channelList().getAdapter().getItemCount());
        assertTrue(shown(channelList()), shown(channelList()).contains("Stub News 24"));

        press(KeyEvent.KEYCODE_DPAD_LEFT);
        settle();
        assertEquals(Screen.Categories, screen());
        String categories = shown(activity.categoryPanel.recyclerView);
        assertTrue(categories, categories.contains("All channels") && categories.contains("Sports"));

        // Two DOWN presses from the top category move focus, and RIGHT opens the focused category.
        // Its list must hold two channels, including "Sport Arena" and not "Stub News 24".
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        settle();
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        settle();
        assertEquals(Screen.Channels, screen());
        assertEquals(2, channelList().getAdapter().getItemCount());
        String rows = shown(channelList());
        assertTrue(rows, rows.contains("Sport Arena") && !rows.contains("Stub News 24"));
    }

    @Test
    public void okOnAChannelPlaysItAndRemembersIt() {
        onVideo();
        // LEFT opens the channel list, DOWN moves one row, and CENTER plays channel 2.
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();

        assertTrue(streams().toString(), requested(2, ""));
        assertEquals("World Report", viewModel().channelRepository.selectedChannel.getValue().getName());
        // The id is taken from the loaded list after the tune, so it matches the ids stored as
        // recent and in quick start.
        long id = channel(2).getId();
        // Channel 1 played at start-up, before it.
        assertEquals(List.of(id, channel(1).getId()), viewModel().apiClient.getRecentChannelIds());
        // Read back at start-up.
        until(() -> activity.getSharedPreferences("quick_start", 0).getLong("channel_id", 0) == id);
        // The quick-start preference is written asynchronously, so the test polls before asserting
        // the stored id.
        assertEquals(id, activity.getSharedPreferences("quick_start", 0).getLong("channel_id", 0));
    }

    @Test
    public void upDownAndDigitsZap() {
        onVideo();
        // The playlist reload gives the rows new ids; the start-up channel stays on.
        pressMenuItem("refresh");
        show(Screen.Video);
        settle();
        // Requests made by the reload are dropped so the checks below see only the zap's streams.
        stub.clearRequests();

        press(KeyEvent.KEYCODE_DPAD_DOWN);
        // DOWN zaps to the next channel, 2: its name shows on the OSD and its stream is requested.
        until(() -> osd().contains("World Report"));
        assertEquals(Screen.Osd, screen());
        settle();
        assertTrue(streams().toString(), requested(2, ""));

        stub.clearRequests();
        type("6");
        // A typed digit does not tune at once: nothing is requested after 1500 ms of looper time.
        // Channel 6 is requested and selected after 600 ms more and a settle.
        ShadowLooper.idleMainLooper(1500, MILLISECONDS);
        assertFalse(streams().toString(), requested(6, ""));
        ShadowLooper.idleMainLooper(600, MILLISECONDS);
        settle();
        assertTrue(streams().toString(), requested(6, ""));
        assertEquals(6, viewModel().channelRepository.selectedChannel.getValue().getNumber());
    }

    @Test
    public void holdingLeftJumpsToTheRecentChannels() throws InterruptedException {
        onVideo();
        // Tuning channel 5 directly puts it among the recent channels, giving two entries together
        // with start-up's channel 1.
        viewModel().tuneChannel(channel(5));
        settle();

        // With the "long press left" setting off, a hold is LEFT and its repeat: the channel list
        // of the category selected, then the categories.
        setLongPressLeft("off");
        // The activity picks up the setting asynchronously; waiting for its field to show the new
        // value keeps the hold from being handled under the old one.
        until(() -> "off".equals(activity.quickStartAction));
        // A 600 ms hold of LEFT. With the setting off it ends on the categories while "__all__"
        // stays the selected category.
        hold(KeyEvent.KEYCODE_DPAD_LEFT, 600);
        settle();
        assertEquals(Screen.Categories, screen());
        assertEquals("__all__", viewModel().channelRepository.selectedCategoryId.getValue());

        setLongPressLeft("recent");
        until(() -> "recent".equals(activity.quickStartAction));
        show(Screen.Video);
        // With "recent", the same hold opens the channel list filtered to "__recent__" instead.
        hold(KeyEvent.KEYCODE_DPAD_LEFT, 600);
        settle();
        assertEquals(Screen.Channels, screen());
        assertEquals("__recent__", viewModel().channelRepository.selectedCategoryId.getValue());
        // Channel 5, and channel 1 played at start-up.
        assertEquals(2, channelList().getAdapter().getItemCount());
        assertTrue(shown(channelList()), shown(channelList()).contains("Cinema One"));
    }

    /** Stores the setting as the settings panel does. */
    private void setLongPressLeft(String value) throws InterruptedException {
        // Writes the key the settings panel uses and blocks until the edit is committed, so the
        // activity can observe it.
        DataStore<Preferences> store = SettingsDataStoreKt.getDataStore(activity);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> PreferencesKt.edit(store, (prefs, c) -> {
            ((MutablePreferences) prefs).set(DisplaySettingKeys.RECENT_MODE, value);
            return Unit.INSTANCE;
        }, done));
    }

    @Test
    public void okOnVideoShowsTheChannelInfo() {
        onVideo();
        viewModel().tuneChannel(channel(3));
        settle();

        // CENTER on the video screen opens the OSD for channel 3; the poll waits until the guide's
        // current programme name has arrived.
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        until(() -> osd().contains("Studio Talk"));
        assertEquals(Screen.Osd, screen());
        String osd = osd();
        // The stand-in's guide: "Studio Talk" now, "Match Highlights" next.
        assertTrue(osd, osd.contains("Sport Arena") && osd.contains("3"));
        // The OSD must show the channel's name and number as well as both programmes.
        assertTrue(osd, osd.contains("Studio Talk") && osd.contains("Match Highlights"));
    }

    @Test
    public void afterTheBackgroundTheChannelPlaysAgain() {
        onVideo();
        viewModel().tuneChannel(channel(1));
        settle();
        assertTrue(viewModel().playerController.player != null);

        // Pausing and stopping the activity releases the player, so its field must be null.
        controller.pause().stop();
        settle();
        assertTrue(viewModel().playerController.player == null);
        stub.clearRequests();

        // Restart and resume must tune the same channel again, seen as a fresh stream request for
        // channel 1.
        controller.restart().resume();
        settle();
        assertTrue(streams().toString(), requested(1, ""));
    }

    @Test
    public void afterTheBackgroundTimeshiftGoesOnFromTheArchive() {
        onVideo();
        viewModel().tuneChannel(channel(1));
        settle();
        show(Screen.Osd);
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        settle();
        // LEFT on the OSD starts timeshift. Its base second is kept to compare with the archive
        // position after the return.
        long baseSec = viewModel().playback.timeshiftBaseSec.getValue();

        controller.pause().stop();
        settle();
        stub.clearRequests();
        controller.restart().resume();
        settle();
        // Timeshift for longer than resumeTimeoutSec: the archive from where it stopped.
        assertFalse(viewModel().playback.timeshiftActive.getValue());
        // Playback resumes from the archive at or after the timeshift base and requests the
        // "index-" path with that exact start second.
        assertTrue(viewModel().playback.catchupStartSec.getValue() >= baseSec);
        assertTrue(streams().toString(), requested(1, "index-" + viewModel().playback.catchupStartSec.getValue()));
    }

    @Test
    public void timeshiftSeeksBackGoesLiveAndRestarts() {
        onVideo();
        viewModel().tuneChannel(channel(1));
        settle();
        show(Screen.Osd);
        stub.clearRequests();

        // LEFT on the OSD steps back into timeshift and requests an "index-" path instead of the
        // live playlist.
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        settle();
        assertTrue(viewModel().playback.timeshiftActive.getValue());
        assertTrue(streams().toString(), requested(1, "index-"));

        stub.clearRequests();
        press(KeyEvent.KEYCODE_BACK);
        // Two BACK presses return to live: timeshift ends and the plain "index.m3u8" is requested.
        press(KeyEvent.KEYCODE_BACK);
        settle();
        assertFalse(viewModel().playback.timeshiftActive.getValue());
        assertTrue(streams().toString(), requested(1, "index.m3u8"));

        stub.clearRequests();
        // The yellow key starts archive playback, again through an "index-" path.
        press(KeyEvent.KEYCODE_PROG_YELLOW);
        settle();
        assertTrue(viewModel().playback.archivePlayback.getValue());
        assertTrue(streams().toString(), requested(1, "index-"));
    }

    @Test
    public void rightOnTheOsdOfAChannelWithoutArchiveOpensTheGuide() {
        onVideo();
        viewModel().tuneChannel(channel(4));
        settle();
        show(Screen.Osd);
        stub.clearRequests();

        // For channel 4, RIGHT opens the guide list instead of seeking, and no "index-" stream is
        // requested.
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertFalse(viewModel().playback.timeshiftActive.getValue());
        assertEquals(Screen.EpgList, screen());
        assertFalse(streams().toString(), requested(4, "index-"));
    }
}

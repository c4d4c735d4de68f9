package com.selsavel.player;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.SystemClock;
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
 * Watching: browse by category (J6), play (J7), zap (J8), quick jump (J9), timeshift (J12), back
 * from the background (J13), channel info (J19). Channels come from the stand-in's playlist.
 */
public class WatchJobsTest extends AppTest {

    /** Logged in, the playlist loaded, on the video screen. */
    private void onVideo() {
        logIn();
        until(() -> viewModel().channelRepository.allChannels.size() == 8);
        viewModel().channelRepository.selectCategory("__all__");
        until(() -> viewModel().channelRepository.channels.getValue().size() == 8);
        show(Screen.Video);
    }

    /** The stand-in's channel with this number, as the app loaded it. */
    private Channel channel(int number) {
        for (Channel c : viewModel().channelRepository.allChannels) {
            if (c.getNumber() == number) {
                return c;
            }
        }
        throw new AssertionError("no channel " + number);
    }

    /** The texts the view and the views under it show. */
    private static String shown(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return String.join("|", out);
    }

    private static void collect(View view, List<String> out) {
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
        return activity.channelOverlay == null ? "" : shown(activity.channelOverlay.container);
    }

    private RecyclerView channelList() {
        return activity.channelPanel.listView;
    }

    /** The paths of the stream requests so far. */
    private List<String> streams() {
        List<String> out = new ArrayList<>();
        for (StubRequest r : stub.requestsTo(StubPaths.LIVE_PREFIX)) {
            out.add(r.path() + "?" + r.query());
        }
        return out;
    }

    /**
     * A hold of the key for this long. The activity times a held LEFT on the wall clock
     * (System.currentTimeMillis), which AppTest.hold's looper time does not move, so the hold
     * lasts that long.
     */
    private void holdOnTheClock(int keyCode, long millis) {
        long down = SystemClock.uptimeMillis();
        activity.dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, keyCode, 0));
        sleep(millis);
        long now = SystemClock.uptimeMillis();
        activity.dispatchKeyEvent(new KeyEvent(down, now, KeyEvent.ACTION_DOWN, keyCode, 1));
        activity.dispatchKeyEvent(new KeyEvent(down, now, KeyEvent.ACTION_UP, keyCode, 0));
        ShadowLooper.idleMainLooper();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Lets the app run (the stand-in's answers and Room work on other threads) until the condition holds. */
    /** Whether the player asked the stand-in for a stream of this channel whose path starts so (after /live/<id>/). */
    private boolean requested(int channel, String start) {
        for (String path : streams()) {
            if (path.startsWith(StubPaths.LIVE_PREFIX + channel + "/" + start)) {
                return true;
            }
        }
        return false;
    }

    private static void until(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, MILLISECONDS);
            sleep(50);
        }
    }


    @Test
    public void leftOnVideoListsTheChannelsAndACategoryNarrowsThem() {
        onVideo();
        try (Cursor c = viewModel().database.getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM channels")) {
            c.moveToFirst();
            assertEquals(8, c.getInt(0));
        }

        press(KeyEvent.KEYCODE_DPAD_LEFT);
        settle();
        assertEquals(Screen.Channels, screen());
        assertEquals(8, channelList().getAdapter().getItemCount());
        assertTrue(shown(channelList()), shown(channelList()).contains("Stub News 24"));

        press(KeyEvent.KEYCODE_DPAD_LEFT);
        settle();
        assertEquals(Screen.Categories, screen());
        String categories = shown(activity.categoryPanel.recyclerView);
        assertTrue(categories, categories.contains("All channels") && categories.contains("Sports"));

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
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();

        assertTrue(streams().toString(), requested(2, ""));
        assertEquals("World Report", viewModel().channelRepository.selectedChannel.getValue().getName());
        long id = channel(2).getId();
        assertEquals(List.of(id), viewModel().apiClient.getRecentChannelIds());
        // Read back at start-up (the preferences of the view model's application).
        until(() -> viewModel().context.getSharedPreferences("quick_start", 0).getLong("channel_id", 0) == id);
        assertEquals(id, viewModel().context.getSharedPreferences("quick_start", 0).getLong("channel_id", 0));
    }

    @Test
    public void upDownAndDigitsZap() {
        onVideo();
        viewModel().tuneChannel(channel(1));
        settle();
        stub.clearRequests();

        press(KeyEvent.KEYCODE_DPAD_DOWN);
        until(() -> osd().contains("World Report"));
        assertEquals(Screen.Osd, screen());
        settle();
        assertTrue(streams().toString(), requested(2, ""));

        stub.clearRequests();
        type("6");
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
        viewModel().tuneChannel(channel(5));
        settle();

        holdOnTheClock(KeyEvent.KEYCODE_DPAD_LEFT, 600);
        settle();
        assertEquals(Screen.Channels, screen());
        assertEquals("__recent__", viewModel().channelRepository.selectedCategoryId.getValue());
        assertEquals(1, channelList().getAdapter().getItemCount());
        assertTrue(shown(channelList()), shown(channelList()).contains("Cinema One"));

        // With the "long press left" setting off, a hold is LEFT and its repeat: the channel list
        // of the category selected, then the categories.
        viewModel().channelRepository.selectCategory("__all__");
        show(Screen.Video);
        setLongPressLeft("off");
        try {
            until(() -> "off".equals(activity.quickStartAction));
            assertEquals("off", activity.quickStartAction);
            holdOnTheClock(KeyEvent.KEYCODE_DPAD_LEFT, 600);
            settle();
            assertEquals(Screen.Categories, screen());
            assertEquals("__all__", viewModel().channelRepository.selectedCategoryId.getValue());
        } finally {
            setLongPressLeft("recent");
        }
    }

    /** Stores the setting as the settings panel does (the store outlives the test in this process). */
    private void setLongPressLeft(String value) throws InterruptedException {
        DataStore<Preferences> store = SettingsDataStoreKt.getDataStore(viewModel().context);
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

        press(KeyEvent.KEYCODE_DPAD_CENTER);
        until(() -> osd().contains("Studio Talk"));
        assertEquals(Screen.Osd, screen());
        String osd = osd();
        // The stand-in's guide: "Studio Talk" now, "Match Highlights" next.
        assertTrue(osd, osd.contains("Sport Arena") && osd.contains("3"));
        assertTrue(osd, osd.contains("Studio Talk") && osd.contains("Match Highlights"));
    }

    @Test
    public void afterTheBackgroundTheChannelPlaysAgain() {
        onVideo();
        viewModel().tuneChannel(channel(1));
        settle();
        assertTrue(viewModel().playerController.player != null);

        controller.pause().stop();
        settle();
        assertTrue(viewModel().playerController.player == null);
        stub.clearRequests();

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
        long baseSec = viewModel().playback.timeshiftBaseSec.getValue();

        controller.pause().stop();
        settle();
        stub.clearRequests();
        controller.restart().resume();
        settle();
        // Timeshift for longer than resumeTimeoutSec: the archive from where it stopped.
        assertFalse(viewModel().playback.timeshiftActive.getValue());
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

        press(KeyEvent.KEYCODE_DPAD_LEFT);
        settle();
        assertTrue(viewModel().playback.timeshiftActive.getValue());
        assertTrue(streams().toString(), requested(1, "index-"));

        stub.clearRequests();
        press(KeyEvent.KEYCODE_BACK);
        press(KeyEvent.KEYCODE_BACK);
        settle();
        assertFalse(viewModel().playback.timeshiftActive.getValue());
        assertTrue(streams().toString(), requested(1, "index.m3u8"));

        stub.clearRequests();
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

        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertFalse(viewModel().playback.timeshiftActive.getValue());
        assertEquals(Screen.EpgList, screen());
        assertFalse(streams().toString(), requested(4, "index-"));
    }
}

/*
 * End-to-end tests of archive playback, bookmark resume, the parental PIN, per-channel audio
 * choices and audio sync. Each test logs in against the stub backend and drives MainActivity with
 * the key helpers from AppTest. Channels are found by their stream path rather than by number.
 * Results are checked in three places: view-model and activity state, the requests the stub
 * recorded, and stored data read through the bookmark DAO or the PIN repository by blocking on
 * their suspend calls with runBlocking.
 */
package com.selsavel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.selsavel.player.data.local.entity.ArchiveBookmarkEntity;
import com.selsavel.player.data.model.Channel;
import com.selsavel.player.data.model.EpgProgram;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import stubs.backend.StubRequest;
import unnamed.AudioTrack;
import unnamed.AudioTrackItem;
import unnamed.Screen;

/** Archive play, the archive resume prompt, parental control, audio track, output mode and sync. */
public class ArchiveAndControlJobsTest extends AppTest {

    /** The channel of the stand-in's playlist with this id (its stream is /live/<id>/), once the login has loaded it. */
    private Channel channel(long id) {
        // The playlist may still be loading after logIn, so the loop retries for up to ten
        // settles, about twenty seconds of app time, before failing.
        for (int i = 0; i < 10; i++) {
            for (Channel c : viewModel().channelRepository.allChannels) {
                // Both slashes are part of the match, so id 1 never matches a /live/10/ stream.
                if (c.getStreamUrl().contains("/live/" + id + "/")) {
                    return c;
                }
            }
            settle();
        }
        throw new AssertionError("no channel " + id);
    }

    /** Logs in, plays the first channel, opens its guide with GREEN and moves up to the programme before the one on air. */
    private void guideOnThePreviousProgramme() {
        logIn();
        viewModel().tuneChannel(channel(1));
        settle();
        show(Screen.Video);
        press(KeyEvent.KEYCODE_PROG_GREEN);
        settle();
        assertEquals(Screen.EpgList, screen());
        // The guide's focus begins on the programme on air, so one UP moves it to the previous
        // programme. OK is left to each test.
        press(KeyEvent.KEYCODE_DPAD_UP);
    }

    @Test
    public void okOnAPastProgrammeInTheGuidePlaysItFromTheArchive() throws InterruptedException {
        guideOnThePreviousProgramme();
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();

        assertEquals(Screen.Video, screen());
        // A null means the player never requested an index-<start>-now stream for channel 1. The
        // start must also lie before now.
        Long startSec = lastArchiveStartSec(1);
        assertNotNull("no archive request", startSec);
        assertTrue(startSec * 1000L < System.currentTimeMillis());

        // Zapping away keeps the programme's bookmark for the resume offer.
        press(KeyEvent.KEYCODE_CHANNEL_UP);
        settle();
        // The bookmark is looked up by the epg id ch001 and the programme start in milliseconds,
        // so the request's start seconds are scaled by 1000.
        Object bookmark = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                viewModel().database.archiveBookmarkDao().findByChannelAndProgram("ch001", startSec * 1000L, cont));
        assertNotNull("no bookmark", bookmark);
    }

    @Test
    public void aBookmarkedArchiveProgrammeOffersToContinueFromTheBookmark() throws InterruptedException {
        guideOnThePreviousProgramme();
        EpgProgram program = activity.epgAdapter.programAt(activity.epgAdapter.focusedPosition);
        long now = System.currentTimeMillis();
        // The position is one minute into the programme, or halfway to now if less than two
        // minutes have aired. For example, a programme that started 90 s ago gives start plus 45
        // s.
        long positionMs = program.getStartTime() + Math.min(60_000L, (now - program.getStartTime()) / 2);
        ArchiveBookmarkEntity bookmark = new ArchiveBookmarkEntity("ch001", program.getStartTime(), program.getTitle(),
                positionMs, 0L, now, now + 86_400_000L);
        // The row is stored before OK is pressed so that the resume lookup finds it. Its last time
        // value is one day (86,400,000 ms) after now.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> viewModel().database.archiveBookmarkDao().insert(bookmark, cont));

        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        assertEquals(View.VISIBLE, activity.resumeOverlay.root.getVisibility());
        // RIGHT then LEFT returns focus to where it began, so OK takes the first focused choice,
        // which the assertions below show resumes.
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();

        assertEquals(View.GONE, activity.resumeOverlay.root.getVisibility());
        // The archive is fetched from an hour before the bookmark, and the player starts at the bookmark in it.
        assertEquals(Long.valueOf(positionMs / 1000L - 3600L), lastArchiveStartSec(1));
        // Both sides are truncated to whole seconds, so sub-second drift in the player position
        // still passes.
        assertEquals(positionMs / 1000L, viewModel().playback.positionMs() / 1000L);
    }

    @Test
    public void anAdultChannelPlaysOnlyAfterTheRightPin() {
        logIn();
        Channel lateShow = channel(8);
        show(Screen.Video);
        // The channel is tuned by number and OK. Channel 8 is protected, so the PIN screen comes
        // up instead of playback.
        type(String.valueOf(lateShow.getNumber()));
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        assertEquals(Screen.ParentalPin, screen());
        assertTrue(activity.filterHelper.root.isShown());

        type("1111");
        settle();
        assertEquals(Screen.ParentalPin, screen());
        assertEquals(activity.getString(R.string.toast_pin_wrong), ShadowToast.getTextOfLatestToast());
        // The absence of any /live/8/ request proves that the wrong PIN did not start the stream,
        // not just that the screen stayed.
        assertTrue(stub.requestsTo("/live/8/").isEmpty());

        // The accepted PIN here is 1234, and the stream is requested only after it.
        type("1234");
        settle();
        assertEquals(Screen.Video, screen());
        assertEquals(lateShow.getStreamUrl(), ((Channel) viewModel().channelRepository.selectedChannel.getValue()).getStreamUrl());
        assertFalse(stub.requestsTo("/live/8/").isEmpty());
    }

    @Test
    public void changingThePinInSettingsAsksForTheOldOneFirst() throws InterruptedException {
        logIn();
        // The call only waits for the playlist to load, and its result is unused.
        channel(8);
        show(Screen.Settings);
        settle();
        // These key counts walk the settings rows to the PIN-change entry and depend on the
        // panel's row order.
        for (int i = 0; i < 4; i++) {
            press(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        assertEquals(Screen.ParentalPin, screen());
        type("4321");
        settle();
        // The mode stays change_old after 4321, so the first entry is still checked as the old
        // PIN. Then 1234 passes as the old PIN, and 4321 typed twice sets and confirms the new
        // one.
        assertEquals("change_old", activity.filterHelper.mode);
        type("1234");
        settle();
        type("4321");
        type("4321");
        settle();
        assertEquals(Screen.Settings, screen());
        // checkPin reads the stored PIN through the repository, independent of the screens.
        assertTrue(checkPin("4321"));
        assertFalse(checkPin("1234"));
    }

    @Test
    public void switchingParentalControlOffAsksForThePinAndLetsAdultChannelsPlay() throws InterruptedException {
        logIn();
        Channel lateShow = channel(8);
        show(Screen.Settings);
        settle();
        for (int i = 0; i < 4; i++) {
            press(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        // One DOWN fewer than in the PIN-change test lands on the parental switch. Switching it
        // off must be confirmed with the current PIN.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        assertEquals(Screen.ParentalPin, screen());
        type("1234");
        settle();
        assertEquals(Screen.Settings, screen());

        type(String.valueOf(lateShow.getNumber()));
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        // With the lock off, the same number and OK skip the PIN screen and request the stream.
        assertFalse(screen() == Screen.ParentalPin);
        assertFalse(stub.requestsTo("/live/8/").isEmpty());
    }

    private boolean checkPin(String pin) throws InterruptedException {
        // runBlocking waits on the suspend checkPin from the test thread, and the cast unboxes its
        // result.
        return (Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> viewModel().pinLock.pinRepository.checkPin(pin, cont));
    }

    /** Tunes the channel as the remote does: its number, then OK. */
    private void tune(Channel channel) {
        show(Screen.Video);
        type(String.valueOf(channel.getNumber()));
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
    }

    @Test
    public void anOutputModeChosenOnTheOsdIsKeptForThatChannelOnly() {
        logIn();
        Channel news = channel(1);
        Channel world = channel(2);
        tune(news);
        show(Screen.Osd);
        // A 600 ms hold of OK on the OSD opens the audio track menu, as the next assertion checks.
        hold(KeyEvent.KEYCODE_DPAD_CENTER, 600);
        assertTrue(activity.audioTrackMenu.visible);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        // Two DOWNs reach the row that sets stereo, as the assertion below shows.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        assertEquals("stereo", viewModel().playerController.audioChannels);

        tune(world);
        // The other channel falls back to auto and returning restores stereo, so the mode is
        // stored per channel.
        assertEquals("auto", viewModel().playerController.audioChannels);
        tune(news);
        assertEquals("stereo", viewModel().playerController.audioChannels);
    }

    @Test
    public void aChosenAudioTrackIsPreferredAgainOnTheNextPlayOfThatChannel() {
        logIn();
        Channel news = channel(1);
        Channel world = channel(2);
        tune(news);
        show(Screen.Osd);
        hold(KeyEvent.KEYCODE_DPAD_CENTER, 600);
        // The stand-in's streams carry no audio the player can list: the popup's row click takes the track.
        activity.audioTrackMenu.onItemClick(new AudioTrackItem(new AudioTrack(0, 1, "de", "Deutsch", null, "aac", "2.0", 2, false)));
        settle();

        tune(world);
        // An empty list on the other channel and [de] on return show that the chosen track's
        // language is kept per channel and fed to the track selector.
        assertEquals(Collections.emptyList(), preferredAudioLanguages());
        tune(news);
        assertEquals(Collections.singletonList("de"), preferredAudioLanguages());
    }

    private List<String> preferredAudioLanguages() {
        // These are the selector's current parameters, the languages the player prefers when
        // choosing audio.
        return viewModel().playerController.trackSelector.getParameters().preferredAudioLanguages;
    }

    @Test
    public void theAudioSyncSettingDelaysThePictureByThatManyMilliseconds() {
        logIn();
        channel(1);
        show(Screen.Settings);
        settle();
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        // The picker must be open straight after OK, before any settle, since the assertion
        // follows immediately.
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(activity.settingsPanel.pickerOpen);
        // Six DOWNs move six entries down the picker, and the chosen entry must arrive as 300000
        // in sinkConfig.delay.
        for (int i = 0; i < 6; i++) {
            press(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();

        assertEquals(300_000L, viewModel().playerController.sinkConfig.delay);
    }

    /** The start (epoch seconds) of the last archive stream of the channel that the player asked for. */
    private Long lastArchiveStartSec(long channelId) {
        // Archive paths look like /live/1/index-<start>-now.m3u8 with the start in epoch seconds.
        // The dot is escaped so that only that exact shape matches.
        Pattern archive = Pattern.compile("/live/" + channelId + "/index-(\\d+)-now\\.m3u8");
        Long startSec = null;
        for (StubRequest request : stub.requestsTo("/live/" + channelId + "/")) {
            Matcher m = archive.matcher(request.path());
            // Each match overwrites startSec, so the last archive request wins. The result is null
            // when none matched.
            if (m.matches()) {
                startSec = Long.parseLong(m.group(1));
            }
        }
        return startSec;
    }
}

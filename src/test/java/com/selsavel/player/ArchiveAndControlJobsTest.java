package com.selsavel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.selsavel.player.data.model.Channel;

import org.junit.After;
import org.junit.Test;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.backend.StubRequest;
import unnamed.HttpClientFactory;
import unnamed.Screen;

/** J11 archive play, J14 archive resume prompt, J20 parental control, J21 audio track, output mode and sync. */
public class ArchiveAndControlJobsTest extends AppTest {

    /**
     * RecyclerView's detach on close needs androidx.core's ViewGroupKt (core-ktx), which the test
     * classpath lacks; the close of a window with a list shown is let through so the stand-in still stops.
     */
    @After
    @Override
    public void stopApp() {
        try {
            super.stopApp();
        } catch (NoClassDefFoundError e) {
            System.clearProperty(HttpClientFactory.HOST_PROPERTY);
            System.clearProperty(HttpClientFactory.BACKUP_HOST_PROPERTY);
            stub.stop();
        }
    }

    /** A channel of the stand-in's playlist, once the login has loaded it. */
    private Channel channel(long id) {
        for (int i = 0; i < 10 && ((List<?>) viewModel().channelRepository.channels.getValue()).isEmpty(); i++) {
            settle();
        }
        for (Object c : (List<?>) viewModel().channelRepository.channels.getValue()) {
            if (((Channel) c).getId() == id) {
                return (Channel) c;
            }
        }
        throw new AssertionError("no channel " + id);
    }

    @Test
    public void okOnAPastProgrammeInTheGuidePlaysItFromTheArchive() {
        logIn();
        viewModel().tuneChannel(channel(1));
        settle();
        show(Screen.Video);

        press(KeyEvent.KEYCODE_PROG_GREEN);
        settle();
        assertEquals(Screen.EpgList, screen());
        press(KeyEvent.KEYCODE_DPAD_UP);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();

        assertEquals(Screen.Video, screen());
        Pattern archive = Pattern.compile("/live/1/index-(\\d+)-now\\.m3u8");
        Long startSec = null;
        for (StubRequest request : stub.requestsTo("/live/1/")) {
            Matcher m = archive.matcher(request.path());
            if (m.matches()) {
                startSec = Long.parseLong(m.group(1));
            }
        }
        assertNotNull("no archive request", startSec);
        assertTrue(startSec * 1000L < System.currentTimeMillis());
    }
}

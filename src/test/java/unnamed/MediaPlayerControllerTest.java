package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import androidx.media3.exoplayer.rtsp.RtspMediaSource;

import java.util.List;

import kotlinx.coroutines.Dispatchers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.StubBackend;
import stubs.backend.StubRequest;

/** Play: MediaPlayerController plays a channel of the stand-in through media3. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerControllerTest {

    private StubBackend stub;
    private MediaPlayerController controller;

    @Before
    public void setUp() {
        stub = StubBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        // Dispatchers.getUnconfined() runs coroutines on the calling thread instead of dispatching
        // them to another one.
        controller = new MediaPlayerController(app, new ConfigHolder(Dispatchers.getUnconfined()));
    }

    @After
    public void tearDown() {
        controller.releasePlayer();
        stub.stop();
    }

    @Test
    public void playingAChannelRequestsItsUrlWithThePlaylistHeaders() throws InterruptedException {
        controller.initPlayer(30);
        // The headers are set after initPlayer and before playUrl, so the very first playlist
        // fetch is expected to carry them.
        controller.setStreamHeaders("PlaylistAgent/2.0", "https://ref.example/");
        controller.playUrl(-1L, stub.baseUrl() + "/live/1/mono.m3u8");

        List<StubRequest> requests = stub.requestsTo("/live/1/");
        // This polls up to 100 times, idling the main looper so posted player work runs, then
        // sleeping 50 ms, for about 5 seconds in all. It stops as soon as a request under /live/1/
        // is recorded.
        for (int i = 0; i < 100 && requests.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            requests = stub.requestsTo("/live/1/");
        }
        assertFalse(requests.isEmpty());
        // The request log is oldest first, so this is the first fetch, which must be the playlist
        // itself.
        StubRequest playlist = requests.get(0);
        assertEquals("/live/1/mono.m3u8", playlist.path());
        assertEquals("PlaylistAgent/2.0", playlist.header("User-Agent"));
        assertEquals("https://ref.example/", playlist.header("Referer"));
    }

    @Test
    public void anRtspOverTcpAddressPlaysThroughRtsp() {
        // Only buildMediaSource is called here, without initPlayer, so the test needs no player
        // and no network.
        assertTrue(controller.buildMediaSource("rtspt://localhost:8554/live/1") instanceof RtspMediaSource);
    }
}

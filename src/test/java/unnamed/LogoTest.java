package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import kotlinx.coroutines.Job;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.StubBackend;
import stubs.backend.StubPaths;

/** Channel logos, loaded into a row's logo view as ChannelAdapter asks for them. */
@RunWith(RobolectricTestRunner.class)
public class LogoTest {
    private StubBackend stub;

    @Before
    public void setUp() {
        stub = StubBackend.start();
        // As on a device, BitmapFactory gives null for data that is no image (Robolectric's legacy
        // graphics otherwise makes up a bitmap for it).
        ShadowBitmapFactory.setAllowInvalidImageData(false);
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /** Loads the stand-in's path into a logo view of size px × px; returns the view once the load has ended. */
    private ImageView load(String path, int px) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        ImageView logo = new ImageView(context);
        // Layout params give the loader the size to decode to.
        logo.setLayoutParams(new ViewGroup.LayoutParams(px, px));
        ImageRequestSpec request = new ImageRequestSpec(context);
        request.data = stub.baseUrl() + path;
        request.target(logo);
        request.scale = ImageScale.DEFAULT;
        Job job = ImageLoaders.get(context).enqueue(request.build());
        // Up to 200 rounds of 10 ms: idling the main looper lets posted work run, and the sleep
        // lets the network thread progress.
        for (int i = 0; i < 200 && !job.isCompleted(); i++) {
            ShadowLooper.idleMainLooper(10, MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(job.isCompleted());
        // The load must end by itself, not by being cancelled.
        assertFalse(job.isCancelled());
        return logo;
    }

    @Test
    public void aServedLogoIsDecodedToTheViewsSize() throws InterruptedException {
        ImageView logo = load(StubPaths.LOGO_PREFIX + "1.png", 48);
        Bitmap bitmap = ((BitmapDrawable) logo.getDrawable()).getBitmap();
        // The bitmap is decoded to the view's 48 px, whatever size the server sent.
        assertEquals(48, bitmap.getWidth());
        assertEquals(48, bitmap.getHeight());
    }

    @Test
    public void aBrokenLogoLeavesTheViewEmpty() throws InterruptedException {
        ImageView logo = load(StubPaths.BROKEN_LOGO, 48);
        assertNull(logo.getDrawable());
        // A logo that fails to decode is fetched once and not retried.
        assertEquals(1, stub.requestsTo(StubPaths.BROKEN_LOGO).size());
    }
}

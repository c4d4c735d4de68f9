package com.selsavel.player;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.StubBackend;
import unnamed.HttpClientFactory;

/**
 * The start command of the README: MainActivity as its host starts it, on a 1080p TV screen, with the stand-in backend
 * running and the host setting pointing at it. After the start-up has run for a few seconds the window is drawn with
 * Robolectric's native graphics into target/start/window.png (the path can be changed with -Dstart.picture=...).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // The host property is set before setup() runs the start-up, and only after start(), so
        // the stub's base URL is known.
        StubBackend stub = StubBackend.start();
        System.setProperty(HttpClientFactory.HOST_PROPERTY, stub.baseUrl());
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)) {
            MainActivity activity = controller.setup().get();
            // The stand-in answers on its own threads: let the main looper run while the start-up loads.
            for (int i = 0; i < 40; i++) {
                // 40 rounds of 100 ms looper time and 50 ms real sleep: 4 s of app time and about
                // 2 s of wall time for the stub's answers.
                ShadowLooper.idleMainLooper(100, MILLISECONDS);
                Thread.sleep(50);
            }
            View root = activity.getWindow().getDecorView();
            // createBitmap throws on a zero width or height, so the decor view must already be
            // laid out by setup().
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            File file = new File(System.getProperty("start.picture", "target/start/window.png"));
            // getAbsoluteFile keeps a bare file name from having a null parent.
            file.getAbsoluteFile().getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Start: window saved to " + file.getAbsolutePath());
        } finally {
            // Cleared even when the test fails, so later tests in the same JVM do not see this
            // host.
            System.clearProperty(HttpClientFactory.HOST_PROPERTY);
            stub.stop();
        }
    }
}

package com.selsavel.player;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.StubBackend;
import unnamed.HttpClientFactory;
import unnamed.Screen;

/** MainActivity's start (J1, J35): the first run shows onboarding; BACK on the video screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    private StubBackend stub;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        stub = StubBackend.start();
        System.setProperty(HttpClientFactory.HOST_PROPERTY, stub.baseUrl());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
    }

    @After
    public void tearDown() {
        controller.close();
        System.clearProperty(HttpClientFactory.HOST_PROPERTY);
        stub.stop();
    }

    /** Lets the start-up's coroutines and the stand-in's answers arrive. */
    private static void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private void press(int keyCode) {
        MainActivity activity = controller.get();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void firstRunShowsOnboarding() {
        assertNotNull(controller.get().onboardingOverlay);
    }

    @Test
    public void backOnceShowsTheToastAndTwiceFinishes() {
        MainActivity activity = controller.get();
        activity.getViewModel().screenState.setValue(Screen.Video);
        ShadowLooper.idleMainLooper();

        press(KeyEvent.KEYCODE_BACK);
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.toast_press_again_exit), ShadowToast.getTextOfLatestToast());

        press(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }
}

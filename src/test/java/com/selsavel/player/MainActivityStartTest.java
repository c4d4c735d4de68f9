/*
 * Checks MainActivity right after setup: a first run has its onboarding overlay built, and on the
 * video screen it takes two BACK presses to leave the app.
 */
package com.selsavel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import unnamed.Screen;

/** MainActivity's start: the first run shows onboarding; BACK on the video screen. */
public class MainActivityStartTest extends AppTest {

    @Test
    public void firstRunShowsOnboarding() {
        assertNotNull(activity.onboardingOverlay);
    }

    @Test
    public void backOnceShowsTheToastAndTwiceFinishes() {
        show(Screen.Video);

        // The first BACK only warns with the press-again toast, so the activity must still be
        // running.
        press(KeyEvent.KEYCODE_BACK);
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.toast_press_again_exit), ShadowToast.getTextOfLatestToast());

        // A second BACK, right after the first, finishes the activity.
        press(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }
}

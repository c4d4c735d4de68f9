package com.selsavel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.backend.StubPaths;
import unnamed.Screen;

/** Start and session jobs: start and data load, login, logout, account sync, onboarding. */
public class SessionJobsTest extends AppTest {

    /** The texts of the visible text views under the view. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // An invisible or gone view cuts off its whole subtree, unlike PanelJobsTest.texts, so
        // only what the user can see is listed.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    private List<String> shown() {
        // The decor view holds every panel and overlay in the window.
        return texts(activity.getWindow().getDecorView());
    }

    /** Lets the app run until the condition holds (at most about ten seconds of app time). */
    private static void settleUntil(java.util.function.BooleanSupplier condition) {
        // At most five settles, stopping early once the condition holds; it never fails, so
        // callers assert afterwards.
        for (int i = 0; i < 5 && !condition.getAsBoolean(); i++) {
            settle();
        }
    }

    /** The first run's login: the pairing code typed on the keypad shown over onboarding. */
    private void logInFirst() {
        type(stub.issuePairingCode());
        settleUntil(() -> screen() != Screen.Login);
        // One more settle lets the work started by leaving the login run.
        settle();
    }

    /** OK through the onboarding steps until it closes. */
    private void finishOnboarding() {
        // Capped at three OKs so a stuck onboarding cannot loop forever; callers check the screen.
        for (int i = 0; i < 3 && screen() == Screen.Onboarding; i++) {
            press(KeyEvent.KEYCODE_DPAD_CENTER);
            settle();
        }
    }

    private boolean shows(String text) {
        for (String t : shown()) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The first run asks for the pairing code, then onboards, then lists the playlist. */
    @Test
    public void firstRunLogsInOnboardsAndThenListsThePlaylist() {
        assertEquals(Screen.Login, screen());
        logInFirst();
        // Exactly one exchange per code typed.
        assertEquals(1, stub.requestsTo(StubPaths.EXCHANGE).size());
        assertEquals(Screen.Onboarding, screen());
        assertEquals(View.VISIBLE, activity.onboardingOverlay.views.root.getVisibility());
        // The keypad is dropped once the login succeeds.
        assertNull(activity.levelSelector);

        finishOnboarding();
        assertEquals(Screen.Video, screen());
        // Two OKs from the video reach the channel list.
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settleUntil(() -> shows("Stub News 24"));
        assertEquals(Screen.Channels, screen());
        assertTrue(shows("Stub News 24"));
        // The start's "no playlists" (before the login) is gone.
        assertFalse(shows(activity.getString(R.string.error_no_playlists)));
    }

    /** Login: a refused code is reported on the keypad, which stays for another try. */
    @Test
    public void aWrongPairingCodeIsRefusedOnTheKeypad() {
        type("000000");
        settle();
        assertEquals(Screen.Login, screen());
        assertEquals(activity.getString(R.string.error_auth), activity.levelSelector.views.subtitle.getText().toString());
        // A refused code must not lead to a profile fetch.
        assertTrue(stub.requestsTo(StubPaths.PROFILE).isEmpty());
    }

    /** Onboarding offers the stand-in's sort profiles; the one chosen is kept and onboarding ends on the video. */
    @Test
    public void onboardingChoosesTheSortProfile() {
        logInFirst();
        // Waits for more than one profile, or the DOWNs below would have no rows to reach.
        settleUntil(() -> viewModel().sortProfiles.getValue().size() > 1);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        assertTrue(shows("Family"));
        // Two DOWNs pass the default order and Main to Family, whose id is 2.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        assertEquals(Screen.Video, screen());
        assertEquals(2, viewModel().sortProfileId.getValue().intValue());
    }

    /** Start: a later start, with the session and onboarding stored, loads the playlist and opens the menu. */
    @Test
    public void aLaterStartLoadsThePlaylistAndOpensTheMenu() {
        logInFirst();
        finishOnboarding();
        // Closing and rebuilding the activity makes a later start with the stored session;
        // clearing requests limits the counts below to this start.
        controller.close();
        stub.clearRequests();

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settleUntil(() -> activity.menuPanel != null && !stub.requestsTo(StubPaths.TEAMPLAYER_PLAYLIST).isEmpty());
        assertEquals(Screen.Menu, screen());
        // A later start loads the playlist exactly once.
        assertEquals(1, stub.requestsTo(StubPaths.TEAMPLAYER_PLAYLIST).size());
        assertEquals("demo", activity.menuPanel.loginView.getText().toString());
    }

    /** Logout: Settings' last row logs out: the session ends on the stand-in and here, and the keypad shows. */
    @Test
    public void logoutInSettingsEndsTheSession() {
        logIn();
        // The login's account sync (a token refresh) comes before its playlist load: the user logs out after both.
        settleUntil(() -> viewModel().isLoggedIn.getValue() && !stub.requestsTo(StubPaths.TEAMPLAYER_PLAYLIST).isEmpty());
        show(Screen.Settings);
        // As many DOWNs as there are rows, so focus ends on the last row, the logout.
        for (int i = 0; i < ((List<?>) activity.settingsPanel.rowItems).size(); i++) {
            press(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settleUntil(() -> !viewModel().isLoggedIn.getValue());
        assertEquals(Screen.Login, screen());
        assertEquals(1, stub.requestsTo(StubPaths.LOGOUT).size());
        // Logout must leave the "auth" shared preferences empty.
        assertTrue(activity.getSharedPreferences("auth", 0).getAll().isEmpty());
        assertFalse(viewModel().isLoggedIn.getValue());
    }

    /** Account sync: the menu shows the login and balance; a credit on the stand-in shows on the next opening. */
    @Test
    public void theMenuShowsTheBalanceAfterASync() {
        logIn();
        settleUntil(() -> viewModel().isLoggedIn.getValue());
        show(Screen.Video);
        press(KeyEvent.KEYCODE_MENU);
        settle();
        assertEquals("demo", activity.menuPanel.loginView.getText().toString());
        assertEquals(activity.getString(R.string.menu_balance, "0.00"), activity.menuPanel.balanceView.getText().toString());

        // The credit changes only the server's balance; the open menu does not show it yet.
        stub.credit(stub.defaultLogin(), 12.5);
        // MENU twice closes and reopens the menu, and the reopening shows the new balance.
        press(KeyEvent.KEYCODE_MENU);
        press(KeyEvent.KEYCODE_MENU);
        settleUntil(() -> activity.menuPanel.balanceView.getText().toString().contains("12.50"));
        assertEquals(Screen.Menu, screen());
        assertEquals(activity.getString(R.string.menu_balance, "12.50"), activity.menuPanel.balanceView.getText().toString());
    }
}

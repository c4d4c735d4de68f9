package com.selsavel.player;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKt;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.StubPaths;
import unnamed.HttpClientFactory;
import unnamed.Screen;
import unnamed.SettingsDataStoreKt;

/** Start and session jobs: J1 start and data load, J2 login, J3 logout, J4 account sync, J5 onboarding. */
public class SessionJobsTest extends AppTest {

    @SuppressWarnings("unchecked")
    private static <T> T run(Function1<Continuation<? super T>, Object> call) throws InterruptedException {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke((Continuation<? super T>) cont));
    }

    /**
     * The settings and session DataStores are one per process: each test starts and leaves them empty. The
     * edit runs on another thread while the main looper goes on, since an app coroutine may be in an edit.
     */
    private static void clearStores() {
        Application app = RuntimeEnvironment.getApplication();
        Thread clearing = new Thread(() -> {
            for (DataStore<Preferences> store : List.of(SettingsDataStoreKt.getDataStore(app), HttpClientFactory.get(app))) {
                try {
                    run(cont -> PreferencesKt.edit(store, (prefs, c) -> {
                        prefs.clear();
                        return Unit.INSTANCE;
                    }, cont));
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        clearing.start();
        for (int i = 0; i < 1000 && clearing.isAlive(); i++) {
            ShadowLooper.idleMainLooper(10, MILLISECONDS);
            try {
                clearing.join(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertFalse(clearing.isAlive());
    }

    /**
     * AndroidViewModelFactory keeps the Application it was first made with in a static field; in a JVM that
     * runs many tests, each with its own Application, the view model would get an earlier test's.
     */
    private static void forgetViewModelFactory() {
        try {
            Field instance = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    @Before
    public void startApp() {
        clearStores();
        forgetViewModelFactory();
        super.startApp();
    }

    @Override
    @After
    public void stopApp() {
        super.stopApp();
        clearStores();
        forgetViewModelFactory();
    }

    /** The texts of the visible text views under the view. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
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
        return texts(activity.getWindow().getDecorView());
    }

    /** Lets the app run until the condition holds (at most about ten seconds of app time). */
    private static void settleUntil(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 5 && !condition.getAsBoolean(); i++) {
            settle();
        }
    }

    /** The first run's login: the pairing code typed on the keypad shown over onboarding. */
    private void logInFirst() {
        type(stub.issuePairingCode());
        settleUntil(() -> screen() != Screen.Login);
        settle();
    }

    /** OK through the onboarding steps until it closes. */
    private void finishOnboarding() {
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

    /** Issue 19 (J2, J5): the first run asks for the pairing code, then onboards, then lists the playlist. */
    @Test
    public void firstRunLogsInOnboardsAndThenListsThePlaylist() {
        assertEquals(Screen.Login, screen());
        logInFirst();
        assertEquals(1, stub.requestsTo(StubPaths.EXCHANGE).size());
        assertEquals(Screen.Onboarding, screen());
        assertEquals(View.VISIBLE, activity.onboardingOverlay.views.root.getVisibility());
        assertNull(activity.levelSelector);

        finishOnboarding();
        assertEquals(Screen.Video, screen());
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settleUntil(() -> shows("Stub News 24"));
        assertEquals(Screen.Channels, screen());
        assertTrue(shows("Stub News 24"));
        // The start's "no playlists" (before the login) is gone.
        assertFalse(shows(activity.getString(R.string.error_no_playlists)));
    }

    /** J2: a refused code is reported on the keypad, which stays for another try. */
    @Test
    public void aWrongPairingCodeIsRefusedOnTheKeypad() {
        type("000000");
        settle();
        assertEquals(Screen.Login, screen());
        assertEquals(activity.getString(R.string.error_auth), activity.levelSelector.views.subtitle.getText().toString());
        assertTrue(stub.requestsTo(StubPaths.PROFILE).isEmpty());
    }

    /** J5: onboarding offers the stand-in's sort profiles; the one chosen is kept and onboarding ends on the video. */
    @Test
    public void onboardingChoosesTheSortProfile() {
        logInFirst();
        settleUntil(() -> viewModel().sortProfiles.getValue().size() > 1);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        assertTrue(shows("Family"));
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        assertEquals(Screen.Video, screen());
        assertEquals(2, viewModel().sortProfileId.getValue().intValue());
    }

    /** J1: a later start, with the session and onboarding stored, loads the playlist and opens the menu. */
    @Test
    public void aLaterStartLoadsThePlaylistAndOpensTheMenu() {
        logInFirst();
        finishOnboarding();
        controller.close();
        stub.clearRequests();

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settleUntil(() -> activity.menuPanel != null && !stub.requestsTo(StubPaths.TEAMPLAYER_PLAYLIST).isEmpty());
        assertEquals(Screen.Menu, screen());
        assertEquals(1, stub.requestsTo(StubPaths.TEAMPLAYER_PLAYLIST).size());
        assertEquals("demo", activity.menuPanel.loginView.getText().toString());
    }

    /** J3: Settings' last row logs out: the session ends on the stand-in and here, and the keypad shows. */
    @Test
    public void logoutInSettingsEndsTheSession() {
        logIn();
        settleUntil(() -> viewModel().isLoggedIn.getValue());
        show(Screen.Settings);
        for (int i = 0; i < ((List<?>) activity.settingsPanel.rowItems).size(); i++) {
            press(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settleUntil(() -> !viewModel().isLoggedIn.getValue());
        assertEquals(Screen.Login, screen());
        assertEquals(1, stub.requestsTo(StubPaths.LOGOUT).size());
        assertTrue(activity.getSharedPreferences("auth", 0).getAll().isEmpty());
        assertFalse(viewModel().isLoggedIn.getValue());
    }

    /** J4: the menu shows the login and balance; a credit on the stand-in shows on the next opening. */
    @Test
    public void theMenuShowsTheBalanceAfterASync() {
        logIn();
        settleUntil(() -> viewModel().isLoggedIn.getValue());
        show(Screen.Video);
        press(KeyEvent.KEYCODE_MENU);
        settle();
        assertEquals("demo", activity.menuPanel.loginView.getText().toString());
        assertEquals(activity.getString(R.string.menu_balance, "0.00"), activity.menuPanel.balanceView.getText().toString());

        stub.credit(stub.defaultLogin(), 12.5);
        press(KeyEvent.KEYCODE_MENU);
        press(KeyEvent.KEYCODE_MENU);
        settleUntil(() -> activity.menuPanel.balanceView.getText().toString().contains("12.50"));
        assertEquals(Screen.Menu, screen());
        assertEquals(activity.getString(R.string.menu_balance, "12.50"), activity.menuPanel.balanceView.getText().toString());
    }
}

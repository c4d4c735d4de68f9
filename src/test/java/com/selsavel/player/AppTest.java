package com.selsavel.player;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import java.lang.reflect.Field;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKt;
import androidx.lifecycle.ViewModelProvider;

import com.selsavel.player.data.local.AppDatabase;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.StubBackend;
import unnamed.HttpClientFactory;
import unnamed.MainViewModel;
import unnamed.MenuAdapter;
import unnamed.MenuEntry;
import unnamed.Screen;
import unnamed.SettingsDataStoreKt;

/** Starts MainActivity against the stand-in backend and drives it with keys, as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubBackend stub;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startApp() {
        // The database, the two DataStores and the view model factory (which keeps the first test's
        // Application) are process-wide singletons: each test starts from none.
        AppDatabase.instance = null;
        try {
            // Reflection on the library's private static field; if it is renamed, every test fails
            // here.
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        // Cleared before the activity is built, so it starts without last test's settings.
        clearStores();
        stub = StubBackend.start();
        // Set before buildActivity, so the app's HTTP clients reach the stub backend from the
        // first request.
        System.setProperty(HttpClientFactory.HOST_PROPERTY, stub.baseUrl());
        System.setProperty(HttpClientFactory.BACKUP_HOST_PROPERTY, stub.backupBaseUrl());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
    }

    @After
    public void stopApp() {
        // The activity goes first, so nothing still uses the database when it is closed.
        controller.close();
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
        }
        // Cleared while this test's main looper still runs the app's own pending edits.
        clearStores();
        System.clearProperty(HttpClientFactory.HOST_PROPERTY);
        System.clearProperty(HttpClientFactory.BACKUP_HOST_PROPERTY);
        stub.stop();
    }

    private static void clearStores() {
        Context context = RuntimeEnvironment.getApplication();
        clear(SettingsDataStoreKt.getDataStore(context));
        clear(HttpClientFactory.get(context));
    }

    /** Empties the store; the edit runs on another thread while the main looper goes on (an app coroutine may be in an edit). */
    private static void clear(DataStore<Preferences> store) {
        // The looper thread itself cannot block here: an app coroutine waiting for the main looper
        // may hold the store's edit.
        Thread clearing = new Thread(() -> {
            try {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> PreferencesKt.edit(store, (prefs, c) -> {
                            prefs.clear();
                            return Unit.INSTANCE;
                        }, continuation));
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        clearing.start();
        // At most 1000 rounds of 10 ms looper time and a 10 ms join, about ten seconds of real
        // time.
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

    /** Lets the coroutines and the stand-in's answers arrive (about two seconds of app time). */
    protected static void settle() {
        // 20 rounds of 100 ms looper time, each with a 20 ms real wait for background threads.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected MainViewModel viewModel() {
        return activity.getViewModel();
    }

    protected Screen screen() {
        return viewModel().screenState.getValue();
    }

    protected void show(Screen screen) {
        viewModel().screenState.setValue(screen);
        ShadowLooper.idleMainLooper();
    }

    /** A short press: key down, then up. */
    protected void press(int keyCode) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one time and repeat count 0, so the activity sees no hold.
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
        ShadowLooper.idleMainLooper();
    }

    /** A hold of the key for this long (the activity times holds by the wall clock and the repeats). */
    protected void hold(int keyCode, long millis) {
        long down = SystemClock.uptimeMillis();
        activity.dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, keyCode, 0));
        ShadowLooper.idleMainLooper(millis, MILLISECONDS);
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        long now = SystemClock.uptimeMillis();
        // A repeat (count 1) with the first down time, as a held key sends, before the up.
        activity.dispatchKeyEvent(new KeyEvent(down, now, KeyEvent.ACTION_DOWN, keyCode, 1));
        activity.dispatchKeyEvent(new KeyEvent(down, now, KeyEvent.ACTION_UP, keyCode, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Digits as the remote's number keys. */
    protected void type(String digits) {
        for (char c : digits.toCharArray()) {
            // Key codes 0 to 9 are consecutive; anything but digits maps to some other key.
            press(KeyEvent.KEYCODE_0 + (c - '0'));
        }
    }

    /** Opens the menu with MENU and presses OK on the item with this id, moving to it with the arrows. */
    protected void pressMenuItem(String id) {
        show(Screen.Video);
        press(KeyEvent.KEYCODE_MENU);
        // Opening the menu syncs the account (a token refresh); the user reads the menu meanwhile.
        settle();
        assertTrue("menu on screen", ((View) activity.menuPanel.root).isShown());
        MenuAdapter shown = activity.menuAdapter;
        // As many UPs as there are items reach the first item from any start.
        for (int i = 0; i < shown.getItemCount(); i++) {
            press(KeyEvent.KEYCODE_DPAD_UP);
        }
        // If no item has the id, OK goes to the row the last DOWN reached.
        for (int i = 0; i < shown.getItemCount(); i++) {
            if (((MenuEntry) shown.getItem(i)).item.getId().equals(id)) {
                break;
            }
            press(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
    }

    /** Logs in with a pairing code from the stand-in on the login keypad (the login job's path). */
    protected void logIn() {
        show(Screen.Login);
        type(stub.issuePairingCode());
        // The login loads the playlist; a slow machine takes several settles for its channels.
        for (int i = 0; i < 10 && (i == 0 || viewModel().channelRepository.allChannels.isEmpty()); i++) {
            settle();
        }
    }
}

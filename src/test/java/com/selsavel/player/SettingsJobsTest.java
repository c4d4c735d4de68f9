/*
 * Covers the update banner, stored settings, the language list and the help page, all reached from
 * the menu or the settings panel. focusSetting walks the settings rows with keys, opening
 * collapsed sections with RIGHT, until the row with a given action id has focus. updateViews
 * checks that the update banner is up and returns its views. Stored values are read through
 * PanelJobsTest.stored and on-screen text through WatchJobsTest.shown. Two tests rebuild the
 * activity to show that a choice survives a new instance.
 */
package com.selsavel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.selsavel.player.data.model.DownloadState;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;
import unnamed.ApiClient;
import unnamed.DisplayUtils;
import unnamed.ItemRow;
import unnamed.RowItem;
import unnamed.Screen;
import unnamed.SectionRow;
import unnamed.SettingsPanel;
import unnamed.SettingsStore;
import unnamed.UpdateViews;

/** Update, settings, language and help. */
public class SettingsJobsTest extends AppTest {

    /** Opens settings from the menu and moves to the row of this action, opening sections on the way. */
    private SettingsPanel focusSetting(int action) {
        // Starts from the menu, so every caller must log in first.
        pressMenuItem("settings");
        SettingsPanel s = activity.settingsPanel;
        assertTrue(s.panelBinding.root.isShown());
        // Capped at 100 moves so that a missing action fails with its id instead of looping
        // forever. The row is re-read each turn from the panel's focus index, which DOWN advances.
        for (int guard = 0; guard < 100; guard++) {
            RowItem row = (RowItem) ((List) s.rowItems).get(s.focusIndex);
            if (row instanceof ItemRow && ((ItemRow) row).action == action) return s;
            // A collapsed section row is opened with RIGHT before DOWN, so its items become rows
            // the loop can reach. Expanded sections are simply passed over.
            if (row instanceof SectionRow && !s.sectionExpanded[((SectionRow) row).sectionIndex]) {
                press(KeyEvent.KEYCODE_DPAD_RIGHT);
            }
            press(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        // fail always throws; the return after it is never reached but Java requires one after the
        // loop.
        fail("no settings row " + action);
        return null;
    }

    private UpdateViews updateViews() {
        assertEquals(Screen.Update, screen());
        // Both the Update screen and an existing banner overlay are required before its views are
        // returned.
        assertNotNull("update banner", activity.bannerOverlay);
        return activity.bannerOverlay.views;
    }

    @Test
    public void newerVersionOfferedAndLaterIsNotOfferedAgain() {
        logIn();
        stub.setUpdate(26, false);
        pressMenuItem("check_update");
        UpdateViews views = updateViews();
        assertEquals(View.VISIBLE, views.root.getVisibility());
        assertTrue(views.subtitle.getText().toString(), views.subtitle.getText().toString().contains("1.26"));
        // An optional update shows the second button; the forced case below expects it GONE.
        assertEquals(View.VISIBLE, views.secondaryButton.getVisibility());

        // "Later" is the second button, left of "Update now".
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        // Dismissing stores the offered version, 26, as the dismissed one. The repeated check that
        // follows then leaves no update available, so a dismissed version is not offered again.
        assertEquals(Integer.valueOf(26), PanelJobsTest.stored(this, ApiClient.DISMISSED_UPDATE_VERSION));

        pressMenuItem("check_update");
        assertNull(viewModel().availableUpdate.getValue());
    }

    @Test
    public void forcedUpdateFromTheMirrorDownloadsAndInstalls() {
        logIn();
        stub.setUpdate(27, true);
        // This is a forced update with the primary source down, so the check has to fall back to
        // the mirror's update.json, counted once below.
        stub.setUpdatePrimaryDown(true);
        List<Object> states = new CopyOnWriteArrayList<>();
        // Records every download state on the unconfined dispatcher so emissions are captured as
        // they happen. The list is copy-on-write because collection may run on another thread.
        Job watch = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getUnconfined(), CoroutineStart.DEFAULT,
                (scope, cont) -> viewModel().updateManager.downloadState.collect((v, c) -> {
                    states.add(v);
                    return Unit.INSTANCE;
                }, cont));

        pressMenuItem("check_update");
        assertEquals(1, stub.requestsTo("/mirror/app/update.json").size());
        UpdateViews views = updateViews();
        assertEquals(View.GONE, views.secondaryButton.getVisibility());
        // BACK does not close a forced banner; the screen stays Update.
        press(KeyEvent.KEYCODE_BACK);
        assertEquals(Screen.Update, screen());

        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        // The collector is cancelled only after the download has settled, so states holds the
        // whole sequence: at least one Downloading, ending in Done with the file's path.
        watch.cancel(null);

        assertTrue(states.toString(), states.stream().anyMatch(s -> s instanceof DownloadState.Downloading));
        Object last = states.get(states.size() - 1);
        assertTrue(states.toString(), last instanceof DownloadState.Done);
        File apk = new File(((DownloadState.Done) last).getFilePath());
        assertEquals(20370, apk.length());

        // CENTER on the finished banner starts the install: a VIEW intent for the APK MIME type,
        // pointing at a content URI of the app's FileProvider.
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.selsavel.player.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void settingChangedWithTheKeysIsStoredAndReadBack() {
        logIn();
        // CENTER on this row must change its shown value, and a value must then exist under the
        // audio output key.
        SettingsPanel s = focusSetting(1);
        String before = s.panelBinding.tvAudioOutputValue.getText().toString();
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        String after = s.panelBinding.tvAudioOutputValue.getText().toString();
        assertTrue(before + " -> " + after, !before.equals(after));
        // This only checks that the key has a value; the read back below checks that it matches
        // the label.
        assertNotNull(PanelJobsTest.stored(this, (androidx.datastore.preferences.core.Preferences.Key<String>) SettingsStore.audioOutputModeKey));

        // Read back: a fresh panel shows the stored value.
        controller.pause().stop().destroy();
        controller = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
        SettingsPanel again = focusSetting(1);
        assertEquals(after, again.panelBinding.tvAudioOutputValue.getText().toString());
    }

    @Test
    public void languageChosenRelabelsTheApp() {
        logIn();
        // The row reached here opens the Language screen on CENTER, which the next assertions
        // require.
        focusSetting(21);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        assertEquals(Screen.Language, screen());
        assertTrue(((View) activity.languagePanel.holder).isShown());

        // Deutsch is the fourth of the list (en, ru, az, de); a move applies it at once.
        for (int i = 0; i < 3; i++) press(KeyEvent.KEYCODE_DPAD_DOWN);
        settle();
        assertEquals("de", DisplayUtils.getSavedLanguage(activity));
        assertTrue(WatchJobsTest.shown(activity.getWindow().getDecorView()).contains("Sprache"));

        // Two UP presses from index 3 reach "ru" at index 1. The resources' locale and the JVM
        // default Locale must both switch, not only the saved choice.
        press(KeyEvent.KEYCODE_DPAD_UP);
        press(KeyEvent.KEYCODE_DPAD_UP);
        settle();
        assertEquals("ru", DisplayUtils.getSavedLanguage(activity));
        assertEquals("ru", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("ru", Locale.getDefault().getLanguage());
        assertTrue(WatchJobsTest.shown(activity.getWindow().getDecorView()).contains("Язык"));

        // Hebrew, the last of the list, lays the window out right to left.
        for (int i = 0; i < 17; i++) press(KeyEvent.KEYCODE_DPAD_DOWN);
        settle();
        assertEquals("iw", DisplayUtils.getSavedLanguage(activity));
        // Right-to-left is checked on the panel container, whose layout direction follows the
        // chosen language.
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.binding.panelContainer.getLayoutDirection());
    }

    @Test
    public void helpScrollsWithUpAndDown() {
        logIn();
        // The row reached here opens the Help screen on CENTER.
        focusSetting(25);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        assertEquals(Screen.Help, screen());
        android.widget.ScrollView scroll = (android.widget.ScrollView) activity.scrollPanel.scrollView;
        assertNotNull(scroll);
        // A window 250 px high: the help text is longer, and a key scrolls 40% of the height.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY));
        // Laying the view out at a fixed 400×250 makes the step predictable: 40% of 250 is 100 px,
        // the offset expected after one DOWN.
        scroll.layout(0, 0, 400, 250);
        assertEquals(0, scroll.getScrollY());
        // After each key the parent is drawn into this bitmap before the offset is read; the test
        // relies on that draw to bring the scroll position up to date.
        android.graphics.Canvas frame = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888));
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        settle();
        ((View) scroll.getParent()).draw(frame);
        assertEquals(100, scroll.getScrollY());
        press(KeyEvent.KEYCODE_DPAD_UP);
        settle();
        ((View) scroll.getParent()).draw(frame);
        // UP scrolls the same 100 px back, returning to the top at 0.
        assertEquals(0, scroll.getScrollY());
    }
}

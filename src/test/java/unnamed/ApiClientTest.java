/*
 * Tests the settings kept by ApiClient: values written by one client and read by a fresh one, the
 * parental PIN check with its default and its hashing of a plain stored PIN, recent channel ids,
 * and search history. Helpers write and read the PIN key directly in the settings DataStore,
 * bypassing ApiClient, so a test can plant a plain PIN and see what checkPin leaves behind.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.datastore.preferences.core.PreferencesKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings store's rules, through ApiClient over the settings DataStore and quick_start. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private Application app;

    @SuppressWarnings("unchecked")
    private static <T> T run(Function1<Continuation<? super T>, Object> call) throws InterruptedException {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke((Continuation<? super T>) cont));
    }

    private void storePin(String pin) throws InterruptedException {
        // Stores the PIN exactly as given, without ApiClient hashing it.
        run(cont -> PreferencesKt.edit(SettingsDataStoreKt.getDataStore(app), (prefs, c) -> {
            prefs.set(ApiClient.PARENTAL_PIN, pin);
            return Unit.INSTANCE;
        }, cont));
    }

    private String storedPin() throws InterruptedException {
        // Takes the current DataStore snapshot and returns the raw stored PIN string, hashed or
        // not.
        Object prefs = run(cont -> FlowKt.first(SettingsDataStoreKt.getDataStore(app).getData(), cont));
        return ((androidx.datastore.preferences.core.Preferences) prefs).get(ApiClient.PARENTAL_PIN);
    }

    @Before
    public void setUp() throws InterruptedException {
        app = RuntimeEnvironment.getApplication();
        // The DataStore is one per process, so each test starts from an empty store.
        run(cont -> PreferencesKt.edit(SettingsDataStoreKt.getDataStore(app), (prefs, c) -> {
            prefs.clear();
            return Unit.INSTANCE;
        }, cont));
        // commit is synchronous, so the quick_start preferences are empty before the test body
        // runs.
        app.getSharedPreferences("quick_start", 0).edit().clear().commit();
    }

    @Test
    public void valuesWrittenAreReadBackByANewClient() throws InterruptedException {
        ApiClient first = new ApiClient(app);
        first.addSearchHistory("news");
        first.saveRecentChannelIds(Arrays.asList(5L, 7L));
        run(cont -> first.setActivePlaylistId(42L, cont));

        // A second client on the same application must see the values, so they were persisted
        // rather than held only in the first client.
        ApiClient second = new ApiClient(app);
        assertEquals(Collections.singletonList("news"), second.getSearchHistory());
        assertEquals(Arrays.asList(5L, 7L), second.getRecentChannelIds());
        // The eighth setting flow carries the active playlist id set above.
        assertEquals(42L, (long) (Long) run(cont -> FlowKt.first(second.getEighthSettingFlow(), cont)));
    }

    @Test
    public void checkPinAcceptsTheDefaultUntilAPinIsStoredAndRewritesAPlainPinHashed() throws InterruptedException {
        ApiClient client = new ApiClient(app);
        // With no PIN stored, 1234 is accepted and any other PIN is refused.
        assertTrue(run(cont -> client.checkPin("1234", cont)));
        assertFalse(run(cont -> client.checkPin("0000", cont)));

        storePin("5678");
        // Once any PIN is stored, the default 1234 stops working.
        assertFalse(run(cont -> client.checkPin("1234", cont)));
        assertFalse(run(cont -> client.checkPin("0000", cont)));
        // A failed check leaves the plain PIN unchanged.
        assertEquals("5678", storedPin());
        assertTrue(run(cont -> client.checkPin("5678", cont)));
        // The matching plain PIN is now stored as its salted SHA-256 hex and still accepted.
        assertEquals(ApiClient.Companion.hashPin("5678"), storedPin());
        // 64 hex characters are the 256 bits of a SHA-256 digest.
        assertEquals(64, storedPin().length());
        assertTrue(run(cont -> client.checkPin("5678", cont)));
        assertFalse(run(cont -> client.checkPin("1234", cont)));
    }

    @Test
    public void recentChannelsKeepTheirOrderAndTheirLimit() throws InterruptedException {
        ApiClient client = new ApiClient(app);
        client.saveRecentChannelIds(Arrays.asList(3L, 1L, 2L));
        assertEquals(Arrays.asList(3L, 1L, 2L), client.getRecentChannelIds());
        // A hand-written list with a space and a non-number: spaces are trimmed and "x" is
        // skipped, which leaves 5 and 7.
        app.getSharedPreferences("quick_start", 0).edit().putString("recent_channel_ids", "5, x,7").commit();
        assertEquals(Arrays.asList(5L, 7L), client.getRecentChannelIds());
        // The limit is the recent-channel count setting, 20 until one is stored.
        assertEquals(20, (int) (Integer) run(cont -> FlowKt.first(client.getEleventhSettingFlow(), cont)));
    }

    @Test
    public void searchHistoryKeepsTheLastTenMostRecentFirst() {
        ApiClient client = new ApiClient(app);
        for (int i = 1; i <= 12; i++) {
            client.addSearchHistory("q" + i);
        }
        // A blank query is ignored.
        client.addSearchHistory("  ");
        // " q5 " is trimmed and moved to the front. q5 was already in the list, so it is not added
        // twice, and the ten entries become q5, q12 down to q6, q4, q3. q1 and q2 had already
        // dropped out.
        client.addSearchHistory(" q5 ");
        List<String> expected = new ArrayList<>(Arrays.asList("q5", "q12", "q11", "q10", "q9", "q8", "q7", "q6", "q4", "q3"));
        assertEquals(expected, client.getSearchHistory());
    }
}

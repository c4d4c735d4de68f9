/*
 * Drives the account side panels with key presses and checks three things: what the UI shows, what
 * reached the stub backend (its requests are recorded per path), and what was stored in
 * preferences or in the stub's balances. The static helpers read one stored preference and flatten
 * a view tree into its text views. SettingsJobsTest reuses them. Each test logs in, opens a panel
 * from the menu or by screen, moves focus with DPAD keys and confirms with CENTER. It then lets
 * the app settle before asserting.
 */
package com.selsavel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.datastore.preferences.core.Preferences;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import stubs.backend.StubRequest;
import unnamed.ApiClient;
import unnamed.CategoryPanelBinding;
import unnamed.FetchResult;
import unnamed.Screen;

/** The account side panels: sort profile, server, account, purchase, top-up. */
public class PanelJobsTest extends AppTest {

    /**
     * Reads one key from the API client's DataStore. runBlocking waits for the first Preferences
     * the data flow emits, so the result is the current snapshot, or null when the key was never
     * written.
     */
    static <T> T stored(AppTest test, Preferences.Key<T> key) {
        Preferences prefs;
        try {
            prefs = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                    FlowKt.first(test.viewModel().apiClient.getHolder().getDataStore().getData(), cont));
        } catch (InterruptedException e) {
            // runBlocking declares InterruptedException; wrapping it lets tests call this helper
            // without a throws clause.
            throw new RuntimeException(e);
        }
        return prefs.get(key);
    }

    /**
     * Depth-first walk that adds every TextView under v, v included, to out and returns that same
     * list. It does not check visibility, so text in hidden views is collected too.
     */
    static List<TextView> texts(View v, List<TextView> out) {
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /**
     * Joins every collected text with a newline after each, so a contains() check can match any
     * single label, including hidden ones.
     */
    static String allText(View v) {
        StringBuilder sb = new StringBuilder();
        for (TextView t : texts(v, new ArrayList<>())) sb.append(t.getText()).append('\n');
        return sb.toString();
    }

    @Test
    public void sortProfileChosenReloadsTheChannelListInItsSlot() {
        logIn();
        pressMenuItem("sort_profile");
        assertEquals(Screen.SortProfile, screen());
        assertTrue(((CategoryPanelBinding) activity.sortProfilePanel.binding).root.isShown());

        // The list: default order, "Main" (slot 1), "Family" (slot 2).
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        // The request log is cleared here so that the playlist loads counted below come only from
        // the sort choice, not from the login.
        stub.clearRequests();
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();

        // The saved slot and the query of the last playlist request must both carry 2. The last
        // request is checked because more than one load may follow the choice.
        assertEquals(Integer.valueOf(2), stored(this, ApiClient.ACTIVE_SORT_SLOT));
        List<StubRequest> loads = stub.requestsTo("/v3/teamplayer/playlist");
        assertTrue("the channel list is loaded again", !loads.isEmpty());
        // The query string is also the failure message, so a mismatch shows what was actually
        // sent.
        assertTrue(loads.get(loads.size() - 1).query(), loads.get(loads.size() - 1).query().contains("slot=2"));
    }

    @Test
    public void serverChosenIsSavedInTheProfile() {
        logIn();
        pressMenuItem("server");
        assertEquals(Screen.Server, screen());
        assertTrue(activity.serverPanel.binding.root.isShown());

        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();

        List<StubRequest> puts = new ArrayList<>();
        // Requests are filtered to PUT, so other methods on the same path do not change the count.
        for (StubRequest r : stub.requestsTo("/v3/profile")) if (r.method().equals("PUT")) puts.add(r);
        assertEquals(1, puts.size());
        assertEquals("2", viewModel().session.getUserProfileState().getValue().getGroupId());
        assertEquals("Europe 2", activity.serverPanel.binding.tvServerName.getText().toString());

        // DOWN reaches the speed test; with its results, DOWN and OK apply the best server.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        // The speed test finishes asynchronously. The loop settles up to ten times until the
        // auto-select row is visible, and then the top result row must be visible too.
        for (int i = 0; i < 10 && activity.serverPanel.binding.rowAutoSelect.getVisibility() != View.VISIBLE; i++) settle();
        assertEquals(View.VISIBLE, activity.serverPanel.binding.rowTop1.getVisibility());
        assertEquals(1, puts.size());
        // The best server is taken as the first entry of the panel's result list; the check below
        // relies on that list being ordered best first.
        String best = ((FetchResult) activity.serverPanel.servers.get(0)).serverId;
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        assertEquals(best, viewModel().session.getUserProfileState().getValue().getGroupId());
        String label = activity.serverPanel.binding.tvAutoSelectValue.getText().toString();
        // Either label is accepted because the best server may already be the one applied by the
        // first CENTER, in which case the panel reports it as already selected.
        assertTrue(label, label.equals(activity.getString(R.string.server_applied))
                || label.equals(activity.getString(R.string.server_already_selected)));
    }

    @Test
    public void autoRenewSwitchedOnTheServer() {
        // Credits 10 to the default login so that the purchase below can be paid from the balance.
        stub.credit(stub.defaultLogin(), 10);
        logIn();
        // A subscription to switch: Basic bought from the balance (the purchase's path, as a precondition).
        pressMenuItem("account");
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        // Two DOWN presses reach the buy action, the same path packageBoughtFromTheBalanceLowersIt
        // uses, and CENTER buys Basic, whose auto-renew is switched below.
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        // The panel closes to the menu after a purchase; OK on "account" opens it again.
        settle();
        assertEquals(Screen.Menu, screen());
        // The menu's focus is still on "account", so CENTER reopens the panel, which then lists
        // the new sale.
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();
        String shown = allText(activity.accountPanel.binding.root);
        // "#5001" is the number the stub gives this sale; the auto-renew request below must name
        // the same saleId.
        assertTrue(shown, shown.contains("#5001"));

        // The subscription's auto-renew row is the first focusable.
        press(KeyEvent.KEYCODE_DPAD_UP);
        press(KeyEvent.KEYCODE_DPAD_UP);
        press(KeyEvent.KEYCODE_DPAD_UP);
        // Three UP presses from the reopened panel's starting focus reach the auto-renew row, and
        // CENTER toggles it.
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();

        List<StubRequest> switches = stub.requestsTo("/v3/sales/auto-renew");
        // A single toggle must send exactly one auto-renew request.
        assertEquals(1, switches.size());
        // A new sale starts without auto-renew; OK on its row switches it on.
        assertTrue(switches.get(0).body(), switches.get(0).body().contains("\"saleId\":5001,\"enabled\":true"));
    }

    @Test
    public void packageBoughtFromTheBalanceLowersIt() {
        stub.credit(stub.defaultLogin(), 10);
        logIn();
        pressMenuItem("account");
        assertEquals(Screen.Account, screen());
        assertTrue(activity.accountPanel.binding.root.isShown());
        String shown = allText(activity.accountPanel.binding.root);
        // Basic, 30 days: 3 $ of the 10 $ balance.
        assertTrue(shown, shown.contains("Basic"));
        // The expected strings come from the same resources the panel formats, so the check holds
        // in any app language.
        assertEquals(activity.getString(R.string.subs_price, "3", 30), activity.accountPanel.priceView.getText().toString());
        // Balance after purchase: 10 - 3 = 7. The panel shows this before anything is bought.
        assertEquals(activity.getString(R.string.subs_balance_after, "7"), activity.accountPanel.priceNoteView.getText().toString());

        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();

        // Only new-sale requests whose body contains "buy" are counted; one DOWN, DOWN, CENTER
        // sequence must send exactly one.
        assertEquals(1, stub.requestsTo("/v3/sales/new").stream().filter(r -> r.body().contains("buy")).count());
        // compareTo is used rather than equals because BigDecimal.equals also compares scale, so 7
        // and 7.00 would not be equal; 10 - 3 must compare equal to 7.00.
        assertEquals(0, new BigDecimal("7.00").compareTo(stub.balance(stub.defaultLogin())));
    }

    @Test
    public void topUpShowsThePaymentLinkAsQr() {
        logIn();
        show(Screen.Fund);
        settle();
        // The top-up panel has three focusable views. Two DOWN presses reach the third, and its
        // CENTER starts the payment.
        assertEquals(3, activity.fundPaymentPanel.focusViews.size());
        assertTrue(((View) activity.fundPaymentPanel.panelViews.root).isShown());

        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        settle();

        // After exactly one payment-init call, the loop keeps the last ImageView child of the
        // panel's content. That view holding a BitmapDrawable shows the payment link was rendered
        // as a QR bitmap.
        assertEquals(1, stub.requestsTo("/v3/fund/payment-init").size());
        ImageView qr = null;
        ViewGroup content = (ViewGroup) activity.fundPaymentPanel.panelViews.content;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ImageView) qr = (ImageView) content.getChildAt(i);
        }
        assertNotNull("QR image", qr);
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);
    }
}

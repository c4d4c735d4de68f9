/*
 * Drives the server side panel of MainActivity. showPanel inflates the panel into container once
 * and resets it each time it is shown; moveSelection and onOk move between three rows and act on
 * the selected one. The chosen server is saved through MainViewModel.selectServer, and the current
 * server is read from the session's UserProfile by its group id. A speed test is launched as a
 * SpeedTester coroutine in connectionStore and kept in refreshJob. The servers list holds
 * FetchResult entries: showResults draws up to three of them, and applySelectedServer applies the
 * first.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsavel.player.MainActivity;
import com.selsavel.player.R;
import com.selsavel.player.data.model.AuthModelsKt;
import com.selsavel.player.data.model.ServerOption;
import com.selsavel.player.data.model.UserProfile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import androidx.lifecycle.LifecycleCoroutineScope;
import kotlinx.coroutines.Job;

/**
 * Контроллер боковой панели серверов: строки авто-подбора, выбора сервера
 * и теста скорости, применение выбранного сервера.
 */
public final class ServerPanelController {

    public final MainActivity activity;
    public final ViewGroup container;
    public final MainViewModel viewModel;
    public final LifecycleCoroutineScope connectionStore;
    public final DimensHelper screenInfo;

    /** Индекс подсвеченной строки панели. */
    public int selectedRow;
    public int panelState;
    /**
     * FetchResult entries in ranking order. Index 0 is what the auto-select row shows and applies,
     * and reset clears the list.
     */
    public final ArrayList servers;
    public int speedTestProgress;
    /**
     * While this is true, startSpeedTest does nothing; reset clears it.
     */
    public boolean speedTestRunning;
    public boolean autoSelectPending;
    /**
     * Job of the running speed test. It is cancelled before a new test starts and by reset.
     */
    public Job refreshJob;
    /** Set while the panel is shown; MainActivity clears it when it hides the panel. */
    public boolean shown;
    public SpeedTester speedTester;
    public final double animationScale;
    /**
     * Null until showPanel has found every required view. Methods that touch views return early
     * while it is null.
     */
    public ServerPanelBinding binding;
    public HintBinding hintView;
    /**
     * One reusable background for each row index from 0 to 2, repainted by updateRowBackgrounds.
     */
    public final GradientDrawable[] rowBackgrounds = new GradientDrawable[3];

    public ServerPanelController(MainActivity activity, ViewGroup container,
                                  MainViewModel viewModel, LifecycleCoroutineScope connectionStore,
                                  DimensHelper screenInfo) {
        super();
        // Fails fast with NullPointerException when viewModel or screenInfo is null.
        viewModel.getClass();
        screenInfo.getClass();
        this.activity = activity;
        this.container = container;
        this.viewModel = viewModel;
        this.connectionStore = connectionStore;
        this.screenInfo = screenInfo;
        this.panelState = 2;
        this.servers = new ArrayList();
        for (int i = 0; i < 3; i++) {
            this.rowBackgrounds[i] = new GradientDrawable();
        }
        this.animationScale = 30.0;
    }

    /**
     * Applies the first entry of servers as the chosen server. If there are no results or no user
     * profile, nothing happens.
     */
    public void applySelectedServer() {
        if (this.servers.isEmpty()) return;
        FetchResult fr = (FetchResult) CollectionUtils.first(this.servers);
        MainViewModel vm = this.viewModel;
        UserProfile auth = (UserProfile) vm.session.getUserProfileState().getValue();
        if (auth == null) return;
        // When vl0.b returns true for the result's serverId and the profile's group id, only a
        // notice is shown and no selection is saved.
        if (vl0.b(fr.serverId, auth.getGroupId())) {
            ServerPanelBinding b = this.binding;
            if (b != null) b.tvAutoSelectValue.setText(this.activity.getString(R.string.server_already_selected));
            return;
        }
        // After saving, both the current server label and the auto-select value are updated to
        // reflect the change.
        vm.selectServer(fr.serverId);
        ServerPanelBinding b2 = this.binding;
        if (b2 != null) b2.tvServerName.setText(AuthModelsKt.formatServerDisplay(fr.serverId));
        ServerPanelBinding b3 = this.binding;
        if (b3 != null) b3.tvAutoSelectValue.setText(this.activity.getString(R.string.server_applied));
    }

    public void hideHintView() {
        HintBinding hint = this.hintView;
        if (hint != null) {
            View root = hint.root;
            if (root.getVisibility() == View.VISIBLE) {
                // Cancelling first stops a running fade from changing alpha after the view is
                // hidden.
                root.animate().cancel();
                root.setAlpha(0.0F);
                root.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the display name of the profile server whose id matches the profile's group id. It
     * shows "—" when no server matches or the name is null.
     */
    public void updateCurrentServerLabel() {
        ServerPanelBinding b = this.binding;
        if (b == null) return;
        UserProfile auth = (UserProfile) this.viewModel.session.getUserProfileState().getValue();
        if (auth == null) return;
        List servers = auth.getServers();
        // The profile's server list is passed to AuthModelsKt.setCachedServers on every call,
        // before the lookup.
        AuthModelsKt.setCachedServers(servers);
        ServerOption found = null;
        Iterator iter = servers.iterator();
        // Linear search; if ids repeat, the first match wins.
        while (true) {
            if (iter.hasNext()) {
                Object el = iter.next();
                if (vl0.b(((ServerOption) el).getId(), auth.getGroupId())) {
                    found = (ServerOption) el;
                    break;
                }
            } else {
                break;
            }
        }
        TextView tv = b.tvServerName;
        String displayName = found != null ? found.getDisplayName() : null;
        tv.setText(displayName != null ? displayName : "—");
    }

    /**
     * Inflates the panel on first use and resets it to the prompt state with results hidden. It
     * then slides the panel in or snaps it to its shown position.
     */
    public void showPanel() {
        ServerPanelBinding b = this.binding;
        Context ctx = this.activity;
        if (b == null) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.panel_server_side, this.container, false);
            // viewId указывает на первую не найденную обязательную view
            int viewId = R.id.dividerResults;
            // Each lookup breaks out of this block on the first null. That leaves b null, so the
            // error below reports viewId.
            inflate: {
                View dividerResults = ViewFinder.findView(view, R.id.dividerResults);
                if (dividerResults == null) break inflate;
                viewId = R.id.rowAutoSelect;
                LinearLayout rowAutoSelect = (LinearLayout) ViewFinder.findView(view, R.id.rowAutoSelect);
                if (rowAutoSelect == null) break inflate;
                viewId = R.id.rowServerSelect;
                LinearLayout rowServerSelect = (LinearLayout) ViewFinder.findView(view, R.id.rowServerSelect);
                if (rowServerSelect == null) break inflate;
                viewId = R.id.rowSpeedTest;
                LinearLayout rowSpeedTest = (LinearLayout) ViewFinder.findView(view, R.id.rowSpeedTest);
                if (rowSpeedTest == null) break inflate;
                viewId = R.id.rowTop1;
                LinearLayout rowTop1 = (LinearLayout) ViewFinder.findView(view, R.id.rowTop1);
                if (rowTop1 == null) break inflate;
                viewId = R.id.rowTop2;
                LinearLayout rowTop2 = (LinearLayout) ViewFinder.findView(view, R.id.rowTop2);
                if (rowTop2 == null) break inflate;
                viewId = R.id.rowTop3;
                LinearLayout rowTop3 = (LinearLayout) ViewFinder.findView(view, R.id.rowTop3);
                if (rowTop3 == null) break inflate;
                LinearLayout root = (LinearLayout) view;
                viewId = R.id.tvAutoSelectLabel;
                TextView tvAutoSelectLabel = (TextView) ViewFinder.findView(view, R.id.tvAutoSelectLabel);
                if (tvAutoSelectLabel == null) break inflate;
                viewId = R.id.tvAutoSelectValue;
                TextView tvAutoSelectValue = (TextView) ViewFinder.findView(view, R.id.tvAutoSelectValue);
                if (tvAutoSelectValue == null) break inflate;
                viewId = R.id.tvNoServers;
                TextView tvNoServers = (TextView) ViewFinder.findView(view, R.id.tvNoServers);
                if (tvNoServers == null) break inflate;
                viewId = R.id.tvServerName;
                TextView tvServerName = (TextView) ViewFinder.findView(view, R.id.tvServerName);
                if (tvServerName == null) break inflate;
                viewId = R.id.tvSpeedTestStatus;
                TextView tvSpeedTestStatus = (TextView) ViewFinder.findView(view, R.id.tvSpeedTestStatus);
                if (tvSpeedTestStatus == null) break inflate;
                viewId = R.id.tvTestProgress;
                TextView tvTestProgress = (TextView) ViewFinder.findView(view, R.id.tvTestProgress);
                if (tvTestProgress == null) break inflate;
                viewId = R.id.tvTop1Name;
                TextView tvTop1Name = (TextView) ViewFinder.findView(view, R.id.tvTop1Name);
                if (tvTop1Name == null) break inflate;
                viewId = R.id.tvTop1Rank;
                // The rank views only have to exist; the binding does not keep them.
                if ((TextView) ViewFinder.findView(view, R.id.tvTop1Rank) == null) break inflate;
                viewId = R.id.tvTop1Score;
                TextView tvTop1Score = (TextView) ViewFinder.findView(view, R.id.tvTop1Score);
                if (tvTop1Score == null) break inflate;
                viewId = R.id.tvTop2Name;
                TextView tvTop2Name = (TextView) ViewFinder.findView(view, R.id.tvTop2Name);
                if (tvTop2Name == null) break inflate;
                viewId = R.id.tvTop2Rank;
                if ((TextView) ViewFinder.findView(view, R.id.tvTop2Rank) == null) break inflate;
                viewId = R.id.tvTop2Score;
                TextView tvTop2Score = (TextView) ViewFinder.findView(view, R.id.tvTop2Score);
                if (tvTop2Score == null) break inflate;
                viewId = R.id.tvTop3Name;
                TextView tvTop3Name = (TextView) ViewFinder.findView(view, R.id.tvTop3Name);
                if (tvTop3Name == null) break inflate;
                viewId = R.id.tvTop3Rank;
                if ((TextView) ViewFinder.findView(view, R.id.tvTop3Rank) == null) break inflate;
                viewId = R.id.tvTop3Score;
                TextView tvTop3Score = (TextView) ViewFinder.findView(view, R.id.tvTop3Score);
                if (tvTop3Score == null) break inflate;
                viewId = R.id.tvTopLabel;
                TextView tvTopLabel = (TextView) ViewFinder.findView(view, R.id.tvTopLabel);
                if (tvTopLabel == null) break inflate;
                b = new ServerPanelBinding(root, dividerResults, rowAutoSelect, rowServerSelect,
                        rowSpeedTest, rowTop1, rowTop2, rowTop3,
                        tvAutoSelectLabel, tvAutoSelectValue, tvNoServers, tvServerName, tvSpeedTestStatus,
                        tvTestProgress, tvTop1Name, tvTop1Score, tvTop2Name, tvTop2Score,
                        tvTop3Name, tvTop3Score, tvTopLabel);
                // The root is added to container, and the binding kept, only after every view is
                // found, so later calls skip inflation.
                this.container.addView(root);
                this.binding = b;
            }
            if (b == null) {
                Errors.fail("Missing required view with ID: ".concat(
                        view.getResources().getResourceName(viewId)));
                return;
            }
        }
        View panelRoot = b.root;
        ServerPanelBinding current = this.binding;
        // Every show returns the panel to its initial look: it refreshes the current server label
        // and sets the press-OK status. It also hides the progress, results, no-servers and
        // auto-select rows.
        if (current != null) {
            TextView status = current.tvSpeedTestStatus;
            updateCurrentServerLabel();
            status.setText(ctx.getString(R.string.server_press_ok));
            status.setTextColor(-7827292);
            current.tvTestProgress.setVisibility(View.GONE);
            current.dividerResults.setVisibility(View.GONE);
            current.tvTopLabel.setVisibility(View.GONE);
            current.rowTop1.setVisibility(View.GONE);
            current.rowTop2.setVisibility(View.GONE);
            current.rowTop3.setVisibility(View.GONE);
            current.tvNoServers.setVisibility(View.GONE);
            current.rowAutoSelect.setVisibility(View.GONE);
            this.panelState = 2;
        }
        float density = DisplayUtils.density(ctx);
        // Start offset in pixels: for example, a panelOffset of 20 at density 2.0 gives 40.
        float offset = this.screenInfo.panelOffset() * density;
        // A pending animation is cancelled so that it does not overwrite the state set below.
        panelRoot.animate().cancel();
        // A hidden panel starts offset and transparent, is made visible, and then DeferredTask is
        // posted to run later on the view's queue. An already visible panel is snapped to its
        // final place, selection returns to row 0 and the row backgrounds are repainted.
        if (panelRoot.getVisibility() != View.VISIBLE) {
            panelRoot.setTranslationX(offset);
            panelRoot.setAlpha(0.0F);
            panelRoot.setVisibility(View.VISIBLE);
            panelRoot.post(new DeferredTask(b, 2, this));
        } else {
            panelRoot.setTranslationX(0.0F);
            panelRoot.setAlpha(1.0F);
            this.selectedRow = 0;
            this.autoSelectPending = false;
            updateRowBackgrounds();
        }
        hideHintView();
        this.shown = true;
    }

    /** Stops a running speed test and forgets its results, so the next show starts fresh. */
    public void reset() {
        Job job = this.refreshJob;
        if (job != null) {
            job.cancel(null);
        }
        this.refreshJob = null;
        this.speedTestRunning = false;
        this.speedTestProgress = 0;
        this.servers.clear();
        this.selectedRow = 0;
        this.autoSelectPending = false;
    }

    /** Up and down move between the visible rows: 0 server select, 1 speed test, 2 auto select. */
    public void moveSelection(int delta) {
        ServerPanelBinding b = this.binding;
        if (b == null) return;
        // The auto-select row can be reached only when it is visible, so the last index is 2 or 1.
        // For example, from row 1 with delta 1 and that row hidden, min(1, 2) keeps the selection
        // at 1. From row 0 with delta -1 it stays at 0.
        int last = b.rowAutoSelect.getVisibility() == View.VISIBLE ? 2 : 1;
        this.selectedRow = Math.max(0, Math.min(last, this.selectedRow + delta));
        updateRowBackgrounds();
    }

    /** OK on the selected row. */
    public void onOk() {
        // Row indices match the order used in updateRowBackgrounds; any index other than 0 and 1
        // applies the best result.
        if (this.selectedRow == 0) {
            selectNextServer();
        } else if (this.selectedRow == 1) {
            startSpeedTest();
        } else {
            applySelectedServer();
        }
    }

    /** Makes the profile's next server the chosen one and saves it. */
    public void selectNextServer() {
        UserProfile auth = (UserProfile) this.viewModel.session.getUserProfileState().getValue();
        if (auth == null || auth.getServers().isEmpty()) return;
        List list = auth.getServers();
        // If the current group id is not in the list, index stays 0. The second server is then
        // chosen, or the only one when the list has a single entry.
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (vl0.b(((ServerOption) list.get(i)).getId(), auth.getGroupId())) {
                index = i;
                break;
            }
        }
        // The modulo wraps past the end: with three servers and the current one at 2, (2 + 1) % 3
        // gives 0.
        ServerOption next = (ServerOption) list.get((index + 1) % list.size());
        this.viewModel.selectServer(next.getId());
        ServerPanelBinding b = this.binding;
        if (b != null) b.tvServerName.setText(next.getDisplayName());
    }

    public void startSpeedTest() {
        // A second OK during a test is ignored. Otherwise any earlier job is cancelled, so the
        // replaced job does not keep running.
        if (this.speedTestRunning) return;
        Job job = this.refreshJob;
        if (job != null) {
            job.cancel(null);
        }
        this.speedTester = new SpeedTester(this);
        // The new SpeedTester receives this controller, and the launched job is kept in refreshJob
        // so it can be cancelled.
        this.refreshJob = Coroutines.launch(this.connectionStore, null, null, this.speedTester, 3);
    }

    /** Shows the three best servers and the auto-select row that applies the best one. */
    public void showResults() {
        ServerPanelBinding b = this.binding;
        if (b == null || this.servers.isEmpty()) return;
        LinearLayout[] rows = {b.rowTop1, b.rowTop2, b.rowTop3};
        TextView[] names = {b.tvTop1Name, b.tvTop2Name, b.tvTop3Name};
        TextView[] scores = {b.tvTop1Score, b.tvTop2Score, b.tvTop3Score};
        b.dividerResults.setVisibility(View.VISIBLE);
        b.tvTopLabel.setVisibility(View.VISIBLE);
        // Rows past the number of results are hidden: with two results, the third row is gone.
        for (int i = 0; i < 3; i++) {
            FetchResult result = (FetchResult) CollectionUtils.getOrNull(i, this.servers);
            rows[i].setVisibility(result != null ? View.VISIBLE : View.GONE);
            if (result != null) {
                names[i].setText(result.name);
                scores[i].setText(result.scoreText());
            }
        }
        // The auto-select row becomes visible here, which extends moveSelection's range to row 2.
        // Backgrounds are repainted so that the row gets its style.
        b.rowAutoSelect.setVisibility(View.VISIBLE);
        b.tvAutoSelectValue.setText(((FetchResult) this.servers.get(0)).name);
        updateRowBackgrounds();
    }

    /**
     * Paints the three rows, with index 0 for server select, 1 for speed test and 2 for auto
     * select. The row at selectedRow gets the highlight color and a 2 px stroke; the others get a
     * plain fill and no stroke.
     */
    public void updateRowBackgrounds() {
        ServerPanelBinding b = this.binding;
        if (b != null) {
            Iterator iterator = ListUtils.listOf(
                    new LinearLayout[]{b.rowServerSelect, b.rowSpeedTest, b.rowAutoSelect}).iterator();
            int index = 0;
            while (iterator.hasNext()) {
                int next = index + 1;
                LinearLayout row = (LinearLayout) iterator.next();
                // Hidden rows are skipped, but the index still advances, so each row stays tied to
                // its fixed index and drawable.
                if (row.getVisibility() == View.VISIBLE) {
                    GradientDrawable background = this.rowBackgrounds[index];
                    // The corner radius is read from resources on each repaint.
                    background.setCornerRadius(this.screenInfo.resources.getDimension(R.dimen.corner_radius_item));
                    if (index == this.selectedRow) {
                        // The highlight fill depends on the value of
                        // TvSettingsManager.useAlternate at the time of the repaint.
                        background.setColor(TvSettingsManager.useAlternate ? 1079020799 : 441486591);
                        background.setStroke(2, -867136257);
                    } else {
                        background.setColor(150994943);
                        background.setStroke(0, 0);
                    }
                    row.setBackground(background);
                }
                index = next;
            }
        }
    }
}

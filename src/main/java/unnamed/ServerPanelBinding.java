/*
 * Holds the server side panel's views as final fields, one per widget, set once through the
 * constructor so that callers reach them without repeated lookups. The class has no behaviour of
 * its own. The code that binds and updates the panel decides what each view shows.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of panel_server_side, bound by ServerPanelController.showPanel. */
public final class ServerPanelBinding {
    public final LinearLayout root;
    public final View dividerResults;
    public final LinearLayout rowAutoSelect;
    public final LinearLayout rowServerSelect;
    public final LinearLayout rowSpeedTest;
    /**
     * The three result rows pair with the name and score text views that carry the same digit,
     * e.g. rowTop2 with tvTop2Name and tvTop2Score.
     */
    public final LinearLayout rowTop1;
    public final LinearLayout rowTop2;
    public final LinearLayout rowTop3;
    public final TextView tvAutoSelectLabel;
    public final TextView tvAutoSelectValue;
    public final TextView tvNoServers;
    public final TextView tvServerName;
    public final TextView tvSpeedTestStatus;
    public final TextView tvTestProgress;
    public final TextView tvTop1Name;
    public final TextView tvTop1Score;
    public final TextView tvTop2Name;
    public final TextView tvTop2Score;
    public final TextView tvTop3Name;
    public final TextView tvTop3Score;
    public final TextView tvTopLabel;

    /**
     * Parameters follow the field order, which is alphabetical by view name after root. Callers
     * must keep this order: neighbouring parameters share a type, so a swap still compiles and
     * binds the wrong view.
     */
    public ServerPanelBinding(LinearLayout root, View dividerResults, LinearLayout rowAutoSelect,
                              LinearLayout rowServerSelect, LinearLayout rowSpeedTest, LinearLayout rowTop1,
                              LinearLayout rowTop2, LinearLayout rowTop3, TextView tvAutoSelectLabel,
                              TextView tvAutoSelectValue, TextView tvNoServers, TextView tvServerName,
                              TextView tvSpeedTestStatus, TextView tvTestProgress, TextView tvTop1Name,
                              TextView tvTop1Score, TextView tvTop2Name, TextView tvTop2Score,
                              TextView tvTop3Name, TextView tvTop3Score, TextView tvTopLabel) {
        this.root = root;
        this.dividerResults = dividerResults;
        this.rowAutoSelect = rowAutoSelect;
        this.rowServerSelect = rowServerSelect;
        this.rowSpeedTest = rowSpeedTest;
        this.rowTop1 = rowTop1;
        this.rowTop2 = rowTop2;
        this.rowTop3 = rowTop3;
        this.tvAutoSelectLabel = tvAutoSelectLabel;
        this.tvAutoSelectValue = tvAutoSelectValue;
        this.tvNoServers = tvNoServers;
        this.tvServerName = tvServerName;
        this.tvSpeedTestStatus = tvSpeedTestStatus;
        this.tvTestProgress = tvTestProgress;
        this.tvTop1Name = tvTop1Name;
        this.tvTop1Score = tvTop1Score;
        this.tvTop2Name = tvTop2Name;
        this.tvTop2Score = tvTop2Score;
        this.tvTop3Name = tvTop3Name;
        this.tvTop3Score = tvTop3Score;
        this.tvTopLabel = tvTopLabel;
    }
}

/*
 * Holds the views of the programme guide panel in final fields that the constructor sets once.
 * EpgPanelController keeps one instance in its binding field and skips view updates while that
 * field is null. The info views change together: a null programme shows infoPlaceholder and hides
 * the title, time range, category, badge, progress and archive action, while a programme reverses
 * that.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** View binding of panel_epg (the programme guide panel). */
public final class EpgPanelBinding {
    public final LinearLayout root;
    public final LinearLayout infoPanel;
    public final LinearLayout programListContainer;
    /**
     * EpgPanelController reads this bar's current width to size infoProgressFill, so a 300-pixel
     * bar at 40 percent gives a fill 120 pixels wide.
     */
    public final FrameLayout infoProgress;
    public final View infoProgressFill;
    public final ImageView channelLogo;
    public final LinearLayout archiveInfo;
    /**
     * bindInfo empties this row and refills it with one tab per day, oldest day first.
     */
    public final LinearLayout dayTabs;
    public final LinearLayout infoProgressText;
    /**
     * A focused row is scrolled to a third of this list's height from the top when its layout
     * manager is linear.
     */
    public final RecyclerView programList;
    public final ScrollView infoDescScroll;
    /**
     * Visible only for a running or past programme of a channel with archive.
     */
    public final TextView archiveAction;
    public final TextView archiveDays;
    public final TextView channelGroup;
    public final TextView channelName;
    public final TextView date;
    public final TextView infoBadge;
    public final TextView infoCategory;
    public final TextView infoDesc;
    public final TextView infoPercent;
    public final TextView infoPlaceholder;
    public final TextView infoRemaining;
    public final TextView infoTimeRange;
    public final TextView infoTitle;

    public EpgPanelBinding(LinearLayout root, LinearLayout infoPanel, LinearLayout programListContainer, FrameLayout infoProgress,
            View infoProgressFill, ImageView channelLogo, LinearLayout archiveInfo, LinearLayout dayTabs, LinearLayout infoProgressText,
            RecyclerView programList, ScrollView infoDescScroll, TextView archiveAction, TextView archiveDays, TextView channelGroup,
            TextView channelName, TextView date, TextView infoBadge, TextView infoCategory, TextView infoDesc, TextView infoPercent,
            TextView infoPlaceholder, TextView infoRemaining, TextView infoTimeRange, TextView infoTitle) {
        this.root = root;
        this.infoPanel = infoPanel;
        this.programListContainer = programListContainer;
        this.infoProgress = infoProgress;
        this.infoProgressFill = infoProgressFill;
        this.channelLogo = channelLogo;
        this.archiveInfo = archiveInfo;
        this.dayTabs = dayTabs;
        this.infoProgressText = infoProgressText;
        this.programList = programList;
        this.infoDescScroll = infoDescScroll;
        this.archiveAction = archiveAction;
        this.archiveDays = archiveDays;
        this.channelGroup = channelGroup;
        this.channelName = channelName;
        this.date = date;
        this.infoBadge = infoBadge;
        this.infoCategory = infoCategory;
        this.infoDesc = infoDesc;
        this.infoPercent = infoPercent;
        this.infoPlaceholder = infoPlaceholder;
        this.infoRemaining = infoRemaining;
        this.infoTimeRange = infoTimeRange;
        this.infoTitle = infoTitle;
    }
}

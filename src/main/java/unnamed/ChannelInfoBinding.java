/*
 * Holds the views of the channel info panel so ChannelInfoLoadCoroutine can fill them; every view
 * is passed in except container, which is read from the scroll view.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/** Views of panel_channel_info: the focused channel with its current and next programme. */
public final class ChannelInfoBinding {
    public final ScrollView root;
    /** The panel's content column (the scroll view's only child). */
    public final View container;
    public final FrameLayout progressFrame;
    /**
     * Its width is set to the current programme's progress fraction of progressFrame's width.
     */
    public final View progressFill;
    /**
     * Shown and hidden together with the next-programme views.
     */
    public final View spacerNext;
    public final TextView channelGroup;
    public final TextView channelName;
    public final TextView currentDesc;
    public final TextView currentTime;
    public final TextView currentTitle;
    public final TextView nextBadge;
    public final TextView nextDesc;
    public final TextView nextTime;
    public final TextView nextTitle;
    /**
     * Visible only when there is no current programme.
     */
    public final TextView noData;
    public final TextView nowBadge;
    public final TextView remaining;

    public ChannelInfoBinding(ScrollView root, FrameLayout progressFrame, View progressFill, View spacerNext,
            TextView channelGroup, TextView channelName, TextView currentDesc, TextView currentTime, TextView currentTitle,
            TextView nextBadge, TextView nextDesc, TextView nextTime, TextView nextTitle, TextView noData, TextView nowBadge,
            TextView remaining) {
        this.root = root;
        // Read once here, so root must already contain its child when the binding is made; a later
        // replacement is not picked up.
        this.container = root.getChildAt(0);
        this.progressFrame = progressFrame;
        this.progressFill = progressFill;
        this.spacerNext = spacerNext;
        this.channelGroup = channelGroup;
        this.channelName = channelName;
        this.currentDesc = currentDesc;
        this.currentTime = currentTime;
        this.currentTitle = currentTitle;
        this.nextBadge = nextBadge;
        this.nextDesc = nextDesc;
        this.nextTime = nextTime;
        this.nextTitle = nextTitle;
        this.noData = noData;
        this.nowBadge = nowBadge;
        this.remaining = remaining;
    }
}

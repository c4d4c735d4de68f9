/*
 * Holds the views of the channel list in one of two shapes, chosen by constructor: the panel
 * (search input, headers, list and counters) or a single channel row (logo, title, subtitle). Each
 * constructor sets null in every field the other shape uses, so a caller must know which
 * constructor built an instance before reading a field. In the panel shape, several fields name
 * the same view, so code written against any one of those names reaches the same widget.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the channel list: the panel (panel_channels: header, search header and the list) or,
 * with the row constructor, one channel row (item_channel: logo, title and subtitle).
 */
public final class ChannelItemBinding {
    public final View root;
    public final LinearLayout panelRoot;
    public final EditText searchInput;
    public final LinearLayout channelHeader;
    public final LinearLayout searchHeader;
    public final RecyclerView channelList;
    public final RecyclerView listView;
    public final RecyclerView list;
    public final TextView countView;
    public final TextView categoryNameView;
    public final TextView searchCount;
    public final ImageView logo;
    public final TextView title;
    public final TextView subtitle;

    public ChannelItemBinding(LinearLayout root, LinearLayout panelRoot, EditText searchInput, LinearLayout channelHeader,
            LinearLayout searchHeader, RecyclerView channelList, TextView countView, TextView categoryNameView,
            TextView searchCount) {
        this.root = root;
        this.panelRoot = panelRoot;
        this.searchInput = searchInput;
        this.channelHeader = channelHeader;
        this.searchHeader = searchHeader;
        this.channelList = channelList;
        // listView and list are the same RecyclerView as channelList, so changes made through any
        // of the three names show on one list.
        this.listView = channelList;
        this.list = channelList;
        this.countView = countView;
        this.categoryNameView = categoryNameView;
        this.searchCount = searchCount;
        this.logo = null;
        // In the panel shape, title is the category name view, so code that sets title on either
        // shape writes to a real TextView; logo and subtitle stay null here.
        this.title = categoryNameView;
        this.subtitle = null;
    }

    /**
     * Row shape: every panel field is null, and only root, logo, title and subtitle are set.
     */
    public ChannelItemBinding(View root, ImageView logo, TextView title, TextView subtitle) {
        this.root = root;
        this.panelRoot = null;
        this.searchInput = null;
        this.channelHeader = null;
        this.searchHeader = null;
        this.channelList = null;
        this.listView = null;
        this.list = null;
        this.countView = null;
        this.categoryNameView = null;
        this.searchCount = null;
        this.logo = logo;
        this.title = title;
        this.subtitle = subtitle;
    }
}

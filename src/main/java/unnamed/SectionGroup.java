package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/** One settings section: header, arrow, item container, and the action ids paired with the row views. */
public final class SectionGroup {
    public final LinearLayout header;
    public final ImageView arrow;
    public final LinearLayout items;
    /**
     * ids and rows are raw lists kept as passed. The id at a position belongs to the row at the
     * same position.
     */
    public final List ids;
    public final List rows;

    public SectionGroup(LinearLayout header, ImageView arrow, LinearLayout items, List ids, List rows) {
        this.header = header;
        this.arrow = arrow;
        this.items = items;
        this.ids = ids;
        this.rows = rows;
    }
}

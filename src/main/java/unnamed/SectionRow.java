/*
 * Keeps one collapsible section's header view together with the arrow and item container it
 * controls, plus the section's index, as a single row entry.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** The header row of a collapsible settings section. */
public final class SectionRow extends RowItem {
    public final int sectionIndex;
    public final View view;
    public final ImageView arrow;
    public final LinearLayout items;

    public SectionRow(int sectionIndex, View view, ImageView arrow, LinearLayout items) {
        this.sectionIndex = sectionIndex;
        this.view = view;
        this.arrow = arrow;
        this.items = items;
    }
}

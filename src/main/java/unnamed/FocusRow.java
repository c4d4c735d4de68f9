package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.selsavel.player.R;

/** A list row on a rounded background that is coloured, with its title lit, while the row has the focus. */
class FocusRow extends BaseViewHolder {
    final TextView title;
    /**
     * One drawable per row, so colouring one row leaves the other rows unchanged.
     */
    final GradientDrawable background = new GradientDrawable();

    FocusRow(View view, int titleId) {
        super(view);
        title = (TextView) view.findViewById(titleId);
        background.setCornerRadius(view.getResources().getDimension(R.dimen.corner_radius_item));
        view.setBackground(background);
    }

    void applyFocus(boolean focused) {
        // useAlternate is read at each focus change. Unfocused, the colour 0 makes the background
        // transparent.
        background.setColor(focused ? (TvSettingsManager.useAlternate ? 1079020799 : 441486591) : 0);
        title.setTextColor(focused ? -13315175 : -1249548);
    }
}

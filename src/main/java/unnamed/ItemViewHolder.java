/*
 * Holds one category row and repaints it in applyState from six visual states. The states are
 * highlighted and focused, highlighted, focused and active, focused, active, and plain. A row
 * counts as highlighted when the adapter's activeKey is non-empty and equals the item's category
 * id, and that check outranks the item's active flag. Each state sets the fill and stroke of a
 * rounded GradientDrawable installed as the row background, colors both text views, tints the icon
 * unless selected is set, and scales the row. Clicks are routed through a ClickListener built with
 * this holder and the adapter.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsavel.player.R;

public final class ItemViewHolder extends BaseViewHolder {
    public final CategoryRowBinding binding;
    public final GradientDrawable dotDrawable;
    /**
     * When true, applyState leaves the icon's color filter alone, so a tint set elsewhere for the
     * selected row is kept.
     */
    public boolean selected;
    public final CategoryAdapter adapter;
    public final GradientDrawable strokeDrawable;

    public ItemViewHolder(CategoryAdapter adapter, CategoryRowBinding binding) {
        super((LinearLayout) binding.context);
        this.adapter = adapter;
        this.binding = binding;
        View root = (LinearLayout) binding.context;
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Corners come from the panel radius dimension so rows match panel styling.
        gradientDrawable.setCornerRadius(root.getResources().getDimension(R.dimen.corner_radius_panel));
        this.strokeDrawable = gradientDrawable;
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        // Shape 1 is GradientDrawable.OVAL.
        gradientDrawable2.setShape(1);
        this.dotDrawable = gradientDrawable2;
        // This same drawable object is mutated by every applyState call, so restyling needs no new
        // drawables.
        root.setBackground(this.strokeDrawable);
        root.setOnClickListener(new ClickListener(this, adapter, 1));
    }

    public final void applyState(CategoryItem state, boolean isFocused) {
        boolean boundIsSelected = this.selected;
        String filterText = this.adapter.activeKey;
        CategoryAdapter categoryListAdapter = this.adapter;
        boolean highlighted = true;
        // Both conditions must hold. With activeKey "" no row is highlighted, even one whose id is
        // also empty.
        if (filterText.length() <= 0 || !Intrinsics.areEqual(state.category.getId(), categoryListAdapter.activeKey)) {
            highlighted = false;
        }
        // Highlight wins over the active flag, so an active, highlighted row gets the highlight
        // colors.
        if (highlighted && isFocused) {
            GradientDrawable strokeDrawable = this.strokeDrawable;
            strokeDrawable.setColor(871734795);
            // The focused highlight draws a 2px stroke; the unfocused highlight below uses 1px and
            // no enlargement.
            this.strokeDrawable.setStroke(2, -856318453);
            ((TextView) this.binding.extras).setTextColor(-680437);
            ((TextView) this.binding.prefs).setTextColor(-680437);
            // The icon is tinted only for unselected rows.
            if (!boundIsSelected) {
                ((ImageView) this.binding.headers).setColorFilter(-680437, PorterDuff.Mode.SRC_IN);
            }
            ((LinearLayout) this.binding.context).setScaleX(1.02f);
            ((LinearLayout) this.binding.context).setScaleY(1.02f);
            return;
        } else if (highlighted) {
            GradientDrawable strokeDrawable2 = this.strokeDrawable;
            strokeDrawable2.setColor(871734795);
            this.strokeDrawable.setStroke(1, -856318453);
            ((TextView) this.binding.extras).setTextColor(-680437);
            ((TextView) this.binding.prefs).setTextColor(-680437);
            if (!boundIsSelected) {
                ((ImageView) this.binding.headers).setColorFilter(-680437, PorterDuff.Mode.SRC_IN);
            }
            ((LinearLayout) this.binding.context).setScaleX(1.0f);
            ((LinearLayout) this.binding.context).setScaleY(1.0f);
            return;
        } else {
            // A row that is focused and active, without a highlight, uses the active text color
            // with the focus background.
            if (isFocused && state.active) {
                GradientDrawable strokeDrawable3 = this.strokeDrawable;
                int fillColor;
                // useAlternate picks a stronger fill and a 2px stroke; without it, width 0 and
                // color 0 draw no border.
                if (TvSettingsManager.useAlternate) {
                    fillColor = 1079020799;
                } else {
                    fillColor = 441486591;
                }
                strokeDrawable3.setColor(fillColor);
                GradientDrawable gradientDrawable = this.strokeDrawable;
                int strokeWidth;
                if (TvSettingsManager.useAlternate) {
                    strokeWidth = 2;
                } else {
                    strokeWidth = 0;
                }
                int strokeColor;
                if (TvSettingsManager.useAlternate) {
                    strokeColor = -867136257;
                } else {
                    strokeColor = 0;
                }
                gradientDrawable.setStroke(strokeWidth, strokeColor);
                ((TextView) this.binding.extras).setTextColor(-13315175);
                ((TextView) this.binding.prefs).setTextColor(-13315175);
                if (!boundIsSelected) {
                    ((ImageView) this.binding.headers).setColorFilter(-13315175, PorterDuff.Mode.SRC_IN);
                }
                ((LinearLayout) this.binding.context).setScaleX(1.02f);
                ((LinearLayout) this.binding.context).setScaleY(1.02f);
                return;
            } else if (isFocused) {
                GradientDrawable strokeDrawable4 = this.strokeDrawable;
                int fillColor;
                if (TvSettingsManager.useAlternate) {
                    fillColor = 1079020799;
                } else {
                    fillColor = 441486591;
                }
                strokeDrawable4.setColor(fillColor);
                GradientDrawable gradientDrawable2 = this.strokeDrawable;
                int strokeWidth = 2;
                if (!TvSettingsManager.useAlternate) {
                    strokeWidth = 0;
                }
                int strokeColor = 0;
                if (TvSettingsManager.useAlternate) {
                    strokeColor = -867136257;
                }
                gradientDrawable2.setStroke(strokeWidth, strokeColor);
                ((TextView) this.binding.extras).setTextColor(-1249548);
                ((TextView) this.binding.prefs).setTextColor(-11497217);
                if (!boundIsSelected) {
                    ((ImageView) this.binding.headers).setColorFilter(-11497217, PorterDuff.Mode.SRC_IN);
                }
                ((LinearLayout) this.binding.context).setScaleX(1.02f);
                ((LinearLayout) this.binding.context).setScaleY(1.02f);
                return;
            } else if (state.active) {
                this.strokeDrawable.setColor(439669657);
                this.strokeDrawable.setStroke(0, 0);
                ((TextView) this.binding.extras).setTextColor(-13315175);
                ((TextView) this.binding.prefs).setTextColor(-13315175);
                if (!boundIsSelected) {
                    ((ImageView) this.binding.headers).setColorFilter(-13315175, PorterDuff.Mode.SRC_IN);
                }
                ((LinearLayout) this.binding.context).setScaleX(1.0f);
                ((LinearLayout) this.binding.context).setScaleY(1.0f);
                return;
            } else {
                // The plain state clears the fill and stroke, because a recycled row may still
                // carry a previous state's background.
                this.strokeDrawable.setColor(0);
                this.strokeDrawable.setStroke(0, 0);
                ((TextView) this.binding.extras).setTextColor(-1249548);
                ((TextView) this.binding.prefs).setTextColor(-11906968);
                if (!boundIsSelected) {
                    ((ImageView) this.binding.headers).setColorFilter(-7827292, PorterDuff.Mode.SRC_IN);
                }
                ((LinearLayout) this.binding.context).setScaleX(1.0f);
                ((LinearLayout) this.binding.context).setScaleY(1.0f);
                return;
            }
        }
    }
}

/*
 * Binds one channel row: the constructor gives the row root a rounded GradientDrawable and a click
 * listener, and applyState sets that row's fill colour, text colours, scale and alpha from a
 * ChannelItem and a focus flag. The branches are tried in priority order: focused, then current,
 * then locked, then plain. Each branch sets background, title colour, subtitle colour and scale,
 * so no value from an earlier bind carries over.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.selsavel.player.R;

public final class ChannelViewHolder extends BaseViewHolder {

    public final ChannelAdapter channelListState;

    public final ChannelItemBinding binding;

    /**
     * Installed as the row background in the constructor. applyState changes only its colour, so
     * the corner radius set there is kept.
     */
    public final GradientDrawable background;

    public final GradientDrawable secondaryBackground;

    public ChannelViewHolder(ChannelAdapter channelListState, ChannelItemBinding channelItemBinding) {
        super(channelItemBinding.root);
        this.channelListState = channelListState;
        this.binding = channelItemBinding;
        View view = channelItemBinding.root;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(view.getResources().getDimension(R.dimen.corner_radius_item));
        this.background = gradientDrawable;
        this.secondaryBackground = new GradientDrawable();
        view.setBackground(gradientDrawable);
        view.setOnClickListener(new ClickListener(this, channelListState, 4));
    }

    /**
     * Example: a locked, non-current, unfocused item with showLockedDimming false gets alpha 0.65
     * and the locked subtitle colour. The same item when focused gets alpha 1, the focused fill
     * and scale 1.01.
     */
    public final void applyState(ChannelItem channelItem, boolean focused) {
        // Locked, unfocused items are dimmed unless the list state says otherwise
        boolean fullyOpaque = focused || !channelItem.locked || channelListState.showLockedDimming;
        ChannelItemBinding channelItemBinding = this.binding;
        channelItemBinding.root.setAlpha(fullyOpaque ? 1.0f : 0.65f);
        int accentColor = -13315175;
        int textColor = -1249548;
        if (focused) {
            // The focused fill depends on the global TvSettingsManager.useAlternate flag as read
            // at bind time, so a later change shows only on rows bound afterwards.
            this.background.setColor(TvSettingsManager.useAlternate ? 1079020799 : 441486591);
            channelItemBinding.title.setTextColor(-1249548);
            ((TextView) channelItemBinding.subtitle).setTextColor(channelItem.current ? -13315175 : -1249548);
            channelItemBinding.root.setScaleX(1.01f);
            channelItemBinding.root.setScaleY(1.01f);
            return;
        }
        if (channelItem.current) {
            this.background.setColor(439669657);
            channelItemBinding.title.setTextColor(-13315175);
            ((TextView) channelItemBinding.subtitle).setTextColor(accentColor);
            // Scale is reset to 1 on every non-focused path because this holder may last have been
            // bound while focused at 1.01.
            channelItemBinding.root.setScaleX(1.0f);
            channelItemBinding.root.setScaleY(1.0f);
            return;
        }
        if (channelItem.locked) {
            // Colour 0 makes the rounded background fully transparent.
            this.background.setColor(0);
            channelItemBinding.title.setTextColor(textColor);
            ((TextView) channelItemBinding.subtitle).setTextColor(-10854024);
            channelItemBinding.root.setScaleX(1.0f);
            channelItemBinding.root.setScaleY(1.0f);
            return;
        }
        this.background.setColor(0);
        channelItemBinding.title.setTextColor(textColor);
        ((TextView) channelItemBinding.subtitle).setTextColor(-11906968);
        channelItemBinding.root.setScaleX(1.0f);
        channelItemBinding.root.setScaleY(1.0f);
    }
}

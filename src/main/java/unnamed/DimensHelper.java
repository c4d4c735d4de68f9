package unnamed;

import android.content.res.Resources;

import com.selsavel.player.R;

/** Sizes of panels, paddings and corners, from the app's dimension resources and the screen density. */
public final class DimensHelper {
    public final Resources resources;

    public DimensHelper(Resources resources) {
        this.resources = resources;
    }

    private float density() {
        return resources.getDisplayMetrics().density;
    }

    /** dp in px, rounded. */
    public final int dp(int dp) {
        // Math.round rounds half up: at density 1.5, dp(3) is 4.5 px, which gives 5 px.
        return Math.round(dp * density());
    }

    /** Width of the menu and the sort-profile panel, in px. */
    public final float menuWidth() {
        // getDimensionPixelSize rounds the size to whole px, and gives at least 1 px for a
        // non-zero size. The float return keeps that whole number.
        return resources.getDimensionPixelSize(R.dimen.panel_category_width);
    }

    /** Width of the EPG programme list, in px. */
    public final int epgListWidth() {
        return resources.getDimensionPixelSize(R.dimen.panel_channel_width);
    }

    /** Width of the channel info panel, in dp. */
    public final float getScale() {
        // getDimension returns px as a float, so dividing by density gives dp: 360 px at density 2
        // is 180 dp.
        return resources.getDimension(R.dimen.panel_epg_info_width) / density();
    }

    /** Width of the settings panel, in dp. */
    public final float panelWidth() {
        return resources.getDimension(R.dimen.panel_epg_info_width) / density();
    }

    /** Width of the server panel, in dp. */
    public final float panelOffset() {
        return resources.getDimension(R.dimen.panel_channel_width) / density();
    }

    /** Slide distance of the fund panel, in dp. */
    public final float slideFraction() {
        return resources.getDimension(R.dimen.panel_category_width) / density();
    }

    /** Corner radius of list items and cards, in px. */
    public final int cornerRadius() {
        return resources.getDimensionPixelSize(R.dimen.corner_radius_item);
    }

    /** Corner radius of panels, in px. */
    public final float getCornerRadius() {
        return resources.getDimension(R.dimen.corner_radius_panel);
    }

    /** Corner radius of the OSD for its size mode ("compact", "standard", "large"), in px. */
    public final float cornerRadiusFor(String sizeMode) {
        // sizeMode must not be null, because a switch on a null String throws
        // NullPointerException. Any other value takes the standard radius.
        switch (sizeMode) {
            case "compact":
                return resources.getDimension(R.dimen.osd_next_corner);
            case "large":
                return resources.getDimension(R.dimen.corner_radius_panel);
            default:
                return resources.getDimension(R.dimen.corner_radius_item);
        }
    }

    /** Corner radius of the channel logo in the OSD, in px. */
    public final float logoCornerRadius(String sizeMode) {
        // Unknown modes fall back to the standard dot corner. A null mode throws, as in
        // cornerRadiusFor.
        switch (sizeMode) {
            case "compact":
                return resources.getDimension(R.dimen.osd_compact_dot_corner);
            case "large":
                return resources.getDimension(R.dimen.osd_large_dot_corner);
            default:
                return resources.getDimension(R.dimen.osd_standard_dot_corner);
        }
    }

    /**
     * Paddings are given in dp so they scale with density: at density 2, 16 dp is 32 px.
     */
    public final int paddingH() {
        return dp(16);
    }

    public final int paddingV() {
        return dp(10);
    }

    public final int cardPaddingHorizontal() {
        return dp(14);
    }

    public final int cardPaddingVertical() {
        return dp(10);
    }
}

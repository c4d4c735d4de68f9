/*
 * Applies a bit-flag set of display options to a Toolbar. setDisplayOptions stores the new flags,
 * XORs them with the old ones and touches the toolbar only for bits that changed. 0x4 covers the
 * navigation icon and its description, 0x1 and 0x2 the logo, 0x8 the title and subtitle, and 0x10
 * the custom view. The helpers read displayOptions, so it is assigned before any of them run.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.widget.Toolbar;

public final class ToolbarDisplayHelper implements ToolbarDecor {
    public int displayOptions;
    public View customView;
    public Toolbar toolbar;
    public Drawable icon;
    public boolean titleSet;
    public CharSequence title;
    public CharSequence navDescription;
    public Drawable navIcon;
    public Drawable defaultNavIcon;
    public Drawable logo;
    public int defaultNavDescRes;
    public CharSequence subtitle;
    public Window.Callback windowCallback;
    public MenuPresenter menuPresenter;
    public boolean menuPrepared;

    public final void setDisplayOptions(final int displayOptions) {
        final Toolbar toolbar = this.toolbar;
        // Example: going from 0x4 to 0xC gives changed = 0x8, so only the title and subtitle are
        // updated and the navigation icon is left alone.
        final int changed = displayOptions ^ this.displayOptions;
        this.displayOptions = displayOptions;
        if (changed != 0) {
            if ((changed & 0x4) != 0x0) {
                if ((displayOptions & 0x4) != 0x0) {
                    // The description is refreshed only when the bit is being turned on.
                    this.updateNavDescription();
                }
                if ((this.displayOptions & 0x4) != 0x0) {
                    Drawable navigationIcon;
                    // A custom navigation icon takes precedence, and defaultNavIcon is the
                    // fallback.
                    if (this.navIcon != null) {
                        navigationIcon = this.navIcon;
                    }
                    else {
                        navigationIcon = this.defaultNavIcon;
                    }
                    toolbar.setNavigationIcon(navigationIcon);
                }
                else {
                    toolbar.setNavigationIcon((Drawable)null);
                }
            }
            if ((changed & 0x3) != 0x0) {
                this.updateLogo();
            }
            if ((changed & 0x8) != 0x0) {
                if ((displayOptions & 0x8) != 0x0) {
                    toolbar.setTitle(this.title);
                    toolbar.setSubtitle(this.subtitle);
                }
                else {
                    toolbar.setTitle((CharSequence)null);
                    toolbar.setSubtitle((CharSequence)null);
                }
            }
            // With no custom view, the 0x10 change is recorded but nothing is added or removed,
            // and a later call will not attach the view unless the bit changes again.
            if ((changed & 0x10) != 0x0 && this.customView != null) {
                if ((displayOptions & 0x10) != 0x0) {
                    toolbar.addView(this.customView);
                }
                else {
                    toolbar.removeView(this.customView);
                }
            }
        }
    }

    public final void updateNavDescription() {
        // Does nothing when 0x4 is off, so any earlier description stays in place.
        if ((this.displayOptions & 0x4) != 0x0) {
            // A null or empty custom description falls back to the default resource id.
            if (TextUtils.isEmpty(this.navDescription)) {
                this.toolbar.setNavigationContentDescription(this.defaultNavDescRes);
            }
            else {
                this.toolbar.setNavigationContentDescription(this.navDescription);
            }
        }
    }

    /**
     * Without 0x2 there is no logo. With 0x2 and 0x1 the logo is used, falling back to the icon
     * when the logo is null. With 0x2 alone the icon is used.
     */
    public final void updateLogo() {
        Drawable logo;
        if ((this.displayOptions & 0x2) != 0x0) {
            if ((this.displayOptions & 0x1) != 0x0) {
                if (this.logo != null) {
                    logo = this.logo;
                }
                else {
                    logo = this.icon;
                }
            }
            else {
                logo = this.icon;
            }
        }
        else {
            logo = null;
        }
        // The chosen drawable is applied even when it is null, which clears a logo set earlier.
        this.toolbar.setLogo(logo);
    }
}

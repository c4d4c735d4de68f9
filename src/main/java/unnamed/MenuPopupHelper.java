/*
 * Builds a menu popup anchored to a view on first use, then shows it. getPopup picks a cascading
 * or a standard popup from the display's smaller side. It configures the popup with the helper's
 * current menu, anchor, callback, icon flag and gravity, then caches it. show positions and
 * displays the popup. onDismiss drops the cache, so the next show builds a fresh popup that picks
 * up any settings changed in the meantime.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.selsavel.player.R;

public class MenuPopupHelper {
    public final boolean overflow;
    public View anchorView;

    public final MenuModel menu;
    public int gravity;
    public MenuPopup popup;
    public PresenterCallback presenterCallback;
    public boolean forceShowIcon;
    public final Context context;
    public final int defStyleAttr;
    public final DismissHandler dismissHandler = new DismissHandler(this);
    public PopupWindow.OnDismissListener dismissListener;

    public MenuPopupHelper(Context context, MenuModel menu, View anchor, boolean overflowOnly, int n, int n2) {
        // The default gravity is the start edge, which show resolves against the anchor's layout
        // direction.
        this.gravity = 8388611;
        this.context = context;
        this.menu = menu;
        this.anchorView = anchor;
        this.overflow = overflowOnly;
        this.defStyleAttr = n;
    }

    public final MenuPopup getPopup() {
        if (this.popup == null) {
            Context context = this.context;
            // getRealSize gives the full display size, so the width check does not depend on
            // system bars.
            Display defaultDisplay = ((WindowManager)context.getSystemService("window")).getDefaultDisplay();
            Point displaySize = new Point();
            defaultDisplay.getRealSize(displaySize);
            int smallestWidth = Math.min(displaySize.x, displaySize.y);
            int minCascadingWidth = context.getResources()
                    .getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width);
            // Cascading submenus only when the smaller screen side is wide enough
            MenuPopup created;
            if (smallestWidth >= minCascadingWidth) {
                created = new CascadingPopup(this.context, this.anchorView, this.defStyleAttr, this.overflow);
            } else {
                created = new StandardPopup(this.context, this.menu, this.anchorView, this.defStyleAttr, this.overflow);
            }
            created.addMenu(this.menu);
            // The DismissHandler built with this helper is registered as the popup's dismiss
            // listener.
            created.setOnDismissListener(this.dismissHandler);
            created.setAnchorView(this.anchorView);
            created.setCallback(this.presenterCallback);
            created.setForceShowIcon(this.forceShowIcon);
            created.setGravity(this.gravity);
            // Settings changed after this point do not reach the cached popup until it is
            // dismissed and rebuilt.
            this.popup = created;
        }
        return this.popup;
    }

    public final boolean isShowing() {
        ShowableMenu showable = this.popup;
        // Returns false when no popup has been built yet or after a dismissal has cleared it.
        return showable != null && showable.isShowing();
    }

    public void onDismiss() {
        // The cached popup is cleared before the external listener runs, so the next getPopup call
        // builds a new one.
        this.popup = null;
        PopupWindow.OnDismissListener onDismissListener = this.dismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public final void show(int x, int y, boolean useOffsets, boolean showTitle) {
        MenuPopup menuPopup = this.getPopup();
        menuPopup.setShowTitle(showTitle);
        if (useOffsets) {
            // When the resolved horizontal gravity is right (mask 7, value 5), x is shifted left
            // by the anchor's width. For example, x 200 with a 100 px wide anchor gives an offset
            // of 100.
            if ((Gravity.getAbsoluteGravity(this.gravity, this.anchorView.getLayoutDirection()) & 7) == 5) {
                x -= this.anchorView.getWidth();
            }
            menuPopup.setHorizontalOffset(x);
            menuPopup.setVerticalOffset(y);
            // Touch epicenter: a 48dp square centred on the offset point
            int half = (int)(this.context.getResources().getDisplayMetrics().density * 48.0f / 2.0f);
            menuPopup.epicenterBounds = new Rect(x - half, y - half, x + half, y + half);
        }
        // Without useOffsets, the popup shows at the offsets it already holds, and its epicenter
        // is not changed.
        menuPopup.show();
    }
}

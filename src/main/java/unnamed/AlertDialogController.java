/*
 * Holds the resources and views of an alert dialog window. The constructor reads layout ids and a
 * title flag from the alertDialogStyle theme attributes, ties a ButtonHandler to the dialog
 * through a weak reference, and has the dialog's owner request a window feature. The Button, list,
 * text and icon fields start empty and are filled later. resolveCustomView picks the container for
 * dialog content, and a supplied custom view wins over the default layout.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.core.widget.NestedScrollView;

import com.selsavel.player.R;

import java.lang.ref.WeakReference;

public final class AlertDialogController {
    public final Context context;
    public final DialogHost dialog;
    public final Window window;
    public final UpdateTask updateTask;
    public final ButtonHandler buttonHandler;
    public final int layoutResId;
    public final int listLayoutResId;
    public final int itemLayoutResId;
    public final int singleChoiceLayoutResId;
    public final boolean showTitle;
    public Button positiveButton;
    public Button negativeButton;
    public Button neutralButton;
    public NestedScrollView scrollView;
    public ListAdapter adapter;
    public AlertController$RecycleListView listView;
    public TextView messageView;
    public TextView titleView;
    public Drawable icon;
    public ImageView iconView;
    public View customView;
    public CharSequence title;
    /**
     * Starts at -1, which no list position can have, so nothing counts as checked until a real
     * index is stored.
     */
    public int checkedItem;

    /**
     * With no custom view, the default layout is used, and it is inflated first if it is still a
     * ViewStub. With a custom view, the default layout is detached from its parent so it is not
     * shown beside it. Either result is cast to ViewGroup, so a view that is not a group throws
     * ClassCastException. Null in both arguments gives null.
     */
    public static ViewGroup resolveCustomView(View customView, View parentLayout) {
        if (customView == null) {
            return (ViewGroup) (parentLayout instanceof ViewStub ? ((ViewStub) parentLayout).inflate() : parentLayout);
        }

        if (parentLayout != null) {
            ViewParent parent = parentLayout.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(parentLayout);
            }
        }

        return (ViewGroup) (customView instanceof ViewStub ? ((ViewStub) customView).inflate() : customView);
    }

    public AlertDialogController(Context context, DialogHost dialog, Window window) {
        this.checkedItem = -1;
        this.updateTask = new UpdateTask(1, this);
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        ButtonHandler handler = new ButtonHandler();
        // The weak reference lets the handler reach the dialog without keeping it alive.
        handler.dialog = new WeakReference<>(dialog);
        this.buttonHandler = handler;
        // The indices below are positions in AlertDialogStyleable.ATTRS. Each resource id falls
        // back to 0 when the theme omits it, and the title flag falls back to true.
        TypedArray array = context.obtainStyledAttributes(null, AlertDialogStyleable.ATTRS, R.attr.alertDialogStyle, 0);
        this.layoutResId = array.getResourceId(0, 0);
        array.getResourceId(2, 0);
        this.listLayoutResId = array.getResourceId(4, 0);
        array.getResourceId(5, 0);
        this.itemLayoutResId = array.getResourceId(7, 0);
        this.singleChoiceLayoutResId = array.getResourceId(3, 0);
        this.showTitle = array.getBoolean(6, true);
        array.getDimensionPixelSize(1, 0);
        // All reads happen before recycle, because a recycled TypedArray must not be read again.
        array.recycle();
        // Android needs window features requested before any content is added, so this runs during
        // construction.
        dialog.getOwner().requestWindowFeature(1);
    }
}

/*
 * Binds two kinds of rows from one list into the same item_menu layout: menu entries with icon,
 * title and status line, and sort profiles with only a name. The owner sets focusedPosition. A
 * full bind draws that row focused, while a bind carrying the "focus" payload redraws only the
 * focus state of the row. A click on a menu row hands the listener the entry's inner menu item;
 * any other row passes the item itself.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsavel.player.R;

import java.util.List;

/**
 * Rows of the main menu (MenuEntry: icon, name, status line) and of the sort-profile list
 * (ProfileItem: name). The row at focusedPosition is drawn focused; a click hands the menu item,
 * or the profile, to the listener.
 */
public final class MenuAdapter extends ChangeListener {
    public static final Companion Companion = new Companion();

    public final ValueHandler listener;
    /**
     * Set to -1, no row is focused, since no position ever equals it.
     */
    public int focusedPosition = -1;

    public MenuAdapter(ValueHandler listener) {
        super(new DiffCallback(3));
        this.listener = listener;
    }

    /** The sort-profile list's constructor; the second argument only tells it apart. */
    public MenuAdapter(ValueHandler listener, char unused) {
        this(listener);
    }

    static final class Holder extends FocusRow {
        final ImageView icon;
        final TextView desc;

        Holder(View view) {
            // The base row looks up the title view from this id. The icon and description are
            // found here.
            super(view, R.id.tvMenuTitle);
            icon = (ImageView) view.findViewById(R.id.ivMenuIcon);
            desc = (TextView) view.findViewById(R.id.tvMenuDesc);
        }

        /** A focused menu row is also drawn a little larger. */
        @Override
        void applyFocus(boolean focused) {
            super.applyFocus(focused);
            // At 1.02 the row is 2% larger. Setting 1.0 restores normal size when focus leaves,
            // because holders get reused.
            itemView.setScaleX(focused ? 1.02f : 1.0f);
            itemView.setScaleY(focused ? 1.02f : 1.0f);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false);
        Holder holder = new Holder(view);
        view.setOnClickListener(v -> {
            // The position is read at click time, so it stays correct after items move. A holder
            // that is no longer bound gives -1, and the range check drops that click.
            int position = holder.getBindingAdapterPosition();
            if (position >= 0 && position < getItemCount()) {
                Object item = getItem(position);
                listener.invoke(item instanceof MenuEntry ? ((MenuEntry) item).item : item);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Holder h = (Holder) holder;
        Object item = getItem(position);
        if (item instanceof MenuEntry) {
            MenuEntry entry = (MenuEntry) item;
            h.icon.setVisibility(View.VISIBLE);
            h.icon.setImageResource(entry.item.getIconRes());
            h.title.setText(entry.item.getName());
            // A non-null status line on the entry replaces the item's own description. A blank
            // result, including an empty string, hides the view so the row collapses.
            String desc = entry.description != null ? entry.description : entry.item.getDesc();
            h.desc.setText(desc);
            h.desc.setVisibility(StringUtils.isBlank(desc) ? View.GONE : View.VISIBLE);
        } else {
            h.icon.setVisibility(View.GONE);
            // A profile row shows its name. Any other item shows its string form.
            h.title.setText(item instanceof ProfileItem ? ((ProfileItem) item).name : String.valueOf(item));
            h.desc.setVisibility(View.GONE);
        }
        // Focus is applied on every full bind, because a recycled holder may still carry another
        // row's focus look.
        h.applyFocus(position == focusedPosition);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List payloads) {
        // An empty payload list, or one without "focus", falls through to a full bind.
        if (payloads.contains("focus")) {
            ((Holder) holder).applyFocus(position == focusedPosition);
            return;
        }
        onBindViewHolder(holder, position);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}

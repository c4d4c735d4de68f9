/*
 * Drives a grid icon picker by inflating one cell per item and keeping a single selected index in
 * position. Binding restyles each cell from whether its index equals position: the selected cell
 * gets a filled, stroked background, a light icon tint and a 1.15 scale, and the others get
 * cleared styling. moveHorizontal and moveVertical shift that index by cells or by rows of
 * columnCount, clamp it to the list, and rebind both the old and the new cell.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selsavel.player.R;
import androidx.recyclerview.widget.DiffUtil;

public final class ContextAdapter extends ChangeListener {
    /**
     * One static callback instance is shared by every adapter and handed to the superclass
     * constructor.
     */
    public static final DiffUtil.ItemCallback DIFF_CALLBACK = new DiffCallback(5);
    public final ValueHandler presenter;
    /**
     * Index of the selected cell; it starts at 0 and is read by onBindViewHolder to choose the
     * selected style.
     */
    public int position;
    public final int columnCount;

    public ContextAdapter(ValueHandler presenter) {
        super(DIFF_CALLBACK);
        // Six cells per row, so one vertical step moves the index by 6.
        this.columnCount = 6;
        this.presenter = presenter;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_icon_picker, viewGroup, false);
        FrameLayout root = (FrameLayout) view;
        ImageView ivPickerIcon = (ImageView) ViewFinder.findView(view, R.id.ivPickerIcon);
        // Without the icon view the cell cannot be bound, so Errors.fail is called with the
        // resource name of the missing id.
        if (ivPickerIcon != null) {
            return new CardViewHolder(this, new IconCellBinding(root, ivPickerIcon));
        }
        Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.ivPickerIcon)));
        return null;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int i) {
        CardViewHolder cardHolder = (CardViewHolder) holder;
        Object item = getItem(i);
        CategoryItem pickerItem = (CategoryItem) item;
        // Selection is judged by adapter index, so after a list change the highlight stays on the
        // same index, not the same item.
        boolean boundIsSelected = i == this.position;
        boolean skipTint = pickerItem.skipTint;
        ImageView ivPickerIcon = cardHolder.holder.icon;
        ivPickerIcon.setImageResource(pickerItem.iconRes);
        GradientDrawable background = cardHolder.background;
        // Each branch sets fill, stroke, tint and scale, because recycled cells keep whatever the
        // previous bind left.
        if (boundIsSelected) {
            background.setColor(1079020799);
            background.setStroke(2, -11497217);
            // Items flagged skipTint keep their own icon colors in both states.
            if (skipTint) {
                ivPickerIcon.clearColorFilter();
            } else {
                ivPickerIcon.setColorFilter(-1249548, PorterDuff.Mode.SRC_IN);
            }
            ivPickerIcon.setScaleX(1.15f);
            ivPickerIcon.setScaleY(1.15f);
            return;
        }
        // A fill color of 0 and stroke width of 0 clear the selected look left on a recycled cell.
        background.setColor(0);
        background.setStroke(0, 0);
        if (skipTint) {
            ivPickerIcon.clearColorFilter();
        } else {
            ivPickerIcon.setColorFilter(-7827292, PorterDuff.Mode.SRC_IN);
        }
        ivPickerIcon.setScaleX(1.0f);
        ivPickerIcon.setScaleY(1.0f);
    }

    public final void moveHorizontal(int delta) {
        int size = differ.currentList.size();
        if (size == 0) {
            return;
        }
        int previous = this.position;
        size--;
        // With 10 items at index 9, delta +1 gives clamp(10, 0, 9) = 9, so nothing changes and no
        // cell is rebound.
        this.position = MathUtils.clamp(delta + previous, 0, size);
        if (previous != this.position) {
            notifyItemChanged(previous);
            notifyItemChanged(this.position);
        }
    }

    public final void moveVertical(int rowDelta) {
        int size = differ.currentList.size();
        if (size == 0) {
            return;
        }
        int previous = this.position;
        // With 20 items at index 3, rowDelta 1 gives 9; from index 16 it gives 22, clamped to 19,
        // the last item rather than the same column.
        int target = rowDelta * this.columnCount + previous;
        size--;
        this.position = MathUtils.clamp(target, 0, size);
        if (previous != this.position) {
            notifyItemChanged(previous);
            notifyItemChanged(this.position);
        }
    }
}

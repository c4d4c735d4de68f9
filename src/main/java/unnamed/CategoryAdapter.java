/*
 * Binds category rows for a RecyclerView list. Each row shows the category name, a channel count
 * worded for its number, an icon picked by ChannelCategories.resolveIcon and a dot for active
 * categories. Items are diffed through DIFF_CALLBACK, and the row at focusedPosition is styled as
 * focused through ItemViewHolder.applyState. A bind whose payloads contain "focus" or "drag" only
 * refreshes that state, while any other bind redraws the whole row.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsavel.player.R;
import com.selsavel.player.data.model.Category;

import java.util.List;
import androidx.recyclerview.widget.DiffUtil;

/**
 * Адаптер списка категорий: название, число каналов, иконка и точка активности.
 * Позиция [focusedPosition] отрисовывается как выделенная.
 */
public final class CategoryAdapter extends ChangeListener {
    public static final Companion Companion = new Companion();

    public static final DiffUtil.ItemCallback DIFF_CALLBACK = new DiffCallback(1);

    public final ValueHandler categoryListener;
    /**
     * -1 matches no adapter position, so no row is focused until a caller sets this.
     */
    public int focusedPosition;
    public String activeKey;

    public CategoryAdapter(ValueHandler categoryListener) {
        super(DIFF_CALLBACK);
        this.categoryListener = categoryListener;
        this.focusedPosition = -1;
        this.activeKey = "";
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ItemViewHolder h = (ItemViewHolder) holder;
        CategoryItem item = (CategoryItem) getItem(position);
        boolean isFocused = position == focusedPosition;
        Category cat = item.category;
        CategoryRowBinding b = h.binding;
        ((TextView) b.extras).setText(cat.getName());

        // When vl0.b returns true for the category id and "__search__", the row hides its channel
        // count.
        boolean isSearchItem = vl0.b(cat.getId(), "__search__");
        TextView tvCount = (TextView) b.prefs;
        if (isSearchItem) {
            tvCount.setVisibility(View.GONE);
        } else {
            tvCount.setVisibility(View.VISIBLE);
            Context ctx = ((LinearLayout) b.context).getContext();
            int count = cat.getChannelCount();
            // Picks one of three plural forms from the last two digits. 11 to 19 always use the
            // many form; otherwise a last digit of 1 uses one and 2 to 4 use few. For example 21
            // gives one, 12 gives many, 23 gives few, 111 gives many and 0 gives many.
            int mod100 = count % 100;
            int mod10 = count % 10;
            String text;
            if (11 <= mod100 && mod100 < 20) {
                text = ctx.getString(R.string.channel_count_many, count);
            } else if (mod10 == 1) {
                text = ctx.getString(R.string.channel_count_one, count);
            } else if (2 <= mod10 && mod10 < 5) {
                text = ctx.getString(R.string.channel_count_few, count);
            } else {
                text = ctx.getString(R.string.channel_count_many, count);
            }
            tvCount.setText(text);
        }

        // иконка категории: ресурс и признак, при котором цветовой фильтр снимается
        kotlin.Pair pinIcon = ChannelCategories.resolveIcon(cat.getId(), cat.getName(), item.iconKey);
        int pinIconRes = ((Number) pinIcon.getFirst()).intValue();
        boolean emojiMode = (Boolean) pinIcon.getSecond();
        // The second value of the pair is kept on the holder. When it is true, the icon's color
        // filter is cleared so the drawable shows its own colors.
        h.selected = emojiMode;
        ImageView ivIcon = (ImageView) b.headers;
        ivIcon.setImageResource(pinIconRes);
        if (emojiMode) ivIcon.clearColorFilter();

        // точка активности категории
        View activeDot = (View) b.channelIds;
        if (item.active) {
            activeDot.setVisibility(View.VISIBLE);
            // The holder's own drawable is recolored and reused instead of creating one on each
            // bind.
            GradientDrawable dot = h.dotDrawable;
            dot.setColor(-13315175);
            activeDot.setBackground(dot);
        } else {
            activeDot.setVisibility(View.GONE);
        }

        // Focus styling is applied last, after the content, and it is the only step the payload
        // bind repeats.
        h.applyState(item, isFocused);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List payloads) {
        ItemViewHolder h = (ItemViewHolder) holder;
        // Throws NullPointerException if payloads is null.
        payloads.getClass();
        // A full bind runs for an empty payload list or one without "focus" or "drag". Otherwise
        // only the focus state is refreshed, and the text and icon stay as they are.
        if (!payloads.contains("focus") && !payloads.contains("drag")) {
            onBindViewHolder(h, position);
            return;
        }
        CategoryItem item = (CategoryItem) getItem(position);
        boolean isFocused = position == focusedPosition;
        h.applyState(item, isFocused);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_category, parent, false);
        // viewId is moved forward before each lookup, so on failure it names the first missing
        // view in the error.
        int viewId = R.id.activeDot;
        View activeDot = ViewFinder.findView(itemView, R.id.activeDot);
        if (activeDot != null) {
            LinearLayout rootView = (LinearLayout) itemView;
            viewId = R.id.ivIcon;
            ImageView ivIcon = (ImageView) ViewFinder.findView(itemView, R.id.ivIcon);
            if (ivIcon != null) {
                viewId = R.id.tvCatCount;
                TextView tvCatCount = (TextView) ViewFinder.findView(itemView, R.id.tvCatCount);
                if (tvCatCount != null) {
                    viewId = R.id.tvCatName;
                    TextView tvCatName = (TextView) ViewFinder.findView(itemView, R.id.tvCatName);
                    if (tvCatName != null) {
                        CategoryRowBinding binding = new CategoryRowBinding();
                        binding.context = rootView;
                        binding.channelIds = activeDot;
                        binding.headers = ivIcon;
                        binding.prefs = tvCatCount;
                        binding.extras = tvCatName;
                        return new ItemViewHolder(this, binding);
                    }
                }
            }
        }
        // The message carries the resource name of the missing id; null is returned only if
        // Errors.fail returns.
        Errors.fail("Missing required view with ID: ".concat(
                itemView.getResources().getResourceName(viewId)));
        return null;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}

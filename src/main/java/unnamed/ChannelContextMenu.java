/*
 * Shows an action menu inside the given container for either one channel or one category, and
 * picks the actions from the selected group id or the category id. showChannelMenu and
 * showCategoryMenu reset the target and submenu flags, build the item list and pass it to
 * showMenu. showMenu inflates the popup when none is attached, reuses or rebuilds the linear list
 * adapter, fades the popup in and starts refreshItems. Each choice reaches onItemClicked, either
 * from a row tap or from handleBack/confirm for the selected row. onItemClicked then either runs
 * the action and closes the menu, or swaps the rows for a submenu such as the group list or the
 * icon grid. The target, selection, flags and loadJob are shared by all these calls, and dismiss
 * clears them.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavel.player.MainActivity;
import com.selsavel.player.R;
import com.selsavel.player.data.model.Category;
import com.selsavel.player.data.model.Channel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import androidx.lifecycle.LifecycleCoroutineScope;
import kotlin.Unit;
import kotlinx.coroutines.Job;

/**
 * Manages a popup context menu with dynamic items based on context (channel vs category).
 * Items include: Favorite, Adult, Reorder, Move to Group, Hide, Show Hidden, Change Icon
 * (icon picker) and Clear Recent.
 */
public final class ChannelContextMenu {

    public final MainActivity activity;
    public final ViewGroup container;
    public final MainViewModel viewModel;
    public final LifecycleCoroutineScope coroutineScope;
    /**
     * Per-category custom icon store: MoveToGroupItem reads the key "icon_" + category id and
     * applyIconChoice writes it.
     */
    public final CategoryIconStore prefs;

    /**
     * The inflated popup, added to container; showMenu reuses it while it still has a parent.
     */
    public View popupView;
    /**
     * Linear list adapter; it is set to null to force showMenu to attach a fresh one, after a new
     * popup is inflated or after the icon grid has taken the RecyclerView.
     */
    public OptionAdapter itemAdapter;
    /**
     * Non-null only while the icon grid is shown; showMenu and dismiss reset it.
     */
    public ContextAdapter iconAdapter;
    /**
     * Set by showMenu and cleared by dismiss; handleBack returns false while it is false, and
     * dismiss does nothing beyond cancelling the job.
     */
    public boolean isMenuVisible;

    /** Job of the running item-load coroutine; cancelled before a new load and on dismiss. */
    public Job loadJob;

    public Channel targetChannel;
    public Category targetCategory;
    /**
     * Set when a click starts a submenu or a load; cleared by both show methods and by dismiss.
     */
    public boolean isBusy;
    /** The icon picker (a grid moved on both axes) is shown instead of the item list. */
    public boolean isIconPickerMode;
    /** A list opened from the category's or the channel's menu (hidden items, groups) is shown. */
    public boolean categorySubmenu;
    public boolean channelSubmenu;
    /** The row under the selection. */
    public Object selection;

    /**
     * Optional hooks; each one that is used is null-checked before it is called.
     */
    public FavoriteListener listener;
    public MainActivityAction reorderCallback;
    public MainActivityAction adultConfirmCallback;
    public Dismisser changeListener;
    public Action deleteCallback;

    /**
     * Only stores its collaborators; no view is built until showMenu.
     */
    public ChannelContextMenu(MainActivity activity, ViewGroup container, MainViewModel component,
            LifecycleCoroutineScope scope, CategoryIconStore prefs) {
        this.activity = activity;
        this.container = container;
        this.viewModel = component;
        this.coroutineScope = scope;
        this.prefs = prefs;
    }

    // ---- Public API ----

    /** Show the context menu for a channel with dynamic items based on current group. */
    public final void showChannelMenu(Channel channel) {
        // Reset first so that a menu opened over another one does not carry over its target or
        // submenu flags.
        targetChannel = channel;
        targetCategory = null;
        isBusy = false;
        categorySubmenu = false;
        channelSubmenu = false;

        ArrayList<BaseItem> items = new ArrayList<BaseItem>();
        // The sentinel ids "__all__", "__favorites__" and "__recent__" decide which items follow:
        // a normal group gets all six items, "__favorites__" gets Favorite, Adult and Reorder, and
        // "__all__" or "__recent__" gets only the first two.
        String currentGroup = viewModel.repository.selectedCategory;

        // Favorite item (always available)
        boolean isFav = channel.isFavorite();
        // The label follows the current state, and the checked flag carries the same boolean.
        int favRes = isFav ? R.string.ctx_remove_favorite : R.string.ctx_add_favorite;
        items.add(new ToggleFavoriteItem(R.drawable.ic_cat_star, "toggle_favorite", Objects.requireNonNull(activity.getString(favRes)), isFav));

        // Adult item (always available)
        boolean isAdult = channel.isAdult();
        int adultRes = isAdult ? R.string.ctx_unmark_adult : R.string.ctx_mark_adult;
        items.add(new ToggleAdultItem(R.drawable.ic_cat_adult, "toggle_adult", Objects.requireNonNull(activity.getString(adultRes)), isAdult));

        // Reorder item (not available in All Channels or Recent views)
        if (!Intrinsics.areEqual(currentGroup, "__all__") && !Intrinsics.areEqual(currentGroup, "__recent__")) {
            items.add(new ReorderItem(R.drawable.ic_menu_sort, "reorder", Objects.requireNonNull(activity.getString(R.string.ctx_reorder)), false));
        }

        // Group management items (not available in All Channels, Favorites, or Recent views)
        if (!Intrinsics.areEqual(currentGroup, "__all__") && !Intrinsics.areEqual(currentGroup, "__favorites__") && !Intrinsics.areEqual(currentGroup, "__recent__")) {
            items.add(new MoveToGroupItem(R.drawable.ic_move_to_group, "move_to_group", Objects.requireNonNull(activity.getString(R.string.ctx_move_to_group)), false));
            items.add(new HideItem(R.drawable.ic_hide, "hide_item", Objects.requireNonNull(activity.getString(R.string.ctx_hide_channel)), false));
            items.add(new ShowHiddenItem(R.drawable.ic_restore, "show_hidden", Objects.requireNonNull(activity.getString(R.string.ctx_show_hidden)), false));
        }

        // The title is formatted with the channel name.
        showMenu(activity.getString(R.string.ctx_channel_title, channel.getName()), items);
    }

    /** Show the context menu for a category with dynamic items based on category type. */
    public final void showCategoryMenu(Category category) {
        targetCategory = category;
        targetChannel = null;
        isBusy = false;
        categorySubmenu = false;
        channelSubmenu = false;

        // Returns before showMenu, so no popup appears, though targetCategory stays set.
        if (Intrinsics.areEqual(category.getId(), "__all__") || Intrinsics.areEqual(category.getId(), "__favorites__")) {
            // All Channels and Favorites: no menu
            return;
        }

        if (Intrinsics.areEqual(category.getId(), "__recent__")) {
            // Recent category: only show Clear Recent option
            ArrayList<BaseItem> items = new ArrayList<BaseItem>();
            items.add(new ClearRecentItem(R.drawable.ic_hide, "clear_recent", Objects.requireNonNull(activity.getString(R.string.ctx_clear_recent)), false));
            showMenu(activity.getString(R.string.ctx_category_title, category.getName()), items);
            return;
        }

        // Normal category
        ArrayList<BaseItem> items = new ArrayList<BaseItem>();
        // A normal category gets four items: change icon, reorder, hide and show hidden.
        items.add(new ChangeIconItem(R.drawable.ic_cat_culture, "change_icon", Objects.requireNonNull(activity.getString(R.string.ctx_change_icon)), false));
        items.add(new ReorderItem(R.drawable.ic_menu_sort, "reorder", Objects.requireNonNull(activity.getString(R.string.ctx_reorder)), false));
        items.add(new HideItem(R.drawable.ic_hide, "hide_item", Objects.requireNonNull(activity.getString(R.string.ctx_hide_category)), false));
        items.add(new ShowHiddenItem(R.drawable.ic_restore, "show_hidden", Objects.requireNonNull(activity.getString(R.string.ctx_show_hidden)), false));

        showMenu(activity.getString(R.string.ctx_category_title, category.getName()), items);
    }

    public final void dismiss() {
        // The load job is cancelled even when the popup is already hidden.
        Job job = loadJob;
        if (job != null) {
            job.cancel(null);
        }
        loadJob = null;

        View v = popupView;
        // No popup or an already hidden one means the state below is left as it is, so repeated
        // calls only repeat the job cancel.
        if (v == null || !isMenuVisible) return;
        isMenuVisible = false;
        isBusy = false;
        isIconPickerMode = false;
        categorySubmenu = false;
        channelSubmenu = false;
        selection = null;
        iconAdapter = null;
        targetChannel = null;
        targetCategory = null;

        // Stops any running fade-in so the 150 ms fade-out starts from the current alpha; the view
        // is set GONE only when that fade ends.
        v.animate().cancel();
        v.animate().alpha(0.0f).setDuration(150L).withEndAction(() -> v.setVisibility(View.GONE)).start();
    }

    // ---- Core menu management ----

    public final void showMenu(String title, ArrayList items) {
        // Every list is shown in the linear list; the icon grid is left.
        isIconPickerMode = false;
        // Cleared so updateSelection and handleBack read the list adapter rather than the grid.
        iconAdapter = null;
        View view = popupView;
        if (view == null || view.getParent() == null) {
            // Remove old popup from container if exists
            View currentView = popupView;
            if (currentView != null) {
                ViewParent vpCurrentView = currentView.getParent();
                ViewGroup vgVpCurrentView = vpCurrentView instanceof ViewGroup ? (ViewGroup) vpCurrentView : null;
                if (vgVpCurrentView != null) {
                    vgVpCurrentView.removeView(currentView);
                }
            }

            // Inflate popup inside container
            LayoutInflater inflater = LayoutInflater.from(activity);
            // The container supplies layout params, but attachToRoot is false; the view is
            // attached by the explicit addView below.
            View popupLayout = inflater.inflate(R.layout.popup_context_menu, container, false);

            GradientDrawable background = new GradientDrawable();
            // Packed ARGB colour for the rounded background; the corner radius is in pixels.
            background.setColor(-436207616);
            background.setCornerRadius(16.0f);
            popupLayout.setBackground(background);

            container.addView(popupLayout);
            popupView = popupLayout;

            // Adapter is recreated below for the new popup
            itemAdapter = null;
        }

        View currentView = popupView;
        if (currentView != null) {
            View popupLayout = currentView;
            popupLayout.animate().cancel();
            ((TextView) popupLayout.findViewById(R.id.tvContextTitle)).setText(title);
            RecyclerView rvItems = (RecyclerView) popupLayout.findViewById(R.id.rvContextItems);
            // Rebuilds when there is no adapter or when the grid layout from the icon picker is
            // still set; otherwise the existing adapter stays and only its rows are replaced.
            if (itemAdapter == null || (rvItems.getLayoutManager() instanceof GridLayoutManager)) {
                itemAdapter = new OptionAdapter(item -> {
                    onItemClicked((BaseItem) item);
                    return Unit.INSTANCE;
                });
                rvItems.setLayoutManager(new LinearLayoutManager(activity));
                rvItems.setAdapter(itemAdapter);
                rvItems.setItemAnimator(null);
            }

            OptionAdapter vadapter = itemAdapter;
            if (vadapter == null) {
                return;
            }

            // A new list starts with its first row selected.
            Runnable callback = () -> {
                vadapter.setSelected(0);
                rvItems.scrollToPosition(0);
                updateSelection();
            };
            // The selection is reset in the callback passed with the list, not right away, so row
            // 0 and the scroll apply to the new rows.
            vadapter.differ.submitList(items, callback);
            // 0 is View.VISIBLE; the popup starts transparent and fades in over 200 ms.
            popupLayout.setVisibility(0);
            popupLayout.setAlpha(0.0f);
            popupLayout.animate().alpha(1.0f).setDuration(200L).start();
            isMenuVisible = true;

            // Start loading items in background
            refreshItems();
        }
    }

    /**
     * Async load the item list using coroutines
     */
    public final void refreshItems() {
        // Cancels the previous load so only one job started here runs at a time; the
        // ShowHiddenItem branch launches the same coroutine class with flag 1 and does not store
        // its job in loadJob.
        Job job = loadJob;
        if (job != null) {
            job.cancel(null);
        }
        LoadItemsCoroutine loadItems = new LoadItemsCoroutine(this, null, 0);
        loadJob = Coroutines.launch(coroutineScope, null, null, loadItems, 3);
    }

    // ---- Item click handlers ----

    /** Handle item click from the context menu. */
    public final void onItemClicked(BaseItem item) {
        // The favourite toggle acts on the repository's channel at channelIndex, not on
        // targetChannel.
        if (item instanceof ToggleFavoriteItem) {
            Context context = activity;
            MainViewModel components = viewModel;

            ChannelRepository repository = components.repository;
            PendingTracker pendingTracker = components.pendingTracker;
            // These getClass calls act as null checks and throw NullPointerException on null.
            repository.getClass();
            pendingTracker.getClass();
            ValueFlow flow = repository.channels;
            List oldList = (List) flow.getValue();
            List list = oldList;
            ValueFlow flow2 = repository.channelIndex;
            int idx = ((Number) flow2.getValue()).intValue();
            Object oldItem = CollectionUtils.getOrNull(idx, list);
            Channel oldChannel = (Channel) oldItem;
            kotlin.Triple row = null;
            // When no channel is found at the index, no toggle, callback or toast happens, and the
            // menu only closes.
            if (oldChannel != null) {
                boolean oldFav = oldChannel.isFavorite();
                boolean newFav = !oldFav;
                // In the Favorites view, unfavouriting removes the row at once from a copy of the
                // list and clamps the index to min(idx, size-1), floored at 0. With 5 rows and idx
                // 4, the index becomes 3; with idx 1 it stays 1; removing the only row gives -1,
                // clamped to 0.
                if (oldFav && Intrinsics.areEqual(repository.selectedCategory, "__favorites__")) {
                    ArrayList mutableList = new ArrayList(oldList);
                    mutableList.remove(idx);
                    flow.updateState(null, mutableList);
                    int newIdx = mutableList.size() - 1;
                    if (idx <= newIdx) newIdx = idx;
                    flow2.updateState(null, newIdx < 0 ? 0 : newIdx);
                }

                // The saved change runs on the repository's own scope, launched after the local
                // list has been updated.
                Coroutines.launch(repository.scope, null, null, new ChannelFavoriteContinuation(repository, oldChannel, newFav, pendingTracker, null, 1), 3);
                // Carries the name, the new state and the index to the listener and the toast.
                row = new kotlin.Triple(oldChannel.getName(), newFav, idx);
            }

            if (row != null) {
                String name = (String) row.getFirst();
                Boolean isAdded = (Boolean) row.getSecond();
                boolean z = isAdded.booleanValue();
                int indexInt = ((Number) row.getThird()).intValue();
                FavoriteListener l = listener;
                if (l != null) {
                    l.onFavoriteChanged(name, isAdded, indexInt);
                }
                String msg = z
                        ? context.getString(R.string.toast_fav_added, name)
                        : context.getString(R.string.toast_fav_removed, name);
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(context, msg, 0).show();
            }
            dismiss();
        } else if (item instanceof ToggleAdultItem) {
            // Captured before dismiss, because dismiss clears targetChannel.
            Channel ch = targetChannel;
            if (ch != null) {
                // Unmarking an adult channel goes through adultConfirmCallback when one is set;
                // otherwise it launches directly with flag 1. Marking always launches with flag 0.
                if (ch.isAdult()) {
                    dismiss();
                    MainActivityAction cb = adultConfirmCallback;
                    if (cb == null) {
                        Coroutines.launch(coroutineScope, null, null, new ChannelAdultCoroutine(this, ch, null, 1), 3);
                    } else {
                        cb.invoke(new RegexSequence(this, 1, ch));
                    }
                } else {
                    dismiss();
                    Coroutines.launch(coroutineScope, null, null, new ChannelAdultCoroutine(this, ch, null, 0), 3);
                }
            }
        } else if (item instanceof HideItem) {
            Channel ch = targetChannel;
            Category cat = targetCategory;
            // Both targets are read before dismiss clears them, and the coroutine receives
            // whichever one is set.
            Coroutines.launch(coroutineScope, null, null, new ChannelActionsCoroutine(ch, this, cat, null), 3);
            dismiss();
        } else if (item instanceof ShowHiddenItem) {
            // The popup stays open: the flags record which menu the hidden list came from, and the
            // load is launched with flag 1.
            isBusy = true;
            selection = item;
            categorySubmenu = targetCategory != null;
            channelSubmenu = targetChannel != null;
            Coroutines.launch(coroutineScope, null, null, new LoadItemsCoroutine(this, null, 1), 3);
        } else if (item instanceof ReorderItem) {
            // Read before dismiss clears targetCategory; the callback gets true for a category and
            // false for a channel, and the hint toast shows even without a callback.
            boolean wasCategory = targetCategory != null;
            dismiss();
            MainActivityAction cb = reorderCallback;
            if (cb != null) {
                cb.invoke(wasCategory);
            }
            Toast.makeText(activity, activity.getString(R.string.ctx_reorder_hint), Toast.LENGTH_LONG).show();
        } else if (item instanceof MoveToGroupItem) {
            Channel ch = targetChannel;
            if (ch != null) {
                isBusy = true;
                String currentGroup = ch.getGroup();
                List oldList = (List) viewModel.repository.categories.getValue();
                ArrayList availableCategories = new ArrayList();
                Iterator iterator = oldList.iterator();
                while (iterator.hasNext()) {
                    Object oldItem = iterator.next();
                    Object t = oldItem;
                    Category cat = (Category) t;
                    // Leaves out the three sentinel ids and the channel's own group. For example,
                    // [__all__, __favorites__, News, Sport] with the group News leaves only Sport.
                    if (!Intrinsics.areEqual(cat.getId(), "__all__") && !Intrinsics.areEqual(cat.getId(), "__favorites__") && !Intrinsics.areEqual(cat.getId(), "__recent__") && !Intrinsics.areEqual(cat.getId(), currentGroup)) {
                        availableCategories.add(oldItem);
                    }
                }
                ArrayList allItems = new ArrayList(CollectionUtils2.sizeOf(availableCategories));
                Iterator iterator2 = availableCategories.iterator();
                while (iterator2.hasNext()) {
                    Object rawItem = iterator2.next();
                    CategoryIconStore customCategoryPrefs = prefs;
                    Category rawCat = (Category) rawItem;
                    String rawId = rawCat.getId();
                    customCategoryPrefs.getClass();
                    rawId.getClass();
                    String customIcon = customCategoryPrefs.prefs.getString("icon_".concat(rawId), null);
                    // The custom icon is null when none is stored; the first value returned by
                    // resolveIcon is used as the row's drawable.
                    int iconRes = ((Number) ChannelCategories.resolveIcon(rawCat.getId(), rawCat.getName(), customIcon).getFirst()).intValue();

                    allItems.add(new GroupItem(rawCat.getName(), rawCat.getId(), iconRes));
                }

                // With no other group, the menu closes with a toast instead of showing an empty
                // list.
                if (allItems.isEmpty()) {
                    Toast.makeText(activity, "No other groups available", 0).show();
                    dismiss();
                } else {
                    selection = item;
                    channelSubmenu = true;
                    // Replaces the rows in the same popup; showMenu keeps targetChannel, which the
                    // GroupItem branch needs.
                    showMenu(activity.getString(R.string.ctx_select_group), allItems);
                }
            }
        } else if (item instanceof GroupItem) {
            GroupItem groupItem = (GroupItem) item;
            Channel ch = targetChannel;
            if (ch != null) {
                // The id is parsed from the display name, not taken from the item id: "10. News
                // (25)" gives "10", and a name without a leading number is passed whole.
                String dbCategoryId = extractLeadingNumber(groupItem.name);
                Coroutines.launch(coroutineScope, null, null, new ChannelActionsCoroutine(this, ch, groupItem, dbCategoryId, null), 3);
            }
            dismiss();
        } else if (item instanceof HiddenCategory) {
            HiddenCategory removeItem = (HiddenCategory) item;
            // Launches the action coroutine with that row, then closes the menu.
            Coroutines.launch(coroutineScope, null, null, new ChannelActionsCoroutine(this, removeItem, null), 3);
            dismiss();
        } else if (item instanceof ChangeIconItem) {
            Context context = activity;
            isIconPickerMode = true;
            selection = item;
            categorySubmenu = true;
            // Null makes the next showMenu attach a new linear adapter in place of the grid.
            itemAdapter = null;

            View currentView = popupView;
            if (currentView != null) {
                View popupLayout = currentView;
                RecyclerView rvItems = (RecyclerView) popupLayout.findViewById(R.id.rvContextItems);
                TextView tvTitle = (TextView) popupLayout.findViewById(R.id.tvContextTitle);
                tvTitle.setText(context.getString(R.string.ctx_icon_picker_title));

                ContextAdapter iconAdapter = new ContextAdapter(icon -> {
                    applyIconChoice((CategoryItem) icon);
                    dismiss();
                    return Unit.INSTANCE;
                });
                this.iconAdapter = iconAdapter;
                // The grid uses the adapter's own column count.
                rvItems.setLayoutManager(new GridLayoutManager(context, iconAdapter.columnCount));
                rvItems.setAdapter(iconAdapter);
                rvItems.setItemAnimator(null);

                ArrayList iconsList = ChannelCategories.ALL_ITEMS;
                Runnable callback = () -> {
                    // Scrolls to the grid's current position once the icon list is submitted, then
                    // syncs the selection.
                    rvItems.scrollToPosition(iconAdapter.position);
                    updateSelection();
                };
                iconAdapter.differ.submitList(iconsList, callback);
                refreshItems();
            }
        } else if (item instanceof ClearRecentItem) {
            // Clear recent watch history
            ChannelRepository vRepository = viewModel.repository;
            vRepository.clearRecent();
            Toast.makeText(activity, activity.getString(R.string.ctx_recent_cleared), 0).show();
            dismiss();
        } else {
            // Reached for any other BaseItem type.
            Errors.noWhenBranchMatched();
        }
    }

    /** Closes the menu (same as dismiss). */
    public final void hide() {
        dismiss();
    }

    /** Keeps selection on the row the list or the icon grid has selected. */
    public final void updateSelection() {
        List items;
        int idx;
        if (isIconPickerMode) {
            if (iconAdapter == null) return;
            items = iconAdapter.differ.currentList;
            idx = iconAdapter.position;
        } else {
            if (itemAdapter == null) return;
            items = itemAdapter.differ.currentList;
            idx = itemAdapter.selectedPosition;
        }
        // An index out of range, such as -1 or any index into an empty list, leaves selection
        // null.
        selection = idx >= 0 && idx < items.size() ? items.get(idx) : null;
    }

    /** Acts on the selected row, as OK does. */
    public final void confirm() {
        handleBack();
    }

    // ---- Back button handler ----

    /** Handle back button - select current item if visible */
    public final boolean handleBack() {
        // Returns false when the menu is hidden or has no adapter. Otherwise it returns true, even
        // when the index is out of range and nothing happens.
        if (!isMenuVisible) return false;

        if (isIconPickerMode) {
            ContextAdapter adapter = iconAdapter;
            if (adapter == null) return false;
            List items = adapter.differ.currentList;
            List list = items;
            int idx = adapter.position;
            if (idx < 0 || idx >= list.size()) return true;
            Object iconItem = list.get(idx);
            // Choosing an icon saves it and closes the menu, as a tap on a grid cell does.
            applyIconChoice((CategoryItem) iconItem);
            dismiss();
            return true;
        } else {
            OptionAdapter adapter = itemAdapter;
            if (adapter == null) return false;
            List items = adapter.differ.currentList;
            List list = items;
            int idx = adapter.selectedPosition;
            if (idx < 0 || idx >= list.size()) return true;
            Object item = list.get(idx);
            // List rows go through onItemClicked, which may open a submenu instead of closing the
            // menu.
            onItemClicked((BaseItem) item);
            return true;
        }
    }

    // ---- Helpers ----

    /** Extract leading number from group text like "10. Name (25)" -> "10" */
    public static String extractLeadingNumber(String text) {
        // Anchored at the start, with an optional minus and then digits: "-3abc" gives "-3" and
        // "News" gives "News". The pattern is compiled on each call.
        Pattern pattern = Pattern.compile("^(-?\\d+)");
        pattern.getClass();
        text.getClass();

        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            String number = matcher.group(1);
            if (number != null) {
                return number;
            }
        }

        return text;
    }

    /** Apply the selected icon to the target category. */
    public final void applyIconChoice(CategoryItem choice) {
        // Does nothing when no category is targeted, for example after dismiss; the icon click
        // calls this before dismiss for that reason.
        Category cat = targetCategory;
        if (cat != null) {
            String catId = cat.getId();
            String iconKey = choice.name;
            CategoryIconStore vPrefs = prefs;
            vPrefs.getClass();
            catId.getClass();

            // Stored under "icon_" + category id, the same key the group list reads.
            vPrefs.prefs.edit().putString("icon_".concat(catId), iconKey).apply();
            
            Dismisser listener = changeListener;
            if (listener != null) {
                // The listener is told only after the value is written.
                listener.b();
            }
        }
    }

    /** Told when the favourite toggle of the menu changed a channel. */
    public interface FavoriteListener {
        void onFavoriteChanged(String name, Boolean added, int index);
    }

    // ---- Menu items ----

    public static final class ToggleFavoriteItem extends BaseItem {
        public ToggleFavoriteItem(int iconRes, String id, String title, boolean checked) {
            super(iconRes, id, title, checked);
        }
    }

    public static final class ToggleAdultItem extends BaseItem {
        public ToggleAdultItem(int iconRes, String id, String title, boolean checked) {
            super(iconRes, id, title, checked);
        }
    }

    public static final class ReorderItem extends BaseItem {
        public ReorderItem(int iconRes, String id, String title, boolean checked) {
            super(iconRes, id, title, checked);
        }
    }

    public static final class MoveToGroupItem extends BaseItem {
        public MoveToGroupItem(int iconRes, String id, String title, boolean checked) {
            super(iconRes, id, title, checked);
        }
    }

    public static final class HideItem extends BaseItem {
        public HideItem(int iconRes, String id, String title, boolean checked) {
            super(iconRes, id, title, checked);
        }
    }

    public static final class ShowHiddenItem extends BaseItem {
        public ShowHiddenItem(int iconRes, String id, String title, boolean checked) {
            super(iconRes, id, title, checked);
        }
    }

    public static final class ClearRecentItem extends BaseItem {
        public ClearRecentItem(int iconRes, String id, String title, boolean checked) {
            super(iconRes, id, title, checked);
        }
    }

    public static final class ChangeIconItem extends BaseItem {
        public ChangeIconItem(int iconRes, String id, String title, boolean checked) {
            super(iconRes, id, title, checked);
        }
    }

    /** A group the channel can be moved to: its display name and category id. */
    public static final class GroupItem extends BaseItem {
        /**
         * The display name is kept apart from the title; the GroupItem branch parses the category
         * id from it.
         */
        public final String name;

        public GroupItem(String name, String id, int iconRes) {
            super(iconRes, id, name, false);
            this.name = name;
        }
    }
}

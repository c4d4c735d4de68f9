package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleCoroutineScope;

import com.selsavel.player.MainActivity;
import com.selsavel.player.R;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.Job;

/**
 * A side list panel with one highlighted row. MainActivity uses it twice: the sort-profile panel
 * (binding and MenuAdapter set up by showScreen, profiles loaded by ProfileLoadCoroutine 8) and
 * the language panel (built by show; every move applies the language at once).
 */
public final class PanelController {
    public final MainActivity activity;
    public final ViewGroup container;
    public final MainViewModel viewModel;
    public final DimensHelper dp;
    /** The sort-profile panel's coroutine scope; the language panel's root view once shown. */
    public Object holder;
    /** Sort-profile panel: its CategoryPanelBinding. */
    public Object binding;
    /** Sort-profile panel: its MenuAdapter. */
    public Object adapter;
    /** Language panel: the languages listed (LanguageItem). */
    public Object content;
    public Job job;
    public int selectedIndex;
    /**
     * The language panel's row views, in the same order as content; updateSelection styles them by
     * index.
     */
    public final ArrayList rows = new ArrayList();

    /**
     * Sort-profile constructor: holder starts as the coroutine scope, and content stays null.
     */
    public PanelController(MainActivity activity, ViewGroup container, MainViewModel viewModel, LifecycleCoroutineScope scope, DimensHelper dp) {
        this.activity = activity;
        this.container = container;
        this.viewModel = viewModel;
        this.dp = dp;
        this.holder = scope;
    }

    /**
     * Language constructor: holder stays null until show builds the panel.
     */
    public PanelController(MainActivity activity, ViewGroup container, MainViewModel viewModel, DimensHelper dp) {
        this.activity = activity;
        this.container = container;
        this.viewModel = viewModel;
        this.dp = dp;
        this.content = DisplayUtils.LANGUAGES;
    }

    /** Sort-profile panel: takes the adapter's focused row as the selection. */
    public final void refresh() {
        MenuAdapter menuAdapter = (MenuAdapter) adapter;
        if (menuAdapter != null) {
            // A negative focusedPosition (nothing focused) falls back to row 0.
            selectedIndex = Math.max(menuAdapter.focusedPosition, 0);
        }
        updateSelection();
    }

    /** Language panel: builds the list on first use, shows it and selects the language in use. */
    public final void show() {
        List languages = (List) content;
        LinearLayout root = (LinearLayout) holder;
        // The panel is built only once. Later calls reuse the view kept in holder and only
        // reselect the row.
        if (root == null) {
            root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            // The panel is 320 dp wide and full height (-1 is MATCH_PARENT), pinned to the end
            // edge.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dp.dp(320), -1);
            params.gravity = android.view.Gravity.END;
            root.setLayoutParams(params);
            root.setPadding(dp.dp(16), dp.dp(16), dp.dp(16), dp.dp(16));
            root.setBackgroundColor(0xF0141A24);
            TextView title = new TextView(activity);
            title.setText(activity.getString(R.string.onboarding_lang_title));
            title.setTextSize(18.0f);
            title.setTextColor(-1249548);
            title.setPadding(0, 0, 0, dp.dp(12));
            root.addView(title);
            ScrollView scroll = new ScrollView(activity);
            LinearLayout list = new LinearLayout(activity);
            list.setOrientation(LinearLayout.VERTICAL);
            // Cleared so that rows stays index-aligned with languages.
            rows.clear();
            for (Object element : languages) {
                TextView row = new TextView(activity);
                row.setText(((LanguageItem) element).label);
                row.setTextSize(15.0f);
                row.setTextColor(-1249548);
                row.setPadding(dp.dp(14), dp.dp(10), dp.dp(14), dp.dp(10));
                GradientDrawable background = new GradientDrawable();
                background.setCornerRadius(dp.dp(8));
                row.setBackground(background);
                list.addView(row);
                rows.add(row);
            }
            scroll.addView(list);
            root.addView(scroll);
            container.addView(root);
            holder = root;
        }
        String code = DisplayUtils.getSavedLanguage(activity);
        // Row 0 is used when the saved code matches no language; if several match, the last one
        // wins.
        selectedIndex = 0;
        for (int i = 0; i < languages.size(); i++) {
            if (((LanguageItem) languages.get(i)).code.equals(code)) {
                selectedIndex = i;
            }
        }
        // Cancels any running fade and forces full alpha, so a panel caught mid-animation shows
        // fully at once.
        root.animate().cancel();
        root.setAlpha(1.0f);
        root.setVisibility(View.VISIBLE);
        updateSelection();
    }

    /** Highlights the selected row and scrolls to it. */
    public final void updateSelection() {
        MenuAdapter menuAdapter = (MenuAdapter) adapter;
        // Only the sort-profile panel has a MenuAdapter; the plain rows below belong to the
        // language panel.
        if (menuAdapter != null) {
            menuAdapter.focusedPosition = selectedIndex;
            menuAdapter.notifyDataSetChanged();
            CategoryPanelBinding panel = (CategoryPanelBinding) binding;
            if (panel != null) {
                panel.list.scrollToPosition(selectedIndex);
            }
            return;
        }
        for (int i = 0; i < rows.size(); i++) {
            TextView row = (TextView) rows.get(i);
            GradientDrawable background = (GradientDrawable) row.getBackground();
            boolean selected = i == selectedIndex;
            // Unselected rows get a transparent fill and a zero-width stroke, which clears an
            // earlier highlight.
            background.setColor(selected ? 441486591 : 0);
            background.setStroke(selected ? 2 : 0, -867136257);
            if (selected) {
                // Posted so that the row is laid out and has its real size before the scroll
                // request.
                row.post(() -> row.requestRectangleOnScreen(new android.graphics.Rect(0, 0, row.getWidth(), row.getHeight()), false));
            }
        }
    }

    /**
     * Language panel: stores the selected language and, when it changed, has the activity rebuild
     * its views in it (resetScreen reopens this screen, relabelled).
     */
    public final void applySelection() {
        LanguageItem item = (LanguageItem) CollectionUtils.getOrNull(selectedIndex, (List) content);
        // An index outside the list, or the language already in use, changes nothing and triggers
        // no rebuild.
        if (item == null || item.code.equals(DisplayUtils.getSavedLanguage(activity))) {
            return;
        }
        DisplayUtils.saveLanguage(activity, item.code);
        // The language is saved before resetScreen, so the rebuilt views read the new one.
        activity.resetScreen();
    }
}

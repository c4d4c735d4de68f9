/*
 * Handles the search field's editor action. Search, Done or an Enter key-down stores the typed
 * text as the controller's query, refreshes the results and selects the first non-header row; when
 * there is no such row, the keyboard is hidden instead.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The search field's IME action: runs the query and moves to the first result. */
public final class SearchEditorListener implements TextView.OnEditorActionListener {
    public final SearchController controller;

    public SearchEditorListener(SearchController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
        // Returning false leaves any other action to the default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE && !enter) {
            return false;
        }
        controller.query = v.getText().toString();
        controller.refresh();
        SearchAdapter adapter = controller.adapter;
        int count = adapter != null ? adapter.getItemCount() : 0;
        // Headers are skipped, so a list of only headers, or no adapter, falls through to hiding
        // the keyboard.
        for (int i = 0; i < count; i++) {
            if (!(adapter.getItem(i) instanceof HeaderItem)) {
                controller.selectResult(i);
                return true;
            }
        }
        controller.hideKeyboard();
        return true;
    }
}

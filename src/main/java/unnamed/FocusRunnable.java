/*
 * Runs a delayed focus request for the search field: kind 1 focuses the input and asks for the
 * soft keyboard, but only while the controller is still active and wants the input focused.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Delayed focus of the search field (kind 1): focuses it and opens the soft keyboard. */
public final class FocusRunnable implements Runnable {
    public final SearchController controller;
    public final int kind;
    public final EditText input;

    public FocusRunnable(SearchController controller, int kind, EditText input) {
        this.controller = controller;
        this.kind = kind;
        this.input = input;
    }

    @Override
    public final void run() {
        // Cleared first for every kind, so the controller knows no request is pending.
        controller.focusRunnable = null;
        if (kind == 1 && controller.active && controller.inputFocused) {
            input.requestFocus();
            InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}

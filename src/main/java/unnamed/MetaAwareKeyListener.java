/*
 * Wraps another KeyListener and gives delete-style key presses to PanelViews.handleKey before the
 * wrapped listener sees them. Only onKeyDown adds behaviour; clearMetaKeyState, getInputType,
 * onKeyOther and onKeyUp pass straight through to the delegate.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

/**
 * KeyListener that handles the delete and forward-delete keys through
 * {@link PanelViews#handleKey(Editable, KeyEvent, boolean)} and otherwise delegates to the
 * wrapped listener. When a key is handled, {@link MetaKeyKeyListener#adjustMetaAfterKeypress}
 * updates the meta-key state.
 */
public final class MetaAwareKeyListener implements KeyListener {
    public final KeyListener delegate;

    public MetaAwareKeyListener(KeyListener keyListener) {
        this.delegate = keyListener;
    }

    public final void clearMetaKeyState(View view, Editable editable, int i) {
        this.delegate.clearMetaKeyState(view, editable, i);
    }

    public final int getInputType() {
        return this.delegate.getInputType();
    }

    public final boolean onKeyDown(View view, Editable editable, int i, KeyEvent keyEvent) {
        boolean handleKey;
        // Key code 67 is KeyEvent.KEYCODE_DEL and goes to handleKey with false; 112 is
        // KEYCODE_FORWARD_DEL and goes with true; any other code is not handled here.
        if (i != 67) {
            handleKey = i != 112 ? false : PanelViews.handleKey(editable, keyEvent, true);
        } else {
            handleKey = PanelViews.handleKey(editable, keyEvent, false);
        }
        // Meta state is adjusted only after a handled key; an unhandled key goes to the delegate,
        // whose result is returned.
        if (handleKey) {
            MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
        }
        if (!handleKey) {
            if (!this.delegate.onKeyDown(view, editable, i, keyEvent)) {
                return false;
            }
            return true;
        }
        return true;
    }

    public final boolean onKeyOther(View view, Editable editable, KeyEvent keyEvent) {
        return this.delegate.onKeyOther(view, editable, keyEvent);
    }

    public final boolean onKeyUp(View view, Editable editable, int i, KeyEvent keyEvent) {
        return this.delegate.onKeyUp(view, editable, i, keyEvent);
    }
}

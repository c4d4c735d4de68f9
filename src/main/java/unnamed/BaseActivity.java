/*
 * Base activity that is its own lifecycle owner and sends key events through shared helpers before
 * the view hierarchy sees them. dispatchKeyEvent and dispatchKeyShortcutEvent both hand the decor
 * view and event to CoroutineHelpers.dispatchBeforeHierarchy first. If that helper declines, a key
 * event goes on to CoroutineHelpers.dispatchKeyEvent and a shortcut goes on to the platform.
 * superDispatchKeyEvent exposes the platform dispatch through the KeyEventDispatcher.Component
 * interface.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import androidx.lifecycle.LifecycleOwner;
import androidx.core.view.KeyEventDispatcher;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ReportFragment;

public abstract class BaseActivity extends Activity implements KeyEventDispatcher.Component, LifecycleOwner {

    /**
     * Lifecycle state for this activity; onSaveInstanceState moves it down to CREATED.
     */
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Override
    public final boolean superDispatchKeyEvent(KeyEvent keyEvent) {
        // getClass() throws NullPointerException on a null event before anything is dispatched.
        keyEvent.getClass();
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        keyEvent.getClass();

        View view = this.getWindow().getDecorView();
        view.getClass();
        if (CoroutineHelpers.dispatchBeforeHierarchy(view, keyEvent)) {
            return true;
        }

        return CoroutineHelpers.dispatchKeyEvent(this, view, this, keyEvent);
    }

    @Override
    public final boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        keyEvent.getClass();

        View view = this.getWindow().getDecorView();
        view.getClass();

        if (CoroutineHelpers.dispatchBeforeHierarchy(view, keyEvent)) {
            return true;
        }

        return super.dispatchKeyShortcutEvent(keyEvent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ReportFragment.injectIfNeededIn(this);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.getClass();
        // The state is set to CREATED before super saves instance state, so registered observers
        // are moved down before the state is written.
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        super.onSaveInstanceState(bundle);
    }
}

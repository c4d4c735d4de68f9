/*
 * Static forwarders to androidx KeyEventDispatcher, which routes a key event through the
 * component, the view and the window callback, and to Kotlin list builders.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import androidx.core.view.KeyEventDispatcher;
import java.util.List;

/** The code's name for androidx.core.view.KeyEventDispatcher and kotlin.collections.CollectionsKt (listOf, build). */
public final class CoroutineHelpers {
    private CoroutineHelpers() {
    }

    public static boolean dispatchBeforeHierarchy(View root, KeyEvent event) {
        return KeyEventDispatcher.dispatchBeforeHierarchy(root, event);
    }

    public static boolean dispatchKeyEvent(KeyEventDispatcher.Component component, View root, Window.Callback callback, KeyEvent event) {
        return KeyEventDispatcher.dispatchKeyEvent(component, root, callback, event);
    }

    /**
     * Returns a read-only list that holds just the one element.
     */
    public static List listOf(Object element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }

    /**
     * Finishes a list started with Kotlin's list builder and returns it as read-only; adding to it
     * afterwards throws.
     */
    public static List build(List builder) {
        return kotlin.collections.CollectionsKt.build(builder);
    }
}

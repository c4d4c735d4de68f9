/*
 * Static helpers that look up a view under a root by id. find, findView and findChildViewById all
 * call root.findViewById, so they return null when no view has the id.
 */
package unnamed;

import android.view.View;
import androidx.core.view.ViewCompat;

/** Finds a view of a layout by id: android.view.View.findViewById, androidx.core ViewCompat.requireViewById. */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static <T extends View> T find(View root, int id) {
        return root.findViewById(id);
    }

    public static <T extends View> T findView(View root, int id) {
        return root.findViewById(id);
    }

    public static <T extends View> T findChildViewById(View root, int id) {
        return root.findViewById(id);
    }

    /**
     * ViewCompat throws instead of returning null when the id is absent.
     */
    public static <T extends View> T requireViewById(View root, int id) {
        return ViewCompat.requireViewById(root, id);
    }
}

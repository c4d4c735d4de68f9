/*
 * Returns a view's state description; View.getStateDescription requires API level 30 or later.
 */
package unnamed;

import android.view.View;

public abstract class ViewStateDescriptionHelper {
    public static CharSequence getViewStateDescription(View view) {
        return view.getStateDescription();
    }
}

package unnamed;

import android.content.Context;

/** The activity's base context in the saved UI language (DisplayUtils.wrapContext). */
public final class ContextCategories {
    private ContextCategories() {
    }

    /**
     * The context is passed straight to DisplayUtils.wrapContext, and its result is returned as
     * is.
     */
    public static Context wrap(Context context) {
        return DisplayUtils.wrapContext(context);
    }
}

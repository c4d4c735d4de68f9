/*
 * Creates views for layout inflation. The create methods build the app's compat widgets, and
 * createView falls back to loading any View class by name through reflection. Constructors found
 * by reflection are kept in a static cache shared by all instances, while constructorArgs is a
 * per-instance array that is reused on every call.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.selsavel.player.R;

import androidx.collection.SimpleArrayMap;

import java.lang.reflect.Constructor;

public class ViewInflater {
    /**
     * The (Context, AttributeSet) constructor that every reflected view class must declare
     * publicly.
     */
    public static final Class[] constructorSignature = {Context.class, AttributeSet.class};
    public static final int[] onClickAttrs = {android.R.attr.onClick};

    public static final int[] headingAttrs = {android.R.attr.accessibilityHeading};
    public static final int[] paneTitleAttrs = {android.R.attr.accessibilityPaneTitle};
    public static final int[] focusableAttrs = {android.R.attr.screenReaderFocusable};

    /**
     * Package prefixes for framework widget classes that are written without a package.
     */
    public static final String[] widgetPackages = {"android.widget.", "android.view.", "android.webkit."};

    public final Object[] constructorArgs = new Object[2];

    /**
     * Keyed by the bare name without the prefix, so after the first successful lookup later calls
     * with the same name reuse that constructor whatever prefix they pass.
     */
    public static final SimpleArrayMap constructorCache = new SimpleArrayMap(0);

    public CompatAutoCompleteTextView createAutoCompleteTextView(
            Context context, AttributeSet attrs) {
        // Applies the autoCompleteTextViewStyle theme attribute as the default style.
        return new CompatAutoCompleteTextView(context, attrs,
                R.attr.autoCompleteTextViewStyle);
    }

    public CompatButton createButton(Context context, AttributeSet attrs) {
        return new CompatButton(context, attrs, R.attr.buttonStyle);
    }

    public CompatEditText createEditText(Context context, AttributeSet attrs) {
        return new CompatEditText(context, attrs);
    }

    public CompatTextView createTextView(Context context, AttributeSet attrs) {
        return new CompatTextView(context, attrs);
    }

    public CompatImageView createImageView(Context context, AttributeSet attrs) {
        return new CompatImageView(context, attrs);
    }

    public final View createView(Context context, String name, String prefix) {
        Constructor constructor = (Constructor) constructorCache.get(name);

        if (constructor == null) {
            try {
                String fullName = name;

                if (prefix != null) {
                    fullName = prefix + fullName;
                }

                // Loads the class without initializing it; a missing class, a class that is not a
                // View, or a missing public constructor throws, and the catch turns any of these
                // into null.
                Class clazz = Class.forName(fullName, false, context.getClassLoader()).asSubclass(View.class);
                constructor = clazz.getConstructor(constructorSignature);

                constructorCache.put(name, constructor);
            } catch (Exception e) {
                return null;
            }
        }

        try {
            // Only the context slot of the shared argument array is written here; the attribute
            // slot is used as it stands.
            constructorArgs[0] = context;
            constructor.setAccessible(true);
            return (View) constructor.newInstance(constructorArgs);
        } catch (Exception e) {
            // Any failure while constructing, including an exception thrown by the view's
            // constructor, also returns null instead of propagating.
            return null;
        }
    }

}

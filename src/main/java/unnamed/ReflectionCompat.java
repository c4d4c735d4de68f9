/*
 * Static flag for Android API 27 or later, plus shared static fields holding a Method.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.Method;

public abstract class ReflectionCompat {

    public static final boolean isApi27OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;

    public static boolean reflectReady;
    public static Method reflectMethod;
}

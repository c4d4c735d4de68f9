/*
 * Gives one static entry point each to range clamping, float rounding, argument and index checks,
 * ASCII case handling, quiet closing of a media3 data source and the default CoroutineContext
 * element operations. Each method passes its arguments straight to a single library call and
 * returns that call's result unchanged, so these methods behave exactly like the libraries they
 * call. The class keeps no state and cannot be instantiated.
 */
package unnamed;

import androidx.media3.common.util.Assertions;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSourceUtil;
import com.google.common.base.Ascii;
import com.google.common.base.Preconditions;
import kotlin.coroutines.CoroutineContext;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

/**
 * The code's name for several served helpers: androidx.core.math.MathUtils.clamp, kotlin.ranges.RangesKt
 * (coerceIn, coerceAtMost), kotlin.math.MathKt.roundToInt, media3 Assertions (checkState, checkArgument)
 * and DataSourceUtil.closeQuietly, guava Preconditions (checkElementIndex, checkPositionIndex) and Ascii
 * (equalsIgnoreCase, normalizeCountryCode = toUpperCase), and CoroutineContext.Element's defaults (withoutKey,
 * getElement, plusContext).
 */
public final class MathUtils {
    private MathUtils() {
    }

    public static int clamp(int value, int min, int max) {
        return androidx.core.math.MathUtils.clamp(value, min, max);
    }

    public static double clamp(double value, double min, double max) {
        return androidx.core.math.MathUtils.clamp(value, min, max);
    }

    public static int coerceIn(int value, int min, int max) {
        // Unlike the androidx clamp above, Kotlin's coerceIn throws IllegalArgumentException when
        // min is greater than max.
        return RangesKt.coerceIn(value, min, max);
    }

    public static float coerceAtMost(float value, float max) {
        return RangesKt.coerceAtMost(value, max);
    }

    public static float min(float a, float b) {
        // If either argument is NaN the result is NaN, and -0.0f counts as smaller than 0.0f.
        return Math.min(a, b);
    }

    public static int roundToInt(float value) {
        // Halves round up, so 2.5f gives 3 and -2.5f gives -2. Values outside the int range clamp
        // to Int.MIN_VALUE or Int.MAX_VALUE, and NaN throws IllegalArgumentException.
        return MathKt.roundToInt(value);
    }

    public static int round(float value) {
        // Rounds the same way as roundToInt, except that NaN gives 0 instead of throwing.
        return Math.round(value);
    }

    public static void checkState(boolean expression) {
        Assertions.checkState(expression);
    }

    public static void checkArgument(boolean expression) {
        Assertions.checkArgument(expression);
    }

    public static int checkElementIndex(int index, int size) {
        // Accepts 0 through size - 1, so with size 3 the index 3 throws IndexOutOfBoundsException.
        // A negative size throws IllegalArgumentException.
        return Preconditions.checkElementIndex(index, size);
    }

    public static int checkPositionIndex(int index, int size) {
        // Also accepts index equal to size, so with size 3 the indexes 0 through 3 pass.
        return Preconditions.checkPositionIndex(index, size);
    }

    public static boolean equalsIgnoreCase(CharSequence a, CharSequence b) {
        // Only A-Z and a-z are folded, so non-ASCII letters must match exactly.
        return Ascii.equalsIgnoreCase(a, b);
    }

    public static String normalizeCountryCode(String countryCode) {
        // Only a-z are changed: "de" becomes "DE", and other characters pass through.
        return Ascii.toUpperCase(countryCode);
    }

    public static void closeQuietly(DataSource dataSource) {
        DataSourceUtil.closeQuietly(dataSource);
    }

    public static CoroutineContext withoutKey(CoroutineContext.Element element, CoroutineContext.Key key) {
        // Returns the empty context if the key is the element's own key; otherwise it returns the
        // element itself.
        return CoroutineContext.Element.DefaultImpls.minusKey(element, key);
    }

    public static CoroutineContext.Element getElement(CoroutineContext.Element element, CoroutineContext.Key key) {
        // Returns the element when its key equals the given key, and null otherwise.
        return CoroutineContext.Element.DefaultImpls.get(element, key);
    }

    public static CoroutineContext plusContext(CoroutineContext.Element element, CoroutineContext context) {
        // Merges the context into the element, where elements of the added context replace any
        // with the same key.
        return CoroutineContext.Element.DefaultImpls.plus(element, context);
    }
}

/*
 * Static bridges that let Java reach Kotlin result, coroutine-exception and lifecycle helpers.
 * Each method only forwards its arguments and returns the library's value, so callers keep the
 * library's behaviour.
 */
package unnamed;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.CoroutineContext;

/**
 * The code's name for kotlin.ResultKt (throwOnFailure, createFailure),
 * kotlinx.coroutines.CoroutineExceptionHandlerKt.handleCoroutineException and
 * androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope.
 */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    /**
     * Throws the wrapped exception when result is a failure made by createFailure; any other value
     * passes through untouched.
     */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /**
     * Wraps exception as a failed result value, the form that throwOnFailure recognises and
     * rethrows.
     */
    public static Object createFailure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    public static void handleCoroutineException(CoroutineContext context, Throwable exception) {
        kotlinx.coroutines.CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
    }

    /**
     * Returns the scope tied to owner's lifecycle, whose coroutines are cancelled when that
     * lifecycle is destroyed.
     */
    public static LifecycleCoroutineScope getLifecycleScope(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }
}

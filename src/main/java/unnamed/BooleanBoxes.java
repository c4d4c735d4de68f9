/*
 * Static forwarders to three kotlin and kotlinx.coroutines functions, each passing its arguments
 * through unchanged so Java code can call them by these names.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * The code's name for kotlinx.coroutines.internal.DispatchedContinuationKt.resumeCancellableWith,
 * kotlinx.coroutines.JobKt.ensureActive and kotlin.jvm.internal.Intrinsics.areEqual (equal).
 */
public final class BooleanBoxes {
    /**
     * Private, so the class has no instances.
     */
    private BooleanBoxes() {
    }

    public static void resumeCancellableWith(Continuation continuation, Object result) {
        kotlinx.coroutines.internal.DispatchedContinuationKt.resumeCancellableWith(continuation, result);
    }

    public static void ensureActive(CoroutineContext context) {
        kotlinx.coroutines.JobKt.ensureActive(context);
    }

    public static boolean equal(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }
}

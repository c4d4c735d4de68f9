package unnamed;

import kotlin.coroutines.Continuation;

/** The code's name for kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted. */
public final class ContinuationIntercepts {
    private ContinuationIntercepts() {
    }

    public static Continuation intercepted(Continuation continuation) {
        return kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation);
    }
}

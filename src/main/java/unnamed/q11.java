package unnamed;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.Continuation;

/**
 * The code's short name for kotlin.ResultKt.throwOnFailure (W), kotlinx.coroutines.DelayKt.delay (n)
 * and androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope (y).
 */
public final class q11 {
    private q11() {
    }

    public static void W(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    public static Object n(long timeMillis, Continuation continuation) {
        return kotlinx.coroutines.DelayKt.delay(timeMillis, continuation);
    }

    public static LifecycleCoroutineScope y(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }
}

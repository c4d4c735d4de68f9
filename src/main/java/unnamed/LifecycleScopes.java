/*
 * Three static aliases for the coroutine scope tied to a LifecycleOwner's lifecycle. All three
 * make the same call, so callers can use whichever name they like.
 */
package unnamed;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

/** The code's name for androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope. */
public final class LifecycleScopes {
    /**
     * The class holds only static members, and the private constructor stops it from being
     * instantiated.
     */
    private LifecycleScopes() {
    }

    public static LifecycleCoroutineScope lifecycleScope(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    public static LifecycleCoroutineScope get(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    public static LifecycleCoroutineScope of(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }
}

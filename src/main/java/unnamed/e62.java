package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/** The code's short name for kotlinx.coroutines.BuildersKt.launch (B = launch with a defaults mask). */
public final class e62 {
    private e62() {
    }

    /**
     * defaults is the mask of arguments left at their defaults, passed unchanged to
     * Coroutines.launch with context and start.
     */
    public static Job B(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int defaults) {
        return Coroutines.launch(scope, context, start, block, defaults);
    }
}

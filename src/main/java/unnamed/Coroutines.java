package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * The code's name for kotlinx.coroutines.BuildersKt.launch, called with a defaults mask: bit 1
 * leaves the context empty, bit 2 starts at once (CoroutineStart.DEFAULT).
 */
public class Coroutines {
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int defaults) {
        // A null argument is treated like a set bit. For example, defaults 3 gives
        // EmptyCoroutineContext and DEFAULT whatever is passed.
        if (context == null || (defaults & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        if (start == null || (defaults & 2) != 0) {
            start = CoroutineStart.DEFAULT;
        }
        // The new job's context is the scope's context plus the one given.
        return BuildersKt.launch(scope, context, start, block);
    }
}

package unnamed;

import java.util.List;
import kotlin.coroutines.CoroutineContext;

/**
 * The code's name for kotlin.ResultKt (throwOnFailure); last hands on to kotlin.collections.CollectionsKt,
 * handleCoroutineException to kotlinx.coroutines.CoroutineExceptionHandlerKt.
 */
public final class ResultKt {
    private ResultKt() {
    }

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    public static Object last(List list) {
        // Throws NoSuchElementException when the list is empty.
        return kotlin.collections.CollectionsKt.last(list);
    }

    public static void handleCoroutineException(CoroutineContext context, Throwable exception) {
        // Passes the exception to the context's CoroutineExceptionHandler. When the context has
        // none, it goes to the global handling.
        kotlinx.coroutines.CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
    }
}

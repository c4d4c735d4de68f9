/*
 * An abstract base for suspend state machines written by hand. The one-argument constructor takes
 * its coroutine context from completion, while the two-argument constructor sets the context
 * explicitly.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** The code's name for kotlin.coroutines.jvm.internal.ContinuationImpl, as a superclass. */
public abstract class Continuation2 extends ContinuationImpl {
    public Continuation2(Continuation completion) {
        super(completion);
    }

    public Continuation2(Continuation completion, CoroutineContext context) {
        super(completion, context);
    }
}

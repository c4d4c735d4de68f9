/*
 * Implements a coroutine context element that stores its own key and forwards minusKey, get and
 * plus to MathUtils helpers.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * Base implementation of {@link CoroutineContext.Element} for context elements.
 */
public abstract class ContextElement2 implements CoroutineContext.Element {

    public final CoroutineContext.Key key;

    // ── Constructor ───────────────────────────────────────────────────────────

    /**
     * @param key the {@link CoroutineContext.Key} that identifies this element in a {@link CoroutineContext}.
     */
    public ContextElement2(CoroutineContext.Key key) {
        this.key = key;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        return MathUtils.withoutKey(this, key);
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        return MathUtils.getElement(this, key);
    }

    @Override
    public final CoroutineContext.Key getKey() {
        return this.key;
    }

    @Override
    public final Object fold(Object obj, kotlin.jvm.functions.Function2 function2) {
        // A single element folds by applying the operation once, to the initial value and itself.
        return function2.invoke(obj, this);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return MathUtils.plusContext(this, context);
    }
}

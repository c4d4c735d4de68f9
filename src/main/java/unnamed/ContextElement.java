/*
 * Element of a kotlin coroutine context that coroutines look up through the shared KEY. minusKey,
 * get and plus are delegated to MathUtils helpers. fold applies the operation to this single
 * element.
 */
package unnamed;

import androidx.room.Transactor;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine context element that carries the Room transactor of a transaction under the fixed KEY.
 */
public final class ContextElement implements CoroutineContext.Element {
    public final Transactor state;
    /**
     * There is one anonymous key instance, so every ContextElement answers to the same key and a
     * context holds at most one.
     */
    public static final CoroutineContext.Key<ContextElement> KEY = new CoroutineContext.Key<ContextElement>() {};

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return MathUtils.withoutKey(this, key);
    }

    public ContextElement(Transactor state) {
        this.state = state;
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        // A single element folds in one step: the operation receives the initial value and this
        // element.
        return operation.invoke(initial, this);
    }

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return MathUtils.getElement(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return MathUtils.plusContext(this, context);
    }

    @Override
    public final CoroutineContext.Key getKey() {
        return KEY;
    }
}

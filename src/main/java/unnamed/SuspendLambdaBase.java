package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * The code's name for kotlin.coroutines.jvm.internal.SuspendLambda, whose subclasses take create's
 * arguments as (completion, value).
 */
public abstract class SuspendLambdaBase extends SuspendLambda {
    public SuspendLambdaBase(int arity, Continuation completion) {
        super(arity, completion);
    }

    public abstract Continuation create(Continuation completion, Object value);

    /**
     * Maps SuspendLambda's create(value, completion) onto the swapped order the subclasses
     * implement, so each subclass defines only one create.
     */
    @Override
    public Continuation create(Object value, Continuation completion) {
        return create(completion, value);
    }
}

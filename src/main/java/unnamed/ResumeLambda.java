/*
 * A suspend lambda that ignores its flow collector argument and finishes with Unit without
 * suspending.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/** Suspend lambda that takes a flow collector and completes at once with {@code Unit}. */
final public class ResumeLambda extends SuspendLambdaBase implements Function2 {

    @Override
    public Continuation create(Continuation completion, Object value) {
        // Builds a fresh instance of arity 2 bound to the completion; the value argument is
        // dropped.
        return new ResumeLambda(2, completion);
    }


    @Override
    public Object invoke(Object object, Object object2) {
        FlowCollector collector = (FlowCollector) object;
        ResumeLambda lambda = (ResumeLambda) create((Continuation) object2, collector);
        Unit unit = Unit.INSTANCE;
        // Runs the body directly and returns Unit rather than whatever the body returns.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoreUtils.throwOnFailure(obj);
        return Unit.INSTANCE;
    }

    public ResumeLambda(int i, Continuation continuation) {
        super(i, continuation);
    }
}

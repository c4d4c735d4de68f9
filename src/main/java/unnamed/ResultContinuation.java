/*
 * Resumes PlayerApiClient.buyPackageWithCoupon after a suspension, keeping the resumed value and
 * the state label between calls.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Continuation for PlayerApiClient.buyPackageWithCoupon; a result that is not
 * suspended is wrapped in a {@link Result}.
 */
public final class ResultContinuation extends Continuation2 {

    public final PlayerApiClient owner;
    public Object result;
    public int label;

    public ResultContinuation(PlayerApiClient owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object buyPackage = owner.buyPackageWithCoupon(0L, null, null, null, null, this);
        // A COROUTINE_SUSPENDED marker passes through untouched so the caller keeps suspending;
        // any other value is wrapped by ResultBoxing.boxResult.
        return buyPackage == CoroutineSingletons.COROUTINE_SUSPENDED ? buyPackage :
                ResultBoxing.boxResult(buyPackage);
    }
}

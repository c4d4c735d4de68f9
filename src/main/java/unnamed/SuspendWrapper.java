/*
 * Continuation for AppComponent.execute: on resume it stores the incoming value, sets label's sign
 * bit and calls execute again with itself.
 */
package unnamed;

import java.util.List;

public final class SuspendWrapper extends Continuation2 {
    public List items;
    public Object current;
    public Object result;
    public int label;
    public final AppComponent owner;

    public SuspendWrapper(AppComponent appComponent, Continuation2 continuation2) {
        super(continuation2);
        this.owner = appComponent;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as a resumption of this continuation.
        this.label |= Integer.MIN_VALUE;
        Object objExecute = this.owner.execute(null, this);
        // The suspension marker passes through unchanged so the caller keeps waiting; any other
        // return is wrapped in a Result.
        return objExecute == CoroutineSingletons.COROUTINE_SUSPENDED ? objExecute : new Result(objExecute);
    }
}

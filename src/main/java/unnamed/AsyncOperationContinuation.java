/*
 * Resumes AsyncOperation.execute: each resumption stores the result, sets label's sign bit and
 * calls execute again with this object, whose public fields execute can read and write across
 * suspensions.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class AsyncOperationContinuation extends ContinuationImpl {
	public Object result;
	public int label;
	public AsyncOperation flow;
	public BlockHandle block;
	public StepState current;
	public final AsyncOperation owner;

	public AsyncOperationContinuation(AsyncOperation operation, ContinuationHandle continuation) {
		super(continuation);
		this.owner = operation;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return owner.execute(null, this);
	}
}

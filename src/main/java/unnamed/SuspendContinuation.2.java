package unnamed;

public final class SuspendContinuation extends Continuation2 {
	public Object result;
	public int label;
	public AsyncOperation flow;
	public BlockHandle block;
	public StepState current;
	public final AsyncOperation owner;

	public SuspendContinuation(AsyncOperation operation, ContinuationHandle continuation) {
		super(continuation);
		this.owner = operation;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		// Setting the sign bit marks the next execute call as a resumption rather than a fresh
		// start.
		this.label |= Integer.MIN_VALUE;
		return owner.execute(null, this);
	}
}

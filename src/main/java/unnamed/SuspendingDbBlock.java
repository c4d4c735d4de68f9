/*
 * Suspend lambda that prepares a statement on the syncer's connection, runs the given block on it,
 * and returns the block's result. The statement is closed on every path. invoke creates a fresh
 * copy bound to the passed continuation and starts it at once with Unit.
 */
package unnamed;

public final class SuspendingDbBlock extends SuspendLambdaBase implements SingleArgFunction {
    public final EpgSyncer syncer;
    public final String tableName;
    public final SingleArgFunction block;

    public SuspendingDbBlock(EpgSyncer syncer,
                             String tableName,
                             SingleArgFunction block,
                             ContinuationHandle continuation) {
        super(1, continuation);
        this.syncer = syncer;
        this.tableName = tableName;
        this.block = block;
    }

    @Override
    public final Object invoke(Object o) {
        ContinuationHandle continuation = (ContinuationHandle) o;
        // A new instance per call keeps state from being shared between invocations.
        return new SuspendingDbBlock(syncer, tableName, block, continuation)
                .invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        // tableName is passed to prepare as the statement text.
        DbStatement statement = this.syncer.connection.prepare(this.tableName);
        SingleArgFunction block = this.block;
        Object result;
        try {
            result = block.invoke(statement);
        } catch (Throwable e) {
            // closeFinally runs on both paths: with the block's error on failure, and with null
            // below on success. Either way the statement is closed once.
            try {
                throw e;
            } finally {
                CoroutineSupport.closeFinally(statement, e);
            }
        }
        CoroutineSupport.closeFinally(statement, null);
        return result;
    }
}

/*
 * Statement wrapper that forwards every call to a delegate, with one exception. close resets the
 * delegate and clears its bindings instead of closing it, so the delegate stays open for reuse.
 */
package unnamed;

public final class ForwardingCursor implements DbStatement {

    public final DbStatement delegate;

    public ForwardingCursor(DbStatement delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean step() {
        return delegate.step();
    }

    @Override
    public final boolean isReadOnly() {
        return delegate.isReadOnly();
    }

    @Override
    public final void bindNull(int i) {
        delegate.bindNull(i);
    }

    @Override
    public final void close() {
        // reset runs before clearBindings, and the delegate itself is never closed through this
        // wrapper.
        DbStatement delegate__ = delegate;
        delegate__.reset();
        delegate__.clearBindings();
    }

    @Override
    public final void bindLong(int i, long j) {
        delegate.bindLong(i, j);
    }

    @Override
    public final void clearBindings() {
        delegate.clearBindings();
    }

    @Override
    public final int getColumnCount() {
        return delegate.getColumnCount();
    }

    @Override
    public final String getColumnName(int i) {
        return delegate.getColumnName(i);
    }

    @Override
    public final long getLong(int i) {
        return delegate.getLong(i);
    }

    @Override
    public final boolean isNull(int i) {
        return delegate.isNull(i);
    }

    @Override
    public final void bindText(String str, int i) {
        // A null text throws NullPointerException here before it reaches the delegate; note the
        // text comes before the index.
        str.getClass();
        delegate.bindText(str, i);
    }

    @Override
    public final String getText(int i) {
        return delegate.getText(i);
    }

    @Override
    public final void reset() {
        delegate.reset();
    }
}

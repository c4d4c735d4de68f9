/*
 * A Runnable that reports a load event to the dispatcher held by the owning listener's host, using
 * an index and a period id carried in an android.util.Pair. Kind 0 null-checks the period id and
 * calls reportChecked; any other kind calls report directly.
 */
package unnamed;

import android.util.Pair;

public final class PairTask
implements Runnable {
    public final int kind;
    public final ForwardingListener owner;
    public final Pair pair;
    public final LoadData callback;

    public PairTask(ForwardingListener forwardingListener, Pair pair, LoadData loadData, int n) {
        this.kind = n;
        this.owner = forwardingListener;
        this.pair = pair;
        this.callback = loadData;
    }

    public final void run() {
        switch (this.kind) {
            case 0: {
                EventDispatcher dispatcher = (EventDispatcher) this.owner.host.dispatcher;
                Pair pair = this.pair;
                // Unboxing throws NullPointerException if the pair holds no index.
                int index = (Integer) pair.first;
                PeriodId periodId = (PeriodId) pair.second;
                periodId.getClass();
                dispatcher.reportChecked(index, periodId, this.callback);
                return;
            }
            default: {
                EventDispatcher dispatcher = (EventDispatcher) this.owner.host.dispatcher;
                Pair pair = this.pair;
                // In this branch the index is unboxed inside the call, and the period id is passed
                // on without a null check.
                dispatcher.report((Integer) pair.first, (PeriodId) pair.second, this.callback);
                return;
            }
        }
    }
}

/*
 * Resume state for PlaylistRepository.loadCategories, with fields for the context, item list,
 * index, start time and results. On resume it stores the result, sets the top bit of label and
 * re-enters loadCategories with itself as the continuation.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.Continuation;

public final class TimedSuspendState extends Continuation2 {
    public final PlaylistRepository owner;
    public Context context2;
    public List items;
    public int index;
    public Object result;
    public long startTime;
    public ArrayList results;
    public int label;

    public TimedSuspendState(PlaylistRepository osc, Continuation c) {
        super(c);
        owner = osc;
    }

    @Override
    public final Object invokeSuspend(Object i) {
        result = i;
        label |= Integer.MIN_VALUE;
        return owner.loadCategories(0L, this);
    }
}

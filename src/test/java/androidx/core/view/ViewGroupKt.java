// Test-scope stand-in for core-ktx's ViewGroupKt, which customview-poolingcontainer (RecyclerView) calls
// when a list leaves the window; core-ktx is not on the build's class path.
package androidx.core.view;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class ViewGroupKt {
    private ViewGroupKt() {
    }

    public static Sequence<View> getChildren(ViewGroup group) {
        List<View> children = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) children.add(group.getChildAt(i));
        return SequencesKt.asSequence(children.iterator());
    }
}

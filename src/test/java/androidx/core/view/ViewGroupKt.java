// Stand-in, for the tests and the start command: customview-poolingcontainer reads a view group's
// children through core-ktx's ViewGroupKt, which the build does not have (see ViewKt).
package androidx.core.view;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

public final class ViewGroupKt {
    private ViewGroupKt() {
    }

    /** The group's direct children, in order. */
    public static Sequence<View> getChildren(ViewGroup group) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            out.add(group.getChildAt(i));
        }
        return CollectionsKt.asSequence(out);
    }
}

// Stand-in, for the tests and the start command: customview-poolingcontainer (which RecyclerView
// calls when it drops or releases item views) reads a view's descendants and ancestors through
// core-ktx's ViewKt, which the build does not have (the offline repository holds only core-ktx
// 1.2.0, without these two).
package androidx.core.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

public final class ViewKt {
    private ViewKt() {
    }

    /** The view and every view under it, the view first. */
    public static Sequence<View> getAllViews(View view) {
        List<View> out = new ArrayList<>();
        collect(view, out);
        return CollectionsKt.asSequence(out);
    }

    /** The view's parents, nearest first. */
    public static Sequence<ViewParent> getAncestors(View view) {
        List<ViewParent> out = new ArrayList<>();
        for (ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            out.add(p);
        }
        return CollectionsKt.asSequence(out);
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}

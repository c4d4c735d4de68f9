// Test-scope stand-in for core-ktx's ViewKt (see ViewGroupKt).
package androidx.core.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class ViewKt {
    private ViewKt() {
    }

    public static Sequence<ViewParent> getAncestors(View view) {
        List<ViewParent> out = new ArrayList<>();
        for (ViewParent p = view.getParent(); p != null; p = p.getParent()) out.add(p);
        return SequencesKt.asSequence(out.iterator());
    }

    public static Sequence<View> getAllViews(View view) {
        List<View> out = new ArrayList<>();
        collect(view, out);
        return SequencesKt.asSequence(out.iterator());
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}

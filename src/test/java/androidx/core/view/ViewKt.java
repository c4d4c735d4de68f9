package androidx.core.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

import kotlin.sequences.Sequence;

/**
 * The two members of core-ktx's View extensions that RecyclerView's pooling container calls when a list
 * leaves the window (core-ktx 1.9 is not in the offline Maven repository; the app's own copy of allViews is
 * unnamed/ViewTreeCoroutine.kt).
 */
public final class ViewKt {
    private ViewKt() {
    }

    /** The view and every view below it, depth first. */
    public static Sequence<View> getAllViews(View view) {
        List<View> out = new ArrayList<>();
        add(view, out);
        return out::iterator;
    }

    private static void add(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                add(group.getChildAt(i), out);
            }
        }
    }

    /** The view's parents, nearest first. */
    public static Sequence<ViewParent> getAncestors(View view) {
        List<ViewParent> out = new ArrayList<>();
        for (ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            out.add(p);
        }
        return out::iterator;
    }
}

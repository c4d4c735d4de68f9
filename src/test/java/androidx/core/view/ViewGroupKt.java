package androidx.core.view;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kotlin.sequences.Sequence;

/** core-ktx's ViewGroup.children, which RecyclerView's pooling container calls (see ViewKt). */
public final class ViewGroupKt {
    private ViewGroupKt() {
    }

    public static Sequence<View> getChildren(ViewGroup group) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            out.add(group.getChildAt(i));
        }
        return out::iterator;
    }
}

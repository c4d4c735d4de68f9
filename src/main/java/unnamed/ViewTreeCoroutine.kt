package unnamed

import android.view.View
import android.view.ViewGroup

/** Secuencia con la propia vista seguida de todos sus descendientes. */
internal fun View.viewTree(): Sequence<View> = sequence {
    // The view itself comes first, before any descendants.
    yield(this@viewTree)
    // A plain View yields only itself.
    if (this@viewTree is ViewGroup) yieldAll(this@viewTree.descendants)
}

/** androidx.core.view.descendants (core-ktx, not on the classpath): every view below this group, depth first. */
internal val ViewGroup.descendants: Sequence<View>
    get() = sequence {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            yield(child)
            if (child is ViewGroup) yieldAll(child.descendants)
        }
    }

package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

/** Secuencia con la propia vista seguida de todos sus descendientes. */
internal fun View.viewTree(): Sequence<View> = sequence {
    // The view itself comes first, before any descendants.
    yield(this@viewTree)
    // A plain View yields only itself.
    if (this@viewTree is ViewGroup) yieldAll(this@viewTree.descendants)
}

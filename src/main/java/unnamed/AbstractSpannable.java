/*
 * Declares no members of its own; a concrete subclass must implement every Spannable method.
 */
package unnamed;

import android.text.Spannable;

public abstract class AbstractSpannable implements Spannable {
}

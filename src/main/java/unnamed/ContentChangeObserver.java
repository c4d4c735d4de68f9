/*
 * On each change notification, delivered through the given Handler, recomputes capabilities with
 * CapabilitiesResolver.resolve from the tracker's context, attributes and routedDevice, then hands
 * the result to the tracker's onCapabilitiesChanged.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public final class ContentChangeObserver extends ContentObserver {
	public final Uri uri;
	public final ContentResolver resolver;
	public final CapabilitiesTracker sink;

	public ContentChangeObserver(CapabilitiesTracker tracker, Handler handler, ContentResolver contentResolver, Uri uri) {
		super(handler);
		this.sink = tracker;
		this.resolver = contentResolver;
		this.uri = uri;
	}

	@Override
	public final void onChange(boolean z) {
		CapabilitiesTracker tracker = this.sink;
		tracker.onCapabilitiesChanged(CapabilitiesResolver.resolve(tracker.context, tracker.attributes, tracker.routedDevice));
	}
}

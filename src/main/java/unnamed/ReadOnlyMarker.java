package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;

/** The code's name for kotlin.jvm.internal.markers.KMappedMarker (a read-only Kotlin collection type). */
public interface ReadOnlyMarker extends KMappedMarker {
}

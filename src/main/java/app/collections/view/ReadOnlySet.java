/*
 * Set type with no added members, tagged with the Kotlin mapped-collection marker.
 */
package app.collections.view;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Collection;
import java.util.Set;

public interface ReadOnlySet extends Set, Collection, KMappedMarker {
}

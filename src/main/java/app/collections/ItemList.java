/*
 * Marker interface with no members, extending the Kotlin mapped-collection marker.
 */
package app.collections;

public interface ItemList extends kotlin.jvm.internal.markers.KMappedMarker {
}

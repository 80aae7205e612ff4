/*
 * Declares no members; implementing it only tags a type with this interface.
 */
package app.details.support;

public interface DetailsMarker {
}

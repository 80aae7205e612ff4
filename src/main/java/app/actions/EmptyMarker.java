/*
 * Declares an empty interface that types can implement without gaining methods.
 */
package app.actions;

public interface EmptyMarker {}

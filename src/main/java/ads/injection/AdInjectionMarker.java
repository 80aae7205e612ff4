/*
 * Declares an empty marker interface with no members to implement.
 */
package ads.injection;

public interface AdInjectionMarker {}

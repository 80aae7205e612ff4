/*
 * Declares an abstract class with no members, so it holds no state and has no behavior.
 */
package app.storage;

public abstract class SortFileSwitchMap {
}

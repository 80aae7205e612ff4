/*
 * Two orientation constants: Vertical has ordinal 0 and Horizontal has ordinal 1.
 */
package ui.scroll;

public enum Orientation {
    Vertical,
    Horizontal;

    Orientation() {
    }
}

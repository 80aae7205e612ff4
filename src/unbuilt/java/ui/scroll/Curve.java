/*
 * Maps one float to another; IdentityCurve returns its input unchanged.
 */
package ui.scroll;

public interface Curve {
    float transform(float f);
}

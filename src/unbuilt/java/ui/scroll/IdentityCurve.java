package ui.scroll;

/**
 * Identity curve whose transform is the input value.
 */
public final class IdentityCurve implements Curve {
    @Override
    public final float transform(float f) {
        return f;
    }
}

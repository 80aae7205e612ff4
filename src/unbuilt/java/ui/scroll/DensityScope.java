/*
 * Pixel, dp and int conversions return their input as it is, while text-unit and size conversions
 * go through ToastUtils helpers with this object as the density.
 */
package ui.scroll;

import conversions.ToastUtils;

/**
 * Density with a scale of 1 for every unit conversion.
 */
public final class DensityScope implements units.ScreenDensity {
    @Override
    public final float textUnitToDp(long j) {
        return ToastUtils.textUnitToDp(j, this);
    }

    @Override
    public final long dpToTextUnit(float f) {
        // Dividing by 1.0f leaves f unchanged, so 12.5 is passed on as 12.5.
        return ToastUtils.dpToTextUnit(this, f / 1.0f);
    }

    @Override
    public final float intToDp(int i) {
        return i / 1.0f;
    }

    @Override
    public final float density() {
        return 1.0f;
    }

    @Override
    public final float fontScale() {
        return 1.0f;
    }

    @Override
    public final float dpToPx(float f) {
        return 1.0f * f;
    }

    @Override
    public final float textUnitToPx(long j) {
        return ToastUtils.textUnitToPx(j, this);
    }

    @Override
    public final int roundDpToPx(float f) {
        // Rounding is left to ToastUtils.roundToPx, with this density of 1.
        return ToastUtils.roundToPx(this, f);
    }

    @Override
    public final long convertSize(long j) {
        return ToastUtils.convertSize(j, this);
    }
}

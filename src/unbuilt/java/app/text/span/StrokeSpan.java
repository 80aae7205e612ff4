/*
 * Applies a fill or stroke style to text paint. FillStyle sets FILL, while a StrokeStyle sets
 * STROKE and copies width, miter, join and cap. Any other PaintStyle, or a null paint, leaves the
 * paint unchanged.
 */
package app.text.span;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import kotlin.jvm.internal.Intrinsics;

import graphics.StrokeFlags;

import drawstyle.FillStyle;
import drawstyle.PaintStyle;
import drawstyle.StrokeStyle;

public final class StrokeSpan extends CharacterStyle implements UpdateAppearance {

    public final PaintStyle style;

    public StrokeSpan(PaintStyle style) {
        super();
        this.style = style;
    }

    @Override
    public final void updateDrawState(TextPaint tp) {
        if (tp != null) {
            final PaintStyle style = this.style;

            // Compared for equality with the shared FillStyle instance rather than by type.
            if (Intrinsics.areEqual(style, FillStyle.INSTANCE)) {
                tp.setStyle(Paint.Style.FILL);
            } else if (style instanceof StrokeStyle) {
                tp.setStyle(Paint.Style.STROKE);
                final StrokeStyle strokeStyle = (StrokeStyle) style;
                tp.setStrokeWidth(strokeStyle.width);
                tp.setStrokeMiter(strokeStyle.miter);

                final int join = strokeStyle.join;
                // Join flags are tested in the order 0, 1, 2 for MITER, ROUND and BEVEL; the first
                // match wins and an unmatched value falls back to MITER.
                tp.setStrokeJoin(
                        StrokeFlags.hasJoin(join, 0) ? Paint.Join.MITER : StrokeFlags.hasJoin(join, 1) ? Paint.Join.ROUND : StrokeFlags.hasJoin(join, 2) ? Paint.Join.BEVEL : Paint.Join.MITER
                );

                final int cap = strokeStyle.cap;
                // Cap flags are tested in the order 0, 1, 2 for BUTT, ROUND and SQUARE; an
                // unmatched value falls back to BUTT.
                tp.setStrokeCap(
                        StrokeFlags.hasCap(cap, 0) ? Paint.Cap.BUTT : StrokeFlags.hasCap(cap, 1) ? Paint.Cap.ROUND : StrokeFlags.hasCap(cap, 2) ? Paint.Cap.SQUARE : Paint.Cap.BUTT
                );
                // The path effect is cleared only on the stroke branch; the fill branch keeps
                // whatever path effect the paint already had.
                tp.setPathEffect(null);
            }
        }
    }
}

/*
 * Text span that applies a width setting and a shader to the paint each time it is drawn. The
 * shader is the value of a derived state computed by a SwitchTask that is given this span.
 * gradientState is a mutable color state that starts at a fixed Color with the default update
 * policy. Implementing UpdateAppearance marks the span as one that changes appearance only.
 */
package app.text.span;

import app.tasks.SwitchTask;

import runtime.State;
import runtime.StateFactory;
import runtime.MutableColorState;
import runtime.UpdatePolicy;

import paint.PaintUtils;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import colors.Color;

import graphics.Gradient;

public final class ShaderSpan extends CharacterStyle implements UpdateAppearance {
    public final Gradient gradient;
    public final float width;
    public final MutableColorState gradientState;
    public final State shader;

    public ShaderSpan(
            Gradient gradient,
            float width
    ) {
        super();

        this.gradient = gradient;
        this.width = width;
        this.gradientState = StateFactory.mutableStateOf(new Color(9205357640488583168L), UpdatePolicy.DEFAULT);
        this.shader = StateFactory.derivedStateOf(
                new SwitchTask(12, this)
        );
    }

    @Override
    public final void updateDrawState(TextPaint tp) {
        PaintUtils.applyWidth(tp, width);
        // Reads the derived state on every draw, so the paint always gets its current value.
        tp.setShader((Shader) this.shader.getValue());
    }

}

/*
 * Keeps final references to the views of a panel: two buttons, a title text, a message text, an
 * image, a divider, a footer and the container. The constructor takes them in a fixed order and
 * assigns each one to a single field, and ButtonPanelBinding supplies them from its mapped view
 * array. Parameter names differ from field names: primary lands in btnPositive, secondary in
 * btnNegative, titleView in tvTitle and subtitle in tvMessage.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;
import com.google.android.material.textview.MaterialTextView;

public abstract class ButtonPanelBaseBinding extends ViewDataBinding {

    public static final int defaultId = 0;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnPositive;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnNegative;

    @NonNull
    public final View titleDivider;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivImage;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final MaterialTextView tvTitle;

    @NonNull
    public final MaterialTextView tvMessage;

    @NonNull
    public final View footer;

    public ButtonPanelBaseBinding(View _root,
                                        @NonNull androidx.appcompat.widget.AppCompatButton primary,
                                        @NonNull androidx.appcompat.widget.AppCompatButton secondary,
                                        @NonNull View divider,
                                        @NonNull androidx.appcompat.widget.AppCompatImageView icon,
                                        @NonNull ConstraintLayout container,
                                        @NonNull MaterialTextView titleView,
                                        @NonNull MaterialTextView subtitle,
                                        @NonNull View footer) {
        // Passes null as the first argument and zero as the third; all eight fields are final and
        // set exactly once.
        super(null, _root, 0);
        // Each parameter maps to exactly one field, so swapping two arguments of the same type at
        // a call site swaps the buttons or texts without a compile error.
        this.btnPositive = primary;
        this.btnNegative = secondary;
        this.titleDivider = divider;
        this.ivImage = icon;
        this.container = container;
        this.tvTitle = titleView;
        this.tvMessage = subtitle;
        this.footer = footer;
    }
}

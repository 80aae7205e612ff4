package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import normemex.packagemanager.R;

/**
 * The view binding of the included state holder layout (layout_state_holder): an icon and a message
 * in a ConstraintLayout, shown over a list while it loads or when it fails. The layout bindings wrap
 * their progress_holder/search_holder include with bind().
 */
public final class StateHolderBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout errorLayout;
    public final AppCompatImageView errorIcon;
    /** The holder and its icon under the names the details screen reads them by. */
    public final ConstraintLayout layout;
    public final AppCompatImageView image;
    public final AppCompatTextView message;

    /**
     * root, errorLayout and layout are the same view, and errorIcon and image are the same icon,
     * so any of these names reaches one widget.
     */
    private StateHolderBinding(ConstraintLayout errorLayout, AppCompatImageView errorIcon, AppCompatTextView message) {
        this.root = errorLayout;
        this.errorLayout = errorLayout;
        this.errorIcon = errorIcon;
        this.layout = errorLayout;
        this.image = errorIcon;
        this.message = message;
    }

    /**
     * view must be the ConstraintLayout root of the included layout or the cast throws; a missing
     * id leaves its field null.
     */
    public static StateHolderBinding bind(View view) {
        return new StateHolderBinding((ConstraintLayout) view, view.findViewById(R.id.error_icon),
                view.findViewById(R.id.message));
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}

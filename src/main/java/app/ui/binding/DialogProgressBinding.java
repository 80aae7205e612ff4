package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import normemex.packagemanager.R;

/** The progress dialog's views (layout R.layout.dialog_progress): its root, which takes the insets, and its message. */
public final class DialogProgressBinding {
    public final ConstraintLayout root;
    /**
     * Each field keeps the view passed in and does no lookup of its own. The caller must therefore
     * pass the views of the inflated layout, the container separate from the root.
     */
    public final ConstraintLayout container;
    public final MaterialTextView message;

    public DialogProgressBinding(ConstraintLayout root, ConstraintLayout container, MaterialTextView message) {
        this.root = root;
        this.container = container;
        this.message = message;
    }
}

/*
 * Holds final references to a layout with two RecyclerViews, each paired with a title text, plus a
 * header, a footer and the enclosing ConstraintLayout. DualRecyclerBinding passes the views in
 * from its mapped array, and each constructor argument lands in the field of the same name. Every
 * field is marked NonNull, and none can be reassigned after construction.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;
import com.google.android.material.textview.MaterialTextView;

public abstract class DualRecyclerBaseBinding extends ViewDataBinding {
    @NonNull
    public final View dualHeader;
    @NonNull
    public final View dualFooter;
    @NonNull
    public final ConstraintLayout dualLayout;
    @NonNull
    public final RecyclerView firstRecyclerView;
    @NonNull
    public final RecyclerView secondRecyclerView;
    @NonNull
    public final MaterialTextView controlToolbar;
    @NonNull
    public final MaterialTextView sectionToolbar;

    public DualRecyclerBaseBinding(View _root,
                                    @NonNull View dualHeader, @NonNull View dualFooter,
                                    @NonNull ConstraintLayout dualLayout,
                                    @NonNull RecyclerView firstRecyclerView,
                                    @NonNull RecyclerView secondRecyclerView,
                                    @NonNull MaterialTextView controlToolbar,
                                    @NonNull MaterialTextView sectionToolbar) {
        // Passes null as the first argument and zero as the third, the same as the other bases in
        // this package.
        super(null, _root, 0);
        this.dualHeader = dualHeader;
        this.dualFooter = dualFooter;
        this.dualLayout = dualLayout;
        // The two lists are separate views, and the constructor keeps the first argument as
        // firstRecyclerView and the second as secondRecyclerView.
        this.firstRecyclerView = firstRecyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.controlToolbar = controlToolbar;
        this.sectionToolbar = sectionToolbar;
    }
}

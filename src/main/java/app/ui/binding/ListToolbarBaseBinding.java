/*
 * Keeps final references to a RecyclerView and a Toolbar from an inflated layout; the constructor
 * sets both once, and both are marked NonNull.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

public abstract class ListToolbarBaseBinding extends ViewDataBinding {

    public static final int defaultId = 0;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Passes null as the first argument and zero as the third.
     */
    public ListToolbarBaseBinding(View _root,
                                       @NonNull RecyclerView recyclerView,
                                       @NonNull Toolbar toolbar) {
        super(null, _root, 0);
        // Subclasses pass the list first and the toolbar second.
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}

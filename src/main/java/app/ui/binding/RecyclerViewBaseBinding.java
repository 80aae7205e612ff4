/*
 * Abstract binding that stores a list screen's views: a header view, the RecyclerView, its
 * ConstraintLayout root and a MaterialTextView for the empty message. It registers no observable
 * slots and binds nothing itself, leaving that to subclasses.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import androidx.databinding.ViewDataBinding;

public abstract class RecyclerViewBaseBinding extends ViewDataBinding
{
    public final View headerView;
    public final RecyclerView recyclerView;
    public final ConstraintLayout rootLayout;
    public final MaterialTextView emptyText;
    
    public RecyclerViewBaseBinding(final View view, final View headerView, final ConstraintLayout rootLayout, final RecyclerView recyclerView, final MaterialTextView emptyText) {
        super(null, view, 0);
        this.headerView = headerView;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.emptyText = emptyText;
    }
}

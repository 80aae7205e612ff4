package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the four views shared by the text-and-list layouts; the subclass decides which slot fills
 * each field.
 */
public abstract class RecyclerTextItemBaseBinding extends ViewDataBinding {

    @NonNull
    public final View divider;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialTextView titleView;

    /**
     * Passes null as the first argument to ViewDataBinding and zero as the third; each field is
     * assigned once and never changes afterwards.
     */
    public RecyclerTextItemBaseBinding(View _root,
           @NonNull View divider, @NonNull ConstraintLayout container, @NonNull RecyclerView recyclerView,
            @NonNull MaterialTextView titleView) {
        super(null, _root, 0);
        this.divider = divider;
        this.container = container;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }
}

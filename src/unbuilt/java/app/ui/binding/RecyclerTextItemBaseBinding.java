package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import bindingkit.LayoutBinding;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the four views shared by the text-and-list layouts; the subclass decides which slot fills
 * each field.
 */
public abstract class RecyclerTextItemBaseBinding extends LayoutBinding {

    @NonNull
    public final View divider;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialTextView titleView;

    /**
     * Passes zero as the first argument to LayoutBinding and null as the third; each field is
     * assigned once and never changes afterwards.
     */
    public RecyclerTextItemBaseBinding(View _root,
           @NonNull View divider, @NonNull ConstraintLayout container, @NonNull RecyclerView recyclerView,
            @NonNull MaterialTextView titleView) {
        super(0, _root, null);
        this.divider = divider;
        this.container = container;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }
}

package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import bindingkit.LayoutBinding;

/**
 * Holds just a list and a toolbar.
 */
public abstract class ListToolbarBaseBinding extends LayoutBinding {

    public static final int defaultId = 0;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Passes zero as the first argument and null as the third.
     */
    public ListToolbarBaseBinding(View _root,
                                       @NonNull RecyclerView recyclerView,
                                       @NonNull Toolbar toolbar) {
        super(0, _root, null);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}

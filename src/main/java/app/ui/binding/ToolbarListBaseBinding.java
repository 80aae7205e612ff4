/*
 * Holds final references to a list, a progress bar, a toolbar and an optional StateHolderBinding,
 * assigning each once in the constructor. Only progressHolder may be null, because the other three
 * are marked NonNull.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarListBaseBinding extends ViewDataBinding {

    public static final int defaultId = 0;

    /**
     * Null when the caller has no holder view to bind.
     */
    public final StateHolderBinding progressHolder;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Passes null as the first argument and zero as the third.
     */
    public ToolbarListBaseBinding(View _root,
                                       StateHolderBinding progressHolder,
                                       @NonNull ProgressBar progress,
                                       @NonNull RecyclerView recyclerView,
                                       @NonNull Toolbar toolbar) {
        super(null, _root, 0);
        this.progressHolder = progressHolder;
        // The parameter is named progress, but the field is progressBar.
        this.progressBar = progress;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}

/*
 * Holds final references for a layout with a list, a main progress bar, a toolbar with its own
 * progress bar, and two optional pieces: a SearchBarBinding and a StateHolderBinding. The
 * constructor stores each argument in the matching field once. The two ProgressBar parameters
 * share a type, so swapping them at a call site compiles but puts each bar in the other's field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;
import widgets.SearchBarBinding;

public abstract class ToolbarProgressBaseBinding extends ViewDataBinding {

    public static final int defaultId = 0;

    /**
     * Null when the caller had no search view to wrap.
     */
    public final SearchBarBinding searchBar;

    public final StateHolderBinding progressHolder;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ProgressBar toolbarProgress;

    /**
     * Passes null as the first argument and zero as the third; the nullable parameters are the
     * ones without NonNull.
     */
    public ToolbarProgressBaseBinding(View _root,
                                       SearchBarBinding search,
                                       StateHolderBinding progressHolder,
                                       @NonNull ProgressBar progress,
                                       @NonNull RecyclerView recyclerView,
                                       @NonNull Toolbar toolbar,
                                       @NonNull ProgressBar toolbarProgress) {
        super(null, _root, 0);
        this.searchBar = search;
        this.progressHolder = progressHolder;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.toolbarProgress = toolbarProgress;
    }
}

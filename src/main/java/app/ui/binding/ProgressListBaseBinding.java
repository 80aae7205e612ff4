/*
 * Holds final references to a list, a progress bar and an optional StateHolderBinding for a holder
 * view, all assigned once in the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressListBaseBinding extends ViewDataBinding {

    public static final int defaultId = 0;

    /**
     * Not marked NonNull, because ProgressListBinding passes null when the holder view is not in
     * the inflated layout.
     */
    public final StateHolderBinding progressHolder;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Passes null as the first argument and zero as the third.
     */
    public ProgressListBaseBinding(View _root,
                                       StateHolderBinding progressHolder,
                                       @NonNull ProgressBar progress,
                                       @NonNull RecyclerView recyclerView) {
        super(null, _root, 0);
        this.progressHolder = progressHolder;
        this.progressBar = progress;
        this.recyclerView = recyclerView;
    }
}

/*
 * Stores final references to a RecyclerView, a ProgressBar and an optional StateHolderBinding,
 * each set once by the constructor. This matches ProgressListBaseBinding except that the bar lives
 * in a field named progress.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressRecyclerBaseBinding extends ViewDataBinding {

    public static final int defaultId = 0;

    /**
     * May be null, because ProgressRecyclerBinding only builds it when the holder view exists.
     */
    public final StateHolderBinding progressHolder;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Passes null as the first argument and zero as the third.
     */
    public ProgressRecyclerBaseBinding(View _root,
                                       StateHolderBinding progressHolder,
                                       @NonNull ProgressBar progress,
                                       @NonNull RecyclerView recyclerView) {
        super(null, _root, 0);
        this.progressHolder = progressHolder;
        this.progress = progress;
        this.recyclerView = recyclerView;
    }
}

package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bindingkit.LayoutBinding;
import com.google.android.gms.internal.measurement.c_2;

/**
 * Same fields as ProgressRecyclerBaseBinding: a progress bar, a list and an optional holder.
 */
public abstract class ProgressListBaseBinding extends LayoutBinding {

    public static final int defaultId = 0;

    /**
     * Null whenever the holder view is missing from the layout.
     */
    public final c_2 progressHolder;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Passes zero as the first argument and null as the third.
     */
    public ProgressListBaseBinding(View _root,
                                       c_2 progressHolder,
                                       @NonNull ProgressBar progress,
                                       @NonNull RecyclerView recyclerView) {
        super(0, _root, null);
        this.progressHolder = progressHolder;
        this.progress = progress;
        this.recyclerView = recyclerView;
    }
}

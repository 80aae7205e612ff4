package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import bindingkit.LayoutBinding;
import com.google.android.gms.internal.measurement.c_2;

/**
 * Holds a toolbar, a list, a progress bar and an optional progress holder.
 */
public abstract class ToolbarListBaseBinding extends LayoutBinding {

    public static final int defaultId = 0;

    /**
     * Null whenever the subclass finds no view at the holder slot.
     */
    public final c_2 progressHolder;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Passes zero as the first argument and null as the third.
     */
    public ToolbarListBaseBinding(View _root,
                                       c_2 progressHolder,
                                       @NonNull ProgressBar progress,
                                       @NonNull RecyclerView recyclerView,
                                       @NonNull Toolbar toolbar) {
        super(0, _root, null);
        this.progressHolder = progressHolder;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}

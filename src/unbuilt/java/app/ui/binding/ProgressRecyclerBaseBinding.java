package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bindingkit.LayoutBinding;
import com.google.android.gms.internal.measurement.c_2;

/**
 * Holds a progress bar and a list. The progress holder may be null.
 */
public abstract class ProgressRecyclerBaseBinding extends LayoutBinding {

    public static final int defaultId = 0;

    /**
     * Not marked NonNull, because the subclass passes null when the holder view is absent from the
     * inflated layout.
     */
    public final c_2 progressHolder;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Passes zero as the first argument and null as the third.
     */
    public ProgressRecyclerBaseBinding(View _root,
                                       c_2 progressHolder,
                                       @NonNull ProgressBar progress,
                                       @NonNull RecyclerView recyclerView) {
        super(0, _root, null);
        this.progressHolder = progressHolder;
        this.progress = progress;
        this.recyclerView = recyclerView;
    }
}

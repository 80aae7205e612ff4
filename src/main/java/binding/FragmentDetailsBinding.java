package binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.StateHolderBinding;
import app.ui.binding.ToolbarListBaseBinding;

/**
 * The binding of the details layout (fragment_details) under the name DetailsFragment reads it by.
 */
public abstract class FragmentDetailsBinding extends ToolbarListBaseBinding {

    /** The static the details screen reads before it inflates the layout. */
    public static final int BINDING_FLAGS = defaultId;

    /**
     * progressHolder is the bound state holder include, shown over the list while it loads or
     * fails; progress is a separate ProgressBar.
     */
    public FragmentDetailsBinding(View _root, StateHolderBinding progressHolder, ProgressBar progress,
                                  RecyclerView recyclerView, Toolbar toolbar) {
        super(_root, progressHolder, progress, recyclerView, toolbar);
    }
}

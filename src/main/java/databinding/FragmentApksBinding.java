package databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.StateHolderBinding;
import app.ui.binding.ToolbarProgressBaseBinding;
import widgets.SearchBarBinding;

/**
 * The binding of the APK files layout (fragment_apks) under the name ApksFragment reads it by.
 */
public abstract class FragmentApksBinding extends ToolbarProgressBaseBinding {

    /**
     * toolbarProgress is the ProgressBar in the toolbar, separate from progress; search is the
     * bound search bar include.
     */
    public FragmentApksBinding(View _root, SearchBarBinding search, StateHolderBinding progressHolder, ProgressBar progress,
                               RecyclerView recyclerView, Toolbar toolbar, ProgressBar toolbarProgress) {
        super(_root, search, progressHolder, progress, recyclerView, toolbar, toolbarProgress);
    }
}

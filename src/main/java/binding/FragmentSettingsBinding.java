package binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ListToolbarBaseBinding;

/**
 * The binding of the settings layout (fragment_settings) under the name SettingsFragment reads it by.
 */
public abstract class FragmentSettingsBinding extends ListToolbarBaseBinding {

    /**
     * The settings layout has no state holder or progress bar, so only the list and toolbar reach
     * the base.
     */
    public FragmentSettingsBinding(View _root, RecyclerView recyclerView, Toolbar toolbar) {
        super(_root, recyclerView, toolbar);
    }
}

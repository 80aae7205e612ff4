package app.ui.binding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import normemex.packagemanager.R;

/**
 * Inflates layouts through DataBindingUtil with the app theme. It checks that the generated
 * bindings hold the same views their layouts contain and have no bindings left pending.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {

    @Test
    public void apksScreenBindingHoldsTheViewsOfItsLayout() {
        // The app theme wraps the context so that theme attributes in the layouts resolve during
        // inflation.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_PackageManager));
        // The layout is inflated by its numeric resource id, and its binding is taken as a
        // ToolbarProgressBaseBinding.
        ToolbarProgressBaseBinding binding = DataBindingUtil.inflate(inflater, 2131492919, null, false);
        View root = binding.getRoot();
        assertSame(root.findViewById(R.id.recycler_view), binding.recyclerView);
        assertSame(root.findViewById(R.id.progress), binding.progress);
        assertSame(root.findViewById(R.id.toolbar_progress), binding.toolbarProgress);
        // The view with id progress_holder is the search bar's SearchView, and the next line
        // checks that it sits directly in the toolbar.
        assertSame(root.findViewById(R.id.progress_holder), binding.searchBar.searchView);
        assertSame(binding.searchBar.searchView.getParent(), binding.toolbar);
        // The search_holder view is the progress holder's error layout, and the message and error
        // icon are looked up inside it.
        View holder = root.findViewById(R.id.search_holder);
        assertSame(holder, binding.progressHolder.errorLayout);
        assertSame(holder.findViewById(R.id.message), binding.progressHolder.message);
        assertSame(holder.findViewById(R.id.error_icon), binding.progressHolder.errorIcon);
        // Idling the main looper lets any posted rebinding run before the pending-binding check.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertFalse(binding.hasPendingBindings());
    }

    @Test
    public void menuEntryBindingsPassWithNoItemYet() {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_PackageManager));
        for (int layout : new int[] { R.layout.item_menu, R.layout.item_menu_list }) {
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, null, false);
            // No item variable is set, so this checks that the binding expressions run with no
            // item and leave nothing pending.
            binding.executePendingBindings();
            assertFalse(binding.hasPendingBindings());
        }
    }
}

package androidx.databinding;

import android.view.View;

import app.ui.binding.ComposeHostBinding;
import app.ui.binding.EmptyStateBinding;

import normemex.packagemanager.R;

/**
 * The app's binder mapper (what the data-binding compiler would generate): builds the binding class of
 * each data-binding layout.
 */
public final class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_main) {
            return new EmptyStateBinding(view);
        }
        if (layoutId == R.layout.fragment_compose_host) {
            return new ComposeHostBinding(view);
        }
        return null;
    }
}

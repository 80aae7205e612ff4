package testing;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import normemex.packagemanager.R;

/** A Hilt activity for screen tests, joined to the app's components as MainActivity is. */
public class HiltHostActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    private final ActivityComponentManager components = new ActivityComponentManager(this);

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        setTheme(R.style.Theme_PackageManager);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Object generatedComponent() {
        return components.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

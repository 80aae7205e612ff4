/*
 * Lets a test add a fragment directly into the content view of an activity that acts as its own
 * Hilt component manager. Injected fragments and Hilt view models therefore resolve without the
 * app's main activity. show commits immediately, so the fragment is attached by the time it
 * returns.
 */
package normemex.packagemanager.presentation.fragments;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import normemex.packagemanager.R;

/** A plain Hilt activity that hosts one screen fragment in a test. */
public class HostActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * The manager is built from this activity and creates the activity component when it is first
     * requested; generatedComponent below hands that component out.
     */
    private final ActivityComponentManager components = new ActivityComponentManager(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that views inflated afterwards see the app
        // theme's attributes, which AppCompat widgets need.
        setTheme(R.style.Theme_PackageManager);
        super.onCreate(savedInstanceState);
    }

    public void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @Override
    public Object generatedComponent() {
        return components.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models with Hilt-injected constructors can be created,
        // falling back to the default factory for others.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

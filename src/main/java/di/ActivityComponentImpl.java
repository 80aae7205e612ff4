/*
 * Activity-level component that hands out view-model factories and fragment components, both built
 * from the singleton and retained components it is given at construction. Those references are
 * final and never replaced. Each call to getHiltInternalFactoryFactory or fragmentComponentBuilder
 * creates new objects instead of reusing earlier ones.
 */
package di;

import dagger.hilt.internal.GeneratedComponent;

import androidx.fragment.app.Fragment;

import app.FragmentComponentImpl;
import app.di.ComponentImpl;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;


/**
 * The activity component (hand-written in place of Hilt's generated one). singletonComponent is the
 * singleton component and retainedComponent the activity-retained one; the view-model component is built
 * from both.
 */
public final class ActivityComponentImpl implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
    public final ComponentImpl singletonComponent;
    public final ActivityRetainedComponentImpl retainedComponent;

    public ActivityComponentImpl(ComponentImpl singletonComponent, ActivityRetainedComponentImpl retainedComponent) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;
    }

    /**
     * Builds a new ViewModelComponentImpl on every call and passes the key set of its map (the
     * nine view-model class names) as the view models the factory may create, with that same
     * instance as the builder.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        ViewModelComponentImpl builder = new ViewModelComponentImpl(singletonComponent, retainedComponent);
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                builder.getHiltViewModelMap().keySet(), builder);
    }

    /**
     * The fragment passed to fragment() is ignored and the builder returns itself, so each
     * fragment component is linked only to this activity component and the singleton component.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentComponentBuilder() {
            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                return this;
            }

            @Override
            public FragmentComponentImpl build() {
                // ActivityComponentImpl.this is needed because a plain this here would be the
                // anonymous builder.
                return new FragmentComponentImpl(singletonComponent, ActivityComponentImpl.this);
            }
        };
    }
}

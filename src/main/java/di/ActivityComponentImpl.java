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

import factory.ViewModelFactoryHolder;

/**
 * The activity component (hand-written in place of Hilt's generated one). viewModelFactories is the
 * singleton component and viewModelKeys the activity-retained one; the view-model component is built
 * from both.
 */
public final class ActivityComponentImpl implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
    public final ComponentImpl viewModelFactories;
    public final ViewModelKeys viewModelKeys;

    public ActivityComponentImpl(ComponentImpl viewModelFactories, ViewModelKeys viewModelKeys) {
        this.viewModelFactories = viewModelFactories;
        this.viewModelKeys = viewModelKeys;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        ViewModelFactoryHolder builder = new ViewModelFactoryHolder(viewModelFactories, viewModelKeys);
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                builder.getHiltViewModelMap().keySet(), builder);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentComponentBuilder() {
            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                return this;
            }

            @Override
            public FragmentComponentImpl build() {
                return new FragmentComponentImpl(viewModelFactories, ActivityComponentImpl.this);
            }
        };
    }
}

/*
 * Stands as the single object behind every fragment entry point and injector interface it lists.
 * It holds the app-wide and activity components, and it answers the view model factory request by
 * passing it to the activity component.
 */
package app;

import dagger.hilt.internal.GeneratedComponent;
import apks.ApksFragmentInjector;
import activitytab.ActivityFragmentInjector;
import ads.injection.AdInjectionMarker;

import app.agreement.UserAgreementEntryPoint;
import app.splash.SplashEntryPoint;
import app.details.support.DetailsMarker;
import setting.SettingsFragmentInjector;
import app.di.ComponentImpl;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import di.ActivityComponentImpl;

/**
 * The fragment component (hand-written in place of Hilt's generated one). The fragments' injectors
 * are no-ops: their dependencies come through their view models, or are read from singletonComponent.
 */
public final class FragmentComponentImpl implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
        UserAgreementEntryPoint, SplashEntryPoint, ApksFragmentInjector, SettingsFragmentInjector, DetailsMarker,
        ActivityFragmentInjector, actions.ApplicationFragmentInjector, AdInjectionMarker, GeneratedComponent {
    /**
     * Both components are fixed at construction, so a fragment component stays tied to the
     * activity component that created it.
     */
    public final ComponentImpl singletonComponent;
    public final ActivityComponentImpl activityComponent;

    public FragmentComponentImpl(ComponentImpl singletonComponent, ActivityComponentImpl activityComponent) {
        this.singletonComponent = singletonComponent;
        this.activityComponent = activityComponent;
    }

    /**
     * Delegates the request, so view models of fragments built through this component come from
     * the same factory source as their activity's view models.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return activityComponent.getHiltInternalFactoryFactory();
    }
}

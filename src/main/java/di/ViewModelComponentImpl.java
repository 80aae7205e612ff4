/*
 * Acts as both builder and component for view models. The saved-state-handle and lifecycle setters
 * ignore their arguments and return this, and build() returns the same object, so the order of
 * builder calls does not matter. The view-model map is rebuilt on every call from a fixed list of
 * class names, and each entry's position chooses its provider case.
 */
package di;

import dagger.hilt.internal.GeneratedComponent;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.di.ComponentImpl;
import app.di.SwitchingProvider;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;


import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * Builder and view-model component in one (hand-written in place of Hilt's generated ones): maps
 * each view model's class name to its case of {@link SwitchingProvider} (module 1).
 */
public final class ViewModelComponentImpl implements ViewModelComponentBuilder, ViewModelComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    /**
     * Order matters: an entry's position is the index handed to SwitchingProvider, so inserting or
     * reordering names changes which view model a class name resolves to. For example,
     * DashboardViewModel sits at index 3.
     */
    private static final String[] VIEW_MODELS = {
            "normemex.packagemanager.presentation.fragments.activity.ActivityViewModel",
            "normemex.packagemanager.presentation.fragments.allapks.ApksViewModel",
            "normemex.packagemanager.presentation.fragments.application.ApplicationViewModel",
            "normemex.packagemanager.presentation.fragments.dashboard.DashboardViewModel",
            "normemex.packagemanager.presentation.fragments.details.DetailsViewModel",
            "normemex.packagemanager.presentation.activities.MainActivityViewModel",
            "normemex.packagemanager.presentation.fragments.settings.SettingsViewModel",
            "normemex.packagemanager.presentation.fragments.splash.SplashViewModel",
            "normemex.packagemanager.presentation.fragments.agreement.UserAgreementViewModel"};

    public final ComponentImpl singletonComponent;
    public final ActivityRetainedComponentImpl retainedComponent;

    public ViewModelComponentImpl(ComponentImpl singletonComponent, ActivityRetainedComponentImpl retainedComponent) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        return this;
    }

    @Override
    public ViewModelComponent build() {
        return this;
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // A LinkedHashMap keeps the entries in list order. Each call creates new provider objects.
        Map<String, Provider<ViewModel>> map = new LinkedHashMap<>();
        for (int i = 0; i < VIEW_MODELS.length; i++) {
            // The third argument, 1, selects the view-model module in SwitchingProvider, and the
            // loop index selects the case within it.
            map.put(VIEW_MODELS[i], new SwitchingProvider(singletonComponent, i, 1));
        }
        return map;
    }

    /**
     * Returns an empty map, so none of the listed view models is created through an assisted
     * factory.
     */
    @Override
    public Map<String, Object> getHiltViewModelAssistedMap() {
        return Collections.emptyMap();
    }
}

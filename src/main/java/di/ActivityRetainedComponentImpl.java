/*
 * Holds the singleton component and one retained lifecycle, and builds activity components that
 * receive this object as their retained component. The lifecycle field is created once per
 * instance, so everything built through this component sees the same ActivityRetainedLifecycle.
 */
package di;

import dagger.hilt.internal.GeneratedComponent;

import android.app.Activity;

import app.di.ComponentImpl;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;

/**
 * The activity-retained component (hand-written in place of Hilt's generated one): it outlives
 * configuration changes and builds the activity components.
 */
public final class ActivityRetainedComponentImpl implements ActivityRetainedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    public final ComponentImpl singletonComponent;
    /**
     * Created with the component and returned unchanged by getActivityRetainedLifecycle, so every
     * caller gets the same lifecycle object.
     */
    public final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

    public ActivityRetainedComponentImpl(ComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return lifecycle;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        // The Activity passed to activity() is dropped. Each build() returns a new
        // ActivityComponentImpl, linked back to this retained component through
        // ActivityRetainedComponentImpl.this.
        return new ActivityComponentBuilder() {
            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                return this;
            }

            @Override
            public ActivityComponentImpl build() {
                return new ActivityComponentImpl(singletonComponent, ActivityRetainedComponentImpl.this);
            }
        };
    }
}

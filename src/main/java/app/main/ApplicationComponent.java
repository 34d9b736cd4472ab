/*
 * Serves as the Hilt activity-retained component. It hands out one retained lifecycle object and a
 * builder that creates activity-level components tied to the same application component. The
 * lifecycle comes from a DoubleCheck-wrapped provider, so the first getActivityRetainedLifecycle
 * call creates a RetainedLifecycleImpl and later calls return that same instance.
 */
package app.main;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ApplicationComponent implements ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent, ActivityRetainedComponent {
    public final AppComponentImpl component;
    public final Provider factoryProvider;
    /**
     * The anonymous builder uses self to pass this retained component, because inside the builder
     * this refers to the builder itself.
     */
    public final ApplicationComponent self = this;

    public ApplicationComponent(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
        // DoubleCheck caches the first get() result, so LazyDependencyProvider creates only one
        // RetainedLifecycleImpl per ApplicationComponent.
        this.factoryProvider = DoubleCheck.provider(new LazyDependencyProvider());
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) this.factoryProvider.get();
    }

    // Each activity gets its own ViewModelKeyMap over this retained component.
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder() {
            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                // The activity argument is not used, because build() needs no per-activity data.
                return this;
            }

            @Override
            public ActivityComponent build() {
                return new ViewModelKeyMap(component, self);
            }
        };
    }
}

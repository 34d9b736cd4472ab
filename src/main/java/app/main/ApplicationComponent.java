package app.main;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ApplicationComponent implements ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    public final AppComponentImpl component;
    public final Provider factoryProvider;
    /**
     * Set during field initialization, before the constructor body assigns component.
     */
    public final ApplicationComponent self = this;

    public ApplicationComponent(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
        this.factoryProvider = DoubleCheck.provider(new LazyDependencyProvider());
    }
}

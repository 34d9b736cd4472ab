package app.main;

import android.app.Application;

import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;

import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import app.suppliers.NotConsumedPurchaseUseCase;

import revive.app.ReviveApplication;

public abstract class HiltReviveApplication extends Application implements GeneratedComponentManager<Object> {
    public final ApplicationComponentManager componentProvider = new ApplicationComponentManager(new NotConsumedPurchaseUseCase(this, 2));
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return this.componentProvider.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The injected flag limits the worker factory setup to a single run, even if onCreate is
        // called again.
        if (!this.injected) {
            this.injected = true;
            // Single-entry worker map: worker class name followed by its factory provider.
            Object[] keysAndValues = new Object[2];
            keysAndValues[0] = "revive.app.feature.home.data.scheduler.NewContentWorker";
            WorkerEntryPoint entryPoint = (WorkerEntryPoint) this.componentProvider.generatedComponent();
            ReviveApplication reviveApplication = (ReviveApplication) this;
            // The assignment inside the argument fills slot 1 with the factory provider before the
            // pair is passed on.
            // ImmutableMap.of checks the key and the value for null and holds the single pair.
            ImmutableMap workerFactories = ImmutableMap.of("revive.app.feature.home.data.scheduler.NewContentWorker",
                    keysAndValues[1] = ((AppComponentImpl) entryPoint).newContentWorkerFactoryProvider);
            reviveApplication.workerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactories);
        }
        // The worker factory is assigned before the base onCreate runs.
        super.onCreate();
    }
}

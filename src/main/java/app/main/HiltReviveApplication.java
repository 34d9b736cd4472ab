package app.main;

import android.app.Application;

import androidx.hilt.work.HiltWorkerFactory;

import app.suppliers.NotConsumedPurchaseUseCase;

import revive.app.ReviveApplication;

public abstract class HiltReviveApplication extends Application implements Q4.b_2 {
    public final O4.h componentProvider = new O4.h(new NotConsumedPurchaseUseCase(this, 2));
    public boolean injected = false;

    @Override
    public final Object a() {
        return this.componentProvider.a();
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
            WorkerEntryPoint entryPoint = (WorkerEntryPoint) this.componentProvider.a();
            ReviveApplication reviveApplication = (ReviveApplication) this;
            // The assignment inside the argument fills slot 1 with the factory provider before the
            // pair is passed on.
            o1.r_2.d("revive.app.feature.home.data.scheduler.NewContentWorker",
                    keysAndValues[1] = ((AppComponentImpl) entryPoint).newContentWorkerFactoryProvider);
            // The count 1 must match the number of key and value pairs filled in keysAndValues.
            o1.k0_2 workerFactories = o1.k0_2.f(1, keysAndValues, null);
            reviveApplication.workerFactory = new HiltWorkerFactory(workerFactories);
        }
        // The worker factory is assigned before the base onCreate runs.
        super.onCreate();
    }
}

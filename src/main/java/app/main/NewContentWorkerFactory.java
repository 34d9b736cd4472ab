/*
 * Builds NewContentWorker instances for WorkManager's Hilt worker factory. It combines the runtime
 * context and parameters with dependencies taken from the application component behind the
 * ProviderFactory. Each create call gets the dispatchers and the analytics tracker from their
 * providers at that moment.
 */
package app.main;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.WorkerParameters;

import analytics.AnalyticsTracker;
import coroutines.AppDispatchers;

import revive.app.feature.home.data.scheduler.NewContentWorker;

public final class NewContentWorkerFactory implements WorkerAssistedFactory {
    public final ProviderFactory component;

    public NewContentWorkerFactory(ProviderFactory providerFactory) {
        this.component = providerFactory;
    }

    @Override
    public final NewContentWorker create(Context context, WorkerParameters workerParameters) {
        ProviderFactory providerFactory = this.component;
        return new NewContentWorker(context, workerParameters, (AppDispatchers) providerFactory.component.appDispatchersProvider.get(), (AnalyticsTracker) providerFactory.component.analyticsTrackerProvider.get());
    }
}

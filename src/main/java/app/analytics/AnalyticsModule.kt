/*
 * Builds the analytics clients once, at construction, from the given context, event sender, scope
 * and dispatchers. It then groups them into three composite clients that send calls to different
 * subsets. One AnalyticsSink made from the context is shared by all three groups. A second sink,
 * built from the scope and dispatchers, goes only into the full group.
 */
package app.analytics

import app.analytics.clients.AnalyticsSink
import app.analytics.clients.ContextAnalyticsClient
import app.analytics.clients.ExternalEventAnalyticsClient
import app.analytics.clients.PreferenceAnalyticsClient
import coroutines.AppDispatchers
import coroutines.CoroutineScopeProvider
import app.events.ExternalEventSender
import android.content.Context

class AnalyticsModule(
    context: Context,
    externalEventSender: ExternalEventSender,
    coroutineScope: CoroutineScopeProvider,
    dispatcherProvider: AppDispatchers
    ) {

    val remoteClient: AnalyticsSink
    val localClient: PreferenceAnalyticsClient
    val logger: ContextAnalyticsClient

    val defaultClient: CompositeAnalyticsClient
    val fullClient: CompositeAnalyticsClient
    val minimalClient: CompositeAnalyticsClient

    var initialized = false

    init {
        val remoteCTX = AnalyticsSink(context)
        val externalEventClient = ExternalEventAnalyticsClient(context, externalEventSender)
        localClient = PreferenceAnalyticsClient(context)
        // This sink is separate from remoteCTX: it is built from the coroutine scope and
        // dispatchers rather than the context.
        remoteClient = AnalyticsSink(coroutineScope, dispatcherProvider)
        logger = ContextAnalyticsClient(context)

        defaultClient = CompositeAnalyticsClient(
            remoteCTX,
            localClient,
            logger,
            externalEventClient
        )

        // It has the same members as defaultClient plus remoteClient, placed before the external
        // event client so remoteClient receives each call first.
        fullClient = CompositeAnalyticsClient(
            remoteCTX,
            localClient,
            logger,
            remoteClient,
            externalEventClient
        )

        minimalClient = CompositeAnalyticsClient(
            remoteCTX,
        )


    }
}

/*
 * Feeds application lifecycle state into analytics: it collects the state holder of the activity's
 * lifecycle object into a CollectorAdapter built on the analytics tracker. Any failure, including
 * a failed cast, is logged rather than thrown.
 */
package app.main

import adapters.CollectorAdapter
import app.lifecycle.ApplicationLifecycle
import logging.Logger2
import revive.app.MainActivity

class ApplicationLifecycleLambda(val activity: MainActivity) {

    suspend fun invoke() {
        try {
            val applicationLifecycle = activity.applicationLifecycle
            val lifecycleHolder = applicationLifecycle as ApplicationLifecycle
            val stateHolder = lifecycleHolder.stateHolder
            val tracker = activity.analyticsTracker()
            val adapter = CollectorAdapter(tracker, 2)
            stateHolder.collect(adapter)
        } catch (th: Throwable) {
            Logger2.logError()
        }
    }
}

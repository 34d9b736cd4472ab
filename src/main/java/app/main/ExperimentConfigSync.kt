package app.main

import revive.app.MainActivity

/**
 * Forwards every remote config entry whose key starts with "experiment_" to the activity's analytics.
 */
class ExperimentConfigSync(private val activity: MainActivity) : suspend (Unit) -> Unit {

    override suspend fun invoke(unit: Unit) {
        val source = activity.configSource
        val db = source.values.get()
        // Prefix match is case-sensitive, and keys are sent with the prefix kept; an empty config
        // sets nothing.
        db.filterKeys { it.startsWith("experiment_") }.forEach { (key, value) ->
            activity.analytics.setUserProperty(key, value.asString())
        }
    }
}

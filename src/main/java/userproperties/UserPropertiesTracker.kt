package userproperties

import config.ConfigSource
import coroutines.CoroutineScopeProvider

/**
 * Start-up task (view-model binding 32) that keeps analytics user properties in step with remote
 * config.
 */
class UserPropertiesTracker(
    private val configSource: ConfigSource,
    private val scopeProvider: CoroutineScopeProvider
)

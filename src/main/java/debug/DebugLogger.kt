package debug

import android.content.Context
import app.instanceid.InstanceIdProvider
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import config.ConfigSource
import coroutines.AppDispatchers
import coroutines.CoroutineScopeProvider

/**
 * Start-up task (view-model binding 32) for debug builds: network inspection through the Flipper
 * [plugin], tagged with the install id.
 */
class DebugLogger(
    private val context: Context,
    private val plugin: NetworkFlipperPlugin,
    private val configSource: ConfigSource,
    private val deviceIdSource: InstanceIdProvider,
    private val dispatchers: AppDispatchers,
    private val scopeProvider: CoroutineScopeProvider
)

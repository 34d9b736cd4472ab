package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.lifecycle.ApplicationLifecycle
import coroutines.CoroutineScopeProvider
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn

/**
 * Whether the device has an internet connection (binding 8), from ConnectivityManager.
 */
class NetworkChecker(
    context: Context,
    scope: CoroutineScopeProvider,
    lifecycle: ApplicationLifecycle
) {
    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * true while online. It changes on the system's network callbacks and is checked again on
     * every change of the app's lifecycle state (callbacks can lag while the app is in the
     * background). Equal values are not repeated; a new collector gets the current value first.
     */
    val connected: StateFlow<Boolean> = merge(
        networkChanges(),
        lifecycle.state.map { isOnline() }
    )
        .distinctUntilChanged()
        .stateIn(scope, SharingStarted.WhileSubscribed(), isOnline())

    private fun networkChanges(): Flow<Boolean> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(isOnline())
            }

            override fun onLost(network: Network) {
                trySend(isOnline())
            }

            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                trySend(isOnline())
            }
        }
        connectivityManager.registerDefaultNetworkCallback(callback)
        trySend(isOnline())
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }

    private fun isOnline(): Boolean {
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        if (capabilities != null) {
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
        // No capabilities reported for the active network (older platforms, test shadows).
        @Suppress("DEPRECATION")
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}

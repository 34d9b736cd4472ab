package events

import com.facebook.flipper.plugins.network.NetworkFlipperPlugin

/**
 * Reports network traffic to the Flipper [plugin] (debug builds).
 */
class FlipperNetworkAdapter(private val plugin: NetworkFlipperPlugin)

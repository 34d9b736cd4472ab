package deeplink

import analytics.AnalyticsTracker
import android.content.Context
import app.deeplink.DeeplinkManager
import content.FeatureFlagSource

/**
 * The app's deep-link handler (binding 12), over the in-app defaults group 1 of remote config.
 */
class DefaultDeeplinkManager(
    private val context: Context,
    private val analyticsTracker: AnalyticsTracker,
    private val featureFlags: FeatureFlagSource
) : DeeplinkManager

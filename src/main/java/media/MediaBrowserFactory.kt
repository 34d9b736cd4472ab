package media

import android.content.Context

/**
 * Builds the store connection that SubscriptionManager uses (binding 28).
 */
class MediaBrowserFactory(private val context: Context)

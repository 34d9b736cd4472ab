package deeplink

import analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import app.deeplink.DeeplinkManager
import content.FeatureFlagSource
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The app's deep-link handler (binding 12), over the in-app defaults group 1 of remote config.
 * [handle] reads an intent's link ([parse]) and queues its [DeeplinkEvent]; [events] hands each
 * queued event out once, to whoever collects (the main screen, while started), so a link that
 * arrives before the nav host is ready waits for it.
 *
 * Links (guess: the first commit's link table is not in the recovered code) name a kind and an id,
 * as `revive://<kind>/<id>` or `https://<any host>/<kind>/<id>`:
 * `motion/<id>` (or `link`), `collection/<id>` (or `category`), `home` (or `lipsync`),
 * `paywall/<config>` (or `artwork`), `avatars/<id>`, `cards/<id>` (or `greeting_cards`),
 * `postcard/<id>` (or `tag`). The manifest declares the `revive` scheme for other apps' links; the
 * https form names no host of its own, so no filter claims it.
 */
class DefaultDeeplinkManager(
    private val context: Context,
    private val analyticsTracker: AnalyticsTracker,
    private val featureFlags: FeatureFlagSource
) : DeeplinkManager {

    private val queue = Channel<DeeplinkEvent>(Channel.BUFFERED)

    override val events: Flow<DeeplinkEvent> = queue.receiveAsFlow()

    /**
     * Queues the event of [intent]'s link; an intent without a link, or with one the app does
     * not know, queues nothing. Each handled link is logged ("deeplink_opened").
     */
    override suspend fun handle(intent: Intent?) {
        val uri = intent?.data ?: return
        val event = parse(uri)
        if (event == null) {
            Log.i(TAG, "Not an app link: $uri")
            return
        }
        analyticsTracker.trackEvent("deeplink_opened", mapOf("link" to uri.toString(), "target" to event.toString()))
        queue.send(event)
    }

    companion object {
        private const val TAG = "DeeplinkManager"
        private const val SCHEME = "revive"

        /** The event [uri] asks for, or null when it is not one of the app's links. */
        @JvmStatic
        fun parse(uri: Uri): DeeplinkEvent? {
            val segments = if (uri.scheme == SCHEME) listOfNotNull(uri.host) + uri.pathSegments else uri.pathSegments
            val kind = segments.firstOrNull()?.lowercase() ?: return null
            val id = segments.getOrNull(1)
            return when (kind) {
                "motion", "link" -> id?.toLongOrNull()?.let { DeeplinkLinkEvent(it, uri.toString()) }
                "collection", "category" -> id?.toLongOrNull()?.let { CollectionDeeplinkEvent(it) }
                "home", "lipsync" -> DestinationDeeplinkEvent(HomeDeeplinkTarget)
                "paywall", "artwork" -> id?.takeIf { it.isNotBlank() }?.let { DestinationDeeplinkEvent(ArtworkDeeplinkTarget(it)) }
                "avatars", "avatar" -> id?.toLongOrNull()?.let { DestinationDeeplinkEvent(AvatarDeeplinkTarget(it)) }
                "cards", "card", "greeting_cards" -> id?.toLongOrNull()?.let { DestinationDeeplinkEvent(CardDeeplinkTarget(it)) }
                "postcard", "tag" -> id?.takeIf { it.isNotBlank() }?.let { DestinationDeeplinkEvent(TagDeeplinkTarget(it)) }
                else -> null
            }
        }
    }
}

package deeplink

/**
 * What a deep link asks the app to open, as DefaultDeeplinkManager reads it from an intent's data
 * and DeeplinkEventCollector turns it into one navigation.
 */
sealed interface DeeplinkEvent

/** A motion link: motion [id], reached through [url] (the whole link), shown in the carousel. */
data class DeeplinkLinkEvent(val id: Long, val url: String) : DeeplinkEvent

/** A collection link: the category screen of collection [id]. */
data class CollectionDeeplinkEvent(val id: Long) : DeeplinkEvent

/** A link to one of the app's feature screens, named by [target]. */
data class DestinationDeeplinkEvent(val target: DeeplinkTarget) : DeeplinkEvent

/** The feature screen a [DestinationDeeplinkEvent] opens. */
sealed interface DeeplinkTarget

/** The home feature link (the collector opens the lip-sync feature for it). */
data object HomeDeeplinkTarget : DeeplinkTarget

/** A paywall link: the subscription screen with the paywall config named [id]. */
data class ArtworkDeeplinkTarget(val id: String) : DeeplinkTarget

/** An avatars link: the avatars feature with the styles of collection [id]. */
data class AvatarDeeplinkTarget(val id: Long) : DeeplinkTarget

/** A greeting-cards link: the greeting-cards feature with collection [id]. */
data class CardDeeplinkTarget(val id: Long) : DeeplinkTarget

/** A postcard link: the details of postcard result [id]. */
data class TagDeeplinkTarget(val id: String) : DeeplinkTarget

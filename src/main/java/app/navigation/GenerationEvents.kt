package app.navigation

import app.generation.BannerModel

/**
 * What the generation banners (Home's AI-video, postcard and avatar generations) send and get:
 * [SetBanners] is the effect carrying the banners to show; [Banners.Offer.Show] is the banner
 * offer's tap.
 */
object GenerationEvents {
    /** The banners to show now; replaces the previous set. */
    data class SetBanners(val model: BannerModel)

    object Banners {
        object Offer {
            /** The user tapped the offer banner (a new, not yet used pack purchase). */
            object Show : NotificationPermissionEvent
        }
    }
}

/** The generation screen came to front. */
object ScreenOpenedEvent : NotificationPermissionEvent

/** A tap on an avatar generation banner, named by its [marker]. */
data class EventWrapperEvent(val marker: GenerationContract.GenerationMarker) : NotificationPermissionEvent

/** A postcard banner event ([PostcardsBannerEvent], [PostcardsViewEvent], [DorlaRenEvent]). */
data class ScreenMarkerEvent(val marker: ScreenMarker) : NotificationPermissionEvent

/** An AI-video banner event. */
data class MivoViaEventWrapper(val event: MivoViaEvent) : NotificationPermissionEvent

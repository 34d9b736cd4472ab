package app.navigation

import app.obmetia.model.OngoingGeneration

/** The avatar generation banners' taps. */
object GenerationContract {

    /** One avatar generation shown as a banner. */
    data class AvatarBanner(val generation: OngoingGeneration)

    sealed interface GenerationMarker {
        /** An avatar result was shown. */
        object AvatarResultShownMarker : GenerationMarker

        /** The user asked to rate the app. */
        object RateAppMarker : GenerationMarker

        /** Continue on an offer: [offerData] goes to the screen as the effect. */
        data class ContinueMarker(val offerData: Any) : GenerationMarker

        /** The banner of [banner]'s generation was closed: the generation is forgotten. */
        data class DismissMarker(val banner: AvatarBanner) : GenerationMarker

        /** Open the avatars feature. */
        object OpenAvatarsMarker : GenerationMarker
    }
}

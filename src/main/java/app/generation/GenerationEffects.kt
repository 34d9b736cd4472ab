package app.generation

import app.mivovia.MivoViaBanner
import app.navigation.OnNotificationPermissionResult
import app.navigation.PostcardsViewEvent
import app.obmetia.model.OngoingGeneration
import app.postcards.PostcardsBannerData

/**
 * The generation banners to show: the newest unopened postcard request, the AI-video
 * generations, the avatar generations still running and the sku of a new pack purchase not yet
 * used ([offerData]). A disabled feature's part is null or empty.
 */
data class BannerModel(
    val postcardsData: PostcardsBannerData?,
    val mivoViaData: List<MivoViaBanner>?,
    val avatarsData: List<OngoingGeneration>,
    val offerData: String?,
)

/** Effects asking for the offer or the rate prompt. */
sealed interface RateAppEffect {
    object ShowOfferEffect : RateAppEffect
    object ShowRateApp : RateAppEffect
}

/** Effects about the screen itself: opened, a result shown, contact support about [screen]. */
sealed interface ScreenEffect {
    data class ScreenOpened(val source: Any) : ScreenEffect
    data class ResultShown(val source: Any) : ScreenEffect
    data class ContactSupport(val screen: String, val instanceId: String) : ScreenEffect
}

/** Log the offer after the notification permission answer [result]. */
sealed interface OfferAction {
    data class LogOffer(val result: OnNotificationPermissionResult) : OfferAction
}

/** Open the finished AI video of [banner]. */
sealed interface MivoViaAction {
    data class ResultActionWrapper(val banner: MivoViaBanner.Result) : MivoViaAction
}

/** Open a finished postcard request: [Usage] for several postcards, [View] for one. */
sealed interface PostcardsEffect {
    val event: PostcardsViewEvent.Result

    data class Usage(override val event: PostcardsViewEvent.Result) : PostcardsEffect
    data class View(override val event: PostcardsViewEvent.Result) : PostcardsEffect
}

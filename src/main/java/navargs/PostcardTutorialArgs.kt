package navargs

import ads.AdTrigger
import origin.ScreenOrigin
import revive.app.feature.postcards.presentation.tutorial.PostcardStyleNavigation

/** The card tutorial's arguments: where it was opened from, the picked style, and how it is paid. */
data class PostcardTutorialArgs(
    val source: ScreenOrigin,
    val style: PostcardStyleNavigation,
    val paidType: AdTrigger,
) : java.io.Serializable

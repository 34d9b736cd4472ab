package revive.app.core.domain.model

import domain.Audience
import domain.BannerSize
import domain.MlMechanic

/** The home layout as the backend sends it: its sections (collections) and banners, in order. */
data class HomeLayout(
    val collections: List<LayoutCollection>,
    val banners: List<LayoutBanner>,
)

/**
 * One collection (a titled row of items) of a layout. [nextCursor] asks the backend for the items
 * after the ones given; null when all are here.
 */
data class LayoutCollection(
    val id: Long,
    val title: String,
    val mlMechanic: MlMechanic,
    val items: List<LayoutCollectionItem>,
    val withSeeAll: Boolean,
    val isPro: Boolean,
    val nextCursor: String?,
)

/** A banner of a layout: art, texts and the content it opens. */
data class LayoutBanner(
    val id: Long,
    val resolution: Resolution,
    val anchorUrl: String,
    val imageUrl: String,
    val title: String,
    val subtitle: String,
    val mlMechanic: MlMechanic,
    val buttonText: String,
    val contentId: String,
    val size: BannerSize,
    val audience: Audience,
)

/** One page of a collection's motions and the cursor of the next page (null on the last). */
data class MotionPage(
    val items: List<LayoutCollectionItem.Motion>,
    val next: String?,
)

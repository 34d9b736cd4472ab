/*
 * Holds one banner's text, image, link, size and audience for the layout UI; as an Immediate, it
 * can sit in a UiLayoutCollection's items.
 */
package app.ui.model

import domain.Audience
import domain.BannerSize
import domain.MlMechanic
import layout.Immediate
import revive.app.core.domain.model.Resolution

data class UiLayoutBanner(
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
) : Immediate(21)

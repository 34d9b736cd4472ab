/*
 * Carries what loadRecentModels returns: the style-filtered recent models together with the
 * configured processing time.
 */
package obmetia.recents

import revive.app.feature.stable_diffusion.avatars.data.model.config.RediffusionProcessingTime
import revive.app.feature.stable_diffusion.recents.domain.model.RecentUserModel

data class RecentUserModelsSetup(
    val models: ArrayList<RecentUserModel>,
    val processingTime: RediffusionProcessingTime
)

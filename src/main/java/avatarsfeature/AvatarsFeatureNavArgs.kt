package avatarsfeature

import revive.app.feature.home.feature.avatars.AvatarsFeatureLaunchMode

/** Navigation arguments of the avatars feature screen. */
data class AvatarsFeatureNavArgs(val launchMode: AvatarsFeatureLaunchMode)

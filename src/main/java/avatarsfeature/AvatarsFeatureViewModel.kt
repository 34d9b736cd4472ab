package avatarsfeature

/** The avatars feature screen's view model (binding 15) under the name its destination uses. */
typealias AvatarsFeatureViewModel = revive.app.feature.home.feature.avatars.AvatarsViewModel

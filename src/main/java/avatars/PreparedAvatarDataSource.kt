package avatars

/**
 * What ViewModelGraph.preparedAvatarDataSource gives (SwitchProvider ids 12, 16, 18, 19, 20, 25,
 * 54). No screen in this tree opens it: SwitchProvider only constructs it.
 */
class PreparedAvatarDataSource

package app.main

import feeditems.FeedItemFactory

// The assisted factories SwitchProvider builds around itself (ids 9, 11, 14, 17, 28, 29, 41, 44,
// 51 and 59), each holding the provider it was created under. SwitchProvider only constructs them:
// the view models that take them read nothing from them.

class ShareAssistedFactory(provider: SwitchProvider)

class CheckoutAssistedFactory(provider: SwitchProvider)

class InviteAssistedFactory(provider: SwitchProvider)

class AvatarCreationAssistedFactory(provider: SwitchProvider)

class FeedAssistedFactory(provider: SwitchProvider)

class FeedItemAssistedFactory(provider: SwitchProvider) : FeedItemFactory

class UpgradeAssistedFactory(provider: SwitchProvider)

class FaceSwapAssistedFactory(provider: SwitchProvider)

class ReferralAssistedFactory(provider: SwitchProvider)

class WalkthroughAssistedFactory(provider: SwitchProvider)

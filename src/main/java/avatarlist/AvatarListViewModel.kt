package avatarlist

import android.content.Context
import androidx.lifecycle.ViewModel
import app.analytics.events.ReviveEvents
import app.flow.retry.SubscriptionManager
import app.obmetia.usecase.DownloadScheduler
import customavatar.AvatarSource
import theme.DarkThemeSource

/**
 * View model of SwitchProvider id 55. No screen in this tree opens it: SwitchProvider only
 * constructs it.
 */
class AvatarListViewModel(
    context: Context,
    subscriptionManager: SubscriptionManager,
    avatarSource: AvatarSource,
    darkThemeSource: DarkThemeSource,
    analyticsEvents: ReviveEvents,
    avatarUpdateSource: DownloadScheduler,
) : ViewModel()

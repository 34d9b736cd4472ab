package downloadsscreen

import androidx.lifecycle.ViewModel
import app.analytics.events.ReviveEvents
import app.obmetia.prefs.PrefsStore
import downloads.DownloadManager

/**
 * View model of SwitchProvider id 7. No screen in this tree opens it: SwitchProvider only
 * constructs it.
 */
class DownloadsViewModel(
    downloadManager: DownloadManager,
    prefsStore: PrefsStore,
    analyticsEvents: ReviveEvents,
) : ViewModel()

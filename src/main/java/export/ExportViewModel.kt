package export

import android.content.Context
import androidx.lifecycle.ViewModel
import app.analytics.events.ReviveEvents

/**
 * View model of SwitchProvider id 37. No screen in this tree opens it: SwitchProvider only
 * constructs it.
 */
class ExportViewModel(
    context: Context,
    analyticsEvents: ReviveEvents,
) : ViewModel()

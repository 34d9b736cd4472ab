package progress

import analytics.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import generation.GenerationStateMachine

/**
 * View model of SwitchProvider id 2. No screen in this tree opens it: SwitchProvider only
 * constructs it.
 */
class GenerationProgressViewModel(
    stateMachine: GenerationStateMachine,
    analyticsTracker: AnalyticsTracker,
    savedStateHandle: SavedStateHandle,
) : ViewModel()

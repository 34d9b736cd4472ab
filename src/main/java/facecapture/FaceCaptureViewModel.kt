package facecapture

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.mivovia.analytics.MivoViaAnalytics
import app.postcards.PostcardsRepository
import preferences.UserPreferences
import selfie.SelfieUploadUseCase

/**
 * View model of SwitchProvider id 47. No screen in this tree opens it: SwitchProvider only
 * constructs it.
 */
class FaceCaptureViewModel(
    userModelRepository: PostcardsRepository,
    analytics: MivoViaAnalytics,
    selfieUploadUseCase: SelfieUploadUseCase,
    settingsStore: UserPreferences,
    savedStateHandle: SavedStateHandle,
) : ViewModel()

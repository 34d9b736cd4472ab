package app.onboarding.ui

import android.util.Log
import androidx.lifecycle.ViewModel
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/** What the hard-update screen's Update asks for ([ViewEffectsScreen] runs it). */
sealed interface HardUpdateEffect {
    /** Play's immediate in-app update flow for [info]. */
    data class StartUpdate(val manager: AppUpdateManager, val info: AppUpdateInfo) : HardUpdateEffect

    /** The app's store page (Play offers no immediate update here). */
    data object OpenStore : HardUpdateEffect
}

/**
 * The hard-update screen's view model ([ViewEffectsScreen]): asks Play's in-app update for this
 * app's update ([uiState]: the immediate update Play offers, null until then or without one); Update
 * sends a [HardUpdateEffect] on [viewEffects]: that update's flow, else the store page.
 */
class Collector(private val appUpdateManager: AppUpdateManager) : ViewModel() {
    private val state = MutableStateFlow<AppUpdateInfo?>(null)
    private val effects = Channel<HardUpdateEffect>(Channel.BUFFERED)

    @JvmField
    val uiState: StateFlow<AppUpdateInfo?> = state

    @JvmField
    val viewEffects: Flow<HardUpdateEffect> = effects.receiveAsFlow()

    init {
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { info ->
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                ) state.value = info
            }
            .addOnFailureListener { Log.w("HardUpdate", "Play's in-app update is not available", it) }
    }

    fun onUpdateClicked() {
        val info = state.value
        effects.trySend(if (info != null) HardUpdateEffect.StartUpdate(appUpdateManager, info) else HardUpdateEffect.OpenStore)
    }
}

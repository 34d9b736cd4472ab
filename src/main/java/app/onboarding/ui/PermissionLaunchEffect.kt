package app.onboarding.ui

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import kotlin.coroutines.Continuation
import rateappsheet.openStorePage

/**
 * Runs one hard-update effect ([ViewEffectsScreen] collects them): Play's immediate update flow
 * through [launcher], or the store page from [context]. [completion] is the coroutine slot of the
 * suspend-lambda shape its caller builds it in (null there).
 */
class PermissionLaunchEffect(
    private val launcher: ActivityResultLauncher<IntentSenderRequest>,
    private val context: Context,
    @Suppress("unused") completion: Continuation<*>?,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(effect: Any?) {
        when (effect) {
            is HardUpdateEffect.StartUpdate -> effect.manager.startUpdateFlowForResult(
                effect.info, launcher, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)
            )
            HardUpdateEffect.OpenStore -> openStorePage(context)
        }
    }
}

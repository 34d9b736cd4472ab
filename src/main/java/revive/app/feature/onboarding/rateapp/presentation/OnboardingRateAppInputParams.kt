/*
 * Holds a processing result, a screen count and an optional motion id for the rate-app onboarding
 * screen. It is a plain class, not a data class, so equality is by identity.
 */
package revive.app.feature.onboarding.rateapp.presentation

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ModelParcelCreator
import revive.app.feature.preview.presentation.model.ProcessingResult

class OnboardingRateAppInputParams(
    val processingResult: ProcessingResult,
    val screenCount: Int,
    val selectedMotionId: String?,
) :  Parcelable {

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardingRateAppInputParams> = ModelParcelCreator(
            10
        ) as Parcelable.Creator<OnboardingRateAppInputParams>
    }

    override fun describeContents(): Int = 0

    /**
     * Field order is result, then count, then motion id, and the reading side must consume them in
     * this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        processingResult.writeToParcel(dest, flags)
        dest.writeInt(screenCount)
        dest.writeString(selectedMotionId)
    }
}

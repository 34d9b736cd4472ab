/*
 * Bundles a processing result, a screen count and an optional motion id for the counter processing
 * step. writeToParcel appends them in a fixed order, and CREATOR must read them back in that same
 * order.
 */
package revive.app.feature.onboarding.processing.counter

import android.os.Parcel
import android.os.Parcelable
import app.offer.ParcelCreator
import revive.app.feature.preview.presentation.model.ProcessingResult

data class OnboardingCounterProcessingInputParams(
    val processingResult: ProcessingResult,
    val screenCount: Int,
    val selectedMotionId: String?,
) : Parcelable {

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardingCounterProcessingInputParams> = ParcelCreator(
            28
        ) as Parcelable.Creator<OnboardingCounterProcessingInputParams>
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The result writes its own fields first, so they come before the count in the parcel.
        processingResult.writeToParcel(dest, flags)
        dest.writeInt(screenCount)
        // A null motion id is written as a null string, and Parcel reads it back as null.
        dest.writeString(selectedMotionId)
    }
}

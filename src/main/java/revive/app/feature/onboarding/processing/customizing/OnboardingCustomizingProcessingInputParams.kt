/*
 * Bundles a processing result, a screen count and an optional motion id for the customizing
 * processing step. The fields are written in a fixed order, and the reading side must follow that
 * order exactly.
 */
package revive.app.feature.onboarding.processing.customizing

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ModelParcelCreator
import revive.app.feature.preview.presentation.model.ProcessingResult

data class OnboardingCustomizingProcessingInputParams(
    val processingResult: ProcessingResult,
    val screenCount: Int,
    val selectedMotionId: String?,
) :  Parcelable {

    companion object {
        /**
         * The cast is unchecked, so if this creator builds some other class, the error shows up
         * only where the created object is used.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardingCustomizingProcessingInputParams> = ModelParcelCreator(
            3
        ) as Parcelable.Creator<OnboardingCustomizingProcessingInputParams>
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        processingResult.writeToParcel(dest, flags)
        dest.writeInt(screenCount)
        // A null motion id survives the round trip, because Parcel writes and reads null strings.
        dest.writeString(selectedMotionId)
    }
}

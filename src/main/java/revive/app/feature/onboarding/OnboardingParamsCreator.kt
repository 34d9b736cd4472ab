package revive.app.feature.onboarding

import android.os.Parcel
import android.os.Parcelable
import revive.app.feature.onboarding.processing.counter.OnboardingCounterProcessingInputParams
import revive.app.feature.onboarding.processing.customizing.OnboardingCustomizingProcessingInputParams
import revive.app.feature.onboarding.rateapp.presentation.OnboardingRateAppInputParams
import revive.app.feature.onboarding.text.OnboardingAnimatedTextInputParams
import revive.app.feature.preview.presentation.model.ProcessingResult

/**
 * The parcel creator of the onboarding's input params, by the kind numbers their CREATORs pass to
 * the app's shared creators (app.offer.ParcelCreator 28, app.parcel.ModelParcelCreator 3, 10 and
 * 19; those two files are not in the build). Each kind reads what its params' writeToParcel
 * writes: the processing result inline, the screen count, the optional motion id; or the
 * animated text's start screen count alone.
 */
class OnboardingParamsCreator<T>(private val kind: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        COUNTER -> OnboardingCounterProcessingInputParams(
            ProcessingResult.CREATOR.createFromParcel(parcel), parcel.readInt(), parcel.readString(),
        )
        CUSTOMIZING -> OnboardingCustomizingProcessingInputParams(
            ProcessingResult.CREATOR.createFromParcel(parcel), parcel.readInt(), parcel.readString(),
        )
        RATE_APP -> OnboardingRateAppInputParams(
            ProcessingResult.CREATOR.createFromParcel(parcel), parcel.readInt(), parcel.readString(),
        )
        ANIMATED_TEXT -> OnboardingAnimatedTextInputParams(parcel.readInt())
        else -> throw IllegalArgumentException("No onboarding params of kind $kind")
    } as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (kind) {
        COUNTER -> arrayOfNulls<OnboardingCounterProcessingInputParams>(size)
        CUSTOMIZING -> arrayOfNulls<OnboardingCustomizingProcessingInputParams>(size)
        RATE_APP -> arrayOfNulls<OnboardingRateAppInputParams>(size)
        ANIMATED_TEXT -> arrayOfNulls<OnboardingAnimatedTextInputParams>(size)
        else -> throw IllegalArgumentException("No onboarding params of kind $kind")
    } as Array<T?>

    private companion object {
        const val CUSTOMIZING = 3
        const val RATE_APP = 10
        const val ANIMATED_TEXT = 19
        const val COUNTER = 28
    }
}

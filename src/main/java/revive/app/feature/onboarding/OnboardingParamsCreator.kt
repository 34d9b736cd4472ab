package revive.app.feature.onboarding

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ModelParcelCreator
import revive.app.feature.onboarding.processing.counter.OnboardingCounterProcessingInputParams
import revive.app.feature.onboarding.processing.customizing.OnboardingCustomizingProcessingInputParams
import revive.app.feature.onboarding.rateapp.presentation.OnboardingRateAppInputParams
import revive.app.feature.onboarding.text.OnboardingAnimatedTextInputParams
import revive.app.feature.preview.presentation.model.ProcessingResult

/**
 * The typed parcel creator of the onboarding's input params, by the kind numbers their CREATORs
 * pass to the app's shared creators: kinds 3, 10 and 19 (customizing, rate app, animated text) are
 * read by app.parcel.ModelParcelCreator; kind 28 (counter) belongs to app.offer.ParcelCreator,
 * which is not in the build, so it is read here the way that one does: the processing result
 * inline, the screen count, the optional motion id.
 */
class OnboardingParamsCreator<T>(private val kind: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        COUNTER -> OnboardingCounterProcessingInputParams(
            ProcessingResult.CREATOR.createFromParcel(parcel), parcel.readInt(), parcel.readString(),
        )
        CUSTOMIZING, RATE_APP, ANIMATED_TEXT -> ModelParcelCreator(kind).createFromParcel(parcel)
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

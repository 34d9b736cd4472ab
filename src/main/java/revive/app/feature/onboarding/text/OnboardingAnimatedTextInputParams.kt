/*
 * Passes the starting screen count to the animated-text onboarding screen as a Parcelable whose
 * parcel body is one Int.
 */
package revive.app.feature.onboarding.text

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ModelParcelCreator

data class OnboardingAnimatedTextInputParams(
    val startScreenCount: Int
) : Parcelable {

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardingAnimatedTextInputParams> = ModelParcelCreator(
            19
        ) as Parcelable.Creator<OnboardingAnimatedTextInputParams>
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count is the only value written, so the reading side reads exactly one Int.
        dest.writeInt(startScreenCount)
    }
}

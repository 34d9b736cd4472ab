/*
 * Carries the starting screen count into the onboarding pager as a Parcelable whose parcel body is
 * a single Int.
 */
package revive.app.feature.onboarding.pager

import android.os.Parcel
import android.os.Parcelable
import app.offer.ParcelCreator

data class OnboardingPagerInputParams(
    val startScreenCount: Int
) : Parcelable  {

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardingPagerInputParams> = ParcelCreator(23) as Parcelable.Creator<OnboardingPagerInputParams>
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This Int is the whole parcel body, so the reading side must consume exactly one Int and
        // nothing more.
        dest.writeInt(startScreenCount)
    }
}

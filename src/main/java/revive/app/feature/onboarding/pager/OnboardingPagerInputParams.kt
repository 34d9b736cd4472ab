package revive.app.feature.onboarding.pager

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

data class OnboardingPagerInputParams(
    val startScreenCount: Int
) : Parcelable  {

    companion object {
        @JvmField
        // Same layout as app.offer.ParcelCreator(23); point this at it once that file joins the build.
        val CREATOR: Parcelable.Creator<OnboardingPagerInputParams> = object : Creator<OnboardingPagerInputParams> {
            override fun createFromParcel(parcel: Parcel) = OnboardingPagerInputParams(startScreenCount = parcel.readInt())
            override fun newArray(size: Int): Array<OnboardingPagerInputParams?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(startScreenCount)
    }
}

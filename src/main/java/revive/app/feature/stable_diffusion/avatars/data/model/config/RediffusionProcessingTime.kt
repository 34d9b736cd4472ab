package revive.app.feature.stable_diffusion.avatars.data.model.config

import android.os.Parcel
import android.os.Parcelable
import app.offer.ParcelCreator
import kotlinx.serialization.Serializable

/**
 * Remote config value "android_processing_time_diffusion" (JSON), read by
 * FeatureFlagSource.getProcessingTime(). Parcelled as two ints in field order, as
 * app.offer.ParcelCreator(18) reads it.
 */
@Serializable
data class RediffusionProcessingTime(
    val pipelineTime: Int,
    val imgBytes: Int,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(pipelineTime)
        dest.writeInt(imgBytes)
    }

    companion object {
        // The first commit names DEFAULT but not its values; zeros until they are known.
        val DEFAULT = RediffusionProcessingTime(pipelineTime = 0, imgBytes = 0)

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<RediffusionProcessingTime> = ParcelCreator(18) as Parcelable.Creator<RediffusionProcessingTime>
    }
}

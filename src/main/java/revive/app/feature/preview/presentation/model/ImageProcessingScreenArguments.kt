package revive.app.feature.preview.presentation.model

import android.os.Parcel
import android.os.Parcelable
import revive.app.core.ui.model.util.Image

/**
 * What the image processing screen does: animate a placed photo into a motion ([Animate]), or
 * make a photo speak a phrase ([Revoice]). Processing results travel by id: the screen finds them
 * in the view models' result cache, where place-face put them.
 */
sealed interface ImageProcessingScreenArguments : Parcelable {

    sealed interface Animate : ImageProcessingScreenArguments {
        val resultId: String
        val motionId: Long
        val collectionId: Long

        /** The faces of [resultId] are still to be picked before [motionId] is animated. */
        data class PickFaces(
            override val resultId: String,
            override val motionId: Long,
            override val collectionId: Long,
        ) : Animate {
            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) = writeIds(parcel)

            companion object CREATOR : Parcelable.Creator<PickFaces> {
                override fun createFromParcel(parcel: Parcel) = PickFaces(parcel.readString()!!, parcel.readLong(), parcel.readLong())
                override fun newArray(size: Int): Array<PickFaces?> = arrayOfNulls(size)
            }
        }

        /** Animate the faces of [resultId] into motion [motionId] (of collection [collectionId]). */
        data class PerformAnimate(
            override val resultId: String,
            override val motionId: Long,
            override val collectionId: Long,
        ) : Animate {
            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) = writeIds(parcel)

            companion object CREATOR : Parcelable.Creator<PerformAnimate> {
                override fun createFromParcel(parcel: Parcel) = PerformAnimate(parcel.readString()!!, parcel.readLong(), parcel.readLong())
                override fun newArray(size: Int): Array<PerformAnimate?> = arrayOfNulls(size)
            }
        }

        fun writeIds(parcel: Parcel) {
            parcel.writeString(resultId)
            parcel.writeLong(motionId)
            parcel.writeLong(collectionId)
        }
    }

    /** Make the whole [image] (processing result [resultId]) say [phrase]. */
    data class Revoice(val image: Image, val resultId: String, val phrase: String) : ImageProcessingScreenArguments {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            image.writeToParcel(parcel, flags)
            parcel.writeString(resultId)
            parcel.writeString(phrase)
        }

        companion object CREATOR : Parcelable.Creator<Revoice> {
            override fun createFromParcel(parcel: Parcel) =
                Revoice(Image.CREATOR.createFromParcel(parcel), parcel.readString()!!, parcel.readString()!!)
            override fun newArray(size: Int): Array<Revoice?> = arrayOfNulls(size)
        }
    }
}

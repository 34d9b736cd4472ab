package revive.app.feature.preview.presentation.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A processed photo, ready for a feature: its image [id], size and [imageUri], the faces found on
 * it (face models of the result screens, kept as parcelables), [resultFlag] as the preview screen
 * sets it, and [detectedFaceCount], the number of faces detected before mapping. The onboarding
 * builds one from the quiz photo and carries it through its processing and rate-app screens.
 * (Field names as helper 33's fuller version of this class has them.)
 */
data class ProcessingResult(
    val id: String,
    val width: Int,
    val height: Int,
    val imageUri: String,
    val faces: List<Parcelable>,
    val resultFlag: Boolean,
    val detectedFaceCount: Int,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeString(imageUri)
        dest.writeInt(faces.size)
        faces.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(if (resultFlag) 1 else 0)
        dest.writeInt(detectedFaceCount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProcessingResult> = object : Parcelable.Creator<ProcessingResult> {
            override fun createFromParcel(parcel: Parcel): ProcessingResult = ProcessingResult(
                id = parcel.readString()!!,
                width = parcel.readInt(),
                height = parcel.readInt(),
                imageUri = parcel.readString()!!,
                faces = List(parcel.readInt()) {
                    @Suppress("DEPRECATION")
                    parcel.readParcelable<Parcelable>(ProcessingResult::class.java.classLoader)!!
                },
                resultFlag = parcel.readInt() != 0,
                detectedFaceCount = parcel.readInt(),
            )

            override fun newArray(size: Int): Array<ProcessingResult?> = arrayOfNulls(size)
        }
    }
}

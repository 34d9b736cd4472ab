package revive.app.feature.preview.presentation.model

import android.os.Parcel
import android.os.Parcelable
import revive.app.core.ui.model.util.Image
import revive.app.feature.result.presentation.model.ActorOrder
import revive.app.feature.result.presentation.model.FaceUiModel

/**
 * A photo made ready for animation: the backend image [id], its size in pixels, where it is
 * ([imageUri]), the faces on it ([faces], the ones with a selected [ActorOrder] are animated),
 * the view model's result flag and how many faces detection found ([detectedFaceCount]).
 * Place-face builds it (the onboarding from its quiz photo, without faces); the processing
 * screen and the onboarding screens take it on. Each face travels as its own parcelable.
 */
data class ProcessingResult(
    val id: String,
    val width: Int,
    val height: Int,
    val imageUri: String,
    val faces: List<FaceUiModel>,
    val resultFlag: Boolean,
    val detectedFaceCount: Int,
) : Parcelable {

    /** The same photo with [faces] instead. */
    fun withFaces(faces: List<FaceUiModel>): ProcessingResult = copy(faces = faces)

    /** The faces chosen for animation, in their actor order. */
    val selectedFaces: List<FaceUiModel>
        get() = faces.filter { it.actorOrder is ActorOrder.Selected }
            .sortedBy { (it.actorOrder as ActorOrder.Selected).index }

    /** The photo as an [Image]. */
    val image: Image get() = Image(android.net.Uri.parse(imageUri), width.toFloat(), height.toFloat())

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(imageUri)
        parcel.writeInt(faces.size)
        faces.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(if (resultFlag) 1 else 0)
        parcel.writeInt(detectedFaceCount)
    }

    companion object CREATOR : Parcelable.Creator<ProcessingResult> {
        override fun createFromParcel(parcel: Parcel): ProcessingResult {
            val id = parcel.readString()!!
            val width = parcel.readInt()
            val height = parcel.readInt()
            val uri = parcel.readString()!!
            @Suppress("DEPRECATION")
            val faces = List(parcel.readInt()) { parcel.readParcelable<FaceUiModel>(FaceUiModel::class.java.classLoader)!! }
            return ProcessingResult(id, width, height, uri, faces, parcel.readInt() != 0, parcel.readInt())
        }

        override fun newArray(size: Int): Array<ProcessingResult?> = arrayOfNulls(size)
    }
}

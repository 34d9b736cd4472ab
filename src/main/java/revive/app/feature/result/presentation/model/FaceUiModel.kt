/*
 * Represents one detected face on the result screen with its actor slot, relative and absolute
 * boxes, lock and tooltip flags, source and rotation. contentPadding turns the relative box
 * position into edge padding. The Parcelable members write and read the fields in one fixed order,
 * nesting ActorOrder and both boxes as parcelables and storing the source as its enum name.
 */
package revive.app.feature.result.presentation.model

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import face.FaceSource
import revive.app.core.ui.model.util.BoundingBox

data class FaceUiModel(
    val id: String,
    val actorOrder: ActorOrder,
    val relativeBBox: BoundingBox,
    val absoluteBBox: BoundingBox,
    val isLocked: Boolean,
    val showTooltip: Boolean,
    val source: FaceSource,
    val rotation: Float
) : Parcelable {

    // Adds space on the sides where the relative box touches the image edge
    fun contentPadding(): PaddingValues {
        // The checks use exact float equality, so an x of 0.0 gives 8 dp of left padding while
        // 0.001 gives none; a position of (1, 0) yields 8 dp of right and top padding.
        val left = if (relativeBBox.position.x.toFloat() == 0.0f) 8.dp else 0.dp
        val position = relativeBBox.position
        val top = if (position.y.toFloat() == 0.0f) 8.dp else 0.dp
        val right = if (position.x.toFloat() == 1.0f) 8.dp else 0.dp
        val bottom = if (position.y.toFloat() == 1.0f) 8.dp else 0.dp
        return PaddingValues(left, top, right, bottom)
    }

    companion object CREATOR : Parcelable.Creator<FaceUiModel> {
        override fun createFromParcel(parcel: Parcel): FaceUiModel {
            return FaceUiModel(
                parcel.readString()!!,
                parcel.readParcelable<ActorOrder>(FaceUiModel::class.java.classLoader)!!,
                parcel.readParcelable<BoundingBox>(FaceUiModel::class.java.classLoader)!!,
                parcel.readParcelable<BoundingBox>(FaceUiModel::class.java.classLoader)!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                FaceSource.valueOf(parcel.readString()!!),
                parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<FaceUiModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeParcelable(actorOrder, flags)
        parcel.writeParcelable(relativeBBox, flags)
        parcel.writeParcelable(absoluteBBox, flags)
        parcel.writeInt(if (isLocked) 1 else 0)
        parcel.writeInt(if (showTooltip) 1 else 0)
        // The enum travels as its name and is restored with valueOf, which throws if the name no
        // longer matches a constant.
        parcel.writeString(source.name)
        parcel.writeFloat(rotation)
    }
}

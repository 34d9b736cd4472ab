package revive.app.feature.analytics.data.model

import android.os.Parcel
import android.os.Parcelable
import app.offer.ParcelCreator
import app.ui.model.UiLayoutCollection

/**
 * The collection (category) an analytics event happened in: its id, its name ([nameKey]) and
 * whether it is the user's favourites; app.offer.ParcelCreator(25) reads it back.
 */
data class CategoryAnalyticProperty(
    val id: Long,
    val nameKey: String,
    val isFavourite: Boolean = false,
) : java.io.Serializable, Parcelable {
    constructor(collection: UiLayoutCollection) : this(collection.id, collection.title)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(nameKey)
        dest.writeInt(if (isFavourite) 1 else 0)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryAnalyticProperty> = ParcelCreator(25) as Parcelable.Creator<CategoryAnalyticProperty>
    }
}

package revive.app.feature.aivideo.gallery

import android.os.Parcel
import android.os.Parcelable
import contentsource.ContentSource
import mivovia.gallery.processing.MivoViaGalleryInputParamsCreator
import revive.app.core.domain.model.LayoutCollectionItem
import revive.app.feature.analytics.data.model.CategoryAnalyticProperty

/**
 * The arguments of the AI-video photo gallery: the picked [style], the analytics [category] and
 * where the flow started; [MivoViaGalleryInputParamsCreator] reads them back from a parcel.
 */
data class AiVideoGalleryInputParams(
    val style: LayoutCollectionItem.MivoViaStyle,
    val category: CategoryAnalyticProperty?,
    val contentSource: ContentSource,
) : Parcelable {
    override fun describeContents(): Int = 0

    /** In the creator's order: the style, a presence flag (0: none) and the category, the source's name. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(style, flags)
        dest.writeInt(if (category == null) 0 else 1)
        category?.writeToParcel(dest, flags)
        dest.writeString(contentSource.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiVideoGalleryInputParams> = MivoViaGalleryInputParamsCreator()
    }
}

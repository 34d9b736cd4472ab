/*
 * Rebuilds AiVideoGalleryInputParams from a Parcel, reading the fields in the exact order the
 * writing side must use: the style, the optional category, then the content source.
 */
package mivovia.gallery.processing

import android.os.Parcel
import android.os.Parcelable
import origin.ContentSource
import revive.app.core.domain.model.LayoutCollectionItem
import revive.app.feature.aivideo.gallery.AiVideoGalleryInputParams
import revive.app.feature.analytics.data.model.CategoryAnalyticProperty

class MivoViaGalleryInputParamsCreator : Parcelable.Creator<AiVideoGalleryInputParams> {
    override fun createFromParcel(source: Parcel): AiVideoGalleryInputParams =
        with(source) {
            AiVideoGalleryInputParams(
                readParcelable<LayoutCollectionItem.MivoViaStyle>(AiVideoGalleryInputParams::class.java.classLoader)!!,
                if (readInt() == 0) {
                    null
                } else {
                    CategoryAnalyticProperty.CREATOR.createFromParcel(this)
                },
                ContentSource.valueOf(readString()!!),
            )
        }

    override fun newArray(size: Int): Array<out AiVideoGalleryInputParams?> = arrayOfNulls(size)
}

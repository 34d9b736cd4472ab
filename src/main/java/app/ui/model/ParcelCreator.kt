/*
 * Rebuilds many app and library parcelable types from a Parcel through one Parcelable.Creator,
 * whose integer picks the type. createFromParcel reads each type's fields in a fixed order that
 * has to mirror the order they were written. Nested parcelables are read through their own CREATOR
 * or readParcelable. Lists are stored as a count followed by the elements, booleans as ints and
 * enums by name. newArray returns a typed array for the same index.
 */
package app.ui.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import coil.memory.MemoryCache
import com.google.firebase.perf.metrics.Counter
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.util.Timer
import domain.AiVideoFormat
import domain.AiVideoStatus
import domain.Audience
import domain.Gender
import java.time.ZonedDateTime
import revive.app.core.ui.model.UiActor
import revive.app.core.ui.model.UiLayoutCollectionItem
import revive.app.core.ui.model.util.BoundingBox
import revive.app.core.ui.model.util.Image
import revive.app.core.ui.model.util.Point
import revive.app.feature.core.presentation.views.dialogdestination.DialogAction
import revive.app.feature.core.presentation.views.dialogdestination.DialogButton
import revive.app.feature.core.presentation.views.dialogdestination.DialogInputParams
import revive.app.feature.core.presentation.views.dialogdestination.DialogResult
import video.reface.app.data.aivideo.model.NetworkAiVideo
import video.reface.app.data.aivideo.model.NetworkAiVideoResult

// One creator shared by several parcelable types; clazz selects the type
class ParcelCreator(private val clazz: Int) : Parcelable.Creator<Any> {

    /**
     * There is no guard on the index, so any value outside 0..16, including a negative one, is
     * decoded as DialogResult. A mismatched index reads the bytes as another type's fields.
     */
    override fun createFromParcel(parcel: Parcel): Any = when (clazz) {
        // The read order is id, createdAt, four strings, tip through the class loader, two enum
        // names, then updatedAt. The `!!` throws if an enum name was written as null, and valueOf
        // throws IllegalArgumentException for an unknown name.
        0 -> UiLayoutCollectionItem.MivoViaStyle(
            id = parcel.readString(),
            createdAt = parcel.readLong(),
            neuralTask = parcel.readString(),
            neuralArtStyleId = parcel.readString(),
            previewUrl = parcel.readString(),
            videoUrl = parcel.readString(),
            tip = parcel.readParcelable(UiLayoutCollectionItem.MivoViaStyle::class.java.classLoader),
            videoStatus = AiVideoStatus.valueOf(parcel.readString()!!),
            videoFormat = AiVideoFormat.valueOf(parcel.readString()!!),
            updatedAt = parcel.readLong(),
        )

        // Reads two longs and three strings, then the audience enum by name.
        1 -> UiLayoutCollectionItem.Cover(
            id = parcel.readLong(),
            updatedAt = parcel.readLong(),
            type = parcel.readString(),
            image = parcel.readString(),
            url = parcel.readString(),
            audience = Audience.valueOf(parcel.readString()!!),
        )

        // Actors come as a count followed by that many UiActor records, read in place. Each flag
        // is an int where any nonzero value means true. The date is a Java-serialized
        // ZonedDateTime cast back, which throws ClassCastException if another type was stored.
        2 -> UiLayoutCollectionItem.Motion(
            id = parcel.readLong(),
            updatedAt = parcel.readLong(),
            versionId = parcel.readLong(),
            collectionId = parcel.readString(),
            contentId = parcel.readString(),
            contentType = parcel.readString(),
            title = parcel.readString(),
            imageUrl = parcel.readString(),
            actors = ArrayList<UiActor>().apply { repeat(parcel.readInt()) { add(UiActor.CREATOR.createFromParcel(parcel)) } },
            isPro = parcel.readInt() != 0,
            isAnimatable = parcel.readInt() != 0,
            isReactable = parcel.readInt() != 0,
            date = parcel.readSerializable() as ZonedDateTime,
            gifUrl = parcel.readString(),
            pagerLayout = PagerLayoutLambda.valueOf(parcel.readString()!!),
            mediaSize = parcel.readSize(),
        )

        3 -> UiLayoutCollectionItem.PostcardStyle(
            id = parcel.readString(),
            createdAt = parcel.readLong(),
            neuralTask = parcel.readString(),
            neuralArtStyleId = parcel.readString(),
            mediaSize = parcel.readSize(),
        )

        // Genders are stored as a count, then that many enum names; a count of 0 gives an empty
        // list.
        4 -> UiLayoutCollectionItem.RediffusionStyle(
            rediffusionId = parcel.readString(),
            id = parcel.readLong(),
            boxedImageUrl = parcel.readString(),
            url = parcel.readString(),
            genders = List(parcel.readInt()) { Gender.valueOf(parcel.readString()!!) },
        )

        // Status and format stay as raw ints here, unlike the enum names read for the UI items.
        5 -> NetworkAiVideo(
            id = parcel.readString(),
            style_id = parcel.readString(),
            status = parcel.readInt(),
            format = parcel.readInt(),
        )

        // The AI videos follow as a count and then that many records, each read in place by
        // NetworkAiVideo.CREATOR.
        6 -> NetworkAiVideoResult(
            res = parcel.readString(),
            src = parcel.readString(),
            mlTaskId = parcel.readString(),
            mlTaskStatus = parcel.readLong(),
            aiVideos = ArrayList<NetworkAiVideo>().apply { repeat(parcel.readInt()) { add(NetworkAiVideo.CREATOR.createFromParcel(parcel)) } },
        )

        // Reads two points back to back with no null markers, passed in the order they were read.
        7 -> BoundingBox(
            Point.CREATOR.createFromParcel(parcel),
            Point.CREATOR.createFromParcel(parcel),
        )

        // The Uri comes from readParcelable and may be null; width and height follow as floats.
        8 -> Image(
            data = parcel.readParcelable<Uri>(Image::class.java.classLoader),
            width = parcel.readFloat(),
            height = parcel.readFloat(),
        )

        // Both coordinates are Java-serialized and cast to Number, so any boxed numeric type
        // survives, for example an Int 3 for x and a Double 2.5 for y.
        9 -> Point(
            x = parcel.readSerializable() as Number,
            y = parcel.readSerializable() as Number,
        )

        10 -> MemoryCache.Key(
            key = parcel.readString()!!,
            extras = mutableMapOf<String, String>().apply {
                // Extras are a count followed by key and value string pairs. A repeated key keeps
                // its last value, and a null key or value throws.
                repeat(parcel.readInt()) {
                    put(
                        parcel.readString()!!,
                        parcel.readString()!!,
                    )
                }
            },
        )

        // These library types read their own fields from the parcel, through their public creators.
        11 -> Counter.CREATOR.createFromParcel(parcel)
        12 -> Trace.CREATOR.createFromParcel(parcel)
        13 -> PerfSession.CREATOR.createFromParcel(parcel)
        14 -> Timer.CREATOR.createFromParcel(parcel)

        // The whole button is one string.
        15 -> DialogButton(parcel.readString())
        // Each optional button is preceded by an int flag. A 0 means null and nothing more is read
        // for that button; any other value means a DialogButton record follows. For example, flags
        // 1 then 0 give a positive button and a null negative one.
        16 -> DialogInputParams(
            dialogId = parcel.readInt(),
            title = parcel.readString(),
            content = parcel.readString(),
            positiveBtn = if (parcel.readInt() == 0) null else DialogButton.CREATOR.createFromParcel(parcel),
            negativeBtn = if (parcel.readInt() == 0) null else DialogButton.CREATOR.createFromParcel(parcel),
            payload = parcel.readParcelable(DialogInputParams::class.java.classLoader),
        )

        else -> DialogResult(
            dialogId = parcel.readInt(),
            action = DialogAction.valueOf(parcel.readString()!!),
            payload = parcel.readParcelable(DialogResult::class.java.classLoader),
        )
    }

    /**
     * Has to cover the same indices as createFromParcel, so the array's element type matches what
     * is read. Indices above 16 again give DialogResult.
     */
    override fun newArray(size: Int): Array<out Any?> = when (clazz) {
        0 -> arrayOfNulls<UiLayoutCollectionItem.MivoViaStyle>(size)
        1 -> arrayOfNulls<UiLayoutCollectionItem.Cover>(size)
        2 -> arrayOfNulls<UiLayoutCollectionItem.Motion>(size)
        3 -> arrayOfNulls<UiLayoutCollectionItem.PostcardStyle>(size)
        4 -> arrayOfNulls<UiLayoutCollectionItem.RediffusionStyle>(size)
        5 -> arrayOfNulls<NetworkAiVideo>(size)
        6 -> arrayOfNulls<NetworkAiVideoResult>(size)
        7 -> arrayOfNulls<BoundingBox>(size)
        8 -> arrayOfNulls<Image>(size)
        9 -> arrayOfNulls<Point>(size)
        10 -> arrayOfNulls<MemoryCache.Key>(size)
        11 -> arrayOfNulls<Counter>(size)
        12 -> arrayOfNulls<Trace>(size)
        13 -> arrayOfNulls<PerfSession>(size)
        14 -> arrayOfNulls<Timer>(size)
        15 -> arrayOfNulls<DialogButton>(size)
        // DialogInputParams is generic, so its array uses a star projection.
        16 -> arrayOfNulls<DialogInputParams<*>>(size)
        else -> arrayOfNulls<DialogResult>(size)
    }
}

package layout.v1

import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import grpc.readFields
import grpc.readMessage
import domain.AiVideoFormat
import domain.AiVideoStatus
import domain.Audience
import domain.BannerSize
import domain.MlMechanic
import java.io.ByteArrayOutputStream
import revive.app.core.domain.model.LayoutBanner
import revive.app.core.domain.model.LayoutCollection
import revive.app.core.domain.model.LayoutCollectionItem
import revive.app.core.domain.model.Resolution

/*
 * The messages of the backend's layout.v1.LayoutService, written by hand (no protoc here) in the
 * protobuf wire format. Layout elements are read straight into the app's domain models.
 *
 *   message GetLayoutRequest       { string layout_id = 1; }
 *   message GetLayoutResponse      { repeated Block blocks = 1; }
 *   message Block                  { oneof block { Collection collection = 1; Banner banner = 2; } }
 *   message GetCollectionRequest   { int64 collection_id = 1; string cursor = 2; }
 *   message GetCollectionResponse  { Collection collection = 1; }
 *   message Collection { int64 id = 1; string title = 2; string ml_mechanic = 3; repeated Item items = 4;
 *                        bool with_see_all = 5; bool is_pro = 6; string next_cursor = 7; }
 *   message Banner     { int64 id = 1; int32 width = 2; int32 height = 3; string anchor_url = 4;
 *                        string image_url = 5; string title = 6; string subtitle = 7; string ml_mechanic = 8;
 *                        string button_text = 9; string content_id = 10; string size = 11; string audience = 12; }
 *   message Item       { oneof item { Motion motion = 1; Cover cover = 2; AiVideoStyle ai_video_style = 3;
 *                        PostcardStyle postcard_style = 4; RediffusionStyle rediffusion_style = 5; } }
 *   message Motion     { int64 id = 1; int64 updated_at = 2; string title = 3; string image_url = 4;
 *                        string video_url = 5; bool is_pro = 6; string audience = 7; int32 width = 8; int32 height = 9; }
 *   message Cover      { int64 id = 1; int64 updated_at = 2; string type = 3; string image = 4; string url = 5;
 *                        string audience = 6; }
 *   message AiVideoStyle { string id = 1; int64 updated_at = 2; string neural_task = 3; string neural_art_style_id = 4;
 *                        string preview_url = 5; string video_url = 6; int32 status = 7; int32 format = 8; string title = 9; }
 *   message PostcardStyle { string id = 1; int64 updated_at = 2; string title = 3; string preview_url = 4;
 *                        string neural_task = 5; string neural_art_style_id = 6; }
 *   message RediffusionStyle { int64 id = 1; string rediffusion_id = 2; string url = 3; string boxed_image_url = 4; }
 *
 * Enum-like strings (ml_mechanic, size, audience) are names such as "animate", "large", "pro";
 * unknown ones fall back to the enum's default. Unknown fields are skipped.
 */

/** Asks for the layout [layoutId] (the home layout is "home"). */
class GetLayoutRequest(val layoutId: String) {

    fun toByteArray(): ByteArray {
        val bytes = ByteArrayOutputStream()
        val output = CodedOutputStream.newInstance(bytes)
        if (layoutId.isNotEmpty()) output.writeString(1, layoutId)
        output.flush()
        return bytes.toByteArray()
    }
}

/** The layout's blocks in screen order, split into its [collections] and its [banners]. */
class GetLayoutResponse(
    val collections: List<LayoutCollection>,
    val banners: List<LayoutBanner>,
) {
    companion object {
        fun parseFrom(input: CodedInputStream): GetLayoutResponse {
            val collections = ArrayList<LayoutCollection>()
            val banners = ArrayList<LayoutBanner>()
            readFields(input) { field, tag ->
                if (field == 1) readMessage(input) {
                    readFields(input) { blockField, blockTag ->
                        when (blockField) {
                            1 -> readMessage(input) { collections.add(parseCollection(input)) }
                            2 -> readMessage(input) { banners.add(parseBanner(input)) }
                            else -> input.skipField(blockTag)
                        }
                    }
                } else {
                    input.skipField(tag)
                }
            }
            return GetLayoutResponse(collections, banners)
        }
    }
}

/** Asks for the items of collection [collectionId] after [cursor] (null: from the start). */
class GetCollectionRequest(val collectionId: Long, val cursor: String?) {

    fun toByteArray(): ByteArray {
        val bytes = ByteArrayOutputStream()
        val output = CodedOutputStream.newInstance(bytes)
        if (collectionId != 0L) output.writeInt64(1, collectionId)
        if (!cursor.isNullOrEmpty()) output.writeString(2, cursor)
        output.flush()
        return bytes.toByteArray()
    }
}

/** One page of a collection: its items and the cursor of the next page. */
class GetCollectionResponse(val collection: LayoutCollection?) {
    companion object {
        fun parseFrom(input: CodedInputStream): GetCollectionResponse {
            var collection: LayoutCollection? = null
            readFields(input) { field, tag ->
                if (field == 1) readMessage(input) { collection = parseCollection(input) } else input.skipField(tag)
            }
            return GetCollectionResponse(collection)
        }
    }
}

private fun parseCollection(input: CodedInputStream): LayoutCollection {
    var id = 0L
    var title = ""
    var mechanic = ""
    val items = ArrayList<LayoutCollectionItem>()
    var withSeeAll = false
    var isPro = false
    var nextCursor = ""
    readFields(input) { field, tag ->
        when (field) {
            1 -> id = input.readInt64()
            2 -> title = input.readString()
            3 -> mechanic = input.readString()
            4 -> readMessage(input) { parseItem(input)?.let { items.add(it) } }
            5 -> withSeeAll = input.readBool()
            6 -> isPro = input.readBool()
            7 -> nextCursor = input.readString()
            else -> input.skipField(tag)
        }
    }
    return LayoutCollection(
        id = id,
        title = title,
        mlMechanic = MlMechanic.fromName(mechanic),
        items = items,
        withSeeAll = withSeeAll,
        isPro = isPro,
        nextCursor = nextCursor.ifEmpty { null },
    )
}

private fun parseBanner(input: CodedInputStream): LayoutBanner {
    var id = 0L
    var width = 0
    var height = 0
    val texts = arrayOfNulls<String>(13)
    readFields(input) { field, tag ->
        when (field) {
            1 -> id = input.readInt64()
            2 -> width = input.readInt32()
            3 -> height = input.readInt32()
            in 4..12 -> texts[field] = input.readString()
            else -> input.skipField(tag)
        }
    }
    return LayoutBanner(
        id = id,
        resolution = Resolution(width, height),
        anchorUrl = texts[4].orEmpty(),
        imageUrl = texts[5].orEmpty(),
        title = texts[6].orEmpty(),
        subtitle = texts[7].orEmpty(),
        mlMechanic = MlMechanic.fromName(texts[8]),
        buttonText = texts[9].orEmpty(),
        contentId = texts[10].orEmpty(),
        size = BannerSize.fromName(texts[11]),
        audience = Audience.fromName(texts[12]),
    )
}

/** The one member of an Item oneof that is set (the last on the wire); null if none is known. */
private fun parseItem(input: CodedInputStream): LayoutCollectionItem? {
    var item: LayoutCollectionItem? = null
    readFields(input) { field, tag ->
        when (field) {
            1 -> readMessage(input) { item = parseMotion(input) }
            2 -> readMessage(input) { item = parseCover(input) }
            3 -> readMessage(input) { item = parseAiVideoStyle(input) }
            4 -> readMessage(input) { item = parsePostcardStyle(input) }
            5 -> readMessage(input) { item = parseRediffusionStyle(input) }
            else -> input.skipField(tag)
        }
    }
    return item
}

private fun parseMotion(input: CodedInputStream): LayoutCollectionItem.Motion {
    var id = 0L
    var updatedAt = 0L
    var title = ""
    var imageUrl = ""
    var videoUrl = ""
    var isPro = false
    var audience = ""
    var width = 0
    var height = 0
    readFields(input) { field, tag ->
        when (field) {
            1 -> id = input.readInt64()
            2 -> updatedAt = input.readInt64()
            3 -> title = input.readString()
            4 -> imageUrl = input.readString()
            5 -> videoUrl = input.readString()
            6 -> isPro = input.readBool()
            7 -> audience = input.readString()
            8 -> width = input.readInt32()
            9 -> height = input.readInt32()
            else -> input.skipField(tag)
        }
    }
    return LayoutCollectionItem.Motion(id, updatedAt, title, imageUrl, videoUrl, isPro, Audience.fromName(audience), width, height)
}

private fun parseCover(input: CodedInputStream): LayoutCollectionItem.Cover {
    var id = 0L
    var updatedAt = 0L
    var type = ""
    var image = ""
    var url = ""
    var audience = ""
    readFields(input) { field, tag ->
        when (field) {
            1 -> id = input.readInt64()
            2 -> updatedAt = input.readInt64()
            3 -> type = input.readString()
            4 -> image = input.readString()
            5 -> url = input.readString()
            6 -> audience = input.readString()
            else -> input.skipField(tag)
        }
    }
    return LayoutCollectionItem.Cover(id, updatedAt, type, image, url, Audience.fromName(audience))
}

private fun parseAiVideoStyle(input: CodedInputStream): LayoutCollectionItem.MivoViaStyle {
    var id = ""
    var updatedAt = 0L
    var neuralTask = ""
    var artStyleId = ""
    var previewUrl = ""
    var videoUrl = ""
    var status = 0
    var format = 0
    var title = ""
    readFields(input) { field, tag ->
        when (field) {
            1 -> id = input.readString()
            2 -> updatedAt = input.readInt64()
            3 -> neuralTask = input.readString()
            4 -> artStyleId = input.readString()
            5 -> previewUrl = input.readString()
            6 -> videoUrl = input.readString()
            7 -> status = input.readInt32()
            8 -> format = input.readInt32()
            9 -> title = input.readString()
            else -> input.skipField(tag)
        }
    }
    return LayoutCollectionItem.MivoViaStyle(
        id = id,
        updatedAt = updatedAt,
        neuralTask = neuralTask,
        neuralArtStyleId = artStyleId,
        previewUrl = previewUrl,
        videoUrl = videoUrl,
        tip = null,
        videoStatus = AiVideoStatus.fromOrdinal(status),
        videoFormat = AiVideoFormat.fromOrdinal(format),
        title = title,
    )
}

private fun parsePostcardStyle(input: CodedInputStream): LayoutCollectionItem.PostcardStyle {
    var id = ""
    var updatedAt = 0L
    var title = ""
    var previewUrl = ""
    var neuralTask = ""
    var artStyleId = ""
    readFields(input) { field, tag ->
        when (field) {
            1 -> id = input.readString()
            2 -> updatedAt = input.readInt64()
            3 -> title = input.readString()
            4 -> previewUrl = input.readString()
            5 -> neuralTask = input.readString()
            6 -> artStyleId = input.readString()
            else -> input.skipField(tag)
        }
    }
    return LayoutCollectionItem.PostcardStyle(id, updatedAt, title, previewUrl, neuralTask, artStyleId)
}

private fun parseRediffusionStyle(input: CodedInputStream): LayoutCollectionItem.RediffusionStyle {
    var id = 0L
    var rediffusionId = ""
    var url = ""
    var boxedImageUrl = ""
    readFields(input) { field, tag ->
        when (field) {
            1 -> id = input.readInt64()
            2 -> rediffusionId = input.readString()
            3 -> url = input.readString()
            4 -> boxedImageUrl = input.readString()
            else -> input.skipField(tag)
        }
    }
    return LayoutCollectionItem.RediffusionStyle(id, rediffusionId, url, boxedImageUrl)
}

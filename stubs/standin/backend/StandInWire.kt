/*
 * Encodes and decodes the listed messages by hand with protobuf's CodedInputStream and
 * CodedOutputStream, without generated message classes. Each nested message is first built into
 * its own byte array by `message` and then written as a length-delimited field. Requests are read
 * by a loop over tags that ends at tag 0 and skips any field number it does not expect. Responses
 * write every scalar field, even when it is empty, zero or false.
 */
package standin.backend

import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.Timestamp
import com.google.protobuf.WireFormat
import io.grpc.MethodDescriptor
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import layout.v1.GetCollectionRequest
import layout.v1.GetCollectionResponse
import layout.v1.GetLayoutRequest
import layout.v1.GetLayoutResponse
import postcards.v1.GetPostcardStatusRequest
import postcards.v1.GetPostcardStatusResponse
import revive.app.core.domain.model.LayoutBanner
import revive.app.core.domain.model.LayoutCollection
import revive.app.core.domain.model.LayoutCollectionItem

/*
 * Stand-in for the app's backend (part of BackendStandIn): the server's side of the wire format
 * of the messages whose app classes only go one way (the client sends requests and reads
 * responses). Requests are read into the app's request classes and responses written from the
 * app's response classes, field for field as layout/v1/LayoutMessages.kt, postcards/v1/
 * PostcardMessages.kt, geo/v1/Service.java and proto/AnimateImageResponse.kt read them.
 */

/** A marshaller over whole messages: [read] a request from its bytes, [write] a response. */
internal class ServerMarshaller<T>(
    private val read: (CodedInputStream) -> T,
    private val write: CodedOutputStream.(T) -> Unit,
) : MethodDescriptor.Marshaller<T> {
    override fun stream(value: T): InputStream = ByteArrayInputStream(message { write(value) })

    override fun parse(stream: InputStream): T = read(CodedInputStream.newInstance(stream))
}

/** Responses that exist only as bytes here (the app's class has no public constructor). */
internal object BytesMarshaller : MethodDescriptor.Marshaller<ByteArray> {
    override fun stream(value: ByteArray): InputStream = ByteArrayInputStream(value)

    override fun parse(stream: InputStream): ByteArray = stream.readBytes()
}

/** The bytes of one message written by [write]. */
internal fun message(write: CodedOutputStream.() -> Unit): ByteArray {
    val bytes = ByteArrayOutputStream()
    val output = CodedOutputStream.newInstance(bytes)
    output.write()
    output.flush()
    return bytes.toByteArray()
}

// Requests

internal fun readGetLayoutRequest(input: CodedInputStream): GetLayoutRequest {
    var layoutId = ""
    fields(input) { field, tag -> if (field == 1) layoutId = input.readString() else input.skipField(tag) }
    return GetLayoutRequest(layoutId)
}

internal fun readGetCollectionRequest(input: CodedInputStream): GetCollectionRequest {
    var collectionId = 0L
    var cursor = ""
    fields(input) { field, tag ->
        when (field) {
            1 -> collectionId = input.readInt64()
            2 -> cursor = input.readString()
            else -> input.skipField(tag)
        }
    }
    return GetCollectionRequest(collectionId, cursor.ifEmpty { null })
}

internal fun readGetPostcardStatusRequest(input: CodedInputStream): GetPostcardStatusRequest {
    var postcardId = ""
    fields(input) { field, tag -> if (field == 1) postcardId = input.readString() else input.skipField(tag) }
    return GetPostcardStatusRequest(postcardId)
}

private inline fun fields(input: CodedInputStream, onField: (Int, Int) -> Unit) {
    while (true) {
        val tag = input.readTag()
        if (tag == 0) return
        onField(WireFormat.getTagFieldNumber(tag), tag)
    }
}

// Layout service responses

/** Blocks: the collections, then the banners (the client keeps each kind's order). */
internal fun CodedOutputStream.writeLayout(response: GetLayoutResponse) {
    response.collections.forEach { writeByteArray(1, message { writeByteArray(1, message { writeCollection(it) }) }) }
    response.banners.forEach { writeByteArray(1, message { writeByteArray(2, message { writeBanner(it) }) }) }
}

internal fun CodedOutputStream.writeCollectionPage(response: GetCollectionResponse) {
    response.collection?.let { writeByteArray(1, message { writeCollection(it) }) }
}

private fun CodedOutputStream.writeCollection(c: LayoutCollection) {
    writeInt64(1, c.id)
    writeString(2, c.title)
    writeString(3, c.mlMechanic.name.lowercase())
    c.items.forEach { writeByteArray(4, message { writeItem(it) }) }
    writeBool(5, c.withSeeAll)
    writeBool(6, c.isPro)
    c.nextCursor?.let { writeString(7, it) }
}

private fun CodedOutputStream.writeBanner(b: LayoutBanner) {
    writeInt64(1, b.id)
    writeInt32(2, b.resolution.width)
    writeInt32(3, b.resolution.height)
    listOf(b.anchorUrl, b.imageUrl, b.title, b.subtitle, b.mlMechanic.name.lowercase(), b.buttonText, b.contentId,
        b.size.name.lowercase(), b.audience.name.lowercase()).forEachIndexed { i, text -> writeString(4 + i, text) }
}

private fun CodedOutputStream.writeItem(item: LayoutCollectionItem) {
    when (item) {
        is LayoutCollectionItem.Motion -> writeByteArray(1, message {
            writeInt64(1, item.id)
            writeInt64(2, item.updatedAt)
            writeString(3, item.title)
            writeString(4, item.imageUrl)
            writeString(5, item.videoUrl)
            writeBool(6, item.isPro)
            writeString(7, item.audience.name.lowercase())
            writeInt32(8, item.width)
            writeInt32(9, item.height)
        })
        is LayoutCollectionItem.Cover -> writeByteArray(2, message {
            writeInt64(1, item.id)
            writeInt64(2, item.updatedAt)
            writeString(3, item.type)
            writeString(4, item.image)
            writeString(5, item.url)
            writeString(6, item.audience.name.lowercase())
        })
        is LayoutCollectionItem.MivoViaStyle -> writeByteArray(3, message {
            writeString(1, item.id.orEmpty())
            writeInt64(2, item.updatedAt)
            writeString(3, item.neuralTask.orEmpty())
            writeString(4, item.neuralArtStyleId.orEmpty())
            writeString(5, item.previewUrl.orEmpty())
            writeString(6, item.videoUrl.orEmpty())
            writeInt32(7, item.videoStatus.ordinal)
            writeInt32(8, item.videoFormat.ordinal)
            writeString(9, item.title)
        })
        is LayoutCollectionItem.PostcardStyle -> writeByteArray(4, message {
            writeString(1, item.id.orEmpty())
            writeInt64(2, item.updatedAt)
            writeString(3, item.title)
            writeString(4, item.previewUrl.orEmpty())
            writeString(5, item.neuralTask.orEmpty())
            writeString(6, item.neuralArtStyleId.orEmpty())
        })
        is LayoutCollectionItem.RediffusionStyle -> writeByteArray(5, message {
            writeInt64(1, item.id)
            writeString(2, item.rediffusionId.orEmpty())
            writeString(3, item.url.orEmpty())
            writeString(4, item.boxedImageUrl.orEmpty())
        })
    }
}

// Postcard service response

internal fun CodedOutputStream.writePostcardStatus(response: GetPostcardStatusResponse) {
    response.inProgress?.let { writeByteArray(1, message { writeMillis(1, it.timeToWaitMs) }) }
    response.completed?.let { completed ->
        writeByteArray(2, message {
            completed.postcards.forEach { p ->
                writeByteArray(1, message {
                    writeString(1, p.imageUrl)
                    writeString(2, p.videoUrl)
                    writeString(3, p.resolution)
                })
            }
            writeMillis(2, completed.expiresAtMs)
        })
    }
    response.failed?.let { writeByteArray(3, message { writeString(1, it.reason); writeString(2, it.message) }) }
}

/** A google.protobuf.Duration or Timestamp of [ms] milliseconds. */
private fun CodedOutputStream.writeMillis(field: Int, ms: Long) {
    writeMessage(field, Timestamp.newBuilder().setSeconds(ms / 1000).setNanos(((ms % 1000) * 1_000_000).toInt()).build())
}

// Geo and live-portrait responses (bytes)

internal fun getLocaleResponse(countryCode: String, nowMs: Long): ByteArray = message {
    writeString(1, countryCode)
    writeMillis(2, nowMs)
}

internal fun animateImageSuccess(entityId: String, resultUrl: String): ByteArray = message {
    writeString(1, entityId)
    writeByteArray(2, message { writeString(1, resultUrl) })
}

internal fun animateImageError(entityId: String, code: Int, text: String): ByteArray = message {
    writeString(1, entityId)
    writeByteArray(3, message { writeInt32(1, code); writeString(2, text) })
}

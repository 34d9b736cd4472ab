/*
 * Encodes and decodes the rediffusion service's messages with protobuf's CodedInputStream and
 * CodedOutputStream. Decoding reads a whole message once into ProtoFields, and each parseFrom then
 * picks fields by number and type. Encoding writes fields in ascending number order. Nested
 * messages are first encoded to bytes with ProtoFields.bytes and written as length-delimited
 * fields; they are parsed back by running ProtoFields.parse on those bytes.
 */
package rediffusion

import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.WireFormat
import java.io.ByteArrayOutputStream
import video.reface.app.data.stablediffusion.model.RediffusionUserModel

/*
 * Messages of `rediffusion.v1.RediffusionService`, protobuf wire format written by hand (there is
 * no protoc in this build). Every field is a string (length-delimited), an int64 (varint) or a
 * nested message; the field numbers are given in each class's KDoc.
 */

/** A message's fields by number, in wire order: strings/nested messages as bytes, numbers as Long. */
class ProtoFields(private val values: Map<Int, List<Any>>) {
    /**
     * Singular accessors take the last value seen for a number. A missing field, or a varint where
     * bytes were expected, yields "", 0 or empty bytes rather than an error.
     */
    fun string(field: Int): String = (values[field]?.lastOrNull() as? ByteArray)?.toString(Charsets.UTF_8) ?: ""
    fun long(field: Int): Long = values[field]?.lastOrNull() as? Long ?: 0L
    fun bytes(field: Int): ByteArray = values[field]?.lastOrNull() as? ByteArray ?: ByteArray(0)
    /**
     * Unlike the singular accessors, this uses a hard cast, so a varint stored at this number
     * throws ClassCastException.
     */
    fun strings(field: Int): List<String> = values[field].orEmpty().map { (it as ByteArray).toString(Charsets.UTF_8) }
    fun <T> messages(field: Int, parse: (ByteArray) -> T): List<T> = values[field].orEmpty().map { parse(it as ByteArray) }

    companion object {
        fun parse(input: CodedInputStream): ProtoFields {
            val values = mutableMapOf<Int, MutableList<Any>>()
            // Reads to the end of input. Fixed32 and fixed64 fields are skipped, so they never
            // appear in the result.
            while (true) {
                val tag = input.readTag()
                // readTag returns 0 only at end of input, which ends the message.
                if (tag == 0) break
                val value: Any = when (WireFormat.getTagWireType(tag)) {
                    WireFormat.WIRETYPE_VARINT -> input.readInt64()
                    // Strings and nested messages both arrive as raw bytes here; which one they
                    // are is decided only later, by the accessor the caller uses.
                    WireFormat.WIRETYPE_LENGTH_DELIMITED -> input.readByteArray()
                    else -> { input.skipField(tag); continue }
                }
                // Tag 26 splits into field number 3 (26 >> 3) and wire type 2 (length-delimited).
                // Repeated numbers append, so list order matches wire order.
                values.getOrPut(WireFormat.getTagFieldNumber(tag)) { mutableListOf() } += value
            }
            return ProtoFields(values)
        }

        fun parse(bytes: ByteArray): ProtoFields = parse(CodedInputStream.newInstance(bytes))

        /** The bytes [write] produces. */
        fun bytes(write: (CodedOutputStream) -> Unit): ByteArray {
            val out = ByteArrayOutputStream()
            val output = CodedOutputStream.newInstance(out)
            write(output)
            // CodedOutputStream buffers internally; without this flush, the tail of the message
            // could be missing from the returned bytes.
            output.flush()
            return out.toByteArray()
        }
    }
}

/** GenerateRequest: style_id 1, gender 2, repeated selfie_urls 3, model_id 4, purchase_token 5. */
data class GenerateRequest(
    val styleId: String,
    val gender: String,
    val selfieUrls: List<String>,
    val modelId: String,
    val purchaseToken: String,
) {
    fun writeTo(output: CodedOutputStream) {
        // writeString emits the field even for an empty string, so empty values are sent with zero
        // length instead of being omitted; parsing yields "" either way.
        output.writeString(1, styleId)
        output.writeString(2, gender)
        // Each URL becomes its own field-3 entry, and strings(3) reads them back in the same
        // order.
        selfieUrls.forEach { output.writeString(3, it) }
        output.writeString(4, modelId)
        output.writeString(5, purchaseToken)
    }

    companion object {
        fun parseFrom(input: CodedInputStream) = ProtoFields.parse(input).run {
            GenerateRequest(string(1), string(2), strings(3), string(4), string(5))
        }
    }
}

/** GenerateResponse: rediffusion_id 1, model_id 2, remaining_ms 3 (the time the generation takes). */
data class GenerateResponse(val rediffusionId: String, val modelId: String, val remainingMs: Long) {
    fun writeTo(output: CodedOutputStream) {
        output.writeString(1, rediffusionId)
        output.writeString(2, modelId)
        output.writeInt64(3, remainingMs)
    }

    companion object {
        fun parseFrom(input: CodedInputStream) = ProtoFields.parse(input).run {
            GenerateResponse(string(1), string(2), long(3))
        }
    }
}

/** GetStatusesRequest: repeated ids 1. */
data class GetStatusesRequest(val ids: List<String>) {
    /**
     * An empty id list writes nothing at all, which is still a valid empty message.
     */
    fun writeTo(output: CodedOutputStream) = ids.forEach { output.writeString(1, it) }

    companion object {
        fun parseFrom(input: CodedInputStream) = GetStatusesRequest(ProtoFields.parse(input).strings(1))
    }
}

/**
 * One generation's state (RediffusionStatus): rediffusion_id 1, state 2 ([STATE_PROGRESS],
 * [STATE_COMPLETED] or [STATE_FAILED]), remaining_ms 3, repeated image_urls 4, error 5.
 */
data class RediffusionStatus(
    val rediffusionId: String,
    val state: String,
    val remainingMs: Long,
    val imageUrls: List<String>,
    val error: String,
) {
    /**
     * The bytes are built separately because a nested message needs its length known before it can
     * be written into the parent.
     */
    fun toByteArray() = ProtoFields.bytes { output ->
        output.writeString(1, rediffusionId)
        output.writeString(2, state)
        output.writeInt64(3, remainingMs)
        imageUrls.forEach { output.writeString(4, it) }
        output.writeString(5, error)
    }

    companion object {
        const val STATE_PROGRESS = "progress"
        const val STATE_COMPLETED = "completed"
        const val STATE_FAILED = "failed"

        fun parseFrom(bytes: ByteArray) = ProtoFields.parse(bytes).run {
            RediffusionStatus(string(1), string(2), long(3), strings(4), string(5))
        }
    }
}

/** GetStatusesResponse: repeated RediffusionStatus statuses 1. */
data class GetStatusesResponse(val statuses: List<RediffusionStatus>) {
    /**
     * Each status is written as its own length-delimited field 1.
     */
    fun writeTo(output: CodedOutputStream) = statuses.forEach { output.writeByteArray(1, it.toByteArray()) }

    companion object {
        fun parseFrom(input: CodedInputStream) = GetStatusesResponse(ProtoFields.parse(input).messages(1, RediffusionStatus::parseFrom))
    }
}

/** GetUserModelsResponse: repeated UserModel models 1 (id 1, name 2, preview_url 3, model_type 4, state 5). */
data class GetUserModelsResponse(val models: List<RediffusionUserModel>) {
    fun writeTo(output: CodedOutputStream) = models.forEach { model ->
        output.writeByteArray(1, ProtoFields.bytes {
            it.writeString(1, model.id)
            it.writeString(2, model.name)
            it.writeString(3, model.previewUrl)
            it.writeString(4, model.modelType)
            it.writeString(5, model.state)
        })
    }

    companion object {
        fun parseFrom(input: CodedInputStream) = GetUserModelsResponse(
            ProtoFields.parse(input).messages(1) { bytes ->
                ProtoFields.parse(bytes).run { RediffusionUserModel(string(1), string(2), string(3), string(4), string(5)) }
            }
        )
    }
}

/*
 * Builds, writes and reads the AnimateImage request by hand with protobuf's coded streams. The
 * Builder collects the fields and build freezes them into an immutable request. toByteArray writes
 * the wire form, and parseFrom reads it back through a Builder.
 */
package proto

import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.WireFormat

/**
 * Request message of the AnimateImage call: `request_id = 1`, `image_url = 2`, `prompt = 3`
 * and `map<string, string> options = 4`, in protobuf wire format.
 */
class AnimateImageRequest private constructor(
    val requestId: String,
    val imageUrl: String,
    val prompt: String,
    val options: Map<String, String>,
) {
    fun toByteArray(): ByteArray {
        val out = java.io.ByteArrayOutputStream()
        val coded = CodedOutputStream.newInstance(out)
        // Empty strings are left out, as proto3 does for default values; parseFrom gives them back
        // as "".
        if (requestId.isNotEmpty()) coded.writeString(1, requestId)
        if (imageUrl.isNotEmpty()) coded.writeString(2, imageUrl)
        if (prompt.isNotEmpty()) coded.writeString(3, prompt)
        for ((key, value) in options) {
            // A map entry is a nested message with key = 1 and value = 2.
            val entrySize = CodedOutputStream.computeStringSize(1, key) + CodedOutputStream.computeStringSize(2, value)
            // The entry length goes before its fields and must equal their exact encoded size.
            // computeStringSize counts each field's tag and length prefix, so key "a" and value
            // "b" give 3 + 3 = 6.
            coded.writeTag(4, WireFormat.WIRETYPE_LENGTH_DELIMITED)
            coded.writeUInt32NoTag(entrySize)
            coded.writeString(1, key)
            coded.writeString(2, value)
        }
        coded.flush()
        return out.toByteArray()
    }

    class Builder internal constructor() {
        private var requestId = ""
        private var imageUrl = ""
        private var prompt = ""
        /**
         * LinkedHashMap keeps insertion order, so entries are written in the order they were put.
         */
        private val options = LinkedHashMap<String, String>()

        fun setRequestId(value: String): Builder = apply { requestId = value }

        fun setImageUrl(value: String): Builder = apply { imageUrl = value }

        fun setPrompt(value: String): Builder = apply { prompt = value }

        fun putAllOptions(values: Map<String, String>): Builder = apply { options.putAll(values) }

        /**
         * build copies the options, so later calls on this builder don't change a request already
         * built.
         */
        fun build(): AnimateImageRequest = AnimateImageRequest(requestId, imageUrl, prompt, LinkedHashMap(options))
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()

        @JvmStatic
        fun parseFrom(bytes: ByteArray): AnimateImageRequest {
            val input = CodedInputStream.newInstance(bytes)
            val builder = Builder()
            while (true) {
                // readTag returns 0 at the end of the input; that lands in the field-number-0
                // branch and ends parsing.
                val tag = input.readTag()
                when (WireFormat.getTagFieldNumber(tag)) {
                    0 -> return builder.build()
                    1 -> builder.setRequestId(input.readString())
                    2 -> builder.setImageUrl(input.readString())
                    3 -> builder.setPrompt(input.readString())
                    4 -> {
                        // pushLimit caps reading at the entry's length so isAtEnd stops at the
                        // entry's end; popLimit restores the outer limit.
                        val limit = input.pushLimit(input.readRawVarint32())
                        var key = ""
                        var value = ""
                        while (!input.isAtEnd) {
                            val entryTag = input.readTag()
                            when (WireFormat.getTagFieldNumber(entryTag)) {
                                1 -> key = input.readString()
                                2 -> value = input.readString()
                                else -> input.skipField(entryTag)
                            }
                        }
                        input.popLimit(limit)
                        // An entry missing its key or value keeps "" for it, and a repeated key
                        // overwrites the earlier value.
                        builder.putAllOptions(mapOf(key to value))
                    }
                    else -> input.skipField(tag)
                }
            }
        }
    }
}

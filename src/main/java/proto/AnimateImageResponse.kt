/*
 * Holds the AnimateImage response: an entity id and at most one Success or Error branch, written
 * and read with protobuf's coded streams. hasSuccess and hasError tell a real branch from the
 * empty default that the success and error getters return. parseFrom fills the private branches,
 * and toByteArray writes each present branch as a length-prefixed nested message.
 */
package proto

import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.WireFormat

/**
 * Response message of the AnimateImage call: `entity_id = 1` and a oneof of
 * `Success success = 2` (`result_url = 1`) or `Error error = 3` (`code = 1`, `message = 2`).
 */
class AnimateImageResponse private constructor(
    val entityId: String,
    private val successValue: Success?,
    private val errorValue: Error?,
) {
    class Success(val resultUrl: String)

    class Error(val code: Int, val message: String)

    /**
     * Presence is tracked by null, not by content, so a Success with an empty URL still counts as
     * present.
     */
    fun hasSuccess(): Boolean = successValue != null

    fun hasError(): Boolean = errorValue != null

    /** The success branch; a default (empty) one when the response is not a success. */
    val success: Success
        get() = successValue ?: Success("")

    /** The error branch; a default (empty) one when the response is not an error. */
    val error: Error
        get() = errorValue ?: Error(0, "")

    fun toByteArray(): ByteArray {
        val out = java.io.ByteArrayOutputStream()
        val coded = CodedOutputStream.newInstance(out)
        if (entityId.isNotEmpty()) coded.writeString(1, entityId)
        // The nested length is the size of its one field, tag and length prefix included:
        // resultUrl "abc" gives 1 + 1 + 3 = 5.
        successValue?.let {
            coded.writeTag(2, WireFormat.WIRETYPE_LENGTH_DELIMITED)
            coded.writeUInt32NoTag(CodedOutputStream.computeStringSize(1, it.resultUrl))
            coded.writeString(1, it.resultUrl)
        }
        errorValue?.let {
            coded.writeTag(3, WireFormat.WIRETYPE_LENGTH_DELIMITED)
            // code is written even when it is 0, so a present error always carries its code field,
            // and its size is counted here too.
            coded.writeUInt32NoTag(CodedOutputStream.computeInt32Size(1, it.code) + CodedOutputStream.computeStringSize(2, it.message))
            coded.writeInt32(1, it.code)
            coded.writeString(2, it.message)
        }
        coded.flush()
        return out.toByteArray()
    }

    companion object {
        @JvmStatic
        fun parseFrom(bytes: ByteArray): AnimateImageResponse {
            val input = CodedInputStream.newInstance(bytes)
            var entityId = ""
            var success: Success? = null
            var error: Error? = null
            // readTag returns 0 once the bytes run out, so the field-0 branch returns the response
            // built so far.
            while (true) {
                val tag = input.readTag()
                when (WireFormat.getTagFieldNumber(tag)) {
                    0 -> return AnimateImageResponse(entityId, success, error)
                    1 -> entityId = input.readString()
                    2 -> {
                        // pushLimit bounds reading to the nested message so the inner isAtEnd
                        // stops at its end; popLimit then resumes the outer message.
                        val limit = input.pushLimit(input.readRawVarint32())
                        var url = ""
                        while (!input.isAtEnd) {
                            val inner = input.readTag()
                            if (WireFormat.getTagFieldNumber(inner) == 1) url = input.readString() else input.skipField(inner)
                        }
                        input.popLimit(limit)
                        // oneof: the last branch on the wire wins.
                        success = Success(url)
                        // Clearing the other branch keeps the response from ever holding both.
                        error = null
                    }
                    3 -> {
                        val limit = input.pushLimit(input.readRawVarint32())
                        var code = 0
                        var message = ""
                        while (!input.isAtEnd) {
                            val inner = input.readTag()
                            when (WireFormat.getTagFieldNumber(inner)) {
                                1 -> code = input.readInt32()
                                2 -> message = input.readString()
                                else -> input.skipField(inner)
                            }
                        }
                        input.popLimit(limit)
                        // An error message with no fields still becomes Error(0, "") and counts as
                        // present.
                        error = Error(code, message)
                        success = null
                    }
                    else -> input.skipField(tag)
                }
            }
        }
    }
}

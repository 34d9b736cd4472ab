/*
 * Encodes and decodes one generation status in protobuf wire format using the protobuf runtime's
 * CodedOutputStream and CodedInputStream. toByteArray writes every field in number order and nests
 * each Video as a length-prefixed sub-message. parseFrom reads tags until the stream or the
 * current limit ends, so it works on a whole buffer and also, through readNested, inside
 * GetStatusesResponse. Absent fields decode to empty strings, zero and STATE_UNSPECIFIED.
 */
package aivideo.v1

import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.WireFormat
import java.io.ByteArrayOutputStream

/**
 * The backend's view of one AI-video generation:
 * `id = 1`, `state = 2` ([STATE_IN_PROGRESS], [STATE_SUCCESS], [STATE_ERROR]),
 * `time_to_wait_ms = 3` (wait before asking again), `repeated Video videos = 4` (on success),
 * `reason = 5` and `message = 6` (on error), `expiration_timestamp_ms = 7` (how long the backend
 * keeps the videos). Written by hand; the field numbers are a guess.
 */
class GenerationState(
    val id: String,
    val state: Int,
    val timeToWaitMs: Long,
    val videos: List<Video>,
    val reason: String,
    val message: String,
    val expirationTimestampMs: Long
) {

    /**
     * Writes all seven fields even when they are empty or zero, and writes field 4 once per video
     * in list order.
     */
    fun toByteArray(): ByteArray {
        val bytes = ByteArrayOutputStream()
        val output = CodedOutputStream.newInstance(bytes)
        output.writeString(1, id)
        output.writeEnum(2, state)
        output.writeInt64(3, timeToWaitMs)
        for (video in videos) {
            // A nested message is written as tag, then length, then bytes: field 4 with the
            // length-delimited wire type gives tag byte 0x22 ((4 << 3) | 2), so a 5-byte video
            // becomes 0x22, the varint 0x05, then the 5 bytes.
            output.writeTag(4, WireFormat.WIRETYPE_LENGTH_DELIMITED)
            val videoBytes = video.toByteArray()
            output.writeUInt32NoTag(videoBytes.size)
            output.writeRawBytes(videoBytes)
        }
        output.writeString(5, reason)
        output.writeString(6, message)
        output.writeInt64(7, expirationTimestampMs)
        // Flushing moves the buffered bytes into the ByteArrayOutputStream; without it,
        // toByteArray could return only part of the message.
        output.flush()
        return bytes.toByteArray()
    }

    /** One made video: input image, the video's url and its resolution. */
    class Video(val imageUrl: String, val videoUrl: String, val resolution: String) {

        fun toByteArray(): ByteArray {
            val bytes = ByteArrayOutputStream()
            val output = CodedOutputStream.newInstance(bytes)
            output.writeString(1, imageUrl)
            output.writeString(2, videoUrl)
            output.writeString(3, resolution)
            output.flush()
            return bytes.toByteArray()
        }

        companion object {
            /**
             * Stops on tag 0, which readTag returns at the end of the input or of the limit that
             * readNested pushed. Unknown fields are skipped, and a skipField that returns false
             * (an end-group tag) also ends the loop.
             */
            fun parseFrom(input: CodedInputStream): Video {
                var imageUrl = ""
                var videoUrl = ""
                var resolution = ""
                while (true) {
                    val tag = input.readTag()
                    when {
                        tag == 0 -> break
                        WireFormat.getTagFieldNumber(tag) == 1 -> imageUrl = input.readString()
                        WireFormat.getTagFieldNumber(tag) == 2 -> videoUrl = input.readString()
                        WireFormat.getTagFieldNumber(tag) == 3 -> resolution = input.readString()
                        !input.skipField(tag) -> break
                    }
                }
                return Video(imageUrl, videoUrl, resolution)
            }
        }
    }

    companion object {
        const val STATE_UNSPECIFIED = 0
        const val STATE_IN_PROGRESS = 1
        const val STATE_SUCCESS = 2
        const val STATE_ERROR = 3

        /**
         * Fields may arrive in any order; a single-valued field seen twice keeps its last value,
         * while each field-4 entry is appended to videos.
         */
        fun parseFrom(input: CodedInputStream): GenerationState {
            var id = ""
            var state = STATE_UNSPECIFIED
            var timeToWaitMs = 0L
            val videos = mutableListOf<Video>()
            var reason = ""
            var message = ""
            var expirationTimestampMs = 0L
            while (true) {
                val tag = input.readTag()
                if (tag == 0) break
                when (WireFormat.getTagFieldNumber(tag)) {
                    1 -> id = input.readString()
                    2 -> state = input.readEnum()
                    3 -> timeToWaitMs = input.readInt64()
                    // readNested bounds the stream to the video's length, so Video.parseFrom stops
                    // at the end of the sub-message and the outer loop resumes after it.
                    4 -> videos += input.readNested { Video.parseFrom(it) }
                    5 -> reason = input.readString()
                    6 -> message = input.readString()
                    7 -> expirationTimestampMs = input.readInt64()
                    else -> if (!input.skipField(tag)) break
                }
            }
            return GenerationState(id, state, timeToWaitMs, videos, reason, message, expirationTimestampMs)
        }
    }
}

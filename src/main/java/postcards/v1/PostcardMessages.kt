package postcards.v1

import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import grpc.readFields
import grpc.readMessage
import java.io.ByteArrayOutputStream

/*
 * The messages of the backend's postcards.v1.PostcardService, written by hand (no protoc here)
 * in the protobuf wire format:
 *
 *   message GetPostcardStatusRequest  { string postcard_id = 1; }
 *   message GetPostcardStatusResponse { oneof status { InProgress in_progress = 1;
 *                                       Completed completed = 2; Failed failed = 3; } }
 *   message InProgress { google.protobuf.Duration time_to_wait = 1; }
 *   message Completed  { repeated Postcard postcards = 1; google.protobuf.Timestamp expires_at = 2; }
 *   message Failed     { string reason = 1; string message = 2; }
 *   message Postcard   { string image_url = 1; string video_url = 2; string resolution = 3; }
 *
 * Duration and Timestamp are both { int64 seconds = 1; int32 nanos = 2; } and are read here as
 * milliseconds. Unknown fields are skipped, so newer backend fields do not break parsing.
 */

/** Asks for the current state of the postcard request [postcardId]. */
class GetPostcardStatusRequest(val postcardId: String) {

    fun toByteArray(): ByteArray {
        val bytes = ByteArrayOutputStream()
        val output = CodedOutputStream.newInstance(bytes)
        if (postcardId.isNotEmpty()) output.writeString(1, postcardId)
        output.flush()
        return bytes.toByteArray()
    }
}

/** The state of one postcard request: exactly one of [inProgress], [completed], [failed] is set. */
class GetPostcardStatusResponse(
    val inProgress: InProgress?,
    val completed: Completed?,
    val failed: Failed?,
) {
    companion object {
        fun parseFrom(input: CodedInputStream): GetPostcardStatusResponse {
            var inProgress: InProgress? = null
            var completed: Completed? = null
            var failed: Failed? = null
            readFields(input) { field, tag ->
                // A oneof keeps the last member on the wire.
                when (field) {
                    1 -> readMessage(input) { inProgress = InProgress.parseFrom(input); completed = null; failed = null }
                    2 -> readMessage(input) { completed = Completed.parseFrom(input); inProgress = null; failed = null }
                    3 -> readMessage(input) { failed = Failed.parseFrom(input); inProgress = null; completed = null }
                    else -> input.skipField(tag)
                }
            }
            return GetPostcardStatusResponse(inProgress, completed, failed)
        }
    }
}

/** Still processing; the backend expects it to take [timeToWaitMs] more. */
class InProgress(val timeToWaitMs: Long) {
    companion object {
        fun parseFrom(input: CodedInputStream): InProgress {
            var timeToWaitMs = 0L
            readFields(input) { field, tag ->
                if (field == 1) readMessage(input) { timeToWaitMs = readMillis(input) } else input.skipField(tag)
            }
            return InProgress(timeToWaitMs)
        }
    }
}

/** Finished: the generated [postcards], kept by the backend until [expiresAtMs] (epoch ms). */
class Completed(val postcards: List<Postcard>, val expiresAtMs: Long) {
    companion object {
        fun parseFrom(input: CodedInputStream): Completed {
            val postcards = ArrayList<Postcard>()
            var expiresAtMs = 0L
            readFields(input) { field, tag ->
                when (field) {
                    1 -> readMessage(input) { postcards.add(Postcard.parseFrom(input)) }
                    2 -> readMessage(input) { expiresAtMs = readMillis(input) }
                    else -> input.skipField(tag)
                }
            }
            return Completed(postcards, expiresAtMs)
        }
    }
}

/** The request failed: a machine-readable [reason] and a text [message], either possibly empty. */
class Failed(val reason: String, val message: String) {
    companion object {
        fun parseFrom(input: CodedInputStream): Failed {
            var reason = ""
            var message = ""
            readFields(input) { field, tag ->
                when (field) {
                    1 -> reason = input.readStringRequireUtf8()
                    2 -> message = input.readStringRequireUtf8()
                    else -> input.skipField(tag)
                }
            }
            return Failed(reason, message)
        }
    }
}

/** One generated postcard: its still image, its video and their resolution (e.g. "1080x1920"). */
class Postcard(val imageUrl: String, val videoUrl: String, val resolution: String) {
    companion object {
        fun parseFrom(input: CodedInputStream): Postcard {
            var imageUrl = ""
            var videoUrl = ""
            var resolution = ""
            readFields(input) { field, tag ->
                when (field) {
                    1 -> imageUrl = input.readStringRequireUtf8()
                    2 -> videoUrl = input.readStringRequireUtf8()
                    3 -> resolution = input.readStringRequireUtf8()
                    else -> input.skipField(tag)
                }
            }
            return Postcard(imageUrl, videoUrl, resolution)
        }
    }
}

/** A google.protobuf.Duration or Timestamp (seconds, nanos) as milliseconds. */
private fun readMillis(input: CodedInputStream): Long {
    var seconds = 0L
    var nanos = 0
    readFields(input) { field, tag ->
        when (field) {
            1 -> seconds = input.readInt64()
            2 -> nanos = input.readInt32()
            else -> input.skipField(tag)
        }
    }
    return seconds * 1000 + nanos / 1_000_000
}

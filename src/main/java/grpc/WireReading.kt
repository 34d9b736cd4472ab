package grpc

import com.google.protobuf.CodedInputStream
import com.google.protobuf.WireFormat

/** Calls [onField] with (field number, tag) for each field until the end of the current message. */
internal inline fun readFields(input: CodedInputStream, onField: (Int, Int) -> Unit) {
    while (true) {
        val tag = input.readTag()
        if (tag == 0) return
        onField(WireFormat.getTagFieldNumber(tag), tag)
    }
}

/** Reads one length-delimited embedded message with [read], limited to its own bytes. */
internal inline fun readMessage(input: CodedInputStream, read: () -> Unit) {
    val limit = input.pushLimit(input.readRawVarint32())
    read()
    input.checkLastTagWas(0)
    input.popLimit(limit)
}

/*
 * Turns a writer and a reader lambda into a gRPC marshaller, so a hand-written client can describe
 * a message's wire format without generated classes.
 */
package grpc

import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import io.grpc.MethodDescriptor
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream

/** Serialises messages with [writer] and reads them back with [reader] (protobuf wire format). */
class WireMarshaller<T>(
    private val writer: (T, CodedOutputStream) -> Unit,
    private val reader: (CodedInputStream) -> T,
) : MethodDescriptor.Marshaller<T> {
    override fun stream(value: T): InputStream {
        val bytes = ByteArrayOutputStream()
        val output = CodedOutputStream.newInstance(bytes)
        writer(value, output)
        // CodedOutputStream buffers internally. Without this flush, the copied bytes could be
        // missing the end of the message.
        output.flush()
        return ByteArrayInputStream(bytes.toByteArray())
    }

    /**
     * Any exception from reader reaches gRPC as it is, without being wrapped in a Status.
     */
    override fun parse(stream: InputStream): T = reader(CodedInputStream.newInstance(stream))
}

package grpc

import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.MethodDescriptor
import io.grpc.stub.ClientCalls
import io.grpc.stub.StreamObserver
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * One unary call of [method] with [request] on this channel, for the hand-written service clients.
 * A failed call throws its gRPC StatusRuntimeException; cancelling the calling coroutine cancels
 * the call.
 */
suspend fun <Req, Res> Channel.unaryCall(
    method: MethodDescriptor<Req, Res>,
    request: Req,
    options: CallOptions = CallOptions.DEFAULT,
): Res = suspendCancellableCoroutine { continuation ->
    val call = newCall(method, options)
    continuation.invokeOnCancellation { call.cancel("Cancelled by the caller", it) }
    ClientCalls.asyncUnaryCall(call, request, object : StreamObserver<Res> {
        private var response: Res? = null

        override fun onNext(value: Res) {
            response = value
        }

        override fun onError(t: Throwable) {
            continuation.resumeWithException(t)
        }

        override fun onCompleted() {
            val value = response
            if (value != null) {
                continuation.resume(value)
            } else {
                continuation.resumeWithException(IllegalStateException("No response to ${method.fullMethodName}"))
            }
        }
    })
}

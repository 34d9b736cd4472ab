/*
 * Runs the face flow's gRPC calls. Swap requests and result polls are unary calls built from the
 * companion's descriptors, and toOutcome turns both replies into a success, a retry delay or a
 * failure code. Motion requests are instead packed as options of an animate-image request sent
 * through CompositeHandler.
 */
package datasource

import app.handlers.CompositeHandler
import grpc.WireMarshaller
import grpc.unaryCall
import io.grpc.ManagedChannel
import io.grpc.MethodDescriptor
import java.util.UUID
import media.VideoFormat
import media.v2.Swap
import model.MotionRequest
import model.MotionResponse
import revive.app.feature.core.data.model.error.ReviveError
import swap.ErrorCode
import swap.ImageMotionRequest
import swap.RetryAfterResult
import swap.SwapFailure
import swap.SwapOutcome
import swap.SwapResponse
import swap.SwapSuccess

/**
 * The face flow's backend calls over [channel] (the app's main gRPC channel): the swap service's
 * SwapImage and GetSwapResult, and live-portrait requests with drawn motions (sent as an
 * AnimateImage of the live-portrait service). A failed call throws its gRPC StatusRuntimeException.
 */
class SwapDataSource(private val channel: ManagedChannel) {

    /**
     * Pairs the server's id, which fetchSwapResult later polls with, with the outcome of this
     * first reply.
     */
    suspend fun requestSwap(request: Swap.SwapImageRequest): SwapResponse {
        val response = channel.unaryCall(SWAP_IMAGE, request)
        return SwapResponse(response.id, response.toOutcome())
    }

    /**
     * GetSwapResult replies with the SwapImage message type, so polling reuses toOutcome.
     */
    suspend fun fetchSwapResult(id: String): SwapOutcome =
        channel.unaryCall(GET_SWAP_RESULT, Swap.GetSwapResultRequest(id)).toOutcome()

    /** Each motion goes as option `motion_<id>` = "startX,startY,endX,endY". */
    suspend fun requestMotion(request: MotionRequest): MotionResponse {
        // The motion id and watermark flag come first, then one option per motion: a motion with
        // id 3 from (0.1,0.2) to (0.5,0.6) becomes motion_3 = "0.1,0.2,0.5,0.6".
        val options = listOf(
            ImageMotionRequest.Option("motion_id", request.motionId),
            ImageMotionRequest.Option("watermark", request.isAddWatermark.toString()),
        ) + request.motions.map { m ->
            ImageMotionRequest.Option("motion_${m.id}", "${m.segment.start.x},${m.segment.start.y},${m.segment.end.x},${m.segment.end.y}")
        }
        val response = CompositeHandler(channel)
            .requestAnimateImage(ImageMotionRequest(UUID.randomUUID().toString(), request.imageId, request.motionId, options))
        // Any result other than SwapSuccess, a retry delay included, becomes
        // ReviveError.GeneralError.
        return when (val result = response.result) {
            is SwapSuccess -> MotionResponse(result.value)
            else -> throw ReviveError.GeneralError()
        }
    }

    /**
     * A non-empty result URL wins even when a retry delay is also set.
     */
    private fun Swap.SwapImageResponse.toOutcome(): SwapOutcome = when {
        resultUrl.isNotEmpty() -> SwapSuccess(resultUrl, VideoFormat.MP4)
        // A zero or negative delay falls through to failure, where an errorCode outside
        // ErrorCode.entries, such as -1, becomes ErrorCode.General.
        retryAfterSeconds > 0 -> RetryAfterResult(retryAfterSeconds)
        else -> SwapFailure(ErrorCode.entries.getOrElse(errorCode) { ErrorCode.General })
    }

    companion object {
        const val SERVICE_NAME = "media.v2.SwapService"

        /**
         * Both descriptors differ only in name and request marshaller, and each parses its
         * response as SwapImageResponse.
         */
        private fun <Req> method(name: String, request: WireMarshaller<Req>) =
            MethodDescriptor.newBuilder<Req, Swap.SwapImageResponse>()
                .setType(MethodDescriptor.MethodType.UNARY)
                .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, name))
                .setRequestMarshaller(request)
                .setResponseMarshaller(WireMarshaller({ m, o -> m.writeTo(o) }, Swap.SwapImageResponse::parseFrom))
                .build()

        val SWAP_IMAGE: MethodDescriptor<Swap.SwapImageRequest, Swap.SwapImageResponse> =
            method("SwapImage", WireMarshaller({ m, o -> m.writeTo(o) }, Swap.SwapImageRequest::parseFrom))

        val GET_SWAP_RESULT: MethodDescriptor<Swap.GetSwapResultRequest, Swap.SwapImageResponse> =
            method("GetSwapResult", WireMarshaller({ m, o -> m.writeTo(o) }, Swap.GetSwapResultRequest::parseFrom))
    }
}

/*
 * Turns face and motion mapping inputs into backend requests, sends them, and reduces each reply
 * to an output string or a thrown ReviveError. Image swaps go either to the composite handler or,
 * as a protobuf request, to the swap data source. A feature flag read on every call decides which.
 * Audio swaps and motion requests always use the swap data source. When a reply defers its result,
 * the repository polls the swap data source by the reply's id until it gets a result, a failure or
 * runs out of waiting time.
 */
package swap

import datasource.SwapDataSource
import timing.DelayHelper
import model.FaceMapping
import model.MotionMapping
import model.MotionRequest
import model.MotionResponse
import model.Point2D
import model.Segment
import domain.FaceMappingInput
import domain.MotionMappingInput
import domain.MotionOutput
import app.handlers.CompositeHandler
import content.FeatureFlagSource
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import media.v2.Swap
import logging.LogSink
import revive.app.feature.core.data.model.error.ReviveError

class SwapRepository(
    private val contentConfig: FeatureFlagSource,
    private val swapDataSource: SwapDataSource,
    private val livePortraitDataSource: CompositeHandler,
) {

    /**
     * Because this when is used as a value it must cover every ErrorCode, so a new code will not
     * compile until it is mapped here; blocked users get an AccountBlockedError with a null
     * argument.
     */
    private fun ErrorCode.toReviveError(): ReviveError = when (this) {
        ErrorCode.General -> ReviveError.GeneralError()
        ErrorCode.UnsafeContent -> ReviveError.NotSafeForWorkContentDetected()
        ErrorCode.UserBlocked -> ReviveError.AccountBlockedError(null)
    }

    suspend fun swapImage(
        imageId: String,
        motionId: String,
        mappingList: ArrayList<FaceMappingInput>,
        isAddWatermark: Boolean,
    ): String {
        // Each input becomes FaceMapping(userFaceId, imageFaceId) in input order; an empty list
        // yields a request with no mappings.
        val motionMappings = ArrayList<FaceMapping>(mappingList.size)
        for (input in mappingList) {
            motionMappings.add(FaceMapping(input.userFaceId, input.imageFaceId))
        }

        // A null flag value counts as disabled, since only an exact true passes the comparison.
        val enable =
            contentConfig.config.isEnabled("android_liveportrait_enabled") == true
        val res: SwapResponse = if (enable) {
            livePortraitDataSource.requestAnimateImage(
                ImageMotionRequest(
                    imageId = imageId,
                    motionId = motionId,
                    isWatermark = isAddWatermark,
                    features = motionMappings,
                )
            )
        } else {
            // The watermark flag is wrapped in its own Watermark message rather than set on the
            // request directly.
            val swapImageRequestBuilder: Swap.SwapImageRequest.Builder = Swap.SwapImageRequest.newBuilder()
                .setImageId(imageId)
                .setMotionId(motionId)
                .setWatermark(
                    Swap.Watermark.newBuilder()
                        .setIsExist(isAddWatermark)
                        .build()
                )

            val swapMappings = ArrayList<Swap.MotionMapping>(motionMappings.size)
            motionMappings.forEach {
                swapMappings.add(
                    Swap.MotionMapping.newBuilder()
                        .setImageFaceId(it.imageFaceId)
                        .setUserFaceId(it.userFaceId)
                        .build()
                )
            }

            val swapImageRequest: Swap.SwapImageRequest = swapImageRequestBuilder
                .addAllMotionMapping(swapMappings)
                .build()
            swapDataSource.requestSwap(swapImageRequest)
        }
        // Whichever source answered, a deferred result is polled through
        // swapDataSource.fetchSwapResult with the response id, for up to 20 fetches.
        return when (val result: SwapOutcome = res.result) {
            is SwapSuccess -> result.value
            is RetryAfterResult -> retryWithDelay(20, result.delay, res.id).value
            is SwapFailure -> throw result.code.toReviveError()
        }
    }

    /**
     * Turns a single fetch into a return or a throw, so that retryWithDelay can catch a deferred
     * answer as RetryException while a mapped failure passes through it uncaught.
     */
    suspend fun getSwapResult(id: String): SwapSuccess {
        val res: SwapOutcome = swapDataSource.fetchSwapResult(id)
        return when (res) {
            is SwapSuccess -> res
            is RetryAfterResult -> {
                throw RetryException(res.delay)
            }

            is SwapFailure -> throw res.code.toReviveError()
        }
    }

    // Polls for the result, giving up once the suggested delays use up a 60 second budget.
    private suspend fun retryWithDelay(
        numberOfRetry: Int,
        delayInSeconds: Long,
        id: String,
    ): SwapSuccess {
        // The first suggested delay is charged before any waiting, so a first delay of 60 seconds
        // or more still allows one fetch, but a further deferral with a non-negative delay then
        // times out.
        var remainingWait = 60L - delayInSeconds
        var nextDelay = delayInSeconds

        // With numberOfRetry 20 this runs 19 times and the fetch after the loop makes the 20th;
        // values of 1 or less skip the loop entirely.
        for (attempt in 0 until numberOfRetry - 1) {
            DelayHelper.delay(nextDelay.toDuration(DurationUnit.SECONDS))
            try {
                return getSwapResult(id)
            } catch (e: RetryException) {
                LogSink.logger.log()
                // Example: a first delay of 10 leaves 50; fetches that each suggest 20 leave 30,
                // then 10, then -10, so the third deferral throws after 50 seconds of sleeping and
                // the delay that broke the budget is never waited.
                remainingWait -= e.delay
                if (remainingWait <= 0L) {
                    throw ReviveError.TimeOutError(e)
                }
                nextDelay = e.delay
            }
        }
        // This final fetch waits out the last suggested delay, and a further retry ends in a timeout.
        DelayHelper.delay(nextDelay.toDuration(DurationUnit.SECONDS))
        try {
            return getSwapResult(id)
        } catch (e: RetryException) {
            LogSink.logger.log()
            throw ReviveError.TimeOutError(e)
        }
    }

    suspend fun requestLivePortrait(
        imageId: String,
        motionId: String,
        motionMappingList: ArrayList<MotionMappingInput>,
        isAddWatermark: Boolean,
    ): MotionOutput {
        val motions = ArrayList<MotionMapping>(motionMappingList.size)
        for (m in motionMappingList) {
            // Coordinates are converted to Float for Point2D, whatever their input type.
            val start = m.points.start
            val end = m.points.end
            motions.add(
                MotionMapping(
                    m.id,
                    Segment(
                        Point2D(start.x.toFloat(), start.y.toFloat()),
                        Point2D(end.x.toFloat(), end.y.toFloat())
                    )
                )
            )
        }

        // No feature flag or polling applies here; the response's output is wrapped as is.
        val res: MotionResponse = swapDataSource.requestMotion(
            MotionRequest(
                imageId,
                motionId,
                isAddWatermark,
                motions
            )
        )
        return MotionOutput(res.output)
    }

    /**
     * Uses the same request type as image swaps but sets no motion id and fills audio mappings
     * instead of motion mappings, then handles the result like swapImage.
     */
    suspend fun swapAudio(
        imageId: String,
        mappingList: ArrayList<FaceMappingInput>,
        isAddWatermark: Boolean,
    ): String {
        val audioMappings = ArrayList<FaceMapping>(mappingList.size)
        for (input in mappingList) {
            audioMappings.add(FaceMapping(input.userFaceId, input.imageFaceId))
        }

        val swapImageRequestBuilder: Swap.SwapImageRequest.Builder = Swap.SwapImageRequest.newBuilder()
            .setImageId(imageId)
            .setWatermark(
                Swap.Watermark.newBuilder()
                    .setIsExist(isAddWatermark)
                    .build()
            )

        val swaps = ArrayList<Swap.AudioMapping>(audioMappings.size)
        audioMappings.forEach {
            swaps.add(
                Swap.AudioMapping.newBuilder()
                    .setImageFaceId(it.imageFaceId)
                    .setAudioTrackId(it.userFaceId)
                    .build()
            )
        }

        val swapImageRequest: Swap.SwapImageRequest = swapImageRequestBuilder
            .addAllAudioMapping(swaps)
            .build()

        val res: SwapResponse = swapDataSource.requestSwap(swapImageRequest)
        return when (val result: SwapOutcome = res.result) {
            is SwapSuccess -> result.value
            is RetryAfterResult -> retryWithDelay(20, result.delay, res.id).value
            is SwapFailure -> throw result.code.toReviveError()
        }
    }
}

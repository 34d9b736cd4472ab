package aivideoprocessing

import analytics.AnalyticsDestination
import analytics.AnalyticsTracker
import android.content.ContentResolver
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.flow.retry.SubscriptionManager
import app.handlers.CompositeHandler
import app.mivovia.MivoViaRepository
import app.navigation.destinations.MivoViaProcessingDestination
import app.navigation2.toArgumentsBundle
import billing.isPremium
import generation.SuccessStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import q7.BaseViewModel
import revive.app.core.data.local.MivoViaDao
import revive.app.core.data.local.entity.mivovia.MivoViaStatusEntity
import revive.app.core.domain.model.AiVideoGalleryTip
import revive.app.feature.aivideo.domain.model.AiVideo
import revive.app.feature.aivideo.domain.model.AiVideoResult
import revive.app.feature.aivideo.processing.AiVideoProcessingInputParams
import revive.app.mivovia.Params
import selfie.SelfieUploadUseCase
import swap.ImageMotionRequest
import swap.SwapFailure
import swap.SwapSuccess
import time.TimeSource

/**
 * The AI-video processing screen: checks the picked photos, uploads them ([selfieUpload]), sends
 * the animate request for the first one (by the backend's id; the others as options `image_2`…)
 * in the picked style to the backend's live-portrait service through [handler]
 * (CompositeHandler.requestAnimateImage), keeps the generation in [dao] while it runs (so the
 * app's polling finishes it should the user leave), and once the backend answers stores the
 * result through [repository] and opens the result screen. A photo that is not a readable image
 * opens the wrong-photo sheet instead.
 */
class MivoViaProcessingViewModel(
    private val handler: CompositeHandler,
    private val selfieUpload: SelfieUploadUseCase,
    private val dao: MivoViaDao,
    private val repository: MivoViaRepository,
    private val subscriptionManager: SubscriptionManager,
    private val contentResolver: ContentResolver,
    private val analytics: AnalyticsTracker,
    private val timeSource: TimeSource,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel<MivoViaProcessingState, MivoViaProcessingEvent, MivoViaProcessingEffect>(MivoViaProcessingState.Checking) {

    val inputParams: AiVideoProcessingInputParams =
        MivoViaProcessingDestination.INSTANCE.parseArguments(savedStateHandle.toArgumentsBundle()) as AiVideoProcessingInputParams

    private var request: Job? = null

    init {
        start()
    }

    override suspend fun handleEvent(event: MivoViaProcessingEvent) {
        when (event) {
            MivoViaProcessingEvent.RetryClicked -> start()
            MivoViaProcessingEvent.BackClicked -> sendEffect { MivoViaProcessingEffect.Back }
        }
    }

    private fun start() {
        if (request?.isActive == true) return
        request = viewModelScope.launch {
            setState { MivoViaProcessingState.Checking }
            val params = Params(inputParams.photos, inputParams.style)
            if (!params.photos.all { isUsablePhoto(Uri.parse(it as String)) }) {
                setState { MivoViaProcessingState.WrongPhoto }
                val tip = params.style.tip as? AiVideoGalleryTip ?: AiVideoGalleryTip(params.style.previewUrl, null, null)
                sendEffect { MivoViaProcessingEffect.OpenWrongPhoto(tip) }
                return@launch
            }
            generate(params)
        }
    }

    private suspend fun generate(params: Params) {
        val style = params.style
        val photos = params.photos.map { it as String }
        val imageIds = runCatching { photos.map { selfieUpload(Uri.parse(it)) } }.getOrElse {
            setState { MivoViaProcessingState.Failed(it.message) }
            return
        }
        val motionRequest = ImageMotionRequest(
            imageId = imageIds.first(),
            motionId = style.neuralArtStyleId ?: style.id.orEmpty(),
            isWatermark = !subscriptionManager.isPremium(),
            features = emptyList(),
        ).let { it.copy(options = it.options + imageIds.drop(1).mapIndexed { i, id -> ImageMotionRequest.Option("image_${i + 2}", id) }) }
        val startMs = timeSource.now()
        dao.insertStatus(
            MivoViaStatusEntity(
                id = motionRequest.requestId,
                isSeen = false,
                status = MivoViaStatusEntity.STATUS_IN_PROGRESS,
                timeToWaitMs = 0L,
                processingTimeMs = EXPECTED_PROCESSING_MS,
                processingStartMs = startMs,
                reason = null,
                message = null,
                styleId = style.id.orEmpty(),
                styleTitle = style.title,
                stylePreview = style.previewUrl,
            )
        )
        analytics.logEvent(
            "ai_video_generation_start",
            mapOf("session_id" to analytics.savedData.sessionId, "content_id" to style.id, "source" to inputParams.contentSource.analyticsName),
            AnalyticsDestination.All,
        )
        setState { MivoViaProcessingState.Processing(motionRequest.requestId, 0f) }
        val ticker = viewModelScope.launch {
            while (isActive) {
                val progress = ((timeSource.now() - startMs).toFloat() / EXPECTED_PROCESSING_MS).coerceIn(0f, 0.95f)
                setState { if (this is MivoViaProcessingState.Processing) copy(progress = progress) else this }
                delay(500)
            }
        }
        try {
            val response = runCatching { handler.requestAnimateImage(motionRequest) }.getOrElse {
                dao.updateStatus(motionRequest.requestId, MivoViaStatusEntity.STATUS_ERROR, "request_failed", it.message, 0L)
                setState { MivoViaProcessingState.Failed(it.message) }
                return
            }
            when (val outcome = response.result) {
                is SwapSuccess -> {
                    // The backend's status call stores the result and its videos as the polling would.
                    val stored = runCatching { repository.checkStatuses(listOf(response.id)) }.getOrNull()
                        ?.filterIsInstance<SuccessStatus>()?.firstOrNull()
                    val videos = stored?.videos?.map { AiVideo(it.imageUrl, it.videoUrl, it.resolution) }
                        ?.takeIf { it.isNotEmpty() }
                        ?: listOf(AiVideo(photos.first(), outcome.value, ""))
                    val result = AiVideoResult(response.id, style.id.orEmpty(), style.title, timeSource.now(), videos)
                    setState { MivoViaProcessingState.Done(result) }
                    sendEffect { MivoViaProcessingEffect.OpenResult(result) }
                }

                // The live-portrait call answers once done: a failure (it gives no retry result).
                else -> {
                    val reason = (outcome as? SwapFailure)?.code?.name
                    dao.updateStatus(response.id, MivoViaStatusEntity.STATUS_ERROR, reason, null, 0L)
                    setState { MivoViaProcessingState.Failed(reason) }
                }
            }
        } finally {
            ticker.cancel()
        }
    }

    /**
     * A photo the backend can take: readable through the resolver, not typed by it as anything
     * but an image, and starting with the signature of a JPEG, PNG, WebP or HEIF/HEIC file.
     */
    private suspend fun isUsablePhoto(uri: Uri): Boolean = withContext(Dispatchers.IO) {
        val type = runCatching { contentResolver.getType(uri) }.getOrNull()
        if (type != null && !type.startsWith("image/")) return@withContext false
        val head = runCatching {
            contentResolver.openInputStream(uri)?.use { input -> ByteArray(12).let { it.copyOf(input.read(it).coerceAtLeast(0)) } }
        }.getOrNull() ?: return@withContext false
        isImageSignature(head)
    }

    companion object {
        /** How long a generation is expected to take, for the progress shown meanwhile. */
        const val EXPECTED_PROCESSING_MS = 60_000L

        /** Whether [head], a file's first bytes, starts like a JPEG, PNG, WebP or HEIF/HEIC/AVIF image. */
        fun isImageSignature(head: ByteArray): Boolean {
            fun at(offset: Int, vararg bytes: Int) =
                head.size >= offset + bytes.size && bytes.indices.all { head[offset + it] == bytes[it].toByte() }
            return at(0, 0xFF, 0xD8, 0xFF) ||
                at(0, 0x89, 0x50, 0x4E, 0x47) ||
                (at(0, 0x52, 0x49, 0x46, 0x46) && at(8, 0x57, 0x45, 0x42, 0x50)) ||
                (at(4, 0x66, 0x74, 0x79, 0x70) && head.size >= 12 && String(head, 8, 4, Charsets.US_ASCII) in HEIF_BRANDS)
        }

        /** The ISO-media brands of still images (an MP4 video has the same box, with another brand). */
        private val HEIF_BRANDS = setOf("heic", "heix", "mif1", "msf1", "avif")
    }
}

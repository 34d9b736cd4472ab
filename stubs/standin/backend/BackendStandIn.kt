package standin.backend

import aivideo.v1.AiVideoServiceClient
import aivideo.v1.GenerationState
import aivideo.v1.GetStatusesResponse
import geo.v1.GeoServiceGrpcKt
import grpc.GrpcChannels
import io.grpc.InsecureServerCredentials
import io.grpc.Server
import io.grpc.ServerCallHandler
import io.grpc.ServerServiceDefinition
import io.grpc.Status
import io.grpc.okhttp.OkHttpServerBuilder
import io.grpc.stub.ServerCallStreamObserver
import io.grpc.stub.ServerCalls
import io.grpc.stub.StreamObserver
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import layout.v1.GetCollectionResponse
import layout.v1.GetLayoutResponse
import layout.v1.LayoutServiceStub
import postcards.v1.Completed
import postcards.v1.CreatePostcardCall
import postcards.v1.Failed
import postcards.v1.GetPostcardStatusResponse
import postcards.v1.InProgress
import postcards.v1.Postcard
import postcards.v1.PostcardServiceStub
import revive.app.core.domain.model.LayoutBanner
import revive.app.core.domain.model.LayoutCollection
import stubs.PagerLayoutLambda

/**
 * Stand-in for the app's gRPC backend, which cannot be reached from here: a plaintext gRPC server
 * (grpc-okhttp) on this machine's loopback address serving the calls the app's hand-written
 * clients make, under their own method descriptors and message classes:
 *
 * - `layout.v1.LayoutService` GetLayout / GetCollection: layouts and collections from [data],
 *   a collection's items in pages of `pageSize` (the cursor is the offset of the next page);
 * - `media.v2.LivePortraitService` AnimateImage: starts a generation of the input image (an
 *   uploaded one, see [MediaStandIn], as are the `image_N` options' images) and answers when it is
 *   done, with a result URL naming the input image and motion;
 * - `media.v2.UploadService` and `media.v2.SwapService` ([media]);
 * - `aivideo.v1.AiVideoService` GetStatuses and `postcards.v1.PostcardService` GetPostcardStatus:
 *   each generation's state, in progress (with the time left) until it is done (see [Generations]);
 *   PostcardService CreatePostcard starts a postcard (PostcardCreationStandIn.kt);
 * - `geo.v1.GeoService` GetLocale: the data's country code and this machine's clock.
 *
 * [startForApp] starts it on a free port and points the app's channels at it through the system
 * property `revive.backend.target` (read by grpc.GrpcChannels); README's start command does so.
 */
class BackendStandIn private constructor(
    val data: StandInData,
    processingMs: Long,
    port: Int,
) : Closeable {
    private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { task ->
        Thread(task, "backend-stand-in").apply { isDaemon = true }
    }

    val generations = Generations(data, processingMs)

    val media = MediaStandIn(data, generations)

    private val server: Server = OkHttpServerBuilder
        .forPort(InetSocketAddress(InetAddress.getLoopbackAddress(), port), InsecureServerCredentials.create())
        .addService(layoutService())
        .addService(livePortraitService())
        .addService(aiVideoService())
        .addService(postcardService())
        .addService(geoService())
        .addService(media.uploadService())
        .addService(media.swapService())
        .addService(RediffusionStandIn(data, generations, media).service())
        .build()
        .start()

    /** The port it listens on. */
    val port: Int get() = server.port

    /** The "host:port" the app's channels connect to. */
    val target: String get() = "${InetAddress.getLoopbackAddress().hostAddress}:$port"

    /** Stops the server (calls in flight are cancelled) and the app's setting that points at it. */
    override fun close() {
        if (System.getProperty(GrpcChannels.TARGET_PROPERTY) == target) System.clearProperty(GrpcChannels.TARGET_PROPERTY)
        server.shutdownNow()
        scheduler.shutdownNow()
        server.awaitTermination(5, TimeUnit.SECONDS)
    }

    private fun layoutService(): ServerServiceDefinition {
        val getLayout = LayoutServiceStub.getLayoutMethod.toBuilder(
            ServerMarshaller(::readGetLayoutRequest) {},
            ServerMarshaller({ GetLayoutResponse.parseFrom(it) }) { writeLayout(it) },
        ).build()
        val getCollection = LayoutServiceStub.getCollectionMethod.toBuilder(
            ServerMarshaller(::readGetCollectionRequest) {},
            ServerMarshaller({ GetCollectionResponse.parseFrom(it) }) { writeCollectionPage(it) },
        ).build()
        return ServerServiceDefinition.builder(LayoutServiceStub.SERVICE_NAME)
            .addMethod(getLayout, unary { request ->
                val blocks = data.layout(request.layoutId)
                    ?: throw Status.NOT_FOUND.withDescription("No layout \"${request.layoutId}\"").asRuntimeException()
                GetLayoutResponse(
                    collections = blocks.filterIsInstance<LayoutCollection>().map { page(it, 0) },
                    banners = blocks.filterIsInstance<LayoutBanner>(),
                )
            })
            .addMethod(getCollection, unary { request ->
                val collection = data.collections[request.collectionId]
                    ?: throw Status.NOT_FOUND.withDescription("No collection ${request.collectionId}").asRuntimeException()
                val offset = request.cursor?.let {
                    it.toIntOrNull()?.takeIf { offset -> offset >= 0 }
                        ?: throw Status.INVALID_ARGUMENT.withDescription("Bad cursor \"$it\"").asRuntimeException()
                } ?: 0
                GetCollectionResponse(page(collection, offset))
            })
            .build()
    }

    /** The items of [collection] from [offset], one page; the cursor points at the next page, if any. */
    private fun page(collection: LayoutCollection, offset: Int): LayoutCollection {
        val end = offset + data.pageSize
        return collection.copy(
            items = collection.items.drop(offset).take(data.pageSize),
            nextCursor = if (end < collection.items.size) end.toString() else null,
        )
    }

    private fun livePortraitService(): ServerServiceDefinition {
        val app = PagerLayoutLambda.ANIMATE_IMAGE
        val animateImage = app.toBuilder(app.requestMarshaller, BytesMarshaller).build()
        return ServerServiceDefinition.builder(PagerLayoutLambda.SERVICE_NAME)
            .addMethod(animateImage, ServerCalls.asyncUnaryCall { request, observer ->
                val id = request.requestId.ifEmpty { UUID.randomUUID().toString() }
                if (request.imageUrl.isBlank()) {
                    observer.onNext(animateImageError(id, Status.Code.INVALID_ARGUMENT.value(), "image_url is required"))
                    observer.onCompleted()
                    return@asyncUnaryCall
                }
                val missing = (listOf(request.imageUrl) + request.options.filterKeys { it.startsWith("image_") }.values)
                    .firstOrNull { media.uploaded(it) == null }
                if (missing != null) {
                    observer.onNext(animateImageError(id, Status.Code.NOT_FOUND.value(), "No uploaded image \"$missing\""))
                    observer.onCompleted()
                    return@asyncUnaryCall
                }
                val generation = generations.start(id, request.imageUrl, request.prompt, request.options)
                // Answered once done; meanwhile the status calls report it in progress.
                scheduler.schedule({
                    if ((observer as ServerCallStreamObserver<ByteArray>).isCancelled) return@schedule
                    runCatching {
                        observer.onNext(animateImageSuccess(id, generations.videoUrl(generation)))
                        observer.onCompleted()
                    }
                }, generations.remainingMs(generation), TimeUnit.MILLISECONDS)
            })
            .build()
    }

    private fun aiVideoService(): ServerServiceDefinition =
        ServerServiceDefinition.builder(AiVideoServiceClient.SERVICE_NAME)
            .addMethod(AiVideoServiceClient.GET_STATUSES, unary { request ->
                GetStatusesResponse(request.ids.distinct().mapNotNull { id ->
                    val generation = generations.find(id) ?: return@mapNotNull null
                    val left = generations.remainingMs(generation)
                    if (left > 0) {
                        GenerationState(id, GenerationState.STATE_IN_PROGRESS, left, emptyList(), "", "", 0L)
                    } else {
                        val video = GenerationState.Video(
                            media.url(generation.imageUrl), generations.videoUrl(generation), data.resultResolution,
                        )
                        GenerationState(id, GenerationState.STATE_SUCCESS, 0L, listOf(video), "", "", generations.expiresAtMs(generation))
                    }
                })
            })
            .build()

    private fun postcardService(): ServerServiceDefinition {
        val getStatus = PostcardServiceStub.getPostcardStatusMethod.toBuilder(
            ServerMarshaller(::readGetPostcardStatusRequest) {},
            ServerMarshaller({ GetPostcardStatusResponse.parseFrom(it) }) { writePostcardStatus(it) },
        ).build()
        return ServerServiceDefinition.builder(PostcardServiceStub.SERVICE_NAME)
            .addMethod(getStatus, unary { request ->
                if (request.postcardId.isEmpty()) {
                    return@unary GetPostcardStatusResponse(null, null, Failed("invalid_argument", "postcard_id is required"))
                }
                val generation = generations.find(request.postcardId)
                    ?: return@unary GetPostcardStatusResponse(null, null, Failed("not_found", "no postcard ${request.postcardId}"))
                val left = generations.remainingMs(generation)
                if (left > 0) {
                    GetPostcardStatusResponse(InProgress(left), null, null)
                } else {
                    val postcard = Postcard(generations.imageUrl(generation), generations.videoUrl(generation), data.resultResolution)
                    GetPostcardStatusResponse(null, Completed(listOf(postcard), generations.expiresAtMs(generation)), null)
                }
            })
            .addMethod(CreatePostcardCall.method, unary(generations::createPostcard))
            .build()
    }

    private fun geoService(): ServerServiceDefinition {
        val app = GeoServiceGrpcKt.getLocaleMethod
        val getLocale = app.toBuilder(app.requestMarshaller, BytesMarshaller).build()
        return ServerServiceDefinition.builder(GeoServiceGrpcKt.SERVICE_NAME)
            .addMethod(getLocale, unary { getLocaleResponse(data.countryCode, System.currentTimeMillis()) })
            .build()
    }

    companion object {
        /** Property giving the time a generation takes, in ms (else the data file's `processingMs`). */
        const val PROCESSING_MS_PROPERTY = "revive.backend.processingMs"

        /** Starts a stand-in serving [data] on [port] (0: a free one) of the loopback address. */
        @JvmStatic
        @JvmOverloads
        fun start(
            data: StandInData = StandInData.fromResource(),
            port: Int = 0,
            processingMs: Long = System.getProperty(PROCESSING_MS_PROPERTY)?.toLongOrNull() ?: data.processingMs,
        ): BackendStandIn = BackendStandIn(data, processingMs, port)

        /** [start]s one and sets `revive.backend.target` to it, so channels the app builds from now on use it. */
        @JvmStatic
        fun startForApp(): BackendStandIn =
            start().also { System.setProperty(GrpcChannels.TARGET_PROPERTY, it.target) }
    }
}

/** A unary handler from [answer]; a thrown gRPC status (or any failure, as INTERNAL) fails the call. */
internal fun <Req, Res> unary(answer: (Req) -> Res): ServerCallHandler<Req, Res> =
    ServerCalls.asyncUnaryCall { request: Req, observer: StreamObserver<Res> ->
        val response = try {
            answer(request)
        } catch (e: Exception) {
            observer.onError(Status.fromThrowable(e).withCause(e).asRuntimeException())
            return@asyncUnaryCall
        }
        observer.onNext(response)
        observer.onCompleted()
    }

/*
 * Wraps a captured target and an integer kind into a no-argument function whose invoke casts
 * target to the type that kind expects and runs one short action on it. That action is building a
 * state, navigation destination, model or cache, reading a value, or sending an event or
 * scheduling call. Kinds 0 to 28 each have their own branch, and any other kind falls through to
 * the PostcardStyleNavigation branch, so a target of the wrong type fails with a
 * ClassCastException. The two largest branches decode images: 14 decodes a still image with
 * BitmapFactory, and 15 decodes a GIF with Movie. Nothing is kept between calls beyond the two
 * constructor fields.
 */
package app.dispatch2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Movie
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Transition
import androidx.compose.material.SnackbarResult
import androidx.compose.ui.geometry.Offset
import androidx.exifinterface.media.ExifInterface
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.systemjob.SystemJobScheduler
import androidx.work.impl.utils.EnqueueRunnable

import analytics.AnalyticsTracker
import analytics.ContentSource

import app.dispatch1.DispatchFunction1

import app.ui.gallery.BottomSheetHolder

import coil.memory.MemoryCache

import destinations.AiVideoStyleDestination
import destinations.DeeplinkDestination
import destinations.PostcardStyleDestination

import events.PagerLayoutLambda

import feed.FeedItems
import feed.FeedModel

import feedsource.FeedSource

import gesture.GestureState

import collage.ImageItem

import kotlin.math.roundToInt
import kotlin.ranges.RangesKt
import kotlin.time.AbstractLongTimeSource
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildSerialDescriptor

import l.B_2
import l.t_2

import m5.a0_2

import motion.MotionProgress

import okio.buffer

import pages.PageList

import app.player.PlayerState2

import probutton.ComposableFunctions
import probutton.ProButtonState
import probutton.ProButtonSubscriptionSourceImpl

import revive.app.ReviveApplication
import revive.app.core.domain.model.LayoutCollectionItem
import revive.app.core.ui.composable.scalableimage.ScalableImageState
import revive.app.core.ui.model.UiLayoutCollectionItem
import revive.app.feature.carousel.presentation.model.DisplayStrategy
import revive.app.feature.postcards.presentation.tutorial.PostcardStyleNavigation

import screen.ScreenStore

import snackbar.SnackbarEntry

import tutorial.PostcardTutorialArgs

/**
 * Runs one of several small functions, chosen by [kind], on the captured [target].
 */
class DispatchFunction0(val target: Any?, val kind: Int) : () -> Any? {

    /**
     * Fixes kind at 28, so invoke copies the style's id, title, preview URL, collection id and
     * preview size into a PostcardStyleNavigation and wraps it in a PostcardStyleDestination.
     */
    constructor(style: UiLayoutCollectionItem.PostcardStyle) : this(style, 28)

    override operator fun invoke(): Any? {
        // Each branch returns on its own, so exactly one branch runs per call; Unit is returned by
        // the branches that only act.
        when(kind) {
            0 -> {
                val a = (target as ProButtonSubscriptionSourceImpl).subscription
                return ProButtonState(a)
            }
            1 -> {
                return target as ComposableFunctions
            }
            2 -> {
                val _this = target as WorkContinuationImpl
                EnqueueRunnable.enqueue(_this)
                return Unit
            }
            3 -> {
                val _this = target as WorkManagerImpl
                val context = _this.applicationContext
                // On API 34 and above, jobs are first cancelled through the scheduler from
                // JobSchedulerExtKt.getWmJobScheduler; then each job that
                // SystemJobScheduler.getPendingJobs lists for the system JobScheduler is cancelled
                // (both inside the public SystemJobScheduler.cancelAllInAllNamespaces).
                SystemJobScheduler.cancelAllInAllNamespaces(context)
                val database = _this.workDatabase
                val workSpecDao = database.workSpecDao()
                // Resetting the scheduled state after every job has been cancelled lets
                // Schedulers.schedule treat that work as unscheduled and hand it to the current
                // schedulers again.
                workSpecDao.resetScheduledState()
                Schedulers.schedule(_this.configuration, database, _this.schedulers)
                return Unit
            }
            4 -> {
                val currentValue = (target as Transition<*>).currentState as Boolean
                return currentValue
            }
            5 -> {
                val progress = (target as BottomSheetHolder).sheetState.progress.value
                return progress
            }
            6 -> {
                val animateEnterExit = (target as AnimatedVisibilityScope).transition.currentState as EnterExitState
                return animateEnterExit
            }
            7 -> {
                val _this = (target as ScreenStore)
                _this.onEvent(PagerLayoutLambda)
                return Unit
            }
            8 -> {
                val _this = (target as PolymorphicSerializer<*>)
                // The descriptor has no type-parameter descriptors, and its elements are filled in
                // by DispatchFunction1 with kind 7 on this serializer; the result is then passed
                // with the serializer's base class to k5.b_2.
                @OptIn(InternalSerializationApi::class) val descriptor = buildSerialDescriptor("kotlinx.serialization.Polymorphic", PolymorphicKind.OPEN, *arrayOf<SerialDescriptor>(), builder = DispatchFunction1(_this, 7))
                val discriminatorKClass = _this.baseClass
                return k5.b_2(descriptor, discriminatorKClass)
            }
            9 -> {
                // Returns the first focused ImageItem in list order, or null when the list holds
                // no ImageItem or none is focused.
                val focusedImage = (target as ScalableImageState).items.filterIsInstance<ImageItem>().firstOrNull { it.isFocused }
                return focusedImage
            }
            10 -> {
                val state = (target as k.o_2).u_3.value as u.i
                return state
            }
            11 -> {
                val descriptor = target as k5.h
                return a0_2.f(descriptor, descriptor.k)
            }
            12 -> {
                val _this = (target as SnackbarEntry)
                val continuation = _this.continuation
                // Resuming a continuation that has already completed would throw, so a snackbar
                // that was already dismissed or acted on is left as it is; true is returned either
                // way.
                if (continuation.isActive) {
                    continuation.resumeWith(Result.success(SnackbarResult.Dismissed))
                }
                return true
            }
            13 -> {
                val reading = AbstractLongTimeSource.a(target as AbstractLongTimeSource)
                return reading
            }
            14 -> {
                val options = BitmapFactory.Options()
                val decoder = target as l.e
                val imageSource = decoder.a
                val safeSource = l.b_2(imageSource.o())
                val source = safeSource.buffer()
                // First pass only reads the bounds and MIME type into options; no pixels are
                // allocated.
                options.inJustDecodeBounds = true
                // Reading through peek leaves the buffered bytes in place, so the full decode
                // later still starts at the first byte.
                BitmapFactory.decodeStream(source.peek().inputStream(), null, options)
                // Any exception held in safeSource.b is rethrown after each read of the stream, so
                // a stream error is never reported as an image format error.
                safeSource.b?.let { throw it }
                options.inJustDecodeBounds = false
                val outMimeType = options.outMimeType
                // Ordinal 0 never reads EXIF; ordinal 1 reads it only when the MIME type is in
                // l.o_2.a; ordinal 2 always reads it, again through a peek so the stream is not
                // consumed.
                val exifData: l.k_2 = when (val policy = decoder.d.ordinal) {
                    0 -> l.k_2.c
                    1, 2 -> {
                        if (policy == 1 && (outMimeType == null || !l.o_2.a.contains(outMimeType))) {
                            l.k_2.c
                        } else {
                            val exif = ExifInterface(l.l_2(source.peek().inputStream()))
                            l.k_2(exif.t(), exif.n())
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                safeSource.b?.let { throw it }
                options.inMutable = false
                val requestOptions = decoder.b
                val colorSpace = requestOptions.c
                if (colorSpace != null) {
                    options.inPreferredColorSpace = colorSpace
                }
                options.inPremultiplied = requestOptions.h
                val rotationDegrees = exifData.b
                val isFlipped = exifData.a
                var config = requestOptions.b
                // A flip or rotation is drawn later through a software Canvas, which cannot take a
                // HARDWARE bitmap, so a null or HARDWARE config becomes ARGB_8888 in that case.
                if ((isFlipped || rotationDegrees > 0) && (config == null || config == Bitmap.Config.HARDWARE)) {
                    config = Bitmap.Config.ARGB_8888
                }
                // With requestOptions.g set, a JPEG asked for as ARGB_8888 is decoded as RGB_565
                // instead, which has no alpha channel.
                if (requestOptions.g && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                    config = Bitmap.Config.RGB_565
                }
                // A source that reports RGBA_F16 keeps that config unless HARDWARE was requested.
                options.inPreferredConfig = if (options.outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) {
                    Bitmap.Config.RGBA_F16
                } else {
                    config
                }
                val metadata = imageSource.m()
                val context = requestOptions.a
                val targetSize = requestOptions.d
                // In this case no size is computed: the sample size stays 1, and BitmapFactory
                // scales from the metadata's density to the screen's densityDpi.
                if (metadata is B_2 && targetSize == v.g_2.c) {
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = metadata.m
                    options.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else {
                    val outWidth = options.outWidth
                    val outHeight = options.outHeight
                    if (outWidth > 0 && outHeight > 0) {
                        // Width and height of the image as shown, after the EXIF rotation.
                        val srcWidth = if (rotationDegrees != 90 && rotationDegrees != 270) outWidth else outHeight
                        val srcHeight = if (rotationDegrees != 90 && rotationDegrees != 270) outHeight else outWidth
                        val scale = requestOptions.e
                        // When targetSize equals v.g_2.c the destination is the source size
                        // itself, which gives ratios of 1 and a scale factor of 1.
                        val dstWidth = if (targetSize == v.g_2.c) srcWidth else y.g_2.d(targetSize.a, scale)
                        val dstHeight = if (targetSize == v.g_2.c) srcHeight else y.g_2.d(targetSize.b, scale)
                        // Example: a 4000 by 3000 source and a 1000 by 1000 destination give
                        // widthRatio highestOneBit(4) = 4 and heightRatio highestOneBit(3) = 2, so
                        // ordinal 0 picks 2 and ordinal 1 picks 4.
                        val widthRatio = Integer.highestOneBit(srcWidth / dstWidth)
                        val heightRatio = Integer.highestOneBit(srcHeight / dstHeight)
                        val ratio = when (scale.ordinal) {
                            0 -> Math.min(widthRatio, heightRatio)
                            1 -> Math.max(widthRatio, heightRatio)
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // Integer division yields 0 when the destination is larger than the
                        // source, and highestOneBit(0) is 0, so the sample size is raised to 1
                        // there.
                        options.inSampleSize = ratio.coerceAtLeast(1)
                        val sampleSize = options.inSampleSize.toDouble()
                        val widthScale = dstWidth / (srcWidth / sampleSize)
                        val heightScale = dstHeight / (srcHeight / sampleSize)
                        // Continuing the example with sample size 2: widthScale = 1000 / 2000 =
                        // 0.5 and heightScale = 1000 / 1500 ≈ 0.667, so ordinal 0 keeps 0.667 and
                        // ordinal 1 keeps 0.5.
                        var scaleFactor = when (scale.ordinal) {
                            0 -> Math.max(widthScale, heightScale)
                            1 -> Math.min(widthScale, heightScale)
                            else -> throw NoWhenBranchMatchedException()
                        }
                        if (requestOptions.f) {
                            scaleFactor = RangesKt.a(scaleFactor)
                        }
                        val unscaled = scaleFactor == 1.0
                        options.inScaled = !unscaled
                        // BitmapFactory scales by inTargetDensity / inDensity, so pinning one side
                        // at Int.MAX_VALUE keeps the ratio as precise as an Int allows. For 0.667,
                        // inDensity is Int.MAX_VALUE and inTargetDensity is about 1.43 billion.
                        if (!unscaled) {
                            if (scaleFactor > 1.0) {
                                options.inDensity = (Int.MAX_VALUE / scaleFactor).roundToInt()
                                options.inTargetDensity = Int.MAX_VALUE
                            } else {
                                options.inDensity = Int.MAX_VALUE
                                options.inTargetDensity = (Int.MAX_VALUE * scaleFactor).roundToInt()
                            }
                        }
                    } else {
                        // A source with unknown bounds is decoded at full size with no scaling.
                        options.inSampleSize = 1
                        options.inScaled = false
                    }
                }
                // use closes the source once decoding finishes, even if decoding throws.
                var bitmap = source.use { BitmapFactory.decodeStream(it.inputStream(), null, options) }
                safeSource.b?.let { throw it }
                if (bitmap == null) {
                    throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
                }
                // Marking the bitmap with the screen density stops it from being scaled again when
                // it is drawn.
                bitmap.density = context.resources.displayMetrics.densityDpi
                if (isFlipped || rotationDegrees > 0) {
                    // The flip is applied before the rotation, and both pivot on the centre of the
                    // bitmap.
                    val matrix = Matrix()
                    val centerX = bitmap.width / 2.0f
                    val centerY = bitmap.height / 2.0f
                    if (isFlipped) {
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotationDegrees > 0) {
                        matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                    }
                    val bounds = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    // Rotating about the centre can shift the image to negative coordinates, so
                    // the mapped bounds give the offset that moves the result back to the origin.
                    matrix.mapRect(bounds)
                    val left = bounds.left
                    if (left != 0.0f || bounds.top != 0.0f) {
                        matrix.postTranslate(-left, -bounds.top)
                    }
                    val transformed: Bitmap
                    // A quarter turn swaps width and height, so the target bitmap uses the swapped
                    // size; other angles keep the decoded size.
                    if (rotationDegrees != 90 && rotationDegrees != 270) {
                        transformed = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        transformed = Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }
                    Canvas(transformed).drawBitmap(bitmap, matrix, l.n_2.a)
                    // The untransformed bitmap is recycled once it has been drawn, and only the
                    // transformed copy is kept.
                    bitmap.recycle()
                    bitmap = transformed
                }
                val drawable = BitmapDrawable(context.resources, bitmap)
                // The flag passed with the drawable is true when the decode subsampled or rescaled
                // the image.
                return l.h(drawable, options.inSampleSize > 1 || options.inScaled)
            }
            15 -> {
                val decoder = target as t_2
                val imageSource = decoder.a
                // When decoder.c is set, the image source's stream is wrapped by l.q_2 and
                // buffered before Movie reads it; otherwise it is read directly.
                val source = if (decoder.c) {
                    l.q_2(imageSource.o()).buffer()
                } else {
                    imageSource.o()
                }
                val movie = source.use { Movie.decodeStream(it.inputStream()) }
                // A null Movie, or one with a width or height of zero or less, is reported as a
                // failed GIF decode.
                if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
                    throw IllegalStateException("Failed to decode GIF.")
                }
                val options = decoder.b
                var config: Bitmap.Config?
                if (movie.isOpaque && options.g) {
                    config = Bitmap.Config.RGB_565
                } else {
                    config = options.b
                    if (config == Bitmap.Config.HARDWARE) {
                        config = Bitmap.Config.ARGB_8888
                    }
                }
                val drawable = n.b_2(movie, config, options.e)
                val parameters = options.l
                parameters.a("coil#repeat_count")
                drawable.s = -1
                parameters.a("coil#animation_start_callback")
                parameters.a("coil#animation_end_callback")
                parameters.a("coil#animated_transformation")
                drawable.t = null
                drawable.u = w.a_2.UNCHANGED
                drawable.v = false
                // The drawable is invalidated after its fields are set, so the next frame is drawn
                // with them.
                drawable.invalidateSelf()
                return l.h(drawable, false)
            }
            16 -> {
                val range = target as IntRange
                val defaultValues = MotionProgress(range, 0.0f)
                return defaultValues
            }
            17 -> {
                return (target as PageList).items.size
            }
            18 -> {
                val value = (target as GestureState)
                val offset = value.offset.value
                return offset as Offset
            }
            19 -> {
                val velocity = (target as Animatable<*, *>).value as Offset
                return velocity
            }
            20 -> {
                (target as AnalyticsTracker).logEvent("search_query_field_tap", false)
                return Unit
            }
            21 -> {
                val _this = (target as PlayerState2)
                // Returns false only when a player exists and the ready, playing and visible
                // states are all true; any missing player or false state gives true.
                return if (_this.player != null && (_this.isReady.value as Boolean) && (_this.isPlaying.value as Boolean) && (_this.isVisible.value as Boolean)) {
                    false
                } else {
                    true
                }
            }
            22 -> {
                val arguments = target as PostcardTutorialArgs
                val error = tutorialresult.Error(arguments)
                return error
            }
            23 -> {
                return (target as FeedItems).items.size
            }
            24 -> {
                val source = target as FeedSource
                val model = FeedModel(source)
                return model
            }
            25 -> {
                val application = target as ReviveApplication
                val builder = MemoryCache.Builder(application)
                // Limits the Coil memory cache to 0.3 of the memory size the builder computes for
                // this application.
                builder.maxSizePercent(0.3)
                return builder.build()
            }
            26 -> {
                val deeplink = target as DisplayStrategy.DisplayFromDeeplink
                val destination = DeeplinkDestination(deeplink)
                return destination
            }
            27 -> {
                val style = target as LayoutCollectionItem.MivoViaStyle
                val destination = AiVideoStyleDestination(style, null, ContentSource.HOME)
                return destination
            }
            28 -> {
                val style = target as UiLayoutCollectionItem.PostcardStyle
                val navigation = PostcardStyleNavigation(style.id, style.title, style.previewUrl, style.collectionId, style.previewSize)
                val destination = PostcardStyleDestination(navigation)
                return destination
            }
            else -> {
                // Any kind not matched above, including values outside 0 to 28, treats target as a
                // PostcardStyleNavigation.
                val navigation = target as PostcardStyleNavigation
                val destination = PostcardStyleDestination(navigation)
                return destination
            }
        }
    }

}

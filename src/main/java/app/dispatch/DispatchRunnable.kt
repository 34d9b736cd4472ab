/*
 * Runs one of many deferred two-argument calls from a single Runnable class. The integer kind
 * selects a branch in run(), and primary and secondary carry that branch's arguments as untyped
 * values. Each branch casts them to the types it expects. Nothing is checked when the object is
 * built, so a kind paired with the wrong arguments fails with ClassCastException only when run()
 * executes. The secondary constructor is a shortcut that fixes kind 6.
 */
package app.dispatch

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.view.MotionEvent
import android.view.Surface
import android.view.WindowInsets

import androidx.camera.core.SurfaceOutput
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.core.processing.util.GLUtils
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.DispatchQueue
import androidx.media3.common.util.NetworkTypeObserver
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.media3.ui.PlayerView
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.`MultiInstanceInvalidationClient$callback$1`
import androidx.room.TransactionExecutor
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.greedy.TimeLimiter
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.utils.CancelWorkRunnable

import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.sdk.AppLovinAd
import com.inmobi.media.J1_2
import com.inmobi.media.M7_2
import com.inmobi.media.P7_2
import com.inmobi.media.X7_2
import com.inmobi.media.k7_2
import com.inmobi.media.l3
import com.inmobi.media.l7_2
import com.inmobi.media.mb_2
import com.inmobi.media.o0
import com.inmobi.media.u5_2
import com.inmobi.media.w0_2
import com.inmobi.media.y8_2
import com.inmobi.media.z5_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener

import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

import org.json.JSONObject

/**
 * primary and secondary are stored as Any?, so the kind chosen by the caller alone decides how
 * they are read.
 */
class DispatchRunnable(val kind: Int, val primary: Any?, val secondary: Any?) : Runnable {

    /**
     * The arguments are swapped on purpose: the event becomes primary and the context secondary,
     * matching the casts in the kind 6 branch.
     */
    constructor(context: Context, navEvent: w0_2) : this(6, navEvent, context)

    override fun run() {
        // Kinds 0 to 28 have their own branches. Any other value, including negatives, falls to
        // the else branch.
        when (kind) {
            0 -> l3.b(primary as WindowInsets, secondary as Context)

            1 -> l3.a((primary as Map<*, *>), secondary as Context)

            2 -> l3.a(primary as Int, secondary as Context)

            3 -> l7_2.a(primary, secondary as l7_2)

            4 -> o0.a((primary as k7_2), secondary as w0_2)

            5 -> u5_2.a((primary as u5_2), (secondary as X7_2))

            6 -> w0_2.a(secondary as Context, primary as w0_2)

            7 -> w0_2.a((primary as w0_2), (secondary as mb_2))

            8 -> w0_2.a((primary as w0_2), (secondary as JSONObject))

            9 -> y8_2.a((primary as M7_2), (secondary as P7_2))

            10 -> z5_2.a((primary as z5_2), (secondary as J1_2))

            11 -> {
                InMobiSdk.c((primary as SdkInitializationListener), (secondary as String))
            }

            // The completer is completed with null before the secondary future is cancelled.
            // cancel(true) allows a running task to be interrupted.
            12 -> {
                (primary as CallbackToFutureAdapter.Completer<Void?>).set(null)
                (secondary as com.google.common.util.concurrent.ListenableFuture<*>).cancel(true)
            }

            13 -> {
                val processor = primary as DualSurfaceProcessor

                val executor = processor.d
                val output = secondary as SurfaceOutput

                // The surface comes from the output, using the processor's executor and a callback
                // built from the processor and this output.
                val surface =
                        output.l(executor, androidx.camera.core.internal.a_2(1, (processor), (output)))

                processor.b.g(surface)
                // The map in processor.j keeps each output's surface so it can be looked up later
                // by output.
                processor.j.put(output, surface)
            }

            14 -> {
                val processor = primary as DualSurfaceProcessor

                processor.g += 1
                val request = secondary as SurfaceRequest

                val renderer = processor.b
                GLUtils.d(true, renderer.a)
                GLUtils.c(renderer.c)

                // request.f picks which of the renderer's two texture IDs backs the new
                // SurfaceTexture.
                val useFirstTexture = request.f
                val textureId = if (useFirstTexture) renderer.n else renderer.o
                val texture = SurfaceTexture(textureId)

                val size = request.b
                // The buffer takes the request's size, so a 1920x1080 request gives a 1920x1080
                // default buffer.
                texture.setDefaultBufferSize(size.width, size.height)

                val surface = Surface(texture)

                request.a(
                                surface,
                                (processor.d),
                                (androidx.camera.core.processing.concurrent.a_2((processor), texture, surface))
                        )

                // Only the texture stored in processor.l gets a frame-available listener,
                // delivered on the handler in processor.f. Frames on the texture stored in
                // processor.k trigger no callback here.
                if (useFirstTexture) {
                    processor.k = texture
                } else {
                    processor.l = texture

                    texture.setOnFrameAvailableListener((processor), (processor.f))
                }
            }

            15 -> (primary as ResourcesCompat.FontCallback).onFontRetrieved(secondary as Typeface)

            16 -> {
                primary as DispatchQueue
                // This path always fails.
                throw NullPointerException()
            }

            17 ->
                    (secondary as NetworkTypeObserver.Listener).onNetworkTypeChanged((primary as NetworkTypeObserver).networkType)

            18 -> {
                val dispatcher = (primary as AudioRendererEventListener.EventDispatcher)
                val utilValue = Util.a_5
                dispatcher.b.e((secondary as String))
            }

            19 -> {
                (primary as AudioSink.Listener).b(secondary as AudioSink.AudioTrackConfig)
            }

            20 -> {
                val view = (primary as SphericalGLSurfaceView)

                val previousTexture = view.i
                val previousSurface = view.j

                val texture = (secondary as SurfaceTexture)
                val surface = Surface(texture)

                // The new texture and surface are stored before listeners are told about them.
                view.i = texture
                view.j = surface

                // A CopyOnWriteArrayList iterates over a snapshot, so listeners added or removed
                // during this loop do not affect this pass.
                for (listener in (view.b as CopyOnWriteArrayList<SphericalGLSurfaceView.VideoSurfaceListener>)) {
                    listener.w(surface)
                }

                // The previous texture and surface are released only after every listener has
                // received the new surface. The safe calls skip release on the first swap, when
                // there is no previous pair.
                previousTexture?.release()
                previousSurface?.release()
            }

            21 -> PlayerView.a((primary as PlayerView), (secondary as Bitmap))

            22 -> {
                val client = primary as MultiInstanceInvalidationClient
                val tables = secondary as Array<String>

                val callbackValue = `MultiInstanceInvalidationClient$callback$1`.b
                // A copy of the table-name array is spread into the varargs call.
                val tablesCopy = tables.copyOf()
                client.invalidationTracker.notifyObserversByTableNames(*tablesCopy)
            }

            23 -> {
                val runnable = primary as Runnable
                val executor = secondary as TransactionExecutor
                // executor.scheduleNext() runs even when the task throws, and the exception still
                // propagates.
                try {
                    runnable.run()
                } finally {
                    executor.scheduleNext()
                }
            }

            24 -> (primary as TimeLimiter).b.c(secondary as StartStopToken, 3)

            25 -> {
                // Every listener gets the same tracker value state. An empty list does nothing.
                for (listener in primary as List<ConstraintListener<Any?>>) {
                    listener.onConstraintChanged((secondary as ConstraintTracker<*>).state)
                }
            }

            26 -> {
                // The UUID is passed on in its standard hyphenated string form.
                val workId = (secondary as UUID).toString()
                CancelWorkRunnable.a((primary as WorkManagerImpl), (workId))
            }

            // The boxed Long in secondary is unboxed for the call.
            27 -> AppLovinFullscreenActivity.b((primary as AppLovinFullscreenActivity), (secondary as Long))

            28 -> com.applovin.impl.adview.a_2.o((primary as com.applovin.impl.adview.a_2), (secondary as AppLovinAd))

            else -> com.applovin.impl.adview.a_2.a((primary as com.applovin.impl.adview.a_2), (secondary as MotionEvent))
        }
    }
}

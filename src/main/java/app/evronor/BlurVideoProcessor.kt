/*
 * Holds an optional Context and uses it in two ways. blurVideo runs FFmpegKit with a Gaussian blur
 * on the video and audio copied unchanged, suspending until the session's completion callback
 * resumes it with the output file. buildComponent fills the fields of a new k_2 from that Context.
 * Both need the Context set first.
 */
package app.evronor

import B0.d_2
import B0.f_2

import C0.q_2

import android.content.Context

import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.FFmpegSession

import java.io.File

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import m1.g_2

import w0.k_2

class BlurVideoProcessor : g_2 {

    @JvmField
    var context: Context? = null

    constructor(context: Context?, flag: Boolean) {
        this.context = context
    }

    constructor(context: Context) {
        this.context = context
    }

    constructor()

    override fun a(): Any? = context

    suspend fun blurVideo(file: File): File = suspendCancellableCoroutine { cont ->
        val appContext = context!!
        // The output goes to the external cache directory when one exists, otherwise to the
        // internal cache, and the millisecond timestamp keeps file names distinct across calls.
        val outputFile = File(
            appContext.externalCacheDir ?: appContext.cacheDir,
            "tmp-video-${System.currentTimeMillis()}.mp4"
        )
        // The empty file already exists when FFmpeg starts, so -y makes it overwrite the file
        // instead of prompting.
        outputFile.createNewFile()

        // Each argument is passed on its own so paths with spaces or quotes stay whole
        val arguments = arrayOf(
            "-y", "-i", file.toString(), "-vf", "gblur=sigma=25", "-c:a", "copy", outputFile.toString()
        )
        // asyncFFmpegExecute returns at once, so the suspension ends only when this callback
        // resumes the coroutine with outputFile.
        val session = FFmpegSession.create(arguments, { cont.resume(outputFile) })
        FFmpegKitConfig.asyncFFmpegExecute(session)
        // Cancelling the coroutine cancels the session's future with interruption.
        cont.invokeOnCancellation { session.future.cancel(true) }
    }

    /**
     * Unlike blurVideo, this fails with IllegalStateException naming the Context class when
     * context is null.
     */
    fun buildComponent(): k_2 {
        val appContext = context
            ?: throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        val component = k_2()
        component.b = y0.a_2.a(w0.m_2.a)
        val contextFactory = D0.e(appContext, 3)
        component.c = contextFactory
        val wrappedFactory = D0.e(contextFactory, 2)
        component.d = y0.a_2.a(D0.k_2(contextFactory, wrappedFactory, 1))
        // Field c is read back after it is set, and later steps read f, b and d, so these
        // assignments must keep their order.
        val storedContextFactory = component.c
        component.f = D0.e(storedContextFactory, 1)
        val innerProvider = y0.a_2.a(D0.e(storedContextFactory, 0))
        val currentFactory = component.f
        val sharedProvider = y0.a_2.a(D0.k_2(currentFactory, innerProvider, 0))
        component.g = sharedProvider
        val defaultFactory = f_2(0)
        val workContextFactory = component.c
        val workFactory = B0.g_2(workContextFactory, sharedProvider, defaultFactory, 0)
        val firstProvider = component.b
        val secondProvider = component.d
        val dispatchFactory = d_2(firstProvider, secondProvider, workFactory, sharedProvider, sharedProvider)
        val processFactory = C0.n_2(
            workContextFactory,
            secondProvider,
            sharedProvider,
            workFactory,
            firstProvider,
            sharedProvider,
            sharedProvider
        )
        val startupFactory = q_2(firstProvider, sharedProvider, workFactory, sharedProvider)
        component.h = y0.a_2.a(B0.g_2(dispatchFactory, processFactory, startupFactory, 1))
        return component
    }
}

/*
 * Packs many unrelated one-argument callbacks into one Function1, and each instance is fixed to
 * one kind when it is built. The bodies build grid spans, map screen and quiz states, and build an
 * observable file source from a map. Others create a camera PreviewView, pass values through,
 * build strings or set a navigation option.
 */
package app.gridcontent

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import androidx.camera.view.PreviewView
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavOptionsBuilder
import mivovia.gallery.processing.ComposeUtils
import java.io.File
import kotlin.Unit
import kotlin.jvm.functions.Function1
import quiz.QuizState
import files.FileResult
import files.FileSource
import files.NoSource
import screens.ContentState
import screens.ScreenState

// Several small lambdas share this class; kind picks the body to run.
class DispatchLambda(
    val kind: Int
) : Function1<Any?, Any?> {
    /**
     * Each branch casts args to its own type, so a wrong argument throws ClassCastException; any
     * kind above 18 or below 0 falls to else.
     */
    override fun invoke(args: Any?): Any? {
        when (kind) {
            0 -> {
                // Kinds 0 to 5 and 16 ignore args and make the item span two grid columns.
                return GridItemSpan(2)
            }
            1 -> {
                return GridItemSpan(2)
            }
            2 -> {
                return GridItemSpan(2)
            }
            3 -> {
                return GridItemSpan(2)
            }
            4 -> {
                return GridItemSpan(2)
            }
            5 -> {
                return GridItemSpan(2)
            }
            6 -> {
                val state = args as ScreenState
                return state::class
            }
            7 -> {
                val state = args as ScreenState
                return ContentState(state.content())
            }
            8 -> {
                val state = args as QuizState
                // Kinds 8, 10 and 11 clear isLoading and kinds 9 and 12 set it; copy keeps the
                // other QuizState fields.
                return state.copy(isLoading = false)
            }
            9 -> {
                val state = args as QuizState
                return state.copy(isLoading = true)
            }
            10 -> {
                val state = args as QuizState
                return state.copy(isLoading = false)
            }
            11 -> {
                val state = args as QuizState
                return state.copy(isLoading = false)
            }
            12 -> {
                val state = args as QuizState
                return state.copy(isLoading = true)
            }
            13 -> {
                val uri = (args as Map<*, *>).get("file_uri") as? Uri
                // A missing key, a value that is not a Uri or a null path gives NoSource; a path
                // of /a/b.jpg gives FileResult(File("/a/b.jpg")).
                val result: FileSource = uri?.path?.let { path -> FileResult(File(path)) }
                    ?: NoSource
                return mutableStateOf(result)
            }
            14 -> {
                val view = PreviewView(args as Context)
                // FILL_CENTER covers the whole view and crops the excess; -1 is MATCH_PARENT for
                // both width and height.
                view.scaleType = PreviewView.ScaleType.FILL_CENTER
                view.layoutParams = ViewGroup.LayoutParams(
                    -1,
                    -1
                )
                return view
            }
            15 -> {
                return args as Boolean
            }
            16 -> {
                return GridItemSpan(2)
            }
            17 -> {
                // The nullable cast lets null through to appendIntToString.
                val base = args as Int?
                return ComposeUtils.appendIntToString(base, "hvc_")
            }
            18 -> {
                val base = args as Int?
                return ComposeUtils.appendIntToString(base, "hvc_")
            }
            else -> {
                val options = args as NavOptionsBuilder
                // Stops navigation from pushing a second copy of a destination that is already on
                // top of the back stack.
                options.launchSingleTop = true
                return Unit
            }
        }
    }
}

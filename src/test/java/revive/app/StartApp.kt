package revive.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.startup.InitializationProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import java.time.Duration
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.backend.BackendStandIn

/**
 * The start command (README, "Start"): starts the backend stand-in on a free port of this machine
 * and points the app at it, launches MainActivity with the real application, lets it compose for
 * two seconds, prints the texts and clickable labels on screen and writes a PNG
 * screenshot to target/start.png. Not part of `mvn test` (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {
    @Test
    fun start() {
        // As Android does at a process's start: the manifest's providers (Robolectric installs none).
        Robolectric.setupContentProvider(InitializationProvider::class.java, "revive.app.androidx-startup")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        val root = findCompose(activity.window.decorView) ?: error("MainActivity shows no Compose content")
        // Drawn first: the draw lays out the lazy rows, whose items join the semantics only then.
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        println("Screen of ${activity.javaClass.name}:")
        print(root.semanticsOwner.rootSemanticsNode)
        val file = File("target/start.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    private fun findCompose(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findCompose(view.getChildAt(i))?.let { return it }
        return null
    }

    companion object {
        private var backend: BackendStandIn? = null

        // Before the application is created, so every channel the app builds goes to the stand-in.
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = BackendStandIn.startForApp()
            println("Backend stand-in: ${backend?.target}")
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            backend?.close()
        }
    }

    // Merged semantics: a clickable node carries the texts of its content.
    private fun print(node: SemanticsNode) {
        val text = (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).joinToString(" ")
        when {
            node.config.getOrNull(SemanticsActions.OnClick) != null -> println("  [clickable] $text")
            text.isNotEmpty() -> println("  $text")
        }
        node.children.forEach { print(it) }
    }
}

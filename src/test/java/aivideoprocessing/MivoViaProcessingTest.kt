/*
 * Robolectric tests that drive MainActivity through AI-video processing against a BackendStandIn
 * started once per class. Photos are content uris whose bytes are registered on the shadow content
 * resolver. openProcessing marks onboarding finished, builds the activity and navigates straight
 * to the processing route. Each test waits for text on screen, then checks what the backend
 * received (upload bytes or type, looked up by the image name shown in the result) or what the
 * database stored. The last test instead starts at the feature screen, with a media-store provider
 * listing one picture, to cover the gallery path.
 */
package aivideoprocessing

import testsupport.navController
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.performScrollToNode
import app.navigation.destinations.MivoViaFeatureDestination
import contentsource.ContentSource
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import app.navigation.destinations.MivoViaProcessingDestination
import app.savedstate.serializers.EnumArgType
import app.savedstate.serializers.PhotosArgType
import domain.AiVideoFormat
import domain.AiVideoStatus
import java.io.ByteArrayInputStream
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import revive.app.core.data.local.ReviveDatabase
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.UserPreferences
import revive.app.MainActivity
import revive.app.core.domain.model.LayoutCollectionItem
import grpc.GrpcChannels
import standin.backend.BackendStandIn
import storage.LocalStore

/** A photo from the device gallery goes to processing, up to the backend stand-in and on to the result screen. */
@RunWith(RobolectricTestRunner::class)
class MivoViaProcessingTest {
    /**
     * An empty compose rule, because Robolectric builds the activity itself. The rule's waits and
     * finders then work on that activity's content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Positional arguments: id "style-7", motion "dance" and title "Dance". The assertions look
     * for these in the result text and in the database row.
     */
    private val style = LayoutCollectionItem.MivoViaStyle(
        "style-7", 0L, null, "dance", null, null, null, AiVideoStatus.ONE_FACE, AiVideoFormat.DEFAULT, "Dance",
    )

    @Test
    fun pickedPhotoReachesTheStandInAndItsAnswerBecomesTheResult() {
        // Four fixed bytes. The test only checks that the backend holds exactly these bytes after
        // the upload.
        val bytes = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xE0.toByte())
        openProcessing(galleryPhoto("content://media/external/images/media/41", bytes))
        // The stand-in names the result after the request's image (the photo's upload) and motion.
        compose.waitUntil(15_000) { count("&motion=dance") > 0 }
        // joinToString merges the text parts of the node. The image= value inside that text is the
        // name the backend stored the upload under.
        val shown = compose.onNode(hasText("&motion=dance", substring = true)).fetchSemanticsNode().config[SemanticsProperties.Text].joinToString()
        // Round trip: the bytes served for the uri must equal the bytes the backend holds under
        // the shown image name.
        assertArrayEquals(bytes, backend.media.uploaded(Regex("image=([^&]+)").find(shown)!!.groupValues[1]))
        compose.onNode(hasText("Dance: your video")).assertExists()
        // Stored as finished, as the app's polling would have stored it.
        val rows = runBlocking { ReviveDatabase.instance!!.mivoViaDao().observeStatuses().first() }
        // Exactly one stored row, for style-7, with status SUCCESS.
        assertEquals(listOf("style-7" to "SUCCESS"), rows.map { it.styleId to it.status })
    }

    /**
     * The backend answers a request naming an image it does not hold (here the first photo, which
     * went up to a backend that another, on the same port, replaced before the second photo's
     * upload) with an error, which the screen shows.
     */
    @Test
    fun aRequestNamingAnImageTheBackendNeverGotShowsTheError() {
        // The same bytes serve both photos; only the second uri needs a supplier that counts its
        // reads.
        val bytes = java.util.Base64.getDecoder().decode(PNG_2X2)
        val first = galleryPhoto("content://media/external/images/media/51", bytes)
        val second = Uri.parse("content://media/external/images/media/52")
        var reads = 0
        // Registered directly instead of through galleryPhoto, so the test can act between the
        // first and the second read.
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(second) {
            // The first read checks the photo; the second is its upload, after the first photo's.
            if (++reads == 2) {
                // On the second read a new backend is started on the same port, so the app's
                // target stays the same but the new backend holds none of the earlier uploads. The
                // target property is set to the new backend's target.
                val port = backend.port
                backend.close()
                // backend is replaced in the companion, so stopBackend closes the new instance
                // rather than the one already closed.
                backend = BackendStandIn.start(port = port).also { System.setProperty(GrpcChannels.TARGET_PROPERTY, it.target) }
            }
            ByteArrayInputStream(bytes)
        }
        openProcessing(first, second)
        compose.waitUntil(15_000) { count("Your video could not be made") > 0 }
        // Shows that the restart happened on the second read, before the error appeared.
        assertEquals(2, reads)
    }

    @Test
    fun aPhotoThatIsNoImageOpensTheWrongPhotoSheet() {
        // A non-image file uri whose bytes are plain text.
        openProcessing(galleryPhoto("content://media/external/file/42", "not a picture".toByteArray()))
        compose.waitUntil(10_000) { count("This photo does not work") > 0 }
    }

    @Test
    fun aDevicePhotoPickedInTheGalleryOfAFeatureStyleReachesTheResult() {
        val app = RuntimeEnvironment.getApplication()
        // Without this permission the gallery would have no device photos to list.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        // Queries to the media store authority now reach DevicePictures, which returns the single
        // id 41.
        Robolectric.setupContentProvider(DevicePictures::class.java, MediaStore.AUTHORITY)
        // Gives that id's uri readable bytes decoded from PNG_2X2; the return value is not needed
        // here.
        galleryPhoto("content://media/external/images/media/41", java.util.Base64.getDecoder().decode(PNG_2X2))
        UserPreferences(LocalStore(app)).onboardingFinished = true
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        compose.waitForIdle()
        // Opens the feature screen for collection 3 from HOME. The test expects a style titled
        // "Astronaut" there.
        compose.runOnIdle { navController(activity.lifecycle).navigate(MivoViaFeatureDestination(3L, ContentSource.HOME).route) }
        compose.waitUntil(10_000) { count("Astronaut") > 0 }
        compose.onNode(hasText("Astronaut")).performClick()
        val photo = hasContentDescription("Device photo 1")
        // First waits for a scrollable container, then retries scrolling to the photo until that
        // succeeds, because the list fills asynchronously.
        compose.waitUntil(10_000) { compose.onAllNodes(hasScrollAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.waitUntil(10_000) { runCatching { compose.onNode(hasScrollAction()).performScrollToNode(photo) }.isSuccess }
        compose.onNode(photo).performClick()
        // The button may lie below the fold, so the test scrolls to it before waiting for it to be
        // enabled.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Make video"))
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Make video") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("Make video")).performClick()
        compose.waitUntil(15_000) { count("Astronaut: your video") > 0 }
        // The upload is the face check's JPEG copy (a file: uri, which the resolver gives no type).
        val shown = compose.onNode(hasText("image=", substring = true)).fetchSemanticsNode().config[SemanticsProperties.Text].joinToString()
        // Checks the content type the backend recorded for the upload named in the result text.
        assertEquals("image/jpeg", backend.media.uploadedType(Regex("image=([^&]+)").find(shown)!!.groupValues[1]))
    }

    /** The device's media store, listing one picture (id 41). */
    class DevicePictures : ContentProvider() {
        override fun onCreate() = true
        /**
         * Ignores projection, selection and order: every query returns one row with id 41.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media._ID)).apply { addRow(arrayOf(41L)) }
        /**
         * Read-only: no type, inserts return null, and updates and deletes change 0 rows.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    /**
     * The supplier opens a fresh stream on every read, so repeated reads each see all the bytes.
     */
    private fun galleryPhoto(uri: String, bytes: ByteArray): Uri = Uri.parse(uri).also {
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(it) { ByteArrayInputStream(bytes) }
    }

    private fun openProcessing(vararg photos: Uri) {
        // Set before the activity is built, so the activity reads it when it starts.
        UserPreferences(LocalStore(RuntimeEnvironment.getApplication())).onboardingFinished = true
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        compose.waitForIdle()
        // The route is the processing route name, the serialized style, the serialized list of
        // photo uris and the HOME source, followed by the category query argument exactly as
        // written.
        val route = MivoViaProcessingDestination.INSTANCE.routeName + "/" + EnumArgType.serializeValue(style) + "/" +
            PhotosArgType.serializeValue(ArrayList(photos.map { it.toString() })) + "/HOME?category=%02null%03"
        val nav = navController(activity.lifecycle)
        // runOnIdle delays navigation until the nav host has been composed.
        compose.runOnIdle { nav.navigate(route) }
    }

    /**
     * Substring match across every node; 0 means the text is not shown yet, which is what the
     * waitUntil loops poll for.
     */
    private fun count(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().size


    companion object {
        /**
         * Shared by every test in the class. aRequestNamingAnImageTheBackendNeverGotShowsTheError
         * replaces it partway through.
         */
        private lateinit var backend: BackendStandIn
        private const val PNG_2X2 = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEUlEQVR4nGP4z8AARGDiPwMAHfAD/aAzCYkAAAAASUVORK5CYII="

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Set before the backend starts, so it uses 500 ms of processing time.
            System.setProperty(BackendStandIn.PROCESSING_MS_PROPERTY, "500")
            backend = BackendStandIn.startForApp()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            // Closes whichever backend is current, including one that a test replaced.
            backend.close()
            System.clearProperty(BackendStandIn.PROCESSING_MS_PROPERTY)
        }
    }
}

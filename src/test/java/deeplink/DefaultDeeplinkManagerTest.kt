package deeplink

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DefaultDeeplinkManagerTest {
    @Test
    fun linksBecomeTheirEvents() {
        assertEquals(CollectionDeeplinkEvent(12), DefaultDeeplinkManager.parse(Uri.parse("revive://collection/12")))
        assertEquals(
            DestinationDeeplinkEvent(AvatarDeeplinkTarget(7)),
            DefaultDeeplinkManager.parse(Uri.parse("https://revive.app/avatars/7")),
        )
        assertEquals(DestinationDeeplinkEvent(ArtworkDeeplinkTarget("summer")), DefaultDeeplinkManager.parse(Uri.parse("revive://paywall/summer")))
        assertNull(DefaultDeeplinkManager.parse(Uri.parse("revive://collection/abc")))
        assertNull(DefaultDeeplinkManager.parse(Intent().data ?: Uri.parse("https://example.com/")))
    }

    /** Another app's link reaches MainActivity through the manifest's filter. */
    @Test
    fun anotherAppsLinkResolvesToMainActivity() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("revive://collection/12")).addCategory(Intent.CATEGORY_BROWSABLE)
        val found = RuntimeEnvironment.getApplication().packageManager.queryIntentActivities(link, 0)
        assertEquals(listOf("revive.app.MainActivity"), found.map { it.activityInfo.name })
    }
}

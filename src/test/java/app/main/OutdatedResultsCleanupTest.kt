/*
 * Seeds one postcard result whose expiry has already passed, installs androidx.startup's provider,
 * starts MainActivity and polls until the expired id is gone.
 */
package app.main

import database.DatabaseBuilder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import androidx.startup.InitializationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import revive.app.MainActivity
import revive.app.core.data.local.ReviveDatabase
import revive.app.core.data.local.entity.postcard.PostcardProcessingStatus
import revive.app.core.data.local.entity.postcard.PostcardResultEntity
import revive.app.core.data.local.entity.postcard.PostcardStatusEntity

/** A postcard result past its expiry is removed when the app comes to the foreground (process lifecycle). */
@RunWith(RobolectricTestRunner::class)
class OutdatedResultsCleanupTest {
    @Test
    fun anExpiredPostcardResultIsRemovedWhenTheAppStarts() {
        val database = ReviveDatabase.instance
            ?: DatabaseBuilder.build(RuntimeEnvironment.getApplication()).also { ReviveDatabase.instance = it }
        val dao = database.postcardsDao()
        val now = System.currentTimeMillis()
        runBlocking {
            dao.upsertStatus(PostcardStatusEntity("old-1", true, PostcardProcessingStatus.COMPLETED, 1_000L, now, null, null, "style-7", "Birthday"))
            // Expiry now - 1_000 ms lies one second before the query time, so
            // getExpiredResultIds(now) returns old-1 until cleanup runs.
            dao.upsertResult(PostcardResultEntity("old-1", "style-7", "Birthday", now - 1_000L))
        }
        // The host installs the manifest's providers (Robolectric does not): androidx.startup attaches the process lifecycle.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "revive.app.androidx-startup")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val deadline = System.currentTimeMillis() + 10_000
        // Each pass idles the main looper so posted lifecycle callbacks run, then sleeps 50 ms for
        // background work. The loop stops once nothing is expired or after 10 s.
        while (runBlocking { dao.getExpiredResultIds(now) }.isNotEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        // Checked again after the loop, so a timeout fails here and shows the ids still left.
        assertEquals(emptyList<String>(), runBlocking { dao.getExpiredResultIds(now) })
    }
}

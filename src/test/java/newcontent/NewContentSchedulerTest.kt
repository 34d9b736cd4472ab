/*
 * Checks which one-time work NewContentScheduler enqueues for a user, based on the stored
 * subscription flag and on remote config. Before each test, an in-memory WorkManager is installed.
 * Each test then writes the flag to LocalStore, constructs the scheduler and reads back every
 * WorkInfo with the scheduler's tag. Constructing the scheduler is the only step between writing
 * the flag and reading the work. The pending request's title and subtitle are read back from its
 * stored WorkSpec. Remote config is reset after each test so that a served value cannot leak into
 * the next one.
 */
package newcontent

import testsupport.resetRemoteConfig
import testsupport.serveRemoteConfig
import analytics.AnalyticsTracker
import app.analytics.AnalyticsModule
import app.events.ExternalEventSender
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.TestWorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config.ConfigSource
import content.FeatureFlagSource
import contentcopy.NewContentCopy
import coroutines.AppDispatchers
import coroutines.CoroutineScopeProvider
import homeconfig.ConfigOverrides
import java.util.concurrent.Executor
import javax.inject.Provider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import preferences.UserPreferences
import storage.LocalStore

@RunWith(RobolectricTestRunner::class)
class NewContentSchedulerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val dispatchers = AppDispatchers()
    private val tracker = AnalyticsTracker(AnalyticsModule(context, ExternalEventSender(dispatchers),
        CoroutineScopeProvider(dispatchers), dispatchers))
    private val config = ConfigSource(Provider { emptySet<Any>() }, tracker)
    private val store = LocalStore(context)

    @Before
    fun initWorkManager() {
        // A fresh in-memory WorkManager per test, run on the calling thread (as work-testing does).
        val direct = Executor { it.run() }
        val configuration = Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).build()
        // setDelegate makes WorkManager.getInstance and WorkManagerImpl.getInstance return this
        // instance, which both startScheduler and copy rely on.
        WorkManagerImpl.setDelegate(TestWorkManagerImpl(context, configuration, WorkManagerTaskExecutor(direct)))
    }

    @After
    fun clear() = resetRemoteConfig()

    /**
     * The flag is stored before the scheduler is built so that it is already present when the
     * scheduler starts. The returned list holds every WorkInfo tagged one_time_new_content, in any
     * state.
     */
    private fun startScheduler(subscribed: Boolean): List<WorkInfo> {
        store.putBoolean("new_content_subscription", subscribed)
        // The scheduler object is not kept. Only the work it enqueues is checked.
        NewContentScheduler(context, store, ConfigOverrides(config, FeatureFlagSource(config, 3)), UserPreferences(store))
        return WorkManager.getInstance(context).getWorkInfosByTag("one_time_new_content").get()
    }

    // WorkInfo does not expose a pending request's input; its WorkSpec in the database does.
    private fun WorkInfo.copy(): NewContentCopy {
        // The !! fails the test if no WorkSpec exists for this id. The next line's !! fails it if
        // either the title or subtitle key is absent from the input.
        val input = WorkManagerImpl.getInstance(context).workDatabase.workSpecDao().getWorkSpec(id.toString())!!.input
        return NewContentCopy(input.getString("title")!!, input.getString("subtitle")!!)
    }

    @Test
    fun subscribedUserGetsOneRequestWithTheDefaultCopy() {
        val infos = startScheduler(subscribed = true)
        assertEquals(1, infos.size)
        assertEquals(WorkInfo.State.ENQUEUED, infos[0].state)
        // With no android_new_content_push_copy served, the request carries the default copy. The
        // delay is only checked to be positive, not a fixed value.
        assertEquals(ConfigOverrides.defaultNewContentCopy, infos[0].copy())
        assertTrue(infos[0].initialDelayMillis > 0)
    }

    @Test
    fun remoteCopyReplacesTheDefault() {
        serveRemoteConfig(mapOf("android_new_content_push_copy" to """{"title":"Fresh","subtitle":"Look now"}"""))
        // The task result must be true, meaning new values were activated before startScheduler
        // builds the scheduler; otherwise this test would exercise the default copy.
        assertTrue(FirebaseRemoteConfig.getInstance().fetchAndActivate().result)
        assertEquals(NewContentCopy("Fresh", "Look now"), startScheduler(subscribed = true).single().copy())
    }

    @Test
    fun unsubscribedUserGetsNone() {
        // An empty list means nothing at all was enqueued under the tag, not even a cancelled
        // request.
        assertEquals(emptyList<WorkInfo>(), startScheduler(subscribed = false))
    }
}

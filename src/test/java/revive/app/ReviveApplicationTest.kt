/*
 * Runs NewContentWorker through WorkManager, using the application's own configuration and
 * therefore its worker factory. It checks that the work succeeds and posts a notification whose
 * title comes from the input data. WorkManager's instance is replaced by a test one whose
 * executors run tasks on the calling thread, so the loop only has to idle the main looper until
 * the work finishes.
 */
package revive.app

import android.app.Notification
import android.app.NotificationManager
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.TestWorkManagerImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import revive.app.feature.home.data.scheduler.NewContentWorker

@RunWith(RobolectricTestRunner::class)
class ReviveApplicationTest {

    @Test
    fun newContentWorkIsBuiltByTheAppGraphAndShowsItsNotification() {
        val app = RuntimeEnvironment.getApplication() as ReviveApplication
        // The app's own WorkManager configuration (its worker factory), run on the calling thread.
        val direct = Executor { it.run() }
        val configuration = Configuration.Builder(app.workManagerConfiguration).setExecutor(direct).setTaskExecutor(direct).build()
        // setDelegate makes WorkManager.getInstance return this test instance instead of the
        // default one.
        WorkManagerImpl.setDelegate(TestWorkManagerImpl(app, configuration, WorkManagerTaskExecutor(direct)))

        val request = OneTimeWorkRequestBuilder<NewContentWorker>()
            .setInputData(workDataOf("title" to "Fresh motions", "subtitle" to "Come and see"))
            .build()
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(request)
        // The test polls for up to ten seconds, idling the main looper between checks so that work
        // posted to the main thread can run.
        val deadline = System.currentTimeMillis() + 10_000
        while (!workManager.getWorkInfoById(request.id).get()!!.state.isFinished && System.currentTimeMillis() < deadline) {
            shadowOf(app.mainLooper).idle()
            Thread.sleep(20)
        }

        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(request.id).get()!!.state)
        // single() fails unless exactly one notification was posted.
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Fresh motions", shown.extras.getString(Notification.EXTRA_TITLE))
    }
}

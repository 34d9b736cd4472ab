/*
 * Runs as a background coroutine job on the io dispatcher. It reads its two input texts, gives up
 * quietly when notifications are off, makes sure the channel exists, posts one notification that
 * opens the launcher activity, and logs the shown event only after the post succeeds. Every return
 * in doWork is success, so a disabled or refused notification never makes WorkManager retry the
 * job.
 */
package revive.app.feature.home.data.scheduler

import analytics.AnalyticsTracker
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import coroutines.AppDispatchers
import kotlinx.coroutines.withContext
import revive.app.R

/**
 * Shows the new-content push that NewContentScheduler enqueued: a notification with the "title"
 * and "subtitle" input that opens the app, then logs [EVENT_SHOWN]. Built by
 * NewContentWorkerFactory.
 */
class NewContentWorker(
    context: Context,
    params: WorkerParameters,
    private val dispatchers: AppDispatchers,
    private val analyticsTracker: AnalyticsTracker
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = withContext(dispatchers.io) {
        // A missing key becomes an empty string, so the notification is still posted, with a blank
        // title or text.
        val title = inputData.getString(KEY_TITLE).orEmpty()
        val subtitle = inputData.getString(KEY_SUBTITLE).orEmpty()
        val notifications = NotificationManagerCompat.from(applicationContext)
        // Without the notification permission (API 33+) or with notifications off there is
        // nothing to show; the push is dropped rather than retried.
        if (!notifications.areNotificationsEnabled()) return@withContext Result.success()

        // On Android 8 and later a notification is only shown on an existing channel, so the
        // channel has to be created before notify.
        createChannel(notifications)
        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(subtitle)
            .setContentIntent(openAppIntent())
            .setAutoCancel(true)
            .build()
        // If posting throws SecurityException, the job still ends in success but skips the
        // analytics event.
        try {
            notifications.notify(NOTIFICATION_ID, notification)
        } catch (e: SecurityException) {
            return@withContext Result.success()
        }
        analyticsTracker.trackEvent(EVENT_SHOWN, mapOf("title" to title, "subtitle" to subtitle))
        Result.success()
    }

    private fun createChannel(notifications: NotificationManagerCompat) {
        // Channels do not exist before API 26, so there is nothing to create there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val channel = NotificationChannel(
            CHANNEL_ID,
            applicationContext.getString(R.string.new_content_channel_name),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        notifications.createNotificationChannel(channel)
    }

    /** The app's launcher activity, brought to the front. */
    private fun openAppIntent(): PendingIntent {
        val context = applicationContext
        // This falls back to a MAIN/LAUNCHER intent limited to this package when no launch intent
        // is found. NEW_TASK is needed to start an activity from a non-activity context, and
        // CLEAR_TOP reuses the existing activity instead of stacking a new one.
        val intent = (context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // With request code 0 and FLAG_UPDATE_CURRENT, every push shares one PendingIntent,
        // refreshed with the latest intent. FLAG_IMMUTABLE stops other apps from changing it.
        return PendingIntent.getActivity(
            context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    companion object {
        const val KEY_TITLE = "title"
        const val KEY_SUBTITLE = "subtitle"
        const val CHANNEL_ID = "new_content"
        /**
         * Because the id is fixed, a new push replaces one that is still on screen instead of
         * adding a second.
         */
        const val NOTIFICATION_ID = 1001
        const val EVENT_SHOWN = "new_content_push_shown"
    }
}

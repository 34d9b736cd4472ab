/*
 * Schedules a single delayed WorkManager job for a new-content push and manages it once, when the
 * scheduler is constructed. The constructor reads the subscription preference and a flag in the
 * local store. It then either replaces the pending job or cancels it. scheduleNewContent reads the
 * push title and subtitle from remote config and enqueues a NewContentWorker tagged TAG. Because
 * each call adds another request, the constructor cancels everything under TAG before it
 * reschedules.
 */
package newcontent

import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import contentcopy.NewContentCopy
import homeconfig.ConfigOverrides
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import storage.LocalStore
import revive.app.feature.home.data.scheduler.NewContentWorker
import scheduling.FinishAction
import preferences.UserPreferences

class NewContentScheduler(
    val context: Context,
    simpleDataSource: LocalStore,
    val homeRemoteConfig: ConfigOverrides,
    userPrefs: UserPreferences
) {

    init {
        // For a subscribed user, the job is replaced only while KEY_IS_TIME_UPDATED is unset.
        // After that, later constructions leave the pending job alone.
        if (userPrefs.preferences.getBoolean(KEY_NEW_CONTENT_SUBSCRIPTION, false)) {
            if (!simpleDataSource.getBoolean(KEY_IS_TIME_UPDATED, false)) {
                WorkManager.getInstance(context).cancelAllWorkByTag(TAG)
                scheduleNewContent()
                simpleDataSource.putBoolean(KEY_IS_TIME_UPDATED, true)
            }
        } else {
            // For an unsubscribed user, the time flag is still set, so a later subscription does
            // not trigger a reschedule here.
            simpleDataSource.putBoolean(KEY_IS_TIME_UPDATED, true)
            // The read defaults to true, so tagged work is cancelled unless the store holds false
            // for this key.
            if (simpleDataSource.getBoolean(KEY_BUG_FIXED, true)) {
                WorkManager.getInstance(context).cancelAllWorkByTag(TAG)
                simpleDataSource.putBoolean(KEY_BUG_FIXED, true)
            }
        }
    }

    fun scheduleNewContent() {
        // Falls back to the built-in copy when the remote value is missing or malformed
        val pushCopyConfig =
            runCatching {
                Json.decodeFromString(
                    NewContentCopy.serializer(),
                    homeRemoteConfig.remoteConfig.getString("android_new_content_push_copy")
                )
            }
                .getOrDefault(ConfigOverrides.defaultNewContentCopy)

        // The delay comes from FinishAction.initialDelaySeconds() and is counted in seconds. The
        // worker receives the title and subtitle as input data under the keys "title" and
        // "subtitle".
        val request =
            OneTimeWorkRequestBuilder<NewContentWorker>()
                .setInitialDelay(FinishAction.initialDelaySeconds(), TimeUnit.SECONDS)
                .addTag(TAG)
                .setInputData(
                    workDataOf(
                        "title" to pushCopyConfig.title,
                        "subtitle" to pushCopyConfig.subtitle
                    )
                )
                .build()

        WorkManager.getInstance(context).enqueue(request)
    }

    /**
     * KEY_NEW_CONTENT_SUBSCRIPTION is read from UserPreferences, and the other two keys are read
     * from LocalStore. TAG links scheduling to cancellation.
     */
    private companion object {
        const val KEY_NEW_CONTENT_SUBSCRIPTION = "new_content_subscription"
        const val KEY_IS_TIME_UPDATED = "is_time_updated"
        const val KEY_BUG_FIXED = "bug_fixed"
        const val TAG = "one_time_new_content"
    }
}

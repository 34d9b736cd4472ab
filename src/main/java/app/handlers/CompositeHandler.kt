/*
 * Implements many unrelated listener, continuation and provider interfaces in one class, which
 * selects its behavior through an integer kind and an untyped state field. Each constructor fixes
 * kind and stores the object that the matching callback later casts state to. A caller must
 * therefore build the instance with the constructor that fits the interface method it will invoke,
 * because a state of the wrong runtime type throws ClassCastException at the cast. A few methods
 * write state, such as registerAnalyticsReceiver and setProductList, so later reads of that
 * instance see the new value. The companion holds two shared instances whose state starts null,
 * and its helpers do nothing until that state is set.
 */
package app.handlers

import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import adcache.AdCache
import adcache.LoadRequest
import ads.AdLoadListener
import ads.AdRequestKey
import app.bundle.KeyedBundleListener
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.CancellationSignal
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import auth.AuthState
import auth.AuthStatus
import auth.AuthUser
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.BillingClientStateListener as BillingStateListener
import billing.ProductQuery
import breadcrumbs.BreadcrumbSource
import clock.TimeSource
import com.android.billingclient.api.ProxyBillingActivityV2
import com.fyber.inneractive.sdk.network.t
import com.fyber.inneractive.sdk.network.w
import com.fyber.inneractive.sdk.util.IAlog
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.util.DefaultClock
import com.google.common.collect.ImmutableList
import billing.BillingIntents
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaTasksClient
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.auth.internal.RecaptchaConfigException
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import continuations.CallableContinuation
import crashlytics.BreadcrumbHandler
import crashlytics.CrashController
import crashlytics.CrashHandlingTask
import crashlytics.IoUtils
import crashlytics.LogTask
import crashlytics.NewOnboardingPromoSubscriptionSource
import defaults.DefaultSettingsTransform
import di.Provider
import di.Providers
import encoding.JsonEncoderConfig
import encoding.JsonEncoderContext
import files.FileStore
import interstitial.RewardedInterstitialLoader
import io.grpc.CallOptions
import io.grpc.ManagedChannel
import io.grpc.Metadata
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.StringWriter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.launch
import media.VideoFormat
import com.digitalturbine.ignite.authenticator.utils.events.a as ErrorPayloads
import dagger.hilt.android.internal.modules.ApplicationContextModule
import org.json.JSONException
import org.json.JSONObject
import pending.PendingResultImpl
import photos.PhotoQueryCallable
import photos.SettingsDao
import proto.AnimateImageRequest
import proto.AnimateImageResponse
import purchases.BillingConnection
import purchases.ReconnectBlock
import purchases.SetupFinishedBlock
import com.digitalturbine.ignite.authenticator.events.d as IgniteError
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import rewarded.LoadedRewardedAd
import rewarded.RewardedAdLoader
import settings.Settings
import settings.SettingsProvider
import settings.SettingsTransform
import startup.StartupTask
import storage.LocalStore
import stubs.PagerLayoutLambda
import swap.ErrorCode
import swap.ImageMotionRequest
import swap.SwapFailure
import swap.SwapOutcome
import swap.SwapResponse
import swap.SwapSuccess
import tokens.TokenRefreshScheduler
import tokens.TokenRefresher
import versioned.SettingsV3Transform

class CompositeHandler : OnUserEarnedRewardListener,
    OnFailureListener,
    Continuation<Any?, Any?>,
    AdLoadListener,
    KeyedBundleListener,
    BreadcrumbSource,
    SuccessContinuation<Any?, Any?>,
    BillingStateListener,
    ActivityResultCallback<Any?>,
    ObjectConstructor<Any?>,
    Provider<Any?> {

    /**
     * Only onFailure, onUserEarnedReward and the Context constructor branch on kind. Every other
     * method ignores it and relies only on the runtime type of state.
     */
    @JvmField
    val kind: Int

    /**
     * An untyped payload whose runtime type must match the cast in whichever method is called on
     * this instance.
     */
    @JvmField
    var state: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(state: Any?, kind: Int) {
        this.kind = kind
        this.state = state
    }

    /** Secondary constructor for kind=27. */
    constructor(appBlur: ApplicationContextModule) {
        kind = 27
        // The helper instance keeps the module as its state, so source.get() yields the
        // application context. Memoizing means the update manager is created lazily on first get
        // and then reused.
        val source = CompositeHandler(appBlur, 26)
        // Play Core's update service, listener registry and manager are internal to the library;
        // its public factory builds that same graph from the context.
        state = Providers.memoize(Provider { AppUpdateManagerFactory.create(source.get() as Context) })
    }

    /** Secondary constructor for kind=0. */
    constructor(set: Set<Registration>) {
        // Each registration's value is stored under its key. If two registrations share a key, the
        // one iterated later overwrites the earlier one.
        kind = 0
        val target = HashMap<Any, Any?>()
        for (registration in set) {
            target.put(registration.key, registration.value)
        }
        state = target
    }

    /** Secondary constructor for kind=15. */
    constructor(dao: SettingsDao) {
        kind = 15
        state = dao
    }

    /** Secondary constructor for kind=6. */
    constructor(simpleDataSource: LocalStore) {
        kind = 6
        state = simpleDataSource
    }

    /** Secondary constructor for kind=19. */
    constructor(channel: ManagedChannel) {
        kind = 19
        // Wraps the channel with default call options. requestAnimateImage later casts state back
        // to this stub type.
        state = PagerLayoutLambda(channel, CallOptions.DEFAULT, 1)
    }

    /** Secondary constructor with switch on kind (kinds 23, others). */
    constructor(context: Context, kind: Int) {
        // Kind 23 keeps the messaging preferences as state. Any other kind keeps the application's
        // manifest meta-data bundle.
        this.kind = kind
        when (kind) {
            23 -> {
                val prefs = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
                state = prefs
                val root = ContextCompat.getNoBackupFilesDir(context)
                val flagFile = File(root, "com.google.android.gms.appid-no-backup")
                // Android does not back up the no-backup directory. If the marker file is missing
                // while the preferences are not empty, the preferences came back from a restore
                // and are cleared.
                if (!flagFile.exists()) {
                    try {
                        // Only the call that actually creates the marker clears state. If
                        // createNewFile returns false, the preferences are left untouched.
                        if (flagFile.createNewFile()) {
                            val empty = synchronized(this) { prefs.getAll().isEmpty() }
                            if (!empty) {
                                Log.i("FirebaseMessaging", "App restored, clearing state")
                                // commit writes synchronously, so the clear has finished before
                                // construction completes.
                                synchronized(this) { prefs.edit().clear().commit() }
                            }
                        }
                    } catch (e: IOException) {
                        // A failure to create the marker is logged only at debug level. The
                        // preferences then stay as they are, and the check runs again on the next
                        // construction.
                        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                            Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.message)
                        }
                    }
                }
            }
            else -> {
                val pm = context.packageManager
                val info = pm.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                // Bundle.EMPTY stands in when the manifest has no meta-data, so getSessionsEnabled
                // never casts a null bundle.
                state = (info.metaData ?: Bundle.EMPTY)
            }
        }
    }

    /** Secondary constructor for kind=16. */
    constructor(c: FileStore) {
        kind = 16
        // The cached settings file sits directly under the store's root directory.
        // readCachedSettings reads it back.
        state = File(c.root as File, "com.crashlytics.settings.json")
    }

    /**
     * On success, runs the recaptcha action held in state on the obtained client. A
     * RecaptchaConfigException is downgraded to an already-successful task so the chain continues.
     * Any other failure is passed on as a failed task.
     */
    override fun then(task: Task<Any?>): Any? {
        if (task.isSuccessful) {
            return (task.result as RecaptchaTasksClient).executeTask(state as RecaptchaAction)
        }
        // checkNotNull throws if a failed task carries no exception.
        val exception = Preconditions.checkNotNull(task.exception)
        if (exception is RecaptchaConfigException) {
            if (Log.isLoggable("RecaptchaHandler", Log.INFO)) {
                Log.i("RecaptchaHandler", "Ignoring error related to fetching recaptcha config - " + exception.message)
            }
            return Tasks.forResult("")
        }
        return Tasks.forException<Any?>(exception)
    }

    /**
     * Settings are used only as a null check. With settings present, pending events are logged,
     * cached reports are sent on the common worker, and reportsSentSource is completed. Both
     * branches return a task that has already succeeded.
     */
    override fun then(settings: Any?): Task<Any?> {
        val task: Task<Any?>
        if ((settings as Settings?) == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            task = Tasks.forResult(null)
        } else {
            val startup = state as StartupTask
            CrashController.logPendingEvents(startup.controller as CrashController)
            val controller = startup.controller as CrashController
            controller.reportSender.sendReports(null, controller.workers.common)
            // trySetResult does nothing if the source was already completed, so a repeat call does
            // not throw.
            controller.reportsSentSource.trySetResult(null)
            task = Tasks.forResult(null)
        }
        return task
    }

    /**
     * Turns the dialog's result intent into a billing response code and forwards that code with
     * the intent extras to the receiver passed in the launching intent. It then finishes the proxy
     * activity.
     */
    override fun onActivityResult(o: Any?) {
        val result = o as ActivityResult
        val activity = state as ProxyBillingActivityV2
        val data = result.data
        val responseCode = BillingIntents.resultFromIntent(data, "ProxyBillingActivityV2").responseCode
        val receiver = activity.intent.getParcelableExtra<android.os.ResultReceiver>("alternative_billing_only_dialog_result_receiver")
        if (receiver != null) {
            receiver.send(responseCode, if (data == null) null else data.extras)
        }
        val resultCode = result.resultCode
        // -1 is Activity.RESULT_OK and 0 is the billing OK code, so only a cancelled dialog or a
        // billing error is logged.
        if (resultCode != -1 || responseCode != 0) {
            Log.w(
                "ProxyBillingActivityV2",
                "Alternative billing only dialog finished with resultCode " + resultCode +
                    " and billing's responseCode: " + responseCode
            )
        }
        activity.finish()
    }

    /**
     * Until this is called, state is null and onKeyedBundleReceived drops every event.
     */
    override fun registerAnalyticsReceiver(handler: BreadcrumbHandler) {
        state = handler
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    override fun onKeyedBundleReceived(bundle: Bundle, s: String) {
        val handler = state as BreadcrumbHandler?
        if (handler != null) {
            try {
                // For example, a bundle {item="x"} named "purchase" becomes
                // $A$:{"name":"purchase","parameters":{"item":"x"}}.
                val message = "\$A\$:" + bundleToJson(bundle, s)
                val core = handler.core
                // The timestamp is milliseconds since the core's start time, not wall-clock time.
                val elapsed = System.currentTimeMillis() - core.startTime
                core.workers.common.submit(LogTask(core, elapsed, message, 0))
            } catch (e: JSONException) {
                // An event that cannot be serialized is dropped after a warning and is not
                // retried.
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    /**
     * For a type such as EnumSet<Color>, returns the empty EnumSet.noneOf(Color). A raw EnumSet,
     * or an element type that is not a concrete class (such as a type variable), throws
     * JsonIOException.
     */
    override fun construct(): Any? {
        val type = state as Type
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        }
        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        }
        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(elementType as Class<Nothing>)
    }

    /**
     * Sends one animate request over the stub held in state and maps the oneof response. Success
     * becomes an MP4 result URL. Any error becomes SWAP_ERROR_UNSPECIFIED, whatever the error
     * contains. A response with neither case set throws.
     */
    suspend fun requestAnimateImage(motionRequest: ImageMotionRequest): SwapResponse {
        val builder = AnimateImageRequest.newBuilder()
        builder.setRequestId(motionRequest.requestId)
        builder.setImageUrl(motionRequest.imageUrl)
        builder.setPrompt(motionRequest.prompt)
        // associate keeps the last value when two options share a key.
        builder.putAllOptions(motionRequest.options.associate { it.key to it.value })
        val request = builder.build()
        val response = (state as PagerLayoutLambda).animateImage(request, Metadata()) as AnimateImageResponse
        val outcome: SwapOutcome
        if (response.hasSuccess()) {
            val resultUrl = response.success.resultUrl
            outcome = SwapSuccess(resultUrl, VideoFormat.MP4)
        } else {
            if (!response.hasError()) {
                throw IllegalStateException("Unknown @AnimateImageResponse type")
            }
            outcome = SwapFailure(ErrorCode.SWAP_ERROR_UNSPECIFIED)
        }
        return SwapResponse(response.entityId, outcome)
    }

    fun toJsonString(o: Any?): String {
        // If encoding throws IOException, the method returns whatever text reached the writer
        // before the failure.
        val writer = StringWriter()
        try {
            val config = state as JsonEncoderConfig
            val context = JsonEncoderContext(
                writer,
                config.objectEncoders,
                config.valueEncoders,
                config.fallbackEncoder,
                config.ignoreNullValues
            )
            context.add(o)
            context.close()
            context.jsonWriter.flush()
        } catch (e: IOException) {
        }
        return writer.toString()
    }

    suspend fun getRecentlyUsedPhotos(): Any? {
        val dao = state as SettingsDao
        // The second argument is the number of bind arguments, which is zero for this fixed query.
        // Rows come newest first by used_at.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM recently_used_photos ORDER BY used_at DESC", 0)
        val signal = CancellationSignal()
        val callable = PhotoQueryCallable(dao, query, 0)
        // false means the query is not wrapped in a transaction. The cancellation signal lets
        // coroutine cancellation abort the query.
        return CoroutinesRoom.execute(dao.db, false, signal, callable)
    }

    fun getSessionsEnabled(): Boolean? {
        val metaData = state as Bundle
        // Returns null when the key is absent, so callers can tell unset from an explicit false.
        return if (metaData.containsKey("firebase_sessions_enabled")) {
            metaData.getBoolean("firebase_sessions_enabled")
        } else {
            null
        }
    }

    fun loadAuthUser(): AuthUser {
        val store = state as LocalStore
        val userId = store.getString("user_id", null)
        val accessToken = store.getString("user_access_token", null)
        val authState = store.getString("authentication_state", null)
        val provider = store.getString("authentication_provider", null)
        // The user counts as having a stored auth state only when token, state and provider are
        // all present. valueOf throws IllegalArgumentException if the stored state is not an
        // AuthStatus name.
        val auth = if (accessToken != null && authState != null && provider != null) {
            AuthState(accessToken, AuthStatus.valueOf(authState))
        } else {
            AuthState(null, AuthStatus.UNAUTHENTICATED)
        }
        // A missing user id becomes an empty string rather than null.
        return AuthUser(userId ?: "", auth)
    }

    fun handleUncaughtException(
        settingsProvider: SettingsProvider,
        thread: Thread,
        e: Throwable,
    ) {
        val controller = state as CrashController
        // Locking the controller serializes concurrent crashes from different threads.
        synchronized(controller) {
            val message = "Handling uncaught exception \"" + e + "\" from thread " + thread.name
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            val currentTimeMillis = System.currentTimeMillis()
            val worker = controller.workers.common
            val callable = CrashHandlingTask(controller, currentTimeMillis, e, thread, settingsProvider)
            val task: Task<*>
            // The crash task is appended to the worker's tail under its lock, so it runs after all
            // work queued earlier, and the tail now points at it.
            synchronized(worker.lock) {
                worker.tail = worker.tail.continueWithTask(worker.executor, CallableContinuation(callable, 14))
                task = worker.tail
            }
            try {
                // Blocks the crashing thread until the task finishes or the await times out. Both
                // outcomes are only logged, so this method never rethrows.
                NewOnboardingPromoSubscriptionSource.await(task)
            } catch (timeout: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (error: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", error)
            }
        }
    }

    @Throws(JSONException::class)
    fun parseSettings(obj: JSONObject): Settings {
        // getInt throws JSONException if settings_version is missing or not numeric.
        val version = obj.getInt("settings_version")
        val transform: SettingsTransform
        // Only version 3 gets the versioned transform. Any other version, such as 2 or 4, falls
        // back to defaults with an error log.
        if (version != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + version +
                    ". Using default settings values.",
                null
            )
            transform = DefaultSettingsTransform(6)
        } else {
            transform = SettingsV3Transform(6)
        }
        return transform.parse(state as TimeSource, obj)
    }

    /**
     * Returns null when the file is missing, unreadable or not valid JSON. The stream is closed in
     * finally even when reading fails.
     */
    fun readCachedSettings(): JSONObject? {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        var settings: JSONObject? = null
        var stream: FileInputStream? = null
        try {
            val file = state as File
            if (file.exists()) {
                stream = FileInputStream(file)
                settings = JSONObject(IoUtils.streamToString(stream))
            } else if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
            }
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
        } finally {
            IoUtils.closeQuietly(stream, "Error while closing settings cache file.")
        }
        return settings
    }

    override fun onAdLoaded() {
        // Stores the ad that just loaded in the cache under the request key's id, so later lookups
        // by that id find it.
        val request = state as LoadRequest
        (request.cache as AdCache).loadedAds.put((request.key as AdRequestKey).id, request.ad as LoadedRewardedAd)
    }

    override fun onBillingServiceDisconnected() {
        val connection = state as BillingConnection
        val scope = connection.scope
        val block = ReconnectBlock(connection, null)
        // Reconnection runs as a coroutine in the connection's scope and context rather than
        // inside this callback.
        scope.launch(connection.context, block = block)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val connection = state as BillingConnection
        val scope = connection.scope
        val block = SetupFinishedBlock(billingResult, connection, null)
        // The setup result is handed to a coroutine on the same scope and context, where the
        // response code is handled.
        scope.launch(connection.context, block = block)
    }

    override fun onFailure(e: Exception) {
        when (kind) {
            2 -> {
                // For kind 2, only network failures reschedule a refresh. Any other exception is
                // ignored.
                if (e is FirebaseNetworkException) {
                    val log = TokenRefresher.logger
                    log.v("Failure to refresh token; scheduling refresh after failure")
                    val refresher = (state as TokenRefreshScheduler).refresher as TokenRefresher
                    val delay = refresher.delaySeconds.toInt()
                    // doubles the delay up to 960 seconds, restarting at 30 for any other value
                    refresher.delaySeconds =
                        if (delay != 30 && delay != 60 && delay != 120 && delay != 240 && delay != 480) {
                            if (delay != 960) 30L else 960L
                        } else {
                            2L * refresher.delaySeconds
                        }
                    val currentTimeMillis = DefaultClock.getInstance().currentTimeMillis()
                    // For example, a new delay of 60 sets nextRefreshTime to now plus 60000 ms,
                    // and the refresh task is posted with the same delay.
                    refresher.nextRefreshTime = refresher.delaySeconds * 1000L + currentTimeMillis
                    log.v("Scheduling refresh for " + refresher.nextRefreshTime)
                    refresher.handler.postDelayed(refresher.refreshTask, refresher.delaySeconds * 1000L)
                }
            }
            else -> {
                (state as PendingResultImpl).fail(e)
            }
        }
    }

    override fun onUserEarnedReward(item: RewardItem) {
        // The reward item is ignored. Kind 1 notifies the interstitial loader's callback, and
        // every other kind notifies the rewarded loader's callback.
        when (kind) {
            1 -> (state as RewardedInterstitialLoader).callback.onUserEarnedReward()
            else -> (state as RewardedAdLoader).callback.onUserEarnedReward()
        }
    }

    /**
     * Requires at least one product. Products of type play_pass_subs are left out of the
     * single-type check, so [inapp, play_pass_subs] passes while [inapp, subs] throws.
     */
    fun setProductList(list: ArrayList<ProductQuery>) {
        if (list.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        val productTypes = HashSet<String>()
        val iterator: Iterator<*> = list.iterator()
        while (iterator.hasNext()) {
            val product = iterator.next() as ProductQuery
            if ("play_pass_subs" == product.productType) {
                continue
            }
            productTypes.add(product.productType)
        }
        if (productTypes.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        // An immutable copy is stored, so later edits to the caller's list do not change state.
        state = ImmutableList.copyOf(list)
    }

    override fun get(): Any? {
        // Requires state to be the ApplicationContextModule itself, as set by the (state, kind)
        // constructor.
        return ApplicationContextModule_ProvideContextFactory.provideContext(state as ApplicationContextModule)
    }

    companion object {
        /**
         * A shared dispatcher whose state starts null. sendEvent sends nothing until that state is
         * set.
         */
        @JvmField
        val eventDispatcher = CompositeHandler(25)

        /**
         * A shared holder for the logger. logDebug and logWarning drop messages while its state is
         * null.
         */
        @JvmField
        val logger = CompositeHandler(28)

        @JvmStatic
        fun sendErrorEvent(error: IgniteError, e: Exception) {
            // Converts the exception into a payload array and passes it as the varargs of
            // sendEvent.
            sendEvent(error, *ErrorPayloads.a(e, null))
        }

        @JvmStatic
        fun sendEvent(error: IgniteError, vararg os: Any?) {
            logDebug("%s : dispatching event", "IgniteEventDispatcher")
            // The debug line is attempted first, but the event is only dispatched when the
            // dispatcher's state is set.
            if ((eventDispatcher.state as com.fyber.inneractive.sdk.ignite.events.wrappers.a?) != null) {
                val reportError = t.a(error)
                // When t.a finds no mapping for this error, the event is not passed on and only a
                // missing-mapping line is logged.
                if (reportError == null) {
                    IAlog.f("%s : One DT Error: %s is missing in IAReportError map", "IgniteEventDispatcherWrapper", error)
                } else {
                    w(reportError).a(*os).a(null as String?)
                }
            }
        }

        @JvmStatic
        fun logDebug(s: String, vararg os: Any?) {
            val igniteLogger = logger.state as com.digitalturbine.ignite.authenticator.logger.ILogger?
            if (igniteLogger != null) {
                igniteLogger.d(s, *os)
            }
        }

        @JvmStatic
        fun logWarning(s: String, vararg os: Any?) {
            val igniteLogger = logger.state as com.digitalturbine.ignite.authenticator.logger.ILogger?
            if (igniteLogger != null) {
                igniteLogger.w(s, *os)
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun bundleToJson(bundle: Bundle, s: String): String {
            val obj = JSONObject()
            val params = JSONObject()
            val keys = bundle.keySet()
            for (key in keys) {
                val value = bundle.get(key)
                params.put(key, value)
            }
            obj.put("name", s)
            obj.put("parameters", params)
            return obj.toString()
        }
    }
}

/*
 * Acts as a single callback object whose integer kind decides what the three untyped slots
 * primary, secondary and extra hold, and therefore which methods can be called on it. Each
 * constructor fixes kind and fills the slots, and each method casts the slots back to the types
 * its constructor stored, so calling a method on an instance built by a different constructor
 * fails with ClassCastException. The paths cover sync batch responses that update device or user
 * repositories and the SyncQueue, app-update results sent to an event channel, an HTTPS GET with a
 * query string, billing log delivery through a LogSender, and connectivity monitoring that feeds a
 * NetworkStateHolder until shutdown unregisters it.
 */
package app.net

import ads.SignalCollector
import android.content.ContentResolver
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.provider.Settings
import android.util.Log
import appcontext.ContextModule
import appinfo.AppInfo
import appupdate.DefaultUpdateManager
import appupdate.ListenerRegistry
import appupdate.UpdateInfo
import appupdate.UpdateManager
import appupdate.UpdateService
import billing.BillingConstants
import billing.BillingLogger
import billing.LogTransformers
import billing.LoggingState
import callbacks.NetworkCallbackAdapter
import channel.EventChannel
import channel.EventSink
import com.google.android.gms.ads.query.QueryInfo
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzbg
import com.google.android.gms.internal.play_billing.zzgh
import com.google.android.gms.internal.play_billing.zzgl
import com.google.android.gms.internal.play_billing.zzgy
import com.google.android.gms.internal.play_billing.zzhb
import com.google.android.gms.internal.play_billing.zzhe
import com.google.android.gms.internal.play_billing.zzhl
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.install.InstallException
import com.google.common.util.concurrent.r_2
import com.google.firebase.encoders.EncodingException
import com.reteno.core.data.remote.model.user.UserRemote
import destinations.Destinations
import device.DeviceModel
import encoders.Encoder
import encoders.ObjectValueEncoder
import encoding.EncoderContext
import encodingtype.PayloadEncoding
import fallback.FallbackEncoder
import flags.BoolFlag
import holders.InstanceHolder
import http.HttpResponse
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.HttpsURLConnection
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function3
import locks.Locks
import logging.Logger
import logsender.LogSender
import network.ResponseCallback
import observer.NetworkObserver
import provider.ValueProvider
import queryinfo.QueryInfoStore
import queue.SyncQueue
import repository.DeviceRepositoryImpl
import repository.UserRepositoryImpl
import signals.SignalStore
import stageconfig.StageConfig
import status.StatusCodes
import storage.PrefsManager
import styleables.StyleableArrays
import sync.SyncController
import sync.SyncDependencies
import sync.SyncRunnable
import system.NetworkStateHolder
import task.TaskAction
import themes.ThemeAttributes
import themes.ThemeResources
import transport.DeliveryRuntime
import updateflow.InstallListener
import updateflow.UpdateAvailable
import updateflow.UpdateDownloaded
import updateflow.UpdateNotAvailable
import user.UserModel

// One class serves several unrelated callbacks; kind selects which behaviour the shared members use.
open class RequestTask : ResponseCallback, BillingLogger, ValueProvider, TaskAction, OnSuccessListener<Any?>, NetworkObserver {
    /**
     * Fixed at construction. In onSuccess(String) and onFailure the value 2 selects the
     * device-sync branch and every other value selects the user-sync branch.
     */
    @JvmField
    val kind: Int
    /**
     * Untyped slot whose type depends on the constructor: for example a ConnectivityManager for
     * kind 14, a batch list for sync callbacks, and the log source for billing logging.
     */
    @JvmField
    var primary: Any? = null
    /**
     * Second untyped slot: for example the SyncController for sync callbacks, the Context for
     * billing logging, or the query map for a GET request.
     */
    @JvmField
    var secondary: Any? = null
    /**
     * Third untyped slot: for example the LogSender, the header map, the settings host, or the
     * registered network callback, depending on the constructor.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Sets kind 13 and leaves every slot null, so any method that casts a slot to a non-null type
     * fails on such an instance.
     */
    constructor() {
        this.kind = 13
    }

    constructor(kind: Int, primary: Any?, secondary: Any?, extra: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.extra = extra
    }

    /**
     * The host stored in extra becomes the URL authority in buildSettingsUrl, and primary supplies
     * the app id and the version query parameters.
     */
    constructor(appInfo: AppInfo, blockingDispatcher: CoroutineContext) {
        this.kind = 1
        primary = appInfo
        secondary = blockingDispatcher
        extra = "firebase-settings.crashlytics.com"
    }

    /**
     * Sync callback. primary holds the batch that was sent, which is removed from its repository
     * once the request finishes, and extra holds a DeviceModel when kind is 2 and a UserRemote
     * otherwise.
     */
    constructor(controller: SyncController, items: ArrayList<*>, payload: Any?, kind: Int) {
        this.kind = kind
        secondary = controller
        primary = items
        extra = payload
    }

    constructor(target: Any?, callback: Function3<*, *, *, *>) {
        this.kind = 11
        primary = target
        secondary = callback
        extra = null
    }

    /**
     * extra starts as an empty header map, and fetchResponse adds each entry of it as a request
     * property.
     */
    constructor(url: String, queryParams: HashMap<*, *>) {
        this.kind = 4
        primary = url
        secondary = queryParams
        extra = HashMap<Any, Any>()
    }

    /**
     * A failure while setting up the transport is recorded on the LogSender instead of being
     * thrown, so construction always completes and the sender still ends up in extra.
     */
    constructor(context: Context, logSource: zzhb?) {
        this.kind = 5
        val logSender = LogSender()
        try {
            DeliveryRuntime.initialize(context)
            logSender.transport = DeliveryRuntime.getInstance().newFactory(
                Destinations.DEFAULT
            ).getTransport(
                "PLAY_BILLING_LIBRARY",
                PayloadEncoding("proto"),
                LogTransformers.toBytes,
            )
        } catch (_: Throwable) {
            logSender.failed = true
        }
        extra = logSender
        primary = logSource
        secondary = context
    }

    /**
     * secondary stays null here, and extra holds a lock created for this action.
     */
    constructor(action: suspend () -> Unit) {
        this.kind = 7
        primary = action
        extra = Locks.create()
    }

    /**
     * Reads the calendar style from the current theme. Only the resources at indices 1, 8 and 9
     * are kept, in extra, primary and secondary, while the other lookups are resolved and
     * discarded.
     */
    constructor(context: Context) {
        this.kind = 9
        val attributeSet = com.google.android.material.datepicker.MaterialCalendar::class.java.canonicalName
        val themeStyle = ThemeAttributes.resolveOrThrow(
            context,
            2130969239,
            attributeSet,
        )
        // This typed array has to be released with recycle at the end of the constructor and must
        // not be used after that.
        val styleable: TypedArray = context.obtainStyledAttributes(themeStyle, StyleableArrays.calendar)
        com.google.android.material.datepicker.c_2.a(
            context,
            styleable.getResourceId(3, 0)
        )
        val extraStyleId = styleable.getResourceId(1, 0)
        extra = com.google.android.material.datepicker.c_2.a(context, extraStyleId)
        com.google.android.material.datepicker.c_2.a(
            context,
            styleable.getResourceId(2, 0)
        )
        com.google.android.material.datepicker.c_2.a(
            context,
            styleable.getResourceId(4, 0)
        )
        val colors: ColorStateList = ThemeResources.getColorStateList(context, styleable, 6)
        val editDrawable = styleable.getResourceId(8, 0)
        primary = com.google.android.material.datepicker.c_2.a(context, editDrawable)
        val textInputLayoutBox = styleable.getResourceId(7, 0)
        com.google.android.material.datepicker.c_2.a(context, textInputLayoutBox)
        val secondaryStyleId = styleable.getResourceId(9, 0)
        secondary = com.google.android.material.datepicker.c_2.a(context, secondaryStyleId)
        Paint().setColor(colors.defaultColor)
        styleable.recycle()
    }

    /**
     * Builds two lists that run parallel to stages. For three stages, primary ends up with three
     * StageItems and secondary with three factory-created objects, and index i in both belongs to
     * stages[i].
     */
    constructor(stages: List<StageConfig>) {
        kind = 0
        extra = stages
        primary = ArrayList<Any?>(stages.size)
        secondary = ArrayList<Any?>(stages.size)
        (0 until stages.size).forEach {
            val options = stages[it].options
            (primary as ArrayList<Any?>).add(
                StageItems(
                    options.items as List<*>
                )
            )
            val factory = stages[it].factory
            (secondary as ArrayList<Any?>).add(
                factory.create()
            )
        }
    }

    constructor(
        rediffusionId: String,
        packName: String,
        packId: String
    ) {
        kind = 6
        primary = rediffusionId
        secondary = packName
        extra = packId
    }

    /**
     * Registers the network callback right away, and it asks only for the internet capability. The
     * adapter keeps a reference to this task, so shutdown must be called to unregister it.
     */
    constructor(connectivity: ConnectivityManager, callback: NetworkStateHolder?) {
        kind = 14
        primary = connectivity
        secondary = callback
        val networkCallback = NetworkCallbackAdapter(this, 1)
        extra = networkCallback

        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        (connectivity).registerNetworkCallback(networkRequest, networkCallback)
    }

    /**
     * Success handler for a sync batch. Both branches log the response and then clear the batch
     * that was sent.
     */
    override fun onSuccess(response: String) {
        when (kind) {
            2 -> {
                Logger.info(
                    "h",
                    "onSuccess(): ",
                    "response = [",
                    response,
                    "]",
                )
                val controller = secondary as SyncController
                val prefsManager = (controller.dependencies as SyncDependencies).prefsManager
                Logger.info(PrefsManager.TAG, "saveDeviceRegistered(): ", "registered = [", true, "]")
                // Stores the registered flag persistently, so it survives restarts even before the
                // sent events are removed.
                prefsManager.preferences.edit().putBoolean("device_registered", true).apply()
                val deviceRepository = controller.deviceRepository
                (deviceRepository as DeviceRepositoryImpl).removeEvents(primary as ArrayList<*>)
                val device = extra as DeviceModel?
                if (device != null) {
                    // Stores a changed copy of the sent device only when one was part of the
                    // batch.
                    deviceRepository.saveDevice(DeviceModel.copyWith(device, BoolFlag.TRUE, 114687))
                }
                // When events are still left, another sync starts at once. Otherwise a
                // SyncRunnable is put on the queue.
                if (deviceRepository.eventCount() > 0L) {
                    controller.sync()
                } else {
                    val pending = SyncQueue.pending
                    SyncQueue.enqueue(SyncRunnable(controller, 1))
                }
            }
            else -> {
                Logger.info(
                    "h",
                    "onSuccess(): ",
                    "response = [",
                    response,
                    "]",
                )
                val controller = secondary as SyncController
                (controller.userRepository as UserRepositoryImpl).removeUsers(primary as ArrayList<*>)
                val user = UserModel.from(r_2.x(extra as UserRemote))
                (controller.userRepository as UserRepositoryImpl).saveUser(user)
                // Marks the current queue entry as done so the queue can move on. The device
                // branch does not make this call.
                SyncQueue.completeCurrent()
            }
        }
    }

    /**
     * Expects an UpdateInfo. Availability 0 closes the channel with an InstallException, and 1
     * sends UpdateNotAvailable and then closes the channel. For 2 or 3 the code either reports a
     * finished download and closes, or registers the install listener, sends UpdateAvailable and
     * leaves the channel open. Any other availability sends nothing and leaves the channel open.
     */
    override fun onSuccess(o: Any?) {
        val updateInfo = o as UpdateInfo
        when (updateInfo.availability) {
            0 -> {
                (primary as EventChannel).close(InstallException(-2))
            }

            1 -> {
                (primary as EventSink).trySend(
                    UpdateNotAvailable.INSTANCE
                )
                (primary as EventChannel).close(null)
            }

            2, 3 -> {
                // An install status of 11 leads to UpdateDownloaded and a closed channel. Any
                // other status takes the listener path.
                if (updateInfo.installStatus == 11) {
                    (primary as EventSink).trySend(
                        UpdateDownloaded(
                            secondary as UpdateManager
                        )
                    )
                    (primary as EventChannel).close(null)
                } else {
                    val listener = extra as InstallListener
                    val manager = secondary as DefaultUpdateManager
                    // The manager lock is taken before the registry lock. Code elsewhere that
                    // takes these two locks in the opposite order could deadlock with this block.
                    synchronized(manager) {
                        val registry = manager.listenerRegistry
                        synchronized(registry) {
                            registry.logger.log("registerListener")
                            registry.listeners.add(listener)
                            // Runs after the add, so the registration state includes the new
                            // listener.
                            registry.updateRegistration()
                        }
                    }
                    (primary as EventSink).trySend(
                        UpdateAvailable(
                            secondary as UpdateManager, updateInfo
                        )
                    )
                }
            }
        }
    }

    /**
     * For device batches, a non-repeatable status drops the batch so it is not resent, saves the
     * device and continues syncing if events remain, and failCurrent runs for every status. For
     * user batches, a non-repeatable status drops and saves without calling failCurrent, and only
     * other statuses call failCurrent.
     */
    override fun onFailure(statusCode: Int?, response: String?, throwable: Exception?) {
        when (kind) {
            2 -> {
                Logger.info(
                    "h",
                    "onFailure(): ",
                    "statusCode = [",
                    statusCode,
                    "], response = [",
                    response,
                    "], throwable = [",
                    throwable,
                    "]",
                )
                // A status treated as non-repeatable means the same batch would fail again, so it
                // is removed instead of being kept for retry.
                if (StatusCodes.isNonRepeatable(statusCode)) {
                    val controller = secondary as SyncController
                    (controller.deviceRepository as DeviceRepositoryImpl).removeEvents(primary as ArrayList<*>)
                    val deviceRepository = controller.deviceRepository as DeviceRepositoryImpl
                    val device = extra as DeviceModel?
                    if (device != null) {
                        deviceRepository.saveDevice(DeviceModel.copyWith(device, BoolFlag.TRUE, 114687))
                    }
                    if (deviceRepository.eventCount() > 0L) {
                        controller.sync()
                    }
                }
                SyncQueue.failCurrent()
            }
            else -> {
                Logger.info(
                    "h",
                    "onFailure(): ",
                    "statusCode = [",
                    statusCode,
                    "], response = [",
                    response,
                    "], throwable = [",
                    throwable,
                    "]",
                )
                if (StatusCodes.isNonRepeatable(statusCode)) {
                    val controller = secondary as SyncController
                    (controller.userRepository as UserRepositoryImpl).removeUsers(primary as ArrayList<*>)
                    val user = UserModel.from(r_2.x(extra as UserRemote))
                    (controller.userRepository as UserRepositoryImpl).saveUser(user)
                } else {
                    SyncQueue.failCurrent()
                }
            }
        }
    }

    override fun onResponse(keyPath: String?, value: Map<*, *>?) {
        r_2.u(this, value, keyPath)
    }

    /**
     * Returns true when at least one current network reports the internet capability. With no
     * networks at all the result is false.
     */
    override fun isOnline(): Boolean {
        val cm = primary as ConnectivityManager

        return cm.allNetworks.any { network ->
            cm.getNetworkCapabilities(network)
                ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        }
    }

    /**
     * Finds the encoder by the exact runtime class of o, so a subclass without its own entry
     * causes an EncodingException. A null o writes nothing.
     */
    @Throws(IOException::class)
    fun encodePayload(o: Any?, byteArrayOutputStream: ByteArrayOutputStream) {
        val defaultEncoder = EncoderContext.defaultEncoder
        val encoders = primary as HashMap<Any?, Any?>
        // The context gets both encoder maps and the fallback encoder, so nested values can be
        // encoded through the same tables.
        val context = EncoderContext(
            byteArrayOutputStream,
            encoders,
            secondary as HashMap<*, *>,
            extra as FallbackEncoder,
        )
        if (o != null) {
            val encoder: Encoder? = encoders[o.javaClass] as ObjectValueEncoder?
            if (encoder == null) {
                throw EncodingException("No encoder for " + o.javaClass.toString())
            }
            encoder.encode(o, context)
        }
    }

    /**
     * Checks the thread condition before any I/O. It then sends a GET with 10-second connect and
     * read timeouts and reads the body as UTF-8 text in 8K-character chunks.
     */
    @Throws(IOException::class)
    fun fetchResponse(): HttpResponse {
        val trace = ThreadCondition(1)
        ThreadChecks.check(trace, ThreadMessages.BLOCKING)
        var s1: String? = null
        var inputStream: InputStream? = null
        var characters: HttpsURLConnection? = null

        try {
            val urlString = appendQuery(
                primary as String,
                secondary as HashMap<String, String?>,
            )

            val urlMessage = "GET Request URL: $urlString"
            // The full URL, query string included, is logged only when verbose logging is enabled
            // for that tag.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", urlMessage, null)
            }

            val connection = URL(urlString).openConnection() as HttpsURLConnection
            characters = connection

            connection.apply {
                readTimeout = 10_000
                connectTimeout = 10_000
                requestMethod = "GET"

                // Add static headers.
                for ((key, value) in extra as HashMap<*, *>) {
                    addRequestProperty(key as String?, value as String?)
                }

                connect()
            }

            // Read before the stream is opened. HttpURLConnection throws IOException from
            // getInputStream for error statuses, so those reach the caller as an exception and not
            // as an HttpResponse.
            val responseCode = connection.responseCode

            inputStream = connection.inputStream
            val stream = inputStream
            if (stream != null) {
                val bufferedReader: Reader = BufferedReader(
                    InputStreamReader(stream, "UTF-8")
                )
                val charsRead = CharArray(1024 * 8)
                val sb = StringBuilder()

                while (true) {
                    val rsz = bufferedReader.read(charsRead)
                    if (rsz == -1) break
                    sb.appendRange(charsRead, 0, rsz)
                }

                // body stays null only when the connection returns no stream. An empty response
                // gives an empty string.
                s1 = sb.toString()
            }

            return HttpResponse().apply {
                code = responseCode
                body = s1
            }
        } finally {
            // Runs on success and on failure. The stream is closed before the connection is
            // released, and either may be null if opening the connection failed.
            inputStream?.close()
            characters?.disconnect()
        }
    }

    /**
     * Records the query string under key in the signal store and, when a QueryInfoStore is
     * present, the info under the same key. The collector is notified only after both stores are
     * updated.
     */
    fun storeQueryInfo(key: String?, query: String?, info: QueryInfo?) {
        ((extra as SignalStore).values as HashMap<Any?, Any?>)[key] = query
        val queryInfoStore = secondary as QueryInfoStore?
        if (queryInfoStore != null) {
            (queryInfoStore.queryInfos as ConcurrentHashMap<Any?, Any?>)[key] = info
        }
        (primary as SignalCollector).onSignalCollected()
    }

    /**
     * Never throws. If building the payload fails, the error is logged and null goes to sendLog,
     * which then returns without doing anything. Any other error is logged under the same tag.
     */
    fun logPayload(code: Int, list: List<Int?>, b: Boolean) {
        try {
            val defaults = BillingConstants.code
            val payload =
                try {
                    zzgy.zzz().run {
                        zzn(code)
                        zzm(false)
                        zzl(b)
                        zzi(list)
                        zzc() as zzgy
                    }
                } catch (exception: Exception) {
                    zzb.zzl("BillingLogger", "Unable to create logging payload", exception)
                    null
                }
            sendLog(payload)
        } catch (th: Throwable) {
            zzb.zzl("BillingLogger", "Unable to log.", th)
        }
    }

    /**
     * Returns silently when the payload or the log source is null. Every other failure is logged
     * and not thrown.
     */
    fun sendLog(payload: zzgy?) {
        val context: Context?
        if (payload == null) {
            return
        }
        val logSource: zzhb? = this.primary as zzhb?
        if (logSource == null) {
            return
        }
        context = this.secondary as Context?
        try {
            try {
                val resolver: ContentResolver? = context?.contentResolver
                val androidId: String? =
                    if (resolver != null) {
                        Settings.Secure.getString(resolver, "android_id")
                    } else {
                        null
                    }
                // Sampling bucket derived from a hash of the device id.
                val sampleRateString = (androidId?.let {
                    zzbg.zza().zza(it).zza()
                } ?: 0L) % 100 % 100L
                if ((if (sampleRateString < 0L) sampleRateString + 100L else sampleRateString).toInt() >= 0L) {
                    return
                }
            } catch (e2: Exception) {
                // If reading the device id or hashing it throws, the entry is dropped without
                // logging.
                return
            }
            val builder = zzhl.zzz()
            builder.zzl(logSource)
            builder.zzk(payload)
            builder.zzm(
                run {
                    val details = zzhe.zzz()
                    // The flag is set under the class lock, so it goes from false to true once,
                    // however many threads log at the same time.
                    synchronized(LoggingState::class.java) {
                        if (!LoggingState.initialized) {
                            LoggingState.initialized = true
                        }
                    }
                    details.zzi(false)
                    details
                }
            )
            (extra as LogSender).send(builder.zzc() as zzhl)
        } catch (e: Throwable) {
            zzb.zzl("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Unlike sendLog, this method still sends when the log source is null and just leaves it off
     * the entry. A null event is ignored.
     */
    fun logEvent(event: zzgh?) {
        if (event == null) {
            return
        }
        try {
            val builder = zzhl.zzz()
            val logSource: zzhb? = this.primary as zzhb?
            logSource?.let { builder.zzl(it) }
            builder.zzi(event)
            (extra as LogSender).send(
                builder.zzc() as zzhl,
            )
        } catch (th: Throwable) {
            zzb.zzl("BillingLogger", "Unable to log.", th)
        }
    }

    /**
     * Same flow as logEvent, but it attaches event details instead of an event. A null argument is
     * ignored and failures are logged.
     */
    fun logEventDetails(details: zzgl?) {
        if (details == null) {
            return
        }
        try {
            val builder = zzhl.zzz()
            val logSource: zzhb? = this.primary as zzhb?
            logSource?.let { builder.zzl(it) }
            builder.zzj(details)
            (extra as LogSender).send(builder.zzc() as zzhl)
        } catch (th: Throwable) {
            zzb.zzl("BillingLogger", "Unable to log.", th)
        }
    }

    /**
     * Builds a new DefaultUpdateManager on every call from the two providers and the context held
     * in extra, so callers do not share one manager through this method.
     */
    override fun get(): Any {
        val interstitialAdManager = (primary as ValueProvider).get()
        val bannerAdManager = ((secondary as ValueProvider).get() as ListenerRegistry)
        return DefaultUpdateManager(
            interstitialAdManager as UpdateService,
            bannerAdManager,
            ((extra as InstanceHolder).instance as ContextModule).context
        )
    }

    /**
     * Unregisters the callback registered in the network constructor. The !! throws if extra is
     * null, and ConnectivityManager throws when the same callback is unregistered twice.
     */
    override fun shutdown() {
        ((primary as ConnectivityManager)).unregisterNetworkCallback((extra as NetworkCallbackAdapter?)!!)
    }

    companion object {
        @JvmStatic
        fun updateNetworkState(task: RequestTask, network: Network?, networkOnline: Boolean) {
            val allNetworks = (task.primary as ConnectivityManager).allNetworks
            val haveNetwork = allNetworks.any { networkI ->
                when (networkI) {
                    network -> networkOnline
                    else -> (task.primary as ConnectivityManager).getNetworkCapabilities(networkI)
                        ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
                }
            }
            val stateHolder = task.secondary as NetworkStateHolder
            synchronized(stateHolder) {
                // When the holder's owner is gone, the holder is shut down instead of being
                // updated. The check and the update run under the holder's lock.
                if (stateHolder.ownerRef.get() != null) {
                    stateHolder.isOnline = haveNetwork
                } else {
                    stateHolder.shutdown()
                }
            }
        }

        @JvmStatic
        @Throws(MalformedURLException::class)
        fun buildSettingsUrl(task: RequestTask): URL =
            URL(
                Uri.Builder().scheme("https").authority(task.extra as String)
                    .appendPath("spi").appendPath("v2").appendPath("platforms").appendPath("android").appendPath("gmp")
                    .appendPath((task.primary as AppInfo).appId).appendPath("settings")
                    .appendQueryParameter("build_version", (task.primary as AppInfo).androidInfo.buildVersion)
                    .appendQueryParameter("display_version", (task.primary as AppInfo).androidInfo.displayVersion)
                    .build().toString()
            )

        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun appendQuery(s1: String, map: HashMap<String, String?>): String {
            var str: String
            val sb = StringBuilder();
            val urlParamsIterator = map.iterator()

            if (urlParamsIterator.hasNext()) {
                val entry = urlParamsIterator.next()
                sb.append(entry.key).append("=").append(entry.value?.let { URLEncoder.encode(it, "UTF-8") } ?: "")
                while (urlParamsIterator.hasNext()) {
                    val entry2 = urlParamsIterator.next()
                    sb.append("&").append(entry2.key).append("=").append(entry2.value?.let { URLEncoder.encode(it, "UTF-8") } ?: "")
                }
            }

            val urlParams = sb.toString()

            return when {
                urlParams.isEmpty() -> s1
                s1.contains("?") -> {
                    // When s1 already ends with "&", no second separator is added, so "path?a=1&"
                    // becomes "path?a=1&b=x+y".
                    if (!s1.endsWith("&")) {
                        str = "&".plus(urlParams)
                    } else {
                        str = urlParams
                    }
                    s1 + str
                }

                else -> s1 + "?" + urlParams
            }
        }
    }
}

/*
 * Keeps a country code and a clock offset in two state flows, starting from the device locale's
 * country and zero. A coroutine in the application scope watches network connectivity and, on each
 * online emission, asks the geo service for the locale with the user id attached, retrying up to
 * five times with growing pauses. A successful reply overwrites both flows; if every attempt
 * fails, the error is logged and the flows keep their previous values.
 */
package locale

import auth.withAuth
import geo.v1.GeoServiceGrpcKt.GeoServiceCoroutineStub
import geo.v1.Service.GetLocaleRequest
import headers.accompanyWith
import io.grpc.ManagedChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.logger
import model.LocaleInfo
import network.NetworkChecker
import coroutines.CoroutineScopeProvider
import app.instanceid.InstanceIdProvider
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlin.math.roundToLong

/**
 * LocaleRepository holds the user's current country code and the difference
 * between the local clock and the server time, both fetched from the geo service.
 */
class LocaleRepository(
    private val networkChecker: NetworkChecker,
    applicationScope: CoroutineScopeProvider,
    private val userIdProvider: InstanceIdProvider,
    channel: ManagedChannel
) : LocaleDataSource {
    private val geoStub: GeoServiceCoroutineStub = GeoServiceCoroutineStub(channel).withAuth()

    @JvmField
    val countryCode = MutableStateFlow(Locale.getDefault().country)

    @JvmField
    val lastSyncTime = MutableStateFlow(0L)

    init {
        // The collector lives as long as the application scope, and each true emission starts a
        // new full refresh.
        applicationScope.launch {
            networkChecker.connected.onEach { isOnline ->
                if (isOnline) refreshLocale()
            }.collect()
        }
    }

    private suspend fun refreshLocale(): Boolean {
        return runCatching {
            val req = GetLocaleRequest.newBuilder().build()
            val geo = geoStub.accompanyWith(userIdProvider.getUserId())

            // Exponential backoff: 1 unit initially, growing by a factor of 1.5 per attempt.
            fun spend(attempt: Int, times: TimeUnit): Long {
                // Attempt 1 gives 1.5 × 1000 = 1500 ms; attempt 4 gives 5062.5, rounded to 5063
                // ms.
                return (1.5.pow(attempt) * times.toMillis(1)).roundToLong()
            }

            val maxRetries = 5
            var lastErr: Throwable? = null
            for (attempt in 1..maxRetries) {
                try {
                    val reply = geo.getLocale(req)
                    val locale = LocaleInfo(
                        countryCode = reply.countryCode,
                        timestamp = reply.currentTime.seconds
                    )
                    logger.debug { locale }
                    val cc = locale.countryCode ?: Locale.getDefault().country
                    // A "zz" code from the service is treated like a missing one and replaced by
                    // the device locale's country.
                    countryCode.value = if (cc == "zz") Locale.getDefault().country else cc
                    // Local time minus server time in milliseconds, so it is positive when the
                    // device clock runs ahead; a null server timestamp gives zero.
                    val ts = locale.timestamp?.let { System.currentTimeMillis() - TimeUnit.SECONDS.toMillis(it) } ?: 0L
                    lastSyncTime.value = ts
                    return@runCatching true
                } catch (e: Throwable) {
                    lastErr = e
                    // There is no pause after the final failure; the loop exits and the saved
                    // error is rethrown to getOrElse.
                    if (attempt == maxRetries) break
                    val exp = spend(attempt, TimeUnit.SECONDS)
                    // With five attempts the longest pause is 5063 ms, so this 10-second ceiling
                    // only comes into play if maxRetries grows.
                    val cap = TimeUnit.SECONDS.toMillis(10)
                    val delayMs = minOf(exp, cap)
                    delay(delayMs)
                }
            }
            throw lastErr!!
        }.getOrElse {
            logger.info { it }
            false
        }
    }
}

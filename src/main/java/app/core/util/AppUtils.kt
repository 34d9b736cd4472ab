/*
 * Gathers unrelated helpers: the class's one instance method builds a Firebase sign-in task chain
 * that depends on whether reCAPTCHA protection is enabled, and everything else sits in the
 * companion as static functions for Java callers. The database helpers form pairs: the
 * ContentValues writers store users, attributes and addresses under column names that fromCursor
 * reads back, with lists held as JSON text. getInAppMessages reads in-app messages joined with
 * their segment state and deletes rows it cannot parse. The remaining helpers build serial
 * descriptors and polymorphic lookups, wrap Compose navigation and permission UI, turn a message
 * bundle into a view intent and blend colors. The only shared mutable state is cachedInstance.
 */
package app.core.util

import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.SQLException
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.View
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import api.ApiClient
import api.ApiUrl
import api.HttpMethod
import bounds.DirectionKind
import bounds.NavEventSettingsAlias
import closebutton.CloseButtonProperties
import closebutton.CloseButtonStyle
import codec.StructureDecoder
import codec.ValueEncoder
import com.google.android.gms.internal.firebase_auth_api.zzagm
import com.google.android.gms.tasks.Task
import com.google.android.recaptcha.RecaptchaAction
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.t_2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import common.Util
import concurrency.CoroutineLauncher
import concurrency.ResultFailure
import continuations.RecaptchaRetryContinuation
import db.DatabaseImpl
import destination.AppStartSubscriptionSource
import app.navigation2.NavRoute
import destination.ScreenDestination
import app.navigation.destinations.FeatureDestination
import destinationscope.ColumnDestinationScope
import errors.ErrorInfo
import app.handlers.CompositeHandler
import inapp.InAppMessageRepository
import inapp.InAppMessageRepositoryImpl
import inappmodel.InAppMessage
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.Type
import java.text.ParseException
import json.toJson
import kinds.DescriptorKind
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.flow.first
import motion.MotionItemContent
import navevents.NavEventSettings
import app.option.BoolOption
import permissions.PermissionGateState
import polymorphic.ComponentChecker
import polymorphic.PolymorphicBase
import readers.InAppMessageReader
import response.ResponseHandler
import revive.app.feature.onboarding.pager.OnboardingPagerInputParams
import schema.Descriptor
import schema.DescriptorBuilder
import schema.DescriptorImpl
import schema.StructureTypes
import screen.MainProButtonSubscriptionSource
import screen.ScreenComponent
import strategy.SerialStrategy
import support.NullChecks
import support.ProviderFallbackContinuation
import themes.ThemeColors
import time.TimeStampParser
import user.User
import user.UserAddress
import user.UserAttributes
import user.UserCustomField

/**
 * Subclasses supply requestRecaptchaToken, which fetchWithRecaptcha calls only on the path where
 * protection is off or its settings cannot be read.
 */
abstract class AppUtils {

    /**
     * Returns one of two task chains. When auth.j holds a config that enables protection for the
     * email/password provider, the result is configHolder.verify, then retryContinuation, then the
     * t_2 step. Otherwise requestRecaptchaToken(null) is chained into a
     * ProviderFallbackContinuation that carries the same auth, email, action and
     * retryContinuation. In both chains retryContinuation has this instance as its caller.
     */
    open fun fetchWithRecaptcha(auth: FirebaseAuth, email: String?, action: RecaptchaAction): Task<*> {
        val retryContinuation = RecaptchaRetryContinuation(2)
        retryContinuation.caller = this
        // auth.j is read while holding the auth object's monitor, and the config is read under
        // configHolder.lock, so both values come from reads made under a lock.
        val configHolder = synchronized(auth) { auth.j }
        if (configHolder != null) {
            // The reCAPTCHA flow is used only when it is enabled for the email/password provider
            val protectionEnabled = synchronized(configHolder.lock) {
                val config = configHolder.config as zzagm?
                config != null && config.zzc("EMAIL_PASSWORD_PROVIDER")
            }
            if (protectionEnabled) {
                val task = configHolder.verify(email, false, action)
                val fallback = t_2(email, configHolder, action, retryContinuation)
                // The continuations are chained in this order, so the t_2 step runs on whatever
                // task retryContinuation returns, not on the verify task directly.
                return task.continueWithTask(retryContinuation).continueWithTask(fallback)
            }
        }
        // Also reached when auth.j is null, so a missing config holder takes the same path as
        // protection being switched off.
        val task = requestRecaptchaToken(null)
        val fallbackContinuation = ProviderFallbackContinuation()
        fallbackContinuation.action = action
        fallbackContinuation.auth = auth
        fallbackContinuation.email = email
        fallbackContinuation.retryContinuation = retryContinuation
        return task.continueWithTask(fallbackContinuation)
    }

    abstract fun requestRecaptchaToken(recaptchaToken: String?): Task<Any?>

    companion object {
        const val zeroFlagB = 0
        const val zeroFlagC = 0
        const val zeroFlagD = 0
        const val zeroFlagE = 0
        const val zeroFlagF = 0
        const val zeroFlagG = 0
        const val zeroFlagH = 0
        const val zeroFlagI = 0
        const val zeroFlagJ = 0
        const val zeroFlagK = 0

        // Exposed to Java as a plain static field through @JvmField and starts as null. This class
        // does not set it.
        @JvmField
        var cachedInstance: CompositeHandler? = null

        @JvmStatic
        fun ContentValues.putUserAttributes(rowId: Long, userAttributes: UserAttributes) {
            put("user_row_id", rowId)
            put("phone", userAttributes.phone)
            put("email", userAttributes.email)
            put("firstName", userAttributes.firstName)
            put("lastName", userAttributes.lastName)
            put("languageCode", userAttributes.languageCode)
            put("timeZone", userAttributes.timeZone)
            userAttributes.fields?.let { fields ->
                val json = fields.toJson()
                if (json != null) put("fields", json)
            }
        }

        @JvmStatic
        fun ContentValues.putUserAddress(rowId: Long, userAddress: UserAddress) {
            put("user_row_id", rowId)
            put("region", userAddress.region)
            put("town", userAddress.town)
            put("address", userAddress.address)
            put("postcode", userAddress.postcode)
        }

        @JvmStatic
        fun buildErrorParams(exception: Exception, errorInfo: ErrorInfo?): Array<Any?> {
            val pairs = ArrayList<Pair<*, *>>(3)
            pairs.add(Pair("exception_name", exception.javaClass.simpleName))
            pairs.add(Pair("description", exception.message))

            val stackTrace = StringWriter()
            // The full stack trace is printed into an in-memory writer, so it is captured as text
            // and nothing goes to stderr.
            exception.printStackTrace(PrintWriter(stackTrace))
            val stackTraceString = stackTrace.buffer.toString()
            if (!TextUtils.isEmpty(stackTraceString)) {
                pairs.add(Pair("stack_trace", stackTraceString))
            }

            if (errorInfo != null) {
                pairs.add(Pair("error_code", errorInfo.code))
            }

            // Flattens the pairs into alternating keys and values
            val out = arrayOfNulls<Any?>(pairs.size * 2)
            var k = 0
            for (i in pairs.indices) {
                val pair = pairs[i]
                out[k++] = pair.first
                out[k++] = pair.second
            }
            return out
        }

        @Composable
        @JvmStatic
        fun NavEntryContent(
            scope: ColumnScope,
            route: ScreenDestination,
            navController: NavHostController,
            entry: NavBackStackEntry,
            content: (@Composable Any.() -> Unit)?
        ) {
            // Keyed only on entry, so the scope is rebuilt when the back stack entry changes. A
            // new route, navController or content alone reuses the old scope.
            val entryContent = remember(entry) {
                ColumnDestinationScope(route, entry, navController, scope, content)
            }
            route.Content(entryContent)
        }

        @Composable
        @JvmStatic
        fun AnimatedVisibilityScope.LaunchedCallbackEffect(
            callback: () -> Unit,
        ) {
            // The Unit key starts the effect once per entry into composition. If the composable
            // leaves before the transition settles, the coroutine is cancelled and callback never
            // runs.
            LaunchedEffect(Unit) {
                // snapshotFlow emits again whenever the transition's state changes. first suspends
                // until current and target states match, which may already be true at the first
                // emission.
                snapshotFlow { transition.currentState == transition.targetState }.first { it }
                callback()
            }
        }

        @Composable
        @JvmStatic
        fun PermissionGate(
            state: PermissionGateState,
            content: (@Composable () -> Unit)?,
            primaryDialog: (@Composable () -> Unit)?,
            contentGranted: @Composable () -> Unit,
        ) {
            // When permission is not granted and a rationale is due, content is shown. Otherwise
            // the primary dialog is shown, or content when no dialog is given.
            // A null content shows nothing.
            when {
                // Checked first, so a granted permission shows contentGranted even if a rationale
                // flag is still set.
                state.isGranted -> contentGranted()
                state.shouldShowRationale.value -> content?.invoke()
                else -> (primaryDialog ?: content)?.invoke()
            }
        }

        @JvmStatic
        fun buildClassSerialDescriptor(
            serialName: String,
            vararg typeParameters: Descriptor,
            builderAction: DescriptorBuilder.() -> Unit
        ): DescriptorImpl {
            require(serialName.isNotBlank()) { "Blank serial names are prohibited" }
            val sdBuilder = DescriptorBuilder(serialName)
            sdBuilder.builderAction()
            return DescriptorImpl(
                serialName,
                StructureTypes.CLASS,
                sdBuilder.elementNames.size,
                typeParameters.toList(),
                sdBuilder
            )
        }

        @JvmStatic
        fun buildSerialDescriptor(
            serialName: String,
            kind: DescriptorKind,
            vararg typeParameters: Descriptor,
            builder: DescriptorBuilder.() -> Unit
        ): DescriptorImpl {
            require(serialName.isNotBlank()) { "Blank serial names are prohibited" }
            require(kind != StructureTypes.CLASS) { "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead" }
            val descriptorBuilder = DescriptorBuilder(serialName)
            descriptorBuilder.builder()
            return DescriptorImpl(
                serialName,
                kind,
                descriptorBuilder.elementNames.size,
                typeParameters.toList(),
                descriptorBuilder
            )
        }

        @JvmStatic
        fun invokeSuspendSafely(
            coroutine: MotionItemContent,
            receiver: MotionItemContent,
            block: Function2<MotionItemContent, MotionItemContent, Any?>,
        ): Any? {
            val result = try {
                block(receiver, coroutine)
            } catch (cause: Throwable) {
                ResultFailure(false, cause)
            }
            // A block that suspended completes the coroutine later, so it must not be completed
            // here.
            if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED

            // Completes the coroutine with the block's result
            val state = coroutine.tryComplete(result)
            // A ResultFailure returned here is rethrown to the caller, and any other state is
            // unwrapped into the plain result.
            if (state === CoroutineLauncher.WAITING_MARKER) return COROUTINE_SUSPENDED
            if (state is ResultFailure) throw state.cause
            return CoroutineLauncher.unwrapState(state)
        }

        @JvmStatic
        fun buildSimpleDescriptor(
            serialName: String,
            kind: DescriptorKind,
            vararg typeParameters: Descriptor
        ): DescriptorImpl {
            return buildSerialDescriptor(serialName, kind, *typeParameters) {}
        }

        @JvmStatic
        fun checkNonNegative(value: Long, name: String?) {
            if (value < 0L) {
                throw IllegalArgumentException("$name ($value) must be >= 0")
            }
        }

        @JvmStatic
        fun checkRoundingUnnecessary(condition: Boolean) {
            if (!condition) {
                throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
            }
        }

        @JvmStatic
        fun resolveOrdinalBound(settings: NavEventSettings, direction: DirectionKind): Int {
            return if (settings is NavEventSettingsAlias) {
                settings.bound
            } else when (direction.ordinal) {
                0 -> Int.MIN_VALUE
                1 -> Int.MAX_VALUE
                else -> throw NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        fun buildDeepLinkIntent(bundle: Bundle): Intent? {
            // With es_action_button true, the button links are tried first (unwrapped, then
            // wrapped), then es_link_raw, then es_link. Without it only es_link_raw and es_link
            // are tried. If none is present, null is returned and no intent is built.
            val urlString: String? = if (bundle.getBoolean("es_action_button", false)) {
                bundle.getString("es_btn_action_link_unwrapped")
                    ?: bundle.getString("es_btn_action_link_wrapped")
                    ?: bundle.getString("es_link_raw")
                    ?: bundle.getString("es_link")
                    ?: return null
            } else {
                bundle.getString("es_link_raw")
                    ?: bundle.getString("es_link")
                    ?: return null
            }

            val intent = Intent("android.intent.action.VIEW", Uri.parse(urlString))
            // The whole bundle is copied into the intent's extras, so the receiver sees the same
            // keys that were used to pick the link.
            intent.putExtras(bundle)
            // Assignment replaces any earlier flags. FLAG_ACTIVITY_NEW_TASK lets the intent be
            // started from a context that is not an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            return intent
        }

        @JvmStatic
        fun getInAppMessages(repository: InAppMessageRepository): ArrayList<InAppMessage> {
            // The cast runs before the try block, so a repository of any other type throws
            // ClassCastException to the caller instead of being logged.
            val sqLiteDb = (repository as InAppMessageRepositoryImpl).database
            var cursor: Cursor? = null
            val args = arrayOf<Any?>("limit = [", null, "]")
            val tag = InAppMessageRepositoryImpl.TAG
            Util.logDebug(tag, "getInAppMessages(): ", args)

            val columns = arrayOf(
                " InAppMessage.row_id AS row_id",
                "InAppMessage.iamId AS iamId",
                "InAppMessage.iamInstanceId AS iamInstanceId",
                "InAppMessage.timeStamp AS timeStamp",
                "InAppMessage.iamDisplayRules AS iamDisplayRules",
                "InAppMessage.iamLastShowTime AS iamLastShowTime",
                "InAppMessage.iamShowCount AS iamShowCount",
                "InAppMessage.iamLayoutType AS iamLayoutType",
                "InAppMessage.iamModel AS iamModel",
                "Segment.segmentId AS segmentId",
                "Segment.isInSegment AS isInSegment",
                "Segment.lastCheckTime AS lastCheckTime",
                "Segment.checkStatusCode AS checkStatusCode",
                "Segment.retryAfter AS retryAfter",
            )

            // Joins the column expressions with a comma and two spaces into the select list.
            val query = buildString {
                columns.forEachIndexed { i, c ->
                    if (i > 0) append(",  ")
                    append(c)
                }
            }

            val sql = buildString {
                append("SELECT ")
                append(query)
                append("")
                append(" FROM InAppMessage ")
                append("")
                // A LEFT JOIN keeps messages that have no Segment row, so their segment columns
                // come back as NULL.
                append(" LEFT JOIN Segment ON InAppMessage.row_id = Segment.row_id")
            }

            val inAppList = ArrayList<InAppMessage>()
            try {
                // Any exception from the query or the loop ends reading. Messages already read are
                // still returned, and an empty list means none could be read.
                cursor = Util.rawQuery(sqLiteDb, sql)
                while (cursor.moveToNext()) {
                    var colIdx: Int
                    // timeStamp is read before parsing only so that it can appear in the error
                    // message when InAppMessageReader returns null.
                    colIdx = cursor.getColumnIndex("timeStamp")
                    val timeStamp: String? = if (cursor.isNull(colIdx)) null else cursor.getString(colIdx)
                    val inApp: InAppMessage? = InAppMessageReader.read(cursor)
                    if (inApp != null) {
                        inAppList.add(inApp)
                    } else {
                        colIdx = cursor.getColumnIndex("row_id")
                        val rowId: Long? = if (cursor.isNull(colIdx)) null else cursor.getLong(colIdx)
                        val e: Throwable = SQLException("Unable to read data from SQL database. timeStamp=" + timeStamp + ", inApp=" + inApp)
                        // Without a row_id the bad row cannot be targeted, so it is only logged
                        // and stays in the table.
                        if (rowId == null) {
                            Util.logError(tag, "getInAppMessages(). rowId is NULL ", e)
                        } else {
                            // Rows that cannot be read are removed from the table
                            val whereArgs = arrayOf(rowId.toString())
                            (sqLiteDb as DatabaseImpl).delete("InAppMessage", "row_id=?", whereArgs)
                            Util.logError(
                                tag,
                                "getInAppMessages(). Removed invalid entry from database. inApp=$inApp ",
                                e
                            )
                        }
                    }
                }
            } catch (e: Throwable) {
                Util.logError(tag, "handleSQLiteError(): Unable to get InAppMessage from the table.", e)
            } finally {
                if (cursor != null) {
                    // The cursor is closed on every path, including after an exception.
                    cursor.close()
                }
            }
            return inAppList
        }

        @JvmStatic
        fun createOnboardingParams(savedStateHandle: SavedStateHandle): OnboardingPagerInputParams {
            // The safe cast means a missing value and a value that is not an Int both throw the
            // same RuntimeException.
            val startScreenCount = savedStateHandle.get<Any?>("startScreenCount") as? Int
                ?: throw RuntimeException("'startScreenCount' argument is mandatory, but was not present!")

            return OnboardingPagerInputParams(startScreenCount)
        }

        @JvmStatic
        @Throws(ParseException::class)
        fun fromCursor(cursor: Cursor): User? {
            val regColumnIdx = cursor.getColumnIndex("region")
            val region: String? = if (cursor.isNull(regColumnIdx)) {
                null
            } else {
                cursor.getString(regColumnIdx)
            }

            val townColumnIdx = cursor.getColumnIndex("town")
            val town: String? = if (cursor.isNull(townColumnIdx)) {
                null
            } else {
                cursor.getString(townColumnIdx)
            }

            val addrColumnIdx = cursor.getColumnIndex("address")
            val address: String? = if (cursor.isNull(addrColumnIdx)) {
                null
            } else {
                cursor.getString(addrColumnIdx)
            }

            val postcodeColumnIdx = cursor.getColumnIndex("postcode")
            val postcode: String? = if (cursor.isNull(postcodeColumnIdx)) {
                null
            } else {
                cursor.getString(postcodeColumnIdx)
            }

            // The address is null only when all four of its columns are null, so a single non-null
            // part still produces a UserAddress.
            val address2: UserAddress? =
                if (NullChecks.allNull(region, town, address, postcode)) {
                    null
                } else {
                    UserAddress(region, town, address, postcode)
                }

            val phoneColumnIdx = cursor.getColumnIndex("phone")
            val phone: String? = if (cursor.isNull(phoneColumnIdx)) null else cursor.getString(phoneColumnIdx)

            val emailColumnIdx = cursor.getColumnIndex("email")
            val email: String? = if (cursor.isNull(emailColumnIdx)) null else cursor.getString(emailColumnIdx)

            val firstNameColumnIdx = cursor.getColumnIndex("firstName")
            val firstName: String? = if (cursor.isNull(firstNameColumnIdx)) null else cursor.getString(firstNameColumnIdx)

            val lastNameColumnIdx = cursor.getColumnIndex("lastName")
            val lastName: String? = if (cursor.isNull(lastNameColumnIdx)) null else cursor.getString(lastNameColumnIdx)

            val languageCodeColumnIdx = cursor.getColumnIndex("languageCode")
            val languageCode: String? = if (cursor.isNull(languageCodeColumnIdx)) null else cursor.getString(languageCodeColumnIdx)

            val timeZoneColumnIdx = cursor.getColumnIndex("timeZone")
            val timeZone: String? = if (cursor.isNull(timeZoneColumnIdx)) null else cursor.getString(timeZoneColumnIdx)

            val fieldsColumnIdx = cursor.getColumnIndex("fields")
            val fieldsJson: String? = if (cursor.isNull(fieldsColumnIdx)) null else cursor.getString(fieldsColumnIdx)
            val fields: List<UserCustomField>? = if (fieldsJson != null) {
                // An anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // UserCustomField objects instead of generic maps.
                val type: Type = object : TypeToken<ArrayList<UserCustomField>?>() {
                }.type
                val parsed: List<UserCustomField> = Gson().fromJson(fieldsJson, type)
                parsed
            } else {
                null
            }

            // Attributes become null only when every scalar column, the address and the fields
            // list are all null.
            val attrs: UserAttributes? =
                if (NullChecks.allNull(phone, email, firstName, lastName, languageCode, timeZone, address2, fields)) {
                    null
                } else {
                    UserAttributes(phone, email, firstName, lastName, languageCode, timeZone, address2, fields)
                }

            val userRowIdColumnIdx = cursor.getColumnIndex("user_row_id")
            val userRowId: String? =
                if (cursor.isNull(userRowIdColumnIdx)) null else cursor.getString(userRowIdColumnIdx)
            val timeStampColumnIdx = cursor.getColumnIndex("timeStamp")
            val timeStamp: String? =
                if (cursor.isNull(timeStampColumnIdx)) null else cursor.getString(timeStampColumnIdx)
            val deviceIdColumnIdx = cursor.getColumnIndex("deviceId")
            val deviceId: String? =
                if (cursor.isNull(deviceIdColumnIdx)) null else cursor.getString(deviceIdColumnIdx)
            val externalUserIdColumnIdx = cursor.getColumnIndex("externalUserId")
            val externalUserId: String? =
                if (cursor.isNull(externalUserIdColumnIdx)) null else cursor.getString(externalUserIdColumnIdx)

            val subKeysColumnIdx = cursor.getColumnIndex("subscriptionKeys")
            val subKeysJson: String? = if (cursor.isNull(subKeysColumnIdx)) null else cursor.getString(subKeysColumnIdx)
            // These lists are stored as JSON arrays, and a null column gives a null list rather
            // than an empty one.
            val subscriptionKeys: MutableList<String?>? =
                subKeysJson?.let { Gson().fromJson(subKeysJson, MutableList::class.java) as MutableList<String?>? }

            val groupsIncColumnIdx = cursor.getColumnIndex("groupNamesInclude")
            val groupsIncJson: String? = if (cursor.isNull(groupsIncColumnIdx)) null else cursor.getString(groupsIncColumnIdx)
            val groupNamesInclude: MutableList<String?>? =
                groupsIncJson?.let { Gson().fromJson(groupsIncJson, MutableList::class.java) as MutableList<String?>? }

            val groupsExcColumnIdx = cursor.getColumnIndex("groupNamesExclude")
            val groupsExcJson: String? = if (cursor.isNull(groupsExcColumnIdx)) null else cursor.getString(groupsExcColumnIdx)
            val groupNamesExclude: MutableList<String?>? =
                groupsExcJson?.let { Gson().fromJson(groupsExcJson, MutableList::class.java) as MutableList<String?>? }

            val syncedColumnIdx = cursor.getColumnIndex("synchronizedWithBackend")
            val syncedExcJson: String? = if (cursor.isNull(syncedColumnIdx)) null else cursor.getString(syncedColumnIdx)
            // Only the exact strings TRUE and FALSE map to values. Any other stored text,
            // including different letter case, reads as null.
            val synchronizedWithBackend: BoolOption? =
                when (syncedExcJson) {
                    "TRUE" -> BoolOption.TRUE
                    "FALSE" -> BoolOption.FALSE
                    else -> null
                }
            // deviceId and timeStamp are required. A row missing either gives a null User, and
            // nothing else is parsed into it. A timeStamp that TimeStampParser rejects throws
            // ParseException.
            if (deviceId == null || timeStamp == null) {
                return null
            }

            return User(
                userRowId,
                TimeStampParser.parse(timeStamp),
                deviceId,
                externalUserId,
                attrs,
                subscriptionKeys,
                groupNamesInclude,
                groupNamesExclude,
                synchronizedWithBackend,
            )
        }

        @JvmStatic
        fun blendColorAlpha(ratio: Float, baseColor: Int, overlayColor: Int): Int {
            val finalOverlay = ColorUtils.setAlphaComponent(
                overlayColor,
                Math.round(Color.alpha(overlayColor) * ratio)
            )
            return ColorUtils.compositeColors(finalOverlay, baseColor)
        }

        @JvmStatic
        fun getThemeColor(attr: Int, view: View): Int {
            // The view's canonical class name is passed along with the attribute. For local or
            // anonymous view classes, Java returns null for this name.
            return ThemeColors.getColor(view.context, attr, view.javaClass.canonicalName)
        }

        @JvmStatic
        fun NavController.navigateTo(direction: AppStartSubscriptionSource) {
            // Shortcut for navigating to direction's route with no extra navigation options.
            navigateTo(direction) {}
        }

        @JvmStatic
        fun NavController.navigateTo(
            direction: AppStartSubscriptionSource,
            navOptionsBuilder: NavOptionsBuilder.() -> Unit,
        ) {
            navigate(route = direction.route, builder = navOptionsBuilder)
        }

        /**
         * Pops the back stack down to [route], keeping [route] itself and without saving state.
         */
        @JvmStatic
        fun NavController.popBackStackToRoute(route: FeatureDestination): Boolean {
            // Returns whether anything was popped. The call returns false when the route is not on
            // the back stack.
            return popBackStack(route = route.route, inclusive = false, saveState = false)
        }

        @JvmStatic
        fun NavOptionsBuilder.popUpToRoute(route: NavRoute, popUpToBuilder: PopUpToBuilder.() -> Unit) {
            // Pops up to the route string of route, and popUpToBuilder configures options such as
            // inclusive.
            popUpTo(route.route, popUpToBuilder)
        }

        @JvmStatic
        fun NavOptionsBuilder.popUpToRoute(route: NavRoute) {
            // Uses the default pop-up options, so route itself stays on the stack unless a
            // caller's builder says otherwise.
            popUpToRoute(route) {}
        }

        @JvmStatic
        fun postJson(
            client: ApiClient,
            url: ApiUrl,
            jsonBody: String,
            responseHandler: ResponseHandler
        ) {
            // Sends jsonBody as a POST to url through the client's executor. The outcome goes to
            // responseHandler, not to this function's caller.
            client.requestExecutor.execute(
                HttpMethod.POST,
                url,
                jsonBody,
                null,
                null,
                0,
                responseHandler
            )
        }

        @JvmStatic
        fun ContentValues.putUser(user: User) {
            put("deviceId", user.deviceId)
            put("externalUserId", user.externalUserId)
            val subsKeys = user.subscriptionKeys
            if (subsKeys != null) {
                val subscriptionKeysStr = subsKeys.toJson()
                if (subscriptionKeysStr != null) put("subscriptionKeys", subscriptionKeysStr)
            }
            val includes = user.groupNamesInclude
            if (includes != null) {
                val data = includes.toJson()
                if (data != null) put("groupNamesInclude", data)
            }
            val excludes = user.groupNamesExclude
            if (excludes != null) {
                val data = excludes.toJson()
                if (data != null) put("groupNamesExclude", data)
            }
            val synchronizedWithBackend = user.synchronizedWithBackend
            // Always put, so a null status is stored as NULL. fromCursor maps this text back only
            // when it equals TRUE or FALSE.
            put("synchronizedWithBackend", synchronizedWithBackend?.toString())
        }

        @JvmStatic
        fun PolymorphicBase.findPolymorphicEncoder(encoder: ValueEncoder, value: Any): SerialStrategy {
            val poly = findEncoderStrategy(encoder, value)
            if (poly != null) {
                return poly
            }
            val klass = value::class
            val simpleName = klass.simpleName
            ComponentChecker.throwNotRegistered(simpleName ?: klass.toString(), baseClass)
            throw NullPointerException()
        }

        @JvmStatic
        fun PolymorphicBase.findPolymorphicDecoder(decoder: StructureDecoder, className: String?): SerialStrategy =
            findDecoderStrategy(decoder, className) ?: run {
                ComponentChecker.throwNotRegistered(className, baseClass)
                throw NullPointerException()
            }

        @JvmStatic
        fun withCloseButton(
            component: MainProButtonSubscriptionSource,
            closeButtonProperties: CloseButtonProperties
        ): ScreenComponent = copyWithDefaults(
            component,
            closeButtonProperties,
            null,
            component.items,
            2,
        )

        // Each set bit of mask takes the component's own value instead of the argument:
        // 1 close button properties, 2 close button style, 4 items
        @JvmStatic
        fun copyWithDefaults(
            component: MainProButtonSubscriptionSource,
            closeButtonProperties: CloseButtonProperties?,
            closeButtonStyle: CloseButtonStyle?,
            items: List<Any?>,
            mask: Int,
        ): ScreenComponent = component.copy(
            if ((mask and 1) != 0) component.closeButtonProperties else closeButtonProperties,
            if ((mask and 2) != 0) component.closeButtonStyle else closeButtonStyle,
            if ((mask and 4) != 0) component.items else items,
        )
    }
}

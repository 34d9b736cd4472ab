/*
 * Rebuilds objects from an Android Parcel for one of many types, picked by the type number given
 * at construction: 0 to 28 each name one type, and any other number falls to
 * RediffusionResultPack. newArray and createFromParcel use the same numbering, so one instance
 * makes arrays and objects of the same type. App types are read in a fixed order with plain Parcel
 * calls, so their read order must match the order they were written. Firebase types go through
 * SafeParcelReader: a header gives the object's end, each field is found by its id, unknown ids
 * are skipped, and the end position is then checked.
 */
package app.offer

import analytics.ContentSource
import analytics.EntryPoint
import analytics.Format
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.internal.firebase_auth_api.zzahp
import com.google.android.gms.internal.firebase_auth_api.zzahr
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.EmailAuthCredential
import com.google.firebase.auth.FacebookAuthCredential
import com.google.firebase.auth.GithubAuthCredential
import com.google.firebase.auth.GoogleAuthCredential
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.auth.PhoneMultiFactorInfo
import com.google.firebase.auth.PlayGamesAuthCredential
import com.google.firebase.auth.TotpMultiFactorInfo
import com.google.firebase.auth.TwitterAuthCredential
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.auth.zzan
import com.google.firebase.auth.zze
import domain.Gender
import revive.app.core.domain.model.AiVideoGalleryTip
import revive.app.core.domain.model.Resolution
import revive.app.feature.aivideo.domain.model.AiVideo
import revive.app.feature.aivideo.domain.model.AiVideoResult
import revive.app.feature.aivideo.tip.AiVideoWrongPhotoInputParams
import analytics.ReviveAnalytics.SavedData
import revive.app.feature.analytics.data.model.CategoryAnalyticProperty
import revive.app.feature.onboarding.pager.OnboardingPagerInputParams
import revive.app.feature.onboarding.processing.counter.OnboardingCounterProcessingInputParams
import revive.app.feature.preview.presentation.model.ProcessingResult
import revive.app.feature.result.data.model.ImageProcessingResult
import revive.app.feature.stable_diffusion.avatars.data.model.config.RediffusionProcessingTime
import revive.app.feature.stable_diffusion.avatars.domain.model.PurchaseInfo
import revive.app.feature.stable_diffusion.avatars.domain.model.StableDiffusion.Style
import revive.app.feature.subscription.presentation.SubscriptionResult
import revive.app.feature.subscription.presentation.model.SubscriptionScreenPayload
import video.reface.app.data.media.model.ImageFace
import video.reface.app.data.media.model.audio.AudioInfo
import video.reface.app.data.media.model.image.ImageInfo
import video.reface.app.data.popular.model.PopularContent
import video.reface.app.data.stablediffusion.model.RediffusionResultPack
import video.reface.app.data.stablediffusion.model.ResultPreview

// Общий Parcelable.Creator для нескольких типов; тип выбирается по номеру
class ParcelCreator(@JvmField val type: Int) : Parcelable.Creator<Any> {
    /**
     * The unchecked cast works because JVM arrays are covariant. The returned array keeps its real
     * element type, so storing an object of another type into it throws ArrayStoreException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (type) {
        // Each number here must name the same type as the matching createFromParcel branch. For
        // example, type 7 gives a PhoneAuthCredential array here and builds a PhoneAuthCredential
        // there.
        0 -> arrayOfNulls<SubscriptionResult>(size)
        1 -> arrayOfNulls<AiVideo>(size)
        2 -> arrayOfNulls<AiVideoResult>(size)
        3 -> arrayOfNulls<ActionCodeSettings>(size)
        4 -> arrayOfNulls<GithubAuthCredential>(size)
        5 -> arrayOfNulls<GoogleAuthCredential>(size)
        6 -> arrayOfNulls<zzan>(size)
        7 -> arrayOfNulls<PhoneAuthCredential>(size)
        8 -> arrayOfNulls<PhoneMultiFactorInfo>(size)
        9 -> arrayOfNulls<PlayGamesAuthCredential>(size)
        10 -> arrayOfNulls<TotpMultiFactorInfo>(size)
        11 -> arrayOfNulls<TwitterAuthCredential>(size)
        12 -> arrayOfNulls<UserProfileChangeRequest>(size)
        13 -> arrayOfNulls<PhoneAuthProvider.ForceResendingToken>(size)
        14 -> arrayOfNulls<zze>(size)
        15 -> arrayOfNulls<EmailAuthCredential>(size)
        16 -> arrayOfNulls<FacebookAuthCredential>(size)
        17 -> arrayOfNulls<AiVideoWrongPhotoInputParams>(size)
        18 -> arrayOfNulls<RediffusionProcessingTime>(size)
        19 -> arrayOfNulls<ImageFace>(size)
        20 -> arrayOfNulls<AudioInfo>(size)
        21 -> arrayOfNulls<ImageInfo>(size)
        22 -> arrayOfNulls<SavedData>(size)
        23 -> arrayOfNulls<OnboardingPagerInputParams>(size)
        24 -> arrayOfNulls<PopularContent>(size)
        25 -> arrayOfNulls<CategoryAnalyticProperty>(size)
        26 -> arrayOfNulls<Style>(size)
        27 -> arrayOfNulls<ImageProcessingResult>(size)
        28 -> arrayOfNulls<OnboardingCounterProcessingInputParams>(size)
        else -> arrayOfNulls<RediffusionResultPack>(size)
    } as Array<Any?>

    /**
     * Each branch reads from the current parcel position and must stop just past its own object.
     * Several branches call other CREATORs in a loop on the same parcel, so the next item starts
     * where the last one stopped.
     */
    override fun createFromParcel(parcel: Parcel): Any = when (type) {
        0 -> {
            // The flag is stored as an int, so any nonzero value means subscribed. The token may
            // be null, and the payload is resolved with this class's class loader.
            SubscriptionResult(
                isSubscribed = parcel.readInt() != 0,
                token = parcel.readString(),
                payload = parcel.readParcelable<SubscriptionScreenPayload>(SubscriptionResult::class.java.classLoader)
            )
        }

        1 -> {
            // checkNotNull throws IllegalStateException when the string read is null, so a written
            // null id or url fails here. Only resolution may be null.
            AiVideo(
                id = checkNotNull(parcel.readString()),
                url = checkNotNull(parcel.readString()),
                resolution = parcel.readParcelable<Resolution>(AiVideo::class.java.classLoader)
            )
        }

        2 -> {
            // videos is stored as a count followed by that many AiVideo records, each read through
            // AiVideo.CREATOR. A count of 2 reads two records back to back, and a negative count
            // makes List throw IllegalArgumentException.
            AiVideoResult(
                id = checkNotNull(parcel.readString()),
                mask = checkNotNull(parcel.readString()),
                fid = checkNotNull(parcel.readString()),
                createdAt = parcel.readLong(),
                videos = List(parcel.readInt()) { AiVideo.CREATOR.createFromParcel(parcel) }
            )
        }

        3 -> {
            // validateObjectHeader reads the object header and returns the absolute parcel
            // position where this object's fields end. The loop below stops at that position.
            val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
            // These starting values are what the constructor receives for any field absent from
            // the parcel, such as false for installApp or 0 for canInitializeFirebaseDynamicLinks.
            var url: String? = null
            var iOSBundle: String? = null
            var androidPackageName: String? = null
            var androidMinimumVersion: String? = null
            var installApp = false
            var dynamicLinkDomain: String? = null
            var handleCodeInApp = false
            var continueUrl: String? = null
            var canInitializeFirebaseDynamicLinks = 0
            var tenantId: String? = null
            var languageCode: String? = null

            // Each pass reads one field header, matches its id and reads the value, so field order
            // in the parcel does not matter. Ids without a case are skipped by the size the header
            // carries, so a parcel with extra fields still parses.
            while (parcel.dataPosition() < validateObjectHeader) {
                val readHeader = SafeParcelReader.readHeader(parcel)
                // getFieldId takes the id from the header int. The same header is then passed to
                // the read call, which uses it to find the value's size.
                when (SafeParcelReader.getFieldId(readHeader)) {
                    1 -> url = SafeParcelReader.createString(parcel, readHeader)
                    2 -> iOSBundle = SafeParcelReader.createString(parcel, readHeader)
                    3 -> androidPackageName = SafeParcelReader.createString(parcel, readHeader)
                    4 -> androidMinimumVersion = SafeParcelReader.createString(parcel, readHeader)
                    // readBoolean and readInt check the size the header declares and throw if it
                    // does not match the expected width.
                    5 -> installApp = SafeParcelReader.readBoolean(parcel, readHeader)
                    6 -> dynamicLinkDomain = SafeParcelReader.createString(parcel, readHeader)
                    7 -> handleCodeInApp = SafeParcelReader.readBoolean(parcel, readHeader)
                    8 -> continueUrl = SafeParcelReader.createString(parcel, readHeader)
                    9 -> canInitializeFirebaseDynamicLinks =
                        SafeParcelReader.readInt(parcel, readHeader)

                    10 -> tenantId = SafeParcelReader.createString(parcel, readHeader)
                    // languageCode is the highest id handled here, so any id above 11 falls to
                    // skipUnknownField.
                    11 -> languageCode = SafeParcelReader.createString(parcel, readHeader)
                    else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                }
            }

            // ensureAtEnd throws if the reads did not land exactly on the end position. This
            // catches a field that was read with the wrong size.
            SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)

            // Arguments are positional and follow field ids 1 to 11 in order. Any new field must
            // match the constructor's parameter order.
            ActionCodeSettings(
                url,
                iOSBundle,
                androidPackageName,
                androidMinimumVersion,
                installApp,
                dynamicLinkDomain,
                handleCodeInApp,
                continueUrl,
                canInitializeFirebaseDynamicLinks,
                tenantId,
                languageCode
            )
        }

        // Only field 1 is kept. If it is absent, the credential is built with a null idToken.
        4 -> {
            val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
            var idToken: String? = null

            while (parcel.dataPosition() < validateObjectHeader) {
                val readHeader = SafeParcelReader.readHeader(parcel)
                when (SafeParcelReader.getFieldId(readHeader)) {
                    1 -> idToken = SafeParcelReader.createString(parcel, readHeader)
                    else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                }
            }

            SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)

            GithubAuthCredential(idToken)
        }

        // Same pattern as case 4, but with two ids. Either token stays null when its field is
        // missing.
        5 -> {
            val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
            var idToken: String? = null
            var accessToken: String? = null

            while (parcel.dataPosition() < validateObjectHeader) {
                val readHeader = SafeParcelReader.readHeader(parcel)
                when (SafeParcelReader.getFieldId(readHeader)) {
                    1 -> idToken = SafeParcelReader.createString(parcel, readHeader)
                    2 -> accessToken = SafeParcelReader.createString(parcel, readHeader)
                    else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                }
            }

            SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)

            GoogleAuthCredential(idToken, accessToken)
        }

        // Ids 1, 2 and 3 fill three strings, which are passed to zzan in that same order.
        6 -> {
            val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
            var email: String? = null
            var token: String? = null
            var password: String? = null

            while (parcel.dataPosition() < validateObjectHeader) {
                val readHeader = SafeParcelReader.readHeader(parcel)
                when (SafeParcelReader.getFieldId(readHeader)) {
                    1 -> email = SafeParcelReader.createString(parcel, readHeader)
                    2 -> token = SafeParcelReader.createString(parcel, readHeader)
                    3 -> password = SafeParcelReader.createString(parcel, readHeader)
                    else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                }
            }

            SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)

            zzan(email, token, password)
        }

        // Ids 1, 2, 4, 5 and 6 are read. Id 3 has no case and is skipped.
        7 -> {
            val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
            var rawPhoneNumber: String? = null
            var sessionInfo: String? = null
            var smsCode: String? = null
            var temporaryProof: String? = null
            // isSmsCodeRequired stays false when id 5 is missing.
            var isSmsCodeRequired = false

            while (parcel.dataPosition() < validateObjectHeader) {
                val readHeader = SafeParcelReader.readHeader(parcel)
                when (SafeParcelReader.getFieldId(readHeader)) {
                    1 -> rawPhoneNumber = SafeParcelReader.createString(parcel, readHeader)
                    2 -> sessionInfo = SafeParcelReader.createString(parcel, readHeader)
                    4 -> smsCode = SafeParcelReader.createString(parcel, readHeader)
                    5 -> isSmsCodeRequired = SafeParcelReader.readBoolean(parcel, readHeader)
                    6 -> temporaryProof = SafeParcelReader.createString(parcel, readHeader)
                    else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                }
            }

            SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)

            // The constructor takes temporaryProof (id 6) before isSmsCodeRequired (id 5), so the
            // argument order here differs from the field id order.
            PhoneAuthCredential(
                rawPhoneNumber,
                sessionInfo,
                smsCode,
                temporaryProof,
                isSmsCodeRequired
            )
        }

        // enrollmentTimestamp is read as a long and stays 0 when id 3 is absent. The four values
        // go to the constructor in id order 1 to 4.
        8 -> {
            val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
            var uid: String? = null
            var displayName: String? = null
            var enrollmentTimestamp: Long = 0
            var phoneNumber: String? = null

            while (parcel.dataPosition() < validateObjectHeader) {
                val readHeader = SafeParcelReader.readHeader(parcel)
                when (SafeParcelReader.getFieldId(readHeader)) {
                    1 -> uid = SafeParcelReader.createString(parcel, readHeader)
                    2 -> displayName = SafeParcelReader.createString(parcel, readHeader)
                    3 -> enrollmentTimestamp = SafeParcelReader.readLong(parcel, readHeader)
                    4 -> phoneNumber = SafeParcelReader.createString(parcel, readHeader)
                    else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                }
            }

            SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)

            PhoneMultiFactorInfo(uid, displayName, enrollmentTimestamp, phoneNumber)
        }

        9 -> {
            val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
            var serverAuthCode: String? = null

            while (parcel.dataPosition() < validateObjectHeader) {
                val readHeader = SafeParcelReader.readHeader(parcel)
                when (SafeParcelReader.getFieldId(readHeader)) {
                    1 -> serverAuthCode = SafeParcelReader.createString(parcel, readHeader)
                    else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                }
            }

            SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)

            PlayGamesAuthCredential(serverAuthCode)
        }

        10 -> {
            val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
            var uid: String? = null
            var displayName: String? = null
            var enrollmentTimestamp: Long = 0
            // totpInfo stays null if id 4 never appears.
            var totpInfo: zzahp? = null

            while (parcel.dataPosition() < validateObjectHeader) {
                val readHeader = SafeParcelReader.readHeader(parcel)
                when (SafeParcelReader.getFieldId(readHeader)) {
                    1 -> uid = SafeParcelReader.createString(parcel, readHeader)
                    2 -> displayName = SafeParcelReader.createString(parcel, readHeader)
                    3 -> enrollmentTimestamp = SafeParcelReader.readLong(parcel, readHeader)
                    // Id 4 holds a nested object read through zzahp.CREATOR. createParcelable
                    // consumes exactly that field's declared size, so the outer loop continues at
                    // the next header.
                    4 -> totpInfo = SafeParcelReader.createParcelable(parcel, readHeader, zzahp.CREATOR)
                    else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                }
            }

            SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)

            TotpMultiFactorInfo(uid, displayName, enrollmentTimestamp, totpInfo)
        }

        // Same two-field layout as the Google case: ids 1 and 2 hold idToken and accessToken.
        11 -> {
            val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
            var idToken: String? = null
            var accessToken: String? = null

            while (parcel.dataPosition() < validateObjectHeader) {
                val readHeader = SafeParcelReader.readHeader(parcel)
                when (SafeParcelReader.getFieldId(readHeader)) {
                    1 -> idToken = SafeParcelReader.createString(parcel, readHeader)
                    2 -> accessToken = SafeParcelReader.createString(parcel, readHeader)
                    else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                }
            }

            SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)

            TwitterAuthCredential(idToken, accessToken)
        }

        // Only ids 2 to 5 are read. Id 1 and any other id are skipped.
        12 -> {
            val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
            var displayName: String? = null
            var photoUrl: String? = null
            var isEmailVerified = false
            var isDeleteAttribute = false
            var uri: Uri? = null

            while (parcel.dataPosition() < validateObjectHeader) {
                val readHeader = SafeParcelReader.readHeader(parcel)
                when (SafeParcelReader.getFieldId(readHeader)) {
                    2 -> displayName = SafeParcelReader.createString(parcel, readHeader)
                    // photoUrl is kept as the raw string. It is also the string parsed into a Uri
                    // below when it is not empty.
                    3 -> photoUrl = SafeParcelReader.createString(parcel, readHeader)
                    4 -> isEmailVerified = SafeParcelReader.readBoolean(parcel, readHeader)
                    5 -> isDeleteAttribute = SafeParcelReader.readBoolean(parcel, readHeader)
                    else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                }
            }

            // The request is built only after ensureAtEnd passes, so a malformed parcel throws
            // before any field is assigned.
            SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)

            // 1. Создаем чистый базовый объект
            val request = UserProfileChangeRequest()
            // 2. Напрямую заполняем поля
            request.b = displayName
            request.c = photoUrl
            request.d = isEmailVerified
            request.f = isDeleteAttribute
            // 3. Распаковываем Uri из строки, если она есть
            request.g = if (!TextUtils.isEmpty(photoUrl)) Uri.parse(photoUrl) else uri

            request
        }

        // Every field is skipped whatever its id. The header walk is still needed so the parcel
        // ends past this object, and the token is built without any data from it.
        13 -> {
            val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)

            while (parcel.dataPosition() < validateObjectHeader) {
                val readHeader = SafeParcelReader.readHeader(parcel)
                SafeParcelReader.getFieldId(readHeader)
                SafeParcelReader.skipUnknownField(parcel, readHeader)
            }

            SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)

            PhoneAuthProvider.ForceResendingToken()
        }

        14 -> {
            val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
            var localId: String? = null
            var email: String? = null
            var displayName: String? = null
            var credentialInfo: zzahr? = null
            var photoUri: String? = null
            var providerId: String? = null
            var newEmail: String? = null

            while (parcel.dataPosition() < validateObjectHeader) {
                val readHeader = SafeParcelReader.readHeader(parcel)
                when (SafeParcelReader.getFieldId(readHeader)) {
                    1 -> localId = SafeParcelReader.createString(parcel, readHeader)
                    2 -> email = SafeParcelReader.createString(parcel, readHeader)
                    3 -> displayName = SafeParcelReader.createString(parcel, readHeader)
                    // Id 4 is a nested object parsed with zzahr.CREATOR, and the other six ids are
                    // strings. All seven values go to zze in id order.
                    4 -> credentialInfo = SafeParcelReader.createParcelable(parcel, readHeader, zzahr.CREATOR)
                    5 -> photoUri = SafeParcelReader.createString(parcel, readHeader)
                    6 -> providerId = SafeParcelReader.createString(parcel, readHeader)
                    7 -> newEmail = SafeParcelReader.createString(parcel, readHeader)
                    else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                }
            }

            SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)

            zze(localId, email, displayName, credentialInfo, photoUri, providerId, newEmail)
        }

        // Five ids map to four strings and one boolean. isEmailLinkSignIn stays false when id 5 is
        // absent, and the arguments go to the constructor in id order.
        15 -> {
            val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
            var email: String? = null
            var password: String? = null
            var tenantId: String? = null
            var emailLink: String? = null
            var isEmailLinkSignIn = false

            while (parcel.dataPosition() < validateObjectHeader) {
                val readHeader = SafeParcelReader.readHeader(parcel)
                when (SafeParcelReader.getFieldId(readHeader)) {
                    1 -> email = SafeParcelReader.createString(parcel, readHeader)
                    2 -> password = SafeParcelReader.createString(parcel, readHeader)
                    3 -> tenantId = SafeParcelReader.createString(parcel, readHeader)
                    4 -> emailLink = SafeParcelReader.createString(parcel, readHeader)
                    5 -> isEmailLinkSignIn = SafeParcelReader.readBoolean(parcel, readHeader)
                    else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                }
            }

            SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)

            EmailAuthCredential(email, password, tenantId, emailLink, isEmailLinkSignIn)
        }

        // Single-field layout: id 1 is the access token, which stays null if missing.
        16 -> {
            val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
            var accessToken: String? = null

            while (parcel.dataPosition() < validateObjectHeader) {
                val readHeader = SafeParcelReader.readHeader(parcel)
                when (SafeParcelReader.getFieldId(readHeader)) {
                    1 -> accessToken = SafeParcelReader.createString(parcel, readHeader)
                    else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                }
            }

            SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)

            FacebookAuthCredential(accessToken)
        }

        // Both values are required. A null tip fails checkNotNull, and valueOf throws
        // IllegalArgumentException when the stored name is not a ContentSource constant.
        17 -> {
            AiVideoWrongPhotoInputParams(
                mivoViaGalleryTip = checkNotNull(parcel.readParcelable<AiVideoGalleryTip>(AiVideoWrongPhotoInputParams::class.java.classLoader)),
                contentSource = ContentSource.valueOf(checkNotNull(parcel.readString())),
            )
        }

        // Two ints are read in order, pipelineTime first. Swapping them would still parse but
        // would give wrong values.
        18 -> {
            RediffusionProcessingTime(
                pipelineTime = parcel.readInt(),
                imgBytes = parcel.readInt(),
            )
        }

        19 -> {
            // faceEncoding is a list of lists: an outer count, then for each inner list its own
            // count followed by its floats.
            ImageFace(
                name = checkNotNull(parcel.readString()),
                faceEncoding = List(parcel.readInt()) {
                    // For example, outer count 2, then 3 and three floats, then 1 and one float,
                    // gives [[a, b, c], [d]]. sizeScore is the double read right after the last
                    // float.
                    List(parcel.readInt()) { parcel.readFloat() }
                },
                sizeScore = parcel.readDouble(),
            )
        }

        20 -> {
            // Two required strings, read in path, title order.
            AudioInfo(
                path = checkNotNull(parcel.readString()),
                title = checkNotNull(parcel.readString())
            )
        }

        // faces is a count followed by that many ImageFace records, read inline through
        // ImageFace.CREATOR after the path string.
        21 -> {
            ImageInfo(
                id = checkNotNull(parcel.readString()),
                width = parcel.readInt(),
                height = parcel.readInt(),
                path = checkNotNull(parcel.readString()),
                faces = List(parcel.readInt()) { ImageFace.CREATOR.createFromParcel(parcel) }
            )
        }

        // id, entryPoint, contentSource and featureName are required, with the enum names going
        // through valueOf. format then uses an int marker: 0 means null and no string follows,
        // while any other value means an enum name string follows.
        22 -> {
            SavedData(
                id = checkNotNull(parcel.readString()),
                entryPoint = EntryPoint.valueOf(checkNotNull(parcel.readString())),
                contentSource = ContentSource.valueOf(checkNotNull(parcel.readString())),
                featureName = checkNotNull(parcel.readString()),
                format = if (parcel.readInt() == 0) null else Format.valueOf(
                    checkNotNull(
                        parcel.readString()
                    )
                )
            )
        }

        // A single int holds the start screen count.
        23 -> {
            OnboardingPagerInputParams(
                startScreenCount = parcel.readInt(),
            )
        }

        // Here id is an int, unlike the string ids of most other branches, and it comes before the
        // two required URLs.
        24 -> {
            PopularContent(
                id = parcel.readInt(),
                picUrl = checkNotNull(parcel.readString()),
                videoUrl = checkNotNull(parcel.readString()),
                width = parcel.readInt(),
                height = parcel.readInt(),
            )
        }

        // id is a long, and isFavourite is true for any nonzero int.
        25 -> {
            CategoryAnalyticProperty(
                id = parcel.readLong(),
                nameKey = checkNotNull(parcel.readString()),
                isFavourite = parcel.readInt() != 0
            )
        }

        // genders is a count followed by that many names, each turned into a Gender by valueOf,
        // which throws on an unknown name. purchaseInfo may be null.
        26 -> {
            Style(
                id = checkNotNull(parcel.readString()),
                purchaseInfo = parcel.readParcelable<PurchaseInfo>(Style::class.java.classLoader),
                title = checkNotNull(parcel.readString()),
                previewUrl = checkNotNull(parcel.readString()),
                genders = List(parcel.readInt()) { Gender.valueOf(checkNotNull(parcel.readString())) }
            )
        }

        27 -> {
            ImageProcessingResult(
                id = checkNotNull(parcel.readString()),
                width = parcel.readInt(),
                height = parcel.readInt(),
                imagePath = checkNotNull(parcel.readString()),
                imageFaces = List(parcel.readInt()) {
                    // readParcelable reads the class name written before each element and loads it
                    // with this class loader. The !! throws NullPointerException if an entry was
                    // written as null.
                    parcel.readParcelable<Parcelable>(
                        ImageProcessingResult::class.java.classLoader
                    )!!
                }
            )
        }

        // ProcessingResult is read straight through its CREATOR, so no class name comes before it,
        // unlike with readParcelable. screenCount and the nullable selectedMotionId follow it.
        28 -> {
            OnboardingCounterProcessingInputParams(
                processingResult = ProcessingResult.CREATOR.createFromParcel(parcel),
                screenCount = parcel.readInt(),
                selectedMotionId = parcel.readString()
            )
        }

        else -> {
            // Reached for any type outside 0 to 28, negatives included. previews is a count
            // followed by that many ResultPreview records, and isSelfie is true for any nonzero
            // int.
            RediffusionResultPack(
                id = checkNotNull(parcel.readString()),
                heading = checkNotNull(parcel.readString()),
                previews = List(parcel.readInt()) { ResultPreview.CREATOR.createFromParcel(parcel) },
                createdAt = parcel.readLong(),
                basePreviewUrl = checkNotNull(parcel.readString()),
                newPrompt = checkNotNull(parcel.readString()),
                isSelfie = parcel.readInt() != 0
            )
        }
    }
}

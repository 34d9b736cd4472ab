package com.google.firebase.auth

import android.net.Uri
import com.google.android.gms.internal.firebase_auth_api.zzahp
import com.google.android.gms.internal.firebase_auth_api.zzahr

/*
 * Stand-in for Firebase Authentication's parcelable types (a sign-in service, not served): the
 * credentials, multi-factor infos, action-code settings and profile change request that the app's
 * merged parcel creator (app.offer.ParcelCreator, cases 3 to 16) builds from a parcel. Each keeps
 * the values it is built with; only the constructors and fields that creator uses are here.
 */

class ActionCodeSettings(
    val url: String?,
    val iOSBundle: String?,
    val androidPackageName: String?,
    val androidMinimumVersion: String?,
    val installApp: Boolean,
    val dynamicLinkDomain: String?,
    val handleCodeInApp: Boolean,
    val continueUrl: String?,
    val canInitializeFirebaseDynamicLinks: Int,
    val tenantId: String?,
    val languageCode: String?,
)

class GithubAuthCredential(val idToken: String?)

class GoogleAuthCredential(val idToken: String?, val accessToken: String?)

/** An email sign-in request: its email, token and password. */
class zzan(val email: String?, val token: String?, val password: String?)

class PhoneAuthCredential(
    val rawPhoneNumber: String?,
    val sessionInfo: String?,
    val smsCode: String?,
    val temporaryProof: String?,
    val isSmsCodeRequired: Boolean,
)

class PhoneMultiFactorInfo(
    val uid: String?,
    val displayName: String?,
    val enrollmentTimestamp: Long,
    val phoneNumber: String?,
)

class PlayGamesAuthCredential(val serverAuthCode: String?)

class TotpMultiFactorInfo(
    val uid: String?,
    val displayName: String?,
    val enrollmentTimestamp: Long,
    val totpInfo: zzahp?,
)

class TwitterAuthCredential(val idToken: String?, val accessToken: String?)

/** A profile change: display name [b], photo URL [c] and [g], and whether each is to be deleted ([d], [f]). */
class UserProfileChangeRequest {
    var b: String? = null
    var c: String? = null
    var d: Boolean = false
    var f: Boolean = false
    var g: Uri? = null
}

class PhoneAuthProvider {
    /** The token that lets a phone sign-in resend its code; it carries no fields. */
    class ForceResendingToken
}

/** A provider's user info: local id, email, display name, credential, photo, provider, new email. */
class zze(
    val localId: String?,
    val email: String?,
    val displayName: String?,
    val credentialInfo: zzahr?,
    val photoUri: String?,
    val providerId: String?,
    val newEmail: String?,
)

class EmailAuthCredential(
    val email: String?,
    val password: String?,
    val tenantId: String?,
    val emailLink: String?,
    val isEmailLinkSignIn: Boolean,
)

class FacebookAuthCredential(val accessToken: String?)

package com.google.firebase.auth.internal

/**
 * Stand-in for Firebase Auth's internal exception for a failed reCAPTCHA config fetch
 * (firebase-auth is not served here). Callers treat it as "no reCAPTCHA config" rather than as
 * a failure.
 */
class RecaptchaConfigException(message: String?, cause: Throwable? = null) : Exception(message, cause)

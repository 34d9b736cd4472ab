package com.google.firebase.auth

/**
 * Stand-in for Firebase Authentication, a sign-in service that can't run here (not served). It
 * gives the app its one instance; the members the app calls are added as its sign-in code joins
 * the build.
 */
class FirebaseAuth private constructor() {
    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

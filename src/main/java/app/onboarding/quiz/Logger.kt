package app.onboarding.quiz

import android.util.Log

/** The quiz onboarding's log: [i] notes, at info level, that the onboarding animation failed. */
object Logger {
    private const val TAG = "QuizOnboarding"

    fun i() {
        Log.i(TAG, "Onboarding animation could not be prepared")
    }
}

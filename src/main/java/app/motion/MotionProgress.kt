package app.motion

/** How far a motion has run: [fraction] goes from 0 (not started) to 1 (done). */
fun interface MotionProgress {
    fun fraction(): Float
}

package com.google.common.util.concurrent

import selection.RotationDirection

/**
 * The app's own helper R8 moved into this package (no Guava class has this name): the onboarding
 * quiz's rotation picker.
 */
object s_2 {
    /**
     * The direction a newly selected quiz image turns in: opposite to the most recent pick's
     * [last], or counter-clockwise when nothing is selected yet (as the first video of a row).
     */
    @JvmStatic
    fun p(last: RotationDirection?): RotationDirection =
        last?.opposite() ?: RotationDirection.COUNTER_CLOCKWISE
}

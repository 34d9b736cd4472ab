package screen

import motions.MotionRef

/** A state with a list of motions; [updateMotions] gives the state with [motions] in place. */
interface MotionListState {
    val motions: List<MotionRef>

    fun updateMotions(motions: List<MotionRef>): Any
}

package app.serialization2

import motions.MotionRef

/** One loaded page of a layout's motions and the cursor of the page after it (null: last page). */
data class LayoutCollection(
    val items: List<MotionRef>,
    val next: String?,
)

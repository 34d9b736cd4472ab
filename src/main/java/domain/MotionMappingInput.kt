package domain

import revive.app.core.ui.model.util.Point

/** A drag the user drew on part [id] of the photo, from [Points.start] to [Points.end]. */
data class MotionMappingInput(val id: String, val points: Points) {
    data class Points(val start: Point, val end: Point)
}

/** A live-portrait result: the made video's URL. */
data class MotionOutput(val output: String)

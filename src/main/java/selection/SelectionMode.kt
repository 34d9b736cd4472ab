package selection

/**
 * How an onboarding quiz item (image or video) is selected: [AutoSelectMode] while it is not
 * chosen (it only plays), [SelectedState] once the user picked it.
 */
sealed interface SelectionMode

/** Not chosen: the item shows its idle animation. */
data object AutoSelectMode : SelectionMode

/**
 * Chosen at [timestamp] (epoch millis), spinning in [value]'s direction; the newest timestamp
 * names the most recent pick.
 */
data class SelectedState(val value: RotationDirection, val timestamp: Long) : SelectionMode

/** The way a selected quiz item's frame turns. */
enum class RotationDirection {
    CLOCKWISE,
    COUNTER_CLOCKWISE;

    /** The other direction, so neighbouring picks turn opposite ways. */
    fun opposite(): RotationDirection = if (this == CLOCKWISE) COUNTER_CLOCKWISE else CLOCKWISE
}

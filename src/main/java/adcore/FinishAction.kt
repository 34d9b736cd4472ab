package adcore

/**
 * The ad failed to load or to display; [message] is the SDK's error message. Ends the ad's run
 * the same way [MotionItemContent.Completed] does, without it having been seen.
 */
data class FinishAction(val message: String?) : AdEvent

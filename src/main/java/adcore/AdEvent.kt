package adcore

/**
 * What a full-screen ad ([ComposableFunctions]) reports to its [app.ads.Listener]:
 * [MotionItemContent.Ready] once loaded, [MotionItemContent.Completed] once closed, and a
 * [FinishAction] with the SDK's message when it fails to load or to display.
 */
sealed interface AdEvent

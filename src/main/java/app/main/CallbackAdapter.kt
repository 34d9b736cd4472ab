package app.main

/**
 * Holds the two values a screen-view listener needs: [extra], the Regex that cuts the screen name
 * out of a route, and [payload], the analytics tracker.
 */
class CallbackAdapter(@JvmField val extra: Any?, @JvmField val payload: Any?)

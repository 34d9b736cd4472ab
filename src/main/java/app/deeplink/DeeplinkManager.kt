package app.deeplink

/**
 * What MainActivity holds for deep links; DefaultDeeplinkManager is the one the app builds.
 */
interface DeeplinkManager

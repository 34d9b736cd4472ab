package sources

import app.offer.Destination

// The paywall sources DefaultProvider falls back to (kinds 25 to 28 and every other kind); the
// app-start and deeplink sources are app.offer's AppLaunch and DeeplinkSourceCompanion.

object DefaultSubscriptionSource

object NoSubscriptionSource

object MainProButtonSubscriptionSource

/** The app component's paywall [source]. */
class AppComponentImpl(val source: Destination)

/** The paywall source of a camera mode ([modeId], camera.CameraMode's id). */
class ModeSubscriptionSource(val modeId: Int)

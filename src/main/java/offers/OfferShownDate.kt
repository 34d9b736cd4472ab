package offers

import analytics.AnalyticsTracker

/**
 * Built (and not kept) by SwitchProvider id 33. No screen in this tree opens it: SwitchProvider
 * only constructs it.
 */
class OfferShownDate(
    analyticsTracker: AnalyticsTracker,
)

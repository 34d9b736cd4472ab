package breadcrumbs

import crashlytics.BreadcrumbHandler

/**
 * A source of breadcrumbs (analytics events) that hands them to a registered handler.
 */
interface BreadcrumbSource {
    fun registerAnalyticsReceiver(handler: BreadcrumbHandler)
}

package crashlytics

/**
 * Receives analytics events as breadcrumbs for the crash reporter's [core].
 */
class BreadcrumbHandler(@JvmField val core: CrashCore)

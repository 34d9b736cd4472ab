package crashlytics

/**
 * The crash reporter's worker queues; [common] takes breadcrumbs, crash handling and report
 * sending.
 */
class CrashWorkers(@JvmField val common: CrashWorker)

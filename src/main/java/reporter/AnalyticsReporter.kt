package reporter

import flags.FlagDefaults

/**
 * Reports purchase analytics (binding 30) with its remote config group.
 */
class AnalyticsReporter(private val config: FlagDefaults)

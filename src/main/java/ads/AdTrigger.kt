package ads

/** How a feature run is paid for: included in the subscription, or unlocked by watching an ad. */
enum class AdTrigger { PAID, AD }

package ads

/** How a feature run is paid for, under the name the greeting-card screens import it by: [avatars.PaidType]. */
typealias AdTrigger = avatars.PaidType

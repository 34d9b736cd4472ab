package ui.elevation

/** The theme's elevations (DefaultValueProvider kind 17). */
object Elevation

package ui.states

/** A state with nothing to show (DefaultValueProvider kind 0). */
object EmptyState

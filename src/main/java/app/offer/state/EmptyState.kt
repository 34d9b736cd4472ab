package app.offer.state

/** The state of an offer part that has nothing to show. */
object EmptyState

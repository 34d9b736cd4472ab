package eventtracking

/**
 * In-session event counter (binding 48).
 */
class EventTracker

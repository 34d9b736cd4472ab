package items

/** The way a quiz card left the deck: Right answers yes, Left answers no. */
enum class SwipeDirection { Left, Right }

package options

/** Which of an options list's entries is cleared (ActionInvoker cases 11 to 16). */
enum class ClearAction { FIRST, SECOND, THIRD, FOURTH, FIFTH, SIXTH, SEVENTH }

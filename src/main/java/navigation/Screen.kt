package navigation

/** The screens a rate-dialog check can be asked from. */
enum class Screen { Home, Result }

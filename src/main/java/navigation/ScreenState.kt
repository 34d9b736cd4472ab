package navigation

/** The screens the rate dialog may be offered from. */
enum class Screen { Home, Result }

/** The screen a rate-dialog check is made from ([obmetia.recents.RecentUserModelsProvider]'s kind 2). */
data class ScreenState(val screen: Screen)

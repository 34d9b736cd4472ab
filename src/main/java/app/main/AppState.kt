package app.main

import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.ramcosta.composedestinations.spec.NavHostEngine

/**
 * The navigation state of the main screen: its controller, the bottom-sheet navigator that shows
 * sheet destinations, and the nav host engine.
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
class AppState(
    @JvmField val navController: NavHostController,
    @JvmField val bottomSheetNavigator: BottomSheetNavigator,
    @JvmField val engine: NavHostEngine
)

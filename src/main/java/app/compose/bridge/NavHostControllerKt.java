/*
 * Creates a navigation controller that is remembered across recompositions and registers any extra
 * navigators passed in.
 */
package app.compose.bridge;

import androidx.compose.runtime.Composer;
import androidx.navigation.NavDestination;
import androidx.navigation.NavHostController;
import androidx.navigation.Navigator;

/** Kotlin callers reach androidx.navigation.compose.NavHostControllerKt (composable) through here. */
public final class NavHostControllerKt {
    private NavHostControllerKt() {
    }

    /**
     * navigators is a Java array for the Kotlin vararg; pass an empty array when there are no
     * extra navigators.
     */
    public static NavHostController rememberNavController(Navigator<? extends NavDestination>[] navigators, Composer composer, int changed) {
        return androidx.navigation.compose.NavHostControllerKt.rememberNavController(navigators, composer, changed);
    }
}

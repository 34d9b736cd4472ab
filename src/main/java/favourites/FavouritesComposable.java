package favourites;

import androidx.compose.runtime.Composer;
import androidx.navigation.NavController;

/**
 * Entry of the Favourites tab screen for FavouritesDestination, which passes the changed flags
 * first and the composer last; it calls {@link FavouritesScreenKt#FavouritesScreen} in the
 * usual order.
 */
public final class FavouritesComposable {

    private FavouritesComposable() {
    }

    public static void Render(int $changed, FavouritesViewModel vm, NavController navController, Composer composer) {
        FavouritesScreenKt.FavouritesScreen(vm, navController, null, composer, $changed);
    }
}

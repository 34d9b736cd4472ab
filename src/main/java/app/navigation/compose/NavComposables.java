package app.navigation.compose;

import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;

import com.ramcosta.composedestinations.navigation.DestinationsNavigator;
import com.ramcosta.composedestinations.result.ResultBackNavigator;
import com.ramcosta.composedestinations.spec.DestinationSpec;
import com.ramcosta.composedestinations.utils.SpecExtensionsKt;

import navresults.NavResultsKt;

/**
 * Navigation-result helpers for the explicit-composer destinations
 * (app.navigation.scope.NavEntryDestination), which call them with their composer.
 */
public final class NavComposables {
    private NavComposables() {
    }

    /**
     * Sends results of class {@code resultType} from the destination of {@code navBackStackEntry}
     * back to the previous entry; {@code navigator} is not needed to do that.
     */
    public static <R> ResultBackNavigator<R> rememberResultListener(NavBackStackEntry navBackStackEntry, Class<R> resultType,
            DestinationsNavigator navigator, NavController navController, Composer composer) {
        DestinationSpec<?> destination = SpecExtensionsKt.destination(navBackStackEntry);
        return NavResultsKt.rememberResultBackNavigator(destination, resultType, navController, navBackStackEntry, composer, 0);
    }
}

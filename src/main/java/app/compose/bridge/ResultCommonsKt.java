package app.compose.bridge;

import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;

import com.ramcosta.composedestinations.result.ResultBackNavigator;
import com.ramcosta.composedestinations.result.ResultRecipient;
import com.ramcosta.composedestinations.spec.DestinationSpec;

/**
 * Kotlin callers reach com.ramcosta.composedestinations.result.ResultCommonsKt through here: the
 * non-reified result functions that the library's inline resultRecipient() and
 * resultBackNavigator() expand to (published for inlining, so not callable from Kotlin by name).
 */
public final class ResultCommonsKt {
    private ResultCommonsKt() {
    }

    public static <D extends DestinationSpec<?>, R> ResultRecipient<D, R> resultRecipient(NavBackStackEntry navBackStackEntry, Class<D> originType,
            Class<R> resultType, Composer composer, int changed) {
        return com.ramcosta.composedestinations.result.ResultCommonsKt.resultRecipient(navBackStackEntry, originType, resultType, composer, changed);
    }

    public static <R> ResultBackNavigator<R> resultBackNavigator(DestinationSpec<?> destination, Class<R> resultType, NavController navController,
            NavBackStackEntry navBackStackEntry, Composer composer, int changed) {
        return com.ramcosta.composedestinations.result.ResultCommonsKt.resultBackNavigator(destination, resultType, navController, navBackStackEntry, composer, changed);
    }
}
